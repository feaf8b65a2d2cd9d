package com.valtaza.ve.merge;

/**
 * A clip cell of the merge list.
 */
public class VideoMergeItem extends MergeItem {
    public String path;

    public VideoMergeItem(Type type, String path) {
        super(type);
        this.path = path;
    }
}
