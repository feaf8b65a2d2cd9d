/*
 * Last step after the overlay permission: a grant starts TransitionActivity with the callback, and
 * a denial reports false with null code and data.
 */
package com.valtaza.screenshot;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.valtaza.screenshot.activity.TransitionActivity;

public class ProjectionStarter implements PermissionUtils.SimpleCallback {

    public final ProjectionResultCallback callback;

    public ProjectionStarter(ProjectionResultCallback callback) {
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
        TransitionActivity.start(Utils.getApp(), callback);
    }
}
