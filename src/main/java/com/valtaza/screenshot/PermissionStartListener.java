/*
 * Permission callback that, once granted, also secures the overlay permission before starting
 * TransitionActivity; any denial reports false to the callback.
 */
package com.valtaza.screenshot;

import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.valtaza.screenshot.activity.TransitionActivity;

public class PermissionStartListener implements PermissionUtils.SimpleCallback {

    public final ProjectionResultCallback callback;

    public PermissionStartListener(ProjectionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDenied() {
        if (callback != null) {
            callback.onResult(false, null, null);
        }
    }

    @Override
    public void onGranted() {
        // Before API 23 (M), drawing overlays is not a runtime permission, so the activity starts
        // directly; from M on, ProjectionStarter continues after the overlay grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TransitionActivity.start(Utils.getApp(), callback);
        } else {
            PermissionUtils.requestDrawOverlays(new ProjectionStarter(callback));
        }
    }
}
