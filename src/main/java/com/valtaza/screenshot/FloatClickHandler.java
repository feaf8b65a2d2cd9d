/*
 * Routes the float control's buttons to the screenshot service: stop ends the service, and the
 * screenshot button hands the service to ScreenShotService.toggleCapture.
 */
package com.valtaza.screenshot;

import android.view.View;

import com.valtaza.screenshot.widget.FloatCtrlView;

public class FloatClickHandler implements FloatCtrlView.FloatCtrlListener {
    public final ScreenShotService service;

    public FloatClickHandler(ScreenShotService service) {
        this.service = service;
    }

    @Override
    public void onStopClick(View view) {
        service.stopSelf();
    }

    @Override
    public void onScreenshotClick(View view) {
        ScreenShotService.toggleCapture(service);
    }
}
