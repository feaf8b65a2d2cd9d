/*
 * Binds each FilterItem to an item_video_filter row. Each row shows the filter's colour swatch and
 * name, and the selected item gets a frame and a different name colour.
 */
package flc.ast.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dingce.ssl.R;

import flc.ast.bean.FilterItem;

/**
 * Filter choices: a swatch of the filter's colour with its name; the selected one is framed.
 */
public class VideoFilterAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {
    public VideoFilterAdapter() {
        super(R.layout.item_video_filter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FilterItem item) {
        // parseColor accepts only strings such as "#RRGGBB" or "#AARRGGBB"; any other value
        // throws, and the row fails to bind.
        holder.setBackgroundColor(R.id.vFilterColor, Color.parseColor(item.color));
        holder.setText(R.id.tvFilterName, item.name);
        holder.setVisible(R.id.vSelected, item.selected);
        // Both colours have alpha FF, so the name is always opaque; only the selected item takes
        // 0xFF3D94FF.
        holder.setTextColor(R.id.tvFilterName, item.selected ? 0xFF3D94FF : 0xFF333333);
    }
}
