/*
 * Binds each ColorItem to an item_color row: the swatch takes the item's colour, and the frame
 * shows only on the selected item.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dingce.ssl.R;

import flc.ast.bean.ColorItem;

/**
 * Colour swatches; the selected one is framed.
 */
public class ColorAdapter extends BaseQuickAdapter<ColorItem, BaseViewHolder> {
    public ColorAdapter() {
        super(R.layout.item_color);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ColorItem item) {
        holder.setBackgroundColor(R.id.vColor, item.color);
        // An unselected frame is made invisible but keeps its space, so every row has the same
        // size.
        holder.setVisible(R.id.vSelected, item.selected);
    }
}
