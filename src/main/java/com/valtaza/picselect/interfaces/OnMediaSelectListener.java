package com.valtaza.picselect.interfaces;

/**
 * Hears what the user does with a listed media item.
 */
public interface OnMediaSelectListener<T> {
    /** The item was tapped: it is picked. */
    void onSelect(T media);

    /** The item at position is to be removed from the list. */
    void onDelete(T media, int position);
}
