package flc.ast.activity;

import androidx.databinding.ViewDataBinding;

import stark.common.basic.base.BaseActivity;

/**
 * The app's bound activity base.
 */
public abstract class BaseAc<DB extends ViewDataBinding> extends BaseActivity<DB> {
}
