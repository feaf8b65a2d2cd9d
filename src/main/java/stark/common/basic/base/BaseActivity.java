/*
 * A progress dialog is built on the first showDialog() call and kept in mDialog and mDialogText.
 * Later calls only change its text and show it again if it is hidden. dismissDialog() and
 * onDestroy() close it, while the activity itself stays the owner.
 */
package stark.common.basic.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the layout that onCreate() names, then runs initView() and initData(). Clicks on views that use this
 * activity as their listener go to onClickCallback.
 */
public abstract class BaseActivity<DB extends ViewDataBinding> extends AppCompatActivity implements View.OnClickListener {
    public DB mDataBinding;
    public Context mContext;
    public Dialog mDialog;
    public TextView mDialogText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The binding must exist before initView() and initData() run, since subclasses reach
        // their views through mDataBinding.
        mDataBinding = DataBindingUtil.setContentView(this, onCreate());
        initView();
        initData();
    }

    /**
     * Returns the layout id to bind. This overload is distinct from the lifecycle
     * onCreate(Bundle).
     */
    public abstract int onCreate();

    public void initView() {
    }

    public abstract void initData();

    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    public void onClickCallback(View v) {
    }

    /** Shows a progress dialog with the message, or updates the one already showing. */
    public void showDialog(String msg) {
        if (mDialog == null) {
            mDialogText = new TextView(this);
            // Converts 24 dp to pixels; at density 2.0 the padding is 48 px.
            int pad = (int) (24 * getResources().getDisplayMetrics().density);
            mDialogText.setPadding(pad, pad, pad, pad);
            mDialog = new Dialog(this);
            // The dialog can't be cancelled by the user, so only dismissDialog() or onDestroy()
            // closes it.
            mDialog.setCancelable(false);
            mDialog.setContentView(mDialogText);
        }
        mDialogText.setText(msg);
        // Skips show() while the activity is finishing, since its window may already be going
        // away.
        if (!mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the dialog before the activity's window is destroyed, so it doesn't outlive it.
        dismissDialog();
        super.onDestroy();
    }
}
