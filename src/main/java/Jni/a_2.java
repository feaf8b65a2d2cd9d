package Jni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;

/**
 * Small view and time helpers of the editor.
 */
public class a_2 {
    /** Milliseconds as "mm:ss". */
    public static String K(long ms) {
        return TimeUtils.millis2String(ms, "mm:ss");
    }

    /** The view drawn into a bitmap of its size. */
    public static Bitmap Y(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int m(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static Context p() {
        return NativeUtils.getAppContext();
    }
}
