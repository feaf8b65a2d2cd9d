/*
 * Shows MergeItem cells, using each item's Type ordinal as the view type to choose one of three
 * layouts. Click handlers are attached once per holder and read the holder's position at click
 * time, so they stay correct after cells move. The adapter never edits dataList: swaps, deletes
 * and adds go to actionListener, which must change the list and notify. Selection is kept here in
 * selectedPosition and reported to selectListener.
 */
package com.valtaza.ve.merge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtaza.ve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The merge list: an add button, then each clip with a swap slot in front of it. A swap slot works only
 * between two clips; a clip cell selects (and highlights) that clip, and its delete button removes it.
 */
public class MergeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Laid out as ADD, SWAP, VIDEO, SWAP, VIDEO and so on, so clips sit at indices 2, 4, ... and
     * each SWAP lies between the cells before and after it.
     */
    public List<MergeItem> dataList = new ArrayList<>();
    /** The highlighted clip's index in dataList, -1 for none. */
    public int selectedPosition = -1;
    public ActionListener actionListener;
    public SelectListener selectListener;

    public interface ActionListener {
        /**
         * fromPos and toPos are the dataList indices of the two clips on either side of a swap
         * slot, e.g. 2 and 4 for the slot at 3.
         */
        void onSwap(int fromPos, int toPos);

        void onDelVideo(int position);

        void onAddVideo(int posAfterAdd);
    }

    public interface SelectListener {
        void onSelVideo(VideoMergeItem videoMergeItem);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).type.ordinal();
    }

    /**
     * Bounds-checked, so the neighbours of the first or last cell, and the -1 returned for a
     * holder being removed, all count as not a clip.
     */
    private boolean isVideo(int position) {
        return position >= 0 && position < dataList.size() && dataList.get(position).type == MergeItem.Type.VIDEO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == MergeItem.Type.ADD.ordinal() ? R.layout.item_ve_merge_add
                : viewType == MergeItem.Type.SWAP.ordinal() ? R.layout.item_ve_merge_swap : R.layout.item_ve_merge_video;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        if (viewType == MergeItem.Type.ADD.ordinal()) {
            view.setOnClickListener(v -> {
                if (actionListener != null) {
                    // Passes the list's current size, which is the index a cell appended now would
                    // take.
                    actionListener.onAddVideo(dataList.size());
                }
            });
        } else if (viewType == MergeItem.Type.SWAP.ordinal()) {
            view.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (isVideo(pos - 1) && isVideo(pos + 1) && actionListener != null) {
                    // The highlight follows the selected clip to its new place.
                    if (selectedPosition == pos - 1 || selectedPosition == pos + 1) {
                        // Mirrors the selection around the slot: with the slot at 3, a selection
                        // at 2 becomes 4 and one at 4 becomes 2.
                        selectedPosition = 2 * pos - selectedPosition;
                    }
                    // Moving the cells and redrawing are left to the listener; here only
                    // selectedPosition was adjusted.
                    actionListener.onSwap(pos - 1, pos + 1);
                }
            });
        } else {
            view.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (!isVideo(pos)) {
                    return;
                }
                selectedPosition = pos;
                // Redraws every cell, so the old highlight is hidden as well as the new one shown.
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onSelVideo((VideoMergeItem) dataList.get(pos));
                }
            });
            view.findViewById(R.id.ivDel).setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (isVideo(pos) && actionListener != null) {
                    actionListener.onDelVideo(pos);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MergeItem item = dataList.get(position);
        View view = holder.itemView;
        if (item.type == MergeItem.Type.SWAP) {
            // The slot between the add button and the first clip has nothing to swap.
            view.findViewById(R.id.ivSwap).setVisibility(isVideo(position - 1) ? View.VISIBLE : View.INVISIBLE);
        } else if (item.type == MergeItem.Type.VIDEO) {
            // Glide decodes an image from the clip's path into the thumbnail view.
            Glide.with(view.getContext()).load(((VideoMergeItem) item).path).into((ImageView) view.findViewById(R.id.ivThumb));
            // Every rebind checks the cell against selectedPosition, which is why selection
            // changes redraw the list.
            view.findViewById(R.id.vSelected).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
