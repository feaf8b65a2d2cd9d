/*
 * Prepares an overlay window whose root view holds a progress area that starts hidden. Touches on
 * the root view are forwarded to an optional callback. The constructor only inflates the view and
 * fills in layoutParams; it does not add rootView to windowManager, so a new window is not yet on
 * screen.
 */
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

    public View rootView;
    public View progressContainer;

    public WindowManager.LayoutParams layoutParams;

    /**
     * Records whether rootView is added to windowManager; a new window starts detached.
     */
    public boolean isShowing = false;

    public TouchCallback touchCallback;

    public FloatWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The default constructor leaves width and height at MATCH_PARENT, and no gravity or
        // position is set here.
        layoutParams = new WindowManager.LayoutParams();

        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.RGBA_8888;
        // With these flags the window takes no focus and no touches of its own, so input passes to
        // what lies beneath.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_sst_float_window, null);
        rootView.setOnTouchListener(new WindowTouchListener(this));

        progressContainer = rootView.findViewById(R.id.ll_progress_container);
        progressContainer.setVisibility(View.GONE);
    }


    /**
     * Receives each touch delivered to rootView; leave it null to stop forwarding.
     */
    public interface TouchCallback {
        void dispatchTouchEvent(MotionEvent ev);
    }
}
