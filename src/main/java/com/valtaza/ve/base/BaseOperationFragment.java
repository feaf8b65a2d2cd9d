package com.valtaza.ve.base;

import androidx.databinding.ViewDataBinding;

import stark.common.basic.base.BaseFragment;

/**
 * Base of the editor's operation panels.
 */
public abstract class BaseOperationFragment<DB extends ViewDataBinding> extends BaseFragment<DB> {
}
