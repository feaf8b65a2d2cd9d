package com.valtaza.screenshot.activity;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valtaza.screenshot.ProjectionResultCallback;

import stark.common.basic.utils.IntentUtil;

// Requests the screen capture permission and reports the result to the callback
public class TransitionActivity extends AppCompatActivity {

    public static final int REQ_SCREEN_CAPTURE = 1;
    public MediaProjectionManager mProjectionManager;

    /**
     * Static, so start can hand it to the screen it opens; each screen keeps the one it was opened
     * with, so a second start does not take the first screen's answer.
     */
    public static ProjectionResultCallback sCallback;

    private ProjectionResultCallback callback;

    private void requestScreenCapture() {
        if (mProjectionManager == null) {
            mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQ_SCREEN_CAPTURE);
    }

    public static void start(Context context, ProjectionResultCallback callback) {
        // Set before launching so it is in place when onActivityResult runs.
        sCallback = callback;
        context.startActivity(IntentUtil.getIntent(context, TransitionActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success needs both the matching request code and RESULT_OK; resultCode and data are
        // passed on even on failure.
        boolean result = resultCode == RESULT_OK && requestCode == REQ_SCREEN_CAPTURE;
        if (callback != null) {
            callback.onResult(result, resultCode, data);
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = sCallback;
        requestScreenCapture();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here, so the callback is invoked at most once per start; kept while the screen
        // is recreated, and when a later start has replaced it.
        if (sCallback == callback && !isChangingConfigurations()) {
            sCallback = null;
        }
    }
}
