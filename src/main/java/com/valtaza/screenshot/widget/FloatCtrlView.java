/*
 * Builds a full-width floating control bar pinned to the bottom of the screen, with a close button
 * and a start/stop button. createView inflates the bar, wires both buttons to listener and keeps
 * the start/stop view in tvStartStop. createLayoutParams sizes and places the overlay window.
 * Clicks are ignored while listener is null.
 */
package com.valtaza.screenshot.widget;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valtaza.screenshot.R;

import stark.common.basic.floating.BaseFloatWindow;

public class FloatCtrlView extends BaseFloatWindow {

    public TextView tvStartStop;

    // 外部监听
    public FloatCtrlListener listener;

    public interface FloatCtrlListener {
        void onStopClick(View view);
        void onScreenshotClick(View view);
    }

    @Override
    public @NonNull
    View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sst_float_ctrl, null);

        view.findViewById(R.id.tvClose).setOnClickListener(v -> {
            if (listener != null) {
                listener.onStopClick(v);
            }
        });

        tvStartStop = view.findViewById(R.id.tvStartStop);
        tvStartStop.setOnClickListener(v -> {
            if (listener != null) {
                listener.onScreenshotClick(v);
            }
        });
        return view;
    }

    @Override
    public @NonNull WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = context.getResources().getDimensionPixelSize(R.dimen.sst_top_bottom_shadow_height);
        // An application overlay window can only be added once the app holds the
        // draw-over-other-apps permission.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the app underneath while the bar is shown.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.BOTTOM;
        return params;
    }
}
