/*
 * Static entry point for two features: one-shot long screenshots handled by ScreenShotService, and
 * screen recording driven by commands sent to a BaseRecordService2 subclass. start stores the
 * chosen CustomConfig and result callback in static fields. ScreenShotService reads the config
 * when it is created and the callback when it finishes. Storage permission is requested before the
 * media-projection result reaches the given callback. The recording commands that need a grant,
 * showing the float and starting a recording, first obtain the overlay or projection permission
 * and only then send the command.
 */
package com.valtaza.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valtaza.screenshot.activity.BaseShowRetActivity;
import com.valtaza.screenshot.activity.DefShowRetActivity;

@Keep
public class ScreenShotEntry {

    /**
     * Defaults used when no config is given; ScreenShotService also falls back to this when
     * sConfig is still null.
     */
    public static CustomConfig sDefConfig;
    public static Class<? extends Activity> sNotifyEnterActivityClass;
    public static CustomConfig sConfig;

    /**
     * Marker type with no methods; ScreenShotService only checks it for null and casts it to a
     * concrete type, so a non-null value changes how the saved file is delivered.
     */
    public interface RetCallback {
    }

    @Nullable
    public static RetCallback sRetCallback;


    static {
        sDefConfig = new CustomConfig();
        sDefConfig.showRetActivity(DefShowRetActivity.class)
                .startIcon(R$drawable.ic_sst_start)
                .stopIcon(R$drawable.ic_sst_stop);
    }

    public static void screenRecExcCmd(Class<? extends BaseRecordService2> serviceCls, RecordCommand command) {
        // SHOW_FLOAT and START_REC need a permission step first; every other command, hiding the
        // float included, is sent straight to the service.
        switch (command) {
            case SHOW_FLOAT:
                screenRecShowFloatOrNot(serviceCls, true);
                break;
            case START_REC:
                screenRecStartRecord(serviceCls);
                break;
            default:
                BaseRecordService2.sendCommand(serviceCls, command);
                break;
        }
    }

    public static void screenRecShowFloatOrNot(final Class<? extends BaseRecordService2> cls, final boolean show) {
        // Drawing over other apps needs a runtime grant from API 23 on, while earlier versions
        // send the command directly. A denial only shows a toast, so the float stays as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    BaseRecordService2.sendCommand(cls, show ? RecordCommand.SHOW_FLOAT : RecordCommand.HIDE_FLOAT);
                }

                @Override
                public void onDenied() {
                    ToastUtils.showShort(com.valtaza.common.res.R.string.permission_no_granted);
                }
            });
        } else {
            BaseRecordService2.sendCommand(cls, show ? RecordCommand.SHOW_FLOAT : RecordCommand.HIDE_FLOAT);
        }
    }

    public static void screenRecStartRecord(final Class<? extends BaseRecordService2> cls) {
        // A projection already held by the ScreenRecorder singleton is reused, so the consent
        // prompt is not shown again.
        if (ScreenRecorder.getInstance().projection != null) {
            BaseRecordService2.sendCommand(cls, RecordCommand.START_REC);
        } else {
            PermissionHelper.requestPermission(new ProjectionResultCallback() {
                @Override
                public void onResult(boolean success, @Nullable Integer resultCode, @Nullable Intent data) {
                    if (success) {
                        // The service is launched with the consent result code and intent first,
                        // and START_REC is sent to it afterwards.
                        BaseRecordService.launchService(cls, resultCode, data);
                        BaseRecordService2.sendCommand(cls, RecordCommand.START_REC);
                    } else {
                        ToastUtils.showShort(com.valtaza.common.res.R.string.permission_no_granted);
                    }
                }
            });
        }
    }

    public static void start() {
        start(sDefConfig, null);
    }

    public static void start(@Nullable CustomConfig customConfig, @Nullable RetCallback retCallback) {
        // Default result handler: on success the projection result goes to
        // ScreenShotService.launch, and on failure only a toast is shown.
        start(customConfig, retCallback, (success, resultCode, data) -> {
            if (!success) {
                ToastUtils.showShort(com.valtaza.common.res.R.string.permission_no_granted);
                return;
            }
            ScreenShotService.launch(resultCode, data);
        });
    }

    public static void start(@Nullable CustomConfig customConfig,
                             @Nullable RetCallback retCallback,
                             @NonNull ProjectionResultCallback callback) {
        // A null config means the defaults. sRetCallback is overwritten even with null, which
        // makes the service open the result activity instead.
        if (customConfig != null) {
            sConfig = customConfig;
        } else {
            sConfig = sDefConfig;
        }
        sRetCallback = retCallback;
        // Storage permission is requested first; PermissionStartListener receives the grant
        // outcome together with the projection callback.
        PermissionUtils permissionUtils = PermissionUtils.permission(PermissionHelper.STORAGE_PERMISSIONS);
        permissionUtils.callback(new PermissionStartListener(callback));
        permissionUtils.request();
    }

    @Keep
    public enum UiStyle {
        STYLE_1, STYLE_2
    }

    @Keep
    public static class CustomConfig {
        public Class<? extends BaseShowRetActivity> showRetActivity;
        @DrawableRes
        public int startIcon;
        @DrawableRes
        public int stopIcon;
        /**
         * STYLE_1 makes ScreenShotService use a FloatCtrlView panel; any other value gives a
         * draggable icon that toggles capture on a single tap.
         */
        public UiStyle uiStyle;

        public Class<? extends BaseShowRetActivity> getShowRetActivity() {
            return showRetActivity;
        }

        public int getStartIcon() {
            return startIcon;
        }

        public int getStopIcon() {
            return stopIcon;
        }

        public UiStyle getUiStyle() {
            return uiStyle;
        }

        public CustomConfig() {
            showRetActivity = DefShowRetActivity.class;
            startIcon = R$drawable.ic_sst_start;
            stopIcon = R$drawable.ic_sst_stop;
            uiStyle = UiStyle.STYLE_1;
        }

        /**
         * A null class is ignored and the current one kept, unlike the other setters, which store
         * their argument as given.
         */
        public CustomConfig showRetActivity(Class<? extends BaseShowRetActivity> activityClass) {
            if (activityClass != null) {
                showRetActivity = activityClass;
            }
            return this;
        }

        public CustomConfig startIcon(@DrawableRes int resId) {
            this.startIcon = resId;
            return this;
        }

        public CustomConfig stopIcon(@DrawableRes int resId) {
            this.stopIcon = resId;
            return this;
        }

        public CustomConfig uiStyle(@NonNull UiStyle uiStyle) {
            this.uiStyle = uiStyle;
            return this;
        }
    }
}
