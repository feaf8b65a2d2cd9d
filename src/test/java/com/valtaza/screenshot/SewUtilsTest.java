/*
 * Checks SewUtils.merge on synthetic frames cut from one long page whose rows each have their own
 * colour. frame() takes a window of page rows, optionally raising every channel by some noise.
 * assertPage then checks width and every row's colour, so a stitched bitmap passes only if each
 * page row appears exactly once and in order.
 */
package com.valtaza.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.valtaza.screenshot.util.SewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SewUtilsTest {
    /**
     * Twelve columns keep the bitmaps small; assertPage checks the first and last column.
     */
    static final int W = 12;

    /** Row r of a long page: every row a different colour, far from its neighbours. */
    static int pageColor(int r) {
        // Each channel steps by a different amount per row, modulo 256: row 0 is rgb(11, 7, 90)
        // and row 1 is rgb(84, 158, 119).
        return Color.rgb((r * 73 + 11) & 0xFF, (r * 151 + 7) & 0xFF, (r * 29 + 90) & 0xFF);
    }

    /** The screen showing page rows from..from+h-1, every channel moved by noise. */
    static Bitmap frame(int from, int h, int noise) {
        Bitmap b = Bitmap.createBitmap(W, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            int c = pageColor(from + y);
            // Channels are clamped at 255, so noise can never wrap a value around.
            int n = Color.rgb(Math.min(255, Color.red(c) + noise), Math.min(255, Color.green(c) + noise),
                    Math.min(255, Color.blue(c) + noise));
            for (int x = 0; x < W; x++) {
                b.setPixel(x, y, n);
            }
        }
        return b;
    }

    static void assertPage(Bitmap b, int rows) {
        assertEquals(W, b.getWidth());
        assertEquals(rows, b.getHeight());
        for (int y = 0; y < rows; y++) {
            assertEquals("row " + y, pageColor(y), b.getPixel(0, y));
            assertEquals("row " + y, pageColor(y), b.getPixel(W - 1, y));
        }
    }

    @Test
    public void nullTopGivesBottom() {
        Bitmap b = frame(0, 5, 0);
        // With nothing above, merge hands back the bottom bitmap itself, not a copy.
        assertSame(b, SewUtils.merge(null, b));
    }

    @Test
    public void twoFramesKeepSharedRowsOnce() {
        // Rows 12..39 are on both frames.
        assertPage(SewUtils.merge(frame(0, 40, 0), frame(12, 40, 0)), 52);
    }

    @Test
    public void threeFramesAsTheServiceStitchesThem() {
        // The calls are chained as the service does: rows 25 to 29 are shared, giving 55 rows;
        // then rows 40 to 54 are shared, giving 70 rows.
        Bitmap sewn = SewUtils.merge(null, frame(0, 30, 0));
        sewn = SewUtils.merge(sewn, frame(25, 30, 0));
        sewn = SewUtils.merge(sewn, frame(40, 30, 0));
        assertPage(sewn, 70);
    }

    @Test
    public void nearlyEqualRowsStillOverlap() {
        // The second frame is brighter by 3 in every channel and still overlaps on rows 10 to 29.
        Bitmap sewn = SewUtils.merge(frame(0, 30, 0), frame(10, 30, 3));
        assertEquals(40, sewn.getHeight());
        // Row 29 keeps its exact colour, so shared rows are taken from the top frame.
        assertEquals(pageColor(29), sewn.getPixel(0, 29));
    }

    @Test
    public void framesWithNothingInCommonAreAppended() {
        Bitmap top = Bitmap.createBitmap(W, 10, Bitmap.Config.ARGB_8888);
        top.eraseColor(Color.RED);
        Bitmap bottom = Bitmap.createBitmap(W, 10, Bitmap.Config.ARGB_8888);
        bottom.eraseColor(Color.BLUE);
        // With no common rows, the bottom frame is placed after the top one: row 9 is red and row
        // 10 is blue.
        Bitmap sewn = SewUtils.merge(top, bottom);
        assertEquals(20, sewn.getHeight());
        assertEquals(Color.RED, sewn.getPixel(3, 9));
        assertEquals(Color.BLUE, sewn.getPixel(3, 10));
    }
}
