/*
 * Adapts a GestureDetector to View.OnTouchListener: every touch event goes to the detector, and
 * its result decides whether the view consumes the event.
 */
package com.valtaza.screenshot;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Description: 将触摸事件交给手势检测器处理
 */
public final class GestureTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
