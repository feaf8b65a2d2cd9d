/*
 * Holds one media item's fields. The constructor sets all of them except checked, which starts
 * false and changes only through setChecked. As a Serializable, an entity can be written whole by
 * Java serialization.
 */
package com.valtaza.picselect.entity;

import com.valtaza.picselect.constants.MediaType;

import java.io.Serializable;

/**
 * A picked image or video. The type follows the mime type: "video..." is a video, anything else an image.
 */
public class SelectMediaEntity implements Serializable {
    public String path;
    public String uri;
    public String name;
    public String mimeType;
    public long duration;
    public String bucketName;
    public int width;
    public int height;
    public int orientation;
    public int size;
    /**
     * The constructor does not set this field, so every new entity is unchecked.
     */
    public boolean checked;

    public SelectMediaEntity(String path, String uri, String name, String mimeType, long duration, String bucketName,
                             int width, int height, int orientation, int size) {
        this.path = path;
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
        this.duration = duration;
        this.bucketName = bucketName;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }

    public MediaType.Type getType() {
        // Example: "video/mp4" gives VIDEO, while "image/png", a null mime type or any text not
        // starting with lowercase "video" gives IMAGE.
        return mimeType != null && mimeType.startsWith("video") ? MediaType.Type.VIDEO : MediaType.Type.IMAGE;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
