package stark.common.basic.floating;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

/**
 * Adds the view from createView() to the window manager with the params from createLayoutParams(); both are made
 * on the first show(). hide() ends in dismiss(), which removes the view.
 */
public abstract class BaseFloatWindow implements FloatWindow {
    public Context context = Utils.getApp();
    public WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    public View floatView;
    public WindowManager.LayoutParams layoutParams;

    @NonNull
    public abstract View createView();

    @NonNull
    public abstract WindowManager.LayoutParams createLayoutParams();

    @Override
    public void show() {
        if (floatView == null) {
            floatView = createView();
            layoutParams = createLayoutParams();
        }
        if (floatView.getParent() == null) {
            windowManager.addView(floatView, layoutParams);
        }
    }

    @Override
    public void hide() {
        dismiss();
    }

    public void dismiss() {
        if (floatView != null && floatView.getParent() != null) {
            windowManager.removeView(floatView);
        }
    }
}
