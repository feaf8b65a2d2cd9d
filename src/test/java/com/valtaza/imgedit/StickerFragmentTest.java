/*
 * Drives StickerFragment's list of asset stickers and checks what the StickerView it was handed
 * does with each tap. setUp lays out a StickerView above a fragment container, gives the fragment
 * the view before committing it, and idles the main looper so the list is laid out. tap clicks a
 * row's image and returns the newest entry of stickerMap. In multiple mode every tap adds a
 * sticker and only the newest one stays selected; in single mode taps swap the bitmap of its one
 * sticker.
 */
package com.valtaza.imgedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.valtaza.imgedit.fragment.StickerFragment;
import com.valtaza.imgedit.view.StickerItem;
import com.valtaza.imgedit.view.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A screen with a StickerView above the StickerFragment's list, as an image editor lays them out. */
@RunWith(RobolectricTestRunner.class)
public class StickerFragmentTest {
    private StickerView stickerView;
    private StickerFragment fragment;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        stickerView = new StickerView(activity);
        // The fixed 300x200 size is what the sizing and centring numbers asserted below are worked
        // out from.
        root.addView(stickerView, new LinearLayout.LayoutParams(300, 200));
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        root.addView(container);
        activity.setContentView(root);
        fragment = new StickerFragment();
        // Assigned before commitNow, so the fragment already holds the view when it is added and
        // its views are created.
        fragment.mStickerView = stickerView;
        // commitNow adds the fragment synchronously; the idle that follows runs the layout passes
        // it posted.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private StickerItem tap(int position) {
        fragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img).performClick();
        // Relies on stickerMap iterating in insertion order, so that its last value is the sticker
        // the tap just added; the keys 1, 2 asserted below show that order.
        return new ArrayList<>(stickerView.stickerMap.values()).get(stickerView.stickerMap.size() - 1);
    }

    @Test
    public void multipleModeAddsEachTappedStickerAndSelectsOnlyTheNewest() {
        assertEquals(Arrays.asList("stickers/sticker_circle.png", "stickers/sticker_square.png", "stickers/sticker_triangle.png"),
                fragment.mAssetImageAdapter.assetPaths);
        // All three rows are laid out, so tap can find a view holder for positions 0 and 2.
        assertEquals(3, fragment.mRecyclerView.getChildCount());

        StickerItem first = tap(0);
        StickerItem second = tap(2);

        // Each tap adds one key, and the keys run 1, 2 in the order the stickers were added.
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(stickerView.stickerMap.keySet()));
        assertFalse(first.selected);
        assertTrue(second.selected);
        assertSame(second, stickerView.currentItem);
        // The 80x40 triangle: longer side half of the view's shorter side (200), centred in the 300x200 view.
        assertEquals(80, second.bitmap.getWidth());
        // The view's shorter side is 200, so the longer side becomes 100: 80x40 scaled by 100/80 =
        // 1.25 gives 100x50, and the centre (150, 100) is the middle of 300x200.
        assertEquals(100f, second.dstRect.width(), 0.01f);
        assertEquals(50f, second.dstRect.height(), 0.01f);
        assertEquals(150f, second.dstRect.centerX(), 0.01f);
        assertEquals(100f, second.dstRect.centerY(), 0.01f);

        // Both bitmaps are drawn, the border only around the selected one.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        stickerView.draw(canvas);
        // Exactly one rectangle is drawn with a paint, the border of the selected sticker.
        assertEquals(1, shadowOf(canvas).getRectPaintHistoryCount());
        // Each sticker bitmap is drawn through a matrix and logged as "transformed", so two
        // stickers give two such lines.
        assertEquals(2, Arrays.stream(shadowOf(canvas).getDescription().split("\n")).filter(line -> line.contains("transformed")).count());
    }

    @Test
    public void singleModeReplacesTheImageOfItsOneSticker() {
        // Set before the first tap, so every tap goes through single mode.
        stickerView.mode = StickerView.Mode.SINGLE;
        StickerItem item = tap(0);
        Bitmap circle = item.bitmap;

        // The second tap returns the same StickerItem rather than adding a new one.
        assertSame(item, tap(1));

        assertEquals(1, stickerView.stickerMap.size());
        assertNotSame(circle, item.bitmap);
        // A width of 48 is the square asset's bitmap, which has replaced the circle's.
        assertEquals(48, item.bitmap.getWidth());
        assertTrue(item.selected);
    }
}
