/*
 * Relays every touch on a FloatWindow's root view to its current touchCallback. The callback is
 * read at each event, so it can be swapped or cleared at any time.
 */
package com.valtaza.screenshot.widget;

import android.view.MotionEvent;
import android.view.View;

public class WindowTouchListener implements View.OnTouchListener {

    public final FloatWindow floatWindow;
    public WindowTouchListener(FloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (floatWindow.touchCallback != null) {
            floatWindow.touchCallback.dispatchTouchEvent(event);
        }
        return false;
    }
}
