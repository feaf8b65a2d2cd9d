package com.valtaza.picselect.utils;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Video thumbnails keyed by content URI string, shared by the adapters (filled off the main thread).
 */
public class ThumbnailCache {
    private static final ThumbnailCache INSTANCE = new ThumbnailCache();

    public final Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new HashMap<>());

    public static ThumbnailCache getInstance() {
        return INSTANCE;
    }
}
