/*
 * Receives the outcome of the screen-capture permission request for a service: on success it
 * starts that service class with the result and then sends it START_REC; otherwise it shows a
 * short permission-denied toast.
 */
package com.valtaza.screenshot;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;

public class RecordPermissionCallback implements ProjectionResultCallback {

    public final BaseRecordService2 host;

    public RecordPermissionCallback(BaseRecordService2 service) {
        this.host = service;
    }

    @Override
    public void onResult(boolean ok, @Nullable Integer code, @Nullable Intent data) {
        if (ok) {
            BaseRecordService.launchService(host.getClass(), code, data);
            BaseRecordService2.sendCommand(host.getClass(), RecordCommand.START_REC);
        } else {
            ToastUtils.showShort(com.valtaza.common.res.R.string.permission_no_granted);
        }
    }
}
