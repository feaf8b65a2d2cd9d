package com.valtaza.ve.merge;

/**
 * One cell of the merge list: the add button, a swap slot between two clips, or a clip.
 */
public class MergeItem {
    public enum Type {
        ADD, SWAP, VIDEO
    }

    public Type type;

    public MergeItem(Type type) {
        this.type = type;
    }
}
