/*
 * Requests storage and microphone runtime permissions together. If they are granted,
 * TransitionActivity is started with the callback. If they are denied, the callback gets
 * onResult(false, null, null).
 */
package com.valtaza.screenshot;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.valtaza.screenshot.activity.TransitionActivity;

public class PermissionHelper {
    public static final String[] STORAGE_PERMISSIONS = new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static void requestPermission(ProjectionResultCallback callback) {
        final PermissionUtils request = PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        request.callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                TransitionActivity.start(Utils.getApp(), callback);
            }

            @Override
            public void onDenied() {
                // The callback may be null; in that case a denial is dropped silently, while a
                // grant still passes the null on to TransitionActivity.
                if (callback != null) {
                    callback.onResult(false, null, null);
                }
            }
        });
        request.request();
    }
}
