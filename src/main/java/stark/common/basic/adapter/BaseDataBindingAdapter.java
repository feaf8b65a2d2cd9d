package stark.common.basic.adapter;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

/**
 * A BaseQuickAdapter whose rows are binding layouts; by default each item is set as the variable brId.
 */
public abstract class BaseDataBindingAdapter<T, DB extends ViewDataBinding> extends BaseQuickAdapter<T, BaseDataBindingHolder<DB>> {
    public int brId;

    public BaseDataBindingAdapter(int layoutId, int brId) {
        super(layoutId);
        this.brId = brId;
    }

    @Override
    protected void convert(BaseDataBindingHolder<DB> holder, T item) {
        DB binding = holder.getDataBinding();
        if (binding != null) {
            binding.setVariable(brId, item);
            binding.executePendingBindings();
        }
    }
}
