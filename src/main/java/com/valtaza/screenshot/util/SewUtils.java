package com.valtaza.screenshot.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stitches the frames of a long screenshot: each new frame goes under the ones before it, and the
 * rows both show (the part of the page that did not scroll away) are kept once.
 */
public class SewUtils {

    /**
     * Two pixels count as equal when no colour channel differs by more than this.
     */
    public static final int CHANNEL_TOLERANCE = 16;
    /**
     * A row still matches when at most this share of its pixels differ.
     */
    public static final float ROW_TOLERANCE = 0.01f;

    /**
     * Joins bottom under top. The overlap is the largest number of rows k for which the last k
     * rows of top equal the first k rows of bottom; those rows appear once. Exact matches are
     * looked for first, so a near match that is a few rows off (a gradient) can't win over the
     * true one; only frames that never match exactly (noise) fall back to the nearly equal test.
     * A null top gives bottom itself.
     */
    public static Bitmap merge(@Nullable Bitmap top, @NonNull Bitmap bottom) {
        if (top == null) {
            return bottom;
        }
        int topW = top.getWidth(), topH = top.getHeight();
        int botW = bottom.getWidth(), botH = bottom.getHeight();
        int[] topPixels = new int[topW * topH];
        top.getPixels(topPixels, 0, topW, 0, 0, topW, topH);
        int[] botPixels = new int[botW * botH];
        bottom.getPixels(botPixels, 0, botW, 0, 0, botW, botH);

        int overlap = findOverlap(topPixels, topW, topH, botPixels, botW, botH, true);
        if (overlap == 0) {
            overlap = findOverlap(topPixels, topW, topH, botPixels, botW, botH, false);
        }
        Bitmap result = Bitmap.createBitmap(Math.max(topW, botW), topH + botH - overlap, Bitmap.Config.ARGB_8888);
        result.setPixels(topPixels, 0, topW, 0, 0, topW, topH);
        if (botH > overlap) {
            result.setPixels(botPixels, overlap * botW, botW, 0, topH, botW, botH - overlap);
        }
        return result;
    }

    public static int findOverlap(int[] top, int topW, int topH, int[] bottom, int botW, int botH, boolean exact) {
        int w = Math.min(topW, botW);
        for (int k = Math.min(topH, botH); k > 0; k--) {
            boolean match = true;
            for (int i = 0; i < k && match; i++) {
                match = rowsMatch(top, (topH - k + i) * topW, bottom, i * botW, w, exact);
            }
            if (match) {
                return k;
            }
        }
        return 0;
    }

    public static boolean rowsMatch(int[] a, int aStart, int[] b, int bStart, int width, boolean exact) {
        int allowed = exact ? 0 : (int) (width * ROW_TOLERANCE);
        int differing = 0;
        for (int x = 0; x < width; x++) {
            int p = a[aStart + x], q = b[bStart + x];
            if (p != q && (exact || !nearlyEqual(p, q)) && ++differing > allowed) {
                return false;
            }
        }
        return true;
    }

    public static boolean nearlyEqual(int p, int q) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((p >>> shift) & 0xFF) - ((q >>> shift) & 0xFF)) > CHANNEL_TOLERANCE) {
                return false;
            }
        }
        return true;
    }

    /** The frame cut to the screen's width, without the band at its bottom that the screenshot bar covers. */
    public static Bitmap cropFrame(Context context, Bitmap frame, int shadowHeight) {
        int width = Math.min(frame.getWidth(), context.getResources().getDisplayMetrics().widthPixels);
        int height = Math.max(1, frame.getHeight() - shadowHeight);
        return Bitmap.createBitmap(frame, 0, 0, width, height);
    }
}
