package stark.common.basic.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * A bound activity with a title bar: its left action closes the screen, its right action goes to onRightClick.
 */
public abstract class BaseTitleBarActivity<DB extends ViewDataBinding> extends BaseActivity<DB> {

    public abstract TitleBar getTitleBar();

    @Override
    public void initView() {
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onRightClick(View view) {
                BaseTitleBarActivity.this.onRightClick(view);
            }
        });
    }

    public void onRightClick(View v) {
    }
}
