package com.valtaza.screenshot.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.valtaza.screenshot.R;

public class FloatWindow {

    public Context context;
    public WindowManager windowManager;

    public View floatView;
    public View progressContainer;

    public WindowManager.LayoutParams layoutParams;

    /**
     * Records whether floatView is added to windowManager; a new window starts detached.
     */
    public boolean isAttached = false;

    public TouchCallback touchCallback;

    public FloatWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window takes no focus and does not intercept touches, so input reaches whatever lies
        // beneath it.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        floatView = LayoutInflater.from(context).inflate(R.layout.layout_sst_float_window, null);
        floatView.setOnTouchListener(new WindowTouchListener(this));

        progressContainer = floatView.findViewById(R.id.ll_progress_container);
        // Hidden at creation, so no progress shows until it is made visible.
        progressContainer.setVisibility(View.GONE);
    }


    /**
     * Receives each touch delivered to floatView; leave it null to stop forwarding.
     */
    public interface TouchCallback {
        void dispatchTouchEvent(MotionEvent ev);
    }
}
