package Jni;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;

/**
 * App-wide helpers, handed on to utilcodex.
 */
public class NativeUtils {
    public static Application getApp() {
        return Utils.getApp();
    }

    public static Context getAppContext() {
        return Utils.getApp().getApplicationContext();
    }

    public static int getAppIconId() {
        return getApp().getApplicationInfo().icon;
    }

    public static String getAppName() {
        return AppUtils.getAppName();
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        return ImageUtils.save(bitmap, path, format);
    }

    /** Expands or collapses the notification panel (needs the EXPAND_STATUS_BAR permission). */
    public static void setNotificationBarVisibility(boolean visible) {
        BarUtils.setNotificationBarVisibility(visible);
    }
}
