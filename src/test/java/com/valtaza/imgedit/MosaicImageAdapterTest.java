/*
 * Checks that MosaicImageAdapter, shown in a horizontal RecyclerView, loads an image into each row
 * and sets each row's alpha from selectedPosition: 1 for the selected row and 0.3 for the rest.
 * The images load asynchronously, so the test pumps the main looper until every row has a drawable
 * before it asserts. A second pick only takes effect after notifyDataSetChanged has rebound the
 * rows.
 */
package com.valtaza.imgedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtaza.imgedit.adapter.MosaicImageAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A mosaic pattern list as an image editor shows it: the picked pattern bright, the rest dimmed. */
@RunWith(RobolectricTestRunner.class)
public class MosaicImageAdapterTest {

    @After
    public void tearDown() {
        // Glide is a process-wide instance, so tearing it down keeps loads and caches from one
        // test out of the next.
        Glide.tearDown();
    }

    private static ImageView row(RecyclerView list, int position) {
        // Fails with a NullPointerException if no view holder is laid out at that position yet.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView);
    }

    @Test
    public void loadsEachPatternAndHighlightsOnlyTheSelectedOne() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        MosaicImageAdapter adapter = new MosaicImageAdapter();
        adapter.selectedPosition = 1;
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setList(Arrays.asList("file:///android_asset/stickers/sticker_circle.png",
                "file:///android_asset/stickers/sticker_square.png", "file:///android_asset/stickers/sticker_triangle.png"));
        // Runs the layout posted by setContentView and setList, so all three rows exist before row
        // is called.
        shadowOf(Looper.getMainLooper()).idle();
        // Up to 500 rounds of 20 ms, about 10 s, idling the main looper each time so the finished
        // loads are delivered to the rows; on timeout the loop just ends and the asserts below
        // fail.
        for (int i = 0; i < 500 && (row(list, 0).getDrawable() == null || row(list, 1).getDrawable() == null
                || row(list, 2).getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        for (int i = 0; i < 3; i++) {
            assertNotNull(row(list, i).getDrawable());
            // The delta of 0 makes this an exact match: row 1 must be 1f, and rows 0 and 2 must be
            // 0.3f.
            assertEquals(i == 1 ? 1f : 0.3f, row(list, i).getAlpha(), 0f);
        }

        // Another pick: the rows are bound again, and the one selected before is dimmed.
        adapter.selectedPosition = 2;
        adapter.notifyDataSetChanged();
        // Without this idle the rebind is only queued, and the rows would still show the old
        // selection.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.3f, row(list, 1).getAlpha(), 0f);
        assertEquals(1f, row(list, 2).getAlpha(), 0f);
    }
}
