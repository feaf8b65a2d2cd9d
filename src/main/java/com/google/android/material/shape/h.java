package com.google.android.material.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads media into views and prepares screen frames for stitching.
 */
public class h {
    /** Loads an image, or a video's frame, into the view. */
    public static void u(Context context, Uri uri, ImageView view) {
        Glide.with(context).load(uri).into(view);
    }

    public static void v(Context context, String path, ImageView view) {
        Glide.with(context).load(path).into(view);
    }

    /** The frame cut to the screen's width, without the band at its bottom that the screenshot bar covers. */
    public static Bitmap x(Context context, Bitmap frame, int shadowHeight) {
        int width = Math.min(frame.getWidth(), context.getResources().getDisplayMetrics().widthPixels);
        int height = Math.max(1, frame.getHeight() - shadowHeight);
        return Bitmap.createBitmap(frame, 0, 0, width, height);
    }
}
