/*
 * Tests the picker's two adapters in horizontal RecyclerViews inside a Robolectric activity:
 * MediaPreviewAdapter, a strip with thumbnails, durations and a delete button, and
 * PreviewMaterialAdapter, a full-size preview that plays videos. A shadow of
 * ContentResolver.loadThumbnail answers for the media store and counts its calls. The tests fill
 * or read ThumbnailCache's map directly to tell a cached bitmap from a freshly loaded one. Loads
 * finish off the main thread, so waitFor polls with the main looper idled until a row shows a
 * drawable. tearDown empties the cache and Glide so no bitmap carries over into the next test.
 */
package com.valtaza.picselect.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.valtaza.picselect.R;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.interfaces.OnMediaSelectListener;
import com.valtaza.picselect.utils.ThumbnailCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The picker's preview strip and full-size preview, each in a RecyclerView as the picker screens host them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreviewAdaptersTest.MediaStoreThumbnails.class)
public class PreviewAdaptersTest {
    /**
     * A file URI: the image loader can read it from the assets, but the shadow refuses to make a
     * thumbnail for its "file" scheme.
     */
    private static final String IMAGE_URI = "file:///android_asset/stickers/sticker_square.png";
    /**
     * A content URI, for which the shadow returns a bitmap; the same string is the key the loaded
     * bitmap is cached under.
     */
    private static final String VIDEO_URI = "content://media/external/video/media/7";

    /** The media store's thumbnails: a video's thumbnail is a bitmap of the requested size; a plain file has none. */
    @Implements(ContentResolver.class)
    public static class MediaStoreThumbnails extends ShadowContentResolver {
        /**
         * Static, so the count outlives each test; a test that checks it sets it to 0 first.
         */
        static final AtomicInteger loads = new AtomicInteger();

        @Implementation
        protected Bitmap loadThumbnail(Uri uri, Size size, CancellationSignal signal) throws IOException {
            loads.incrementAndGet();
            // A "file" URI throws IOException, which sends the adapters down their fallback path,
            // as in the second test.
            if ("file".equals(uri.getScheme())) {
                throw new IOException("no thumbnail for " + uri);
            }
            // The bitmap has the requested size, so the first test's width of 200 shows the size
            // the strip asks for.
            return Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        }
    }

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // ThumbnailCache is a singleton; clearing its map keeps one test's loaded bitmaps from
        // being served to the next, which would change its assertSame checks and its load counts.
        ThumbnailCache.getInstance().bitmaps.clear();
        Glide.tearDown();
    }

    private static SelectMediaEntity media(String mimeType, String uri, long duration) {
        // Only the mime type, URI and duration vary between items; they decide between an image
        // row and a video row, and what duration text is shown.
        return new SelectMediaEntity("/sdcard/DCIM/a", uri, "a", mimeType, duration, "DCIM", 64, 64, 0, 1);
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idles so the first layout runs and the rows exist before row is called.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T extends RecyclerView.ViewHolder> T row(RecyclerView list, int position) {
        // An unchecked cast to the holder type the caller assigns to; a wrong type fails at that
        // assignment, and a position with no laid-out row gives null.
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s; each idle delivers results that the background
        // loads posted back to the main thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a timeout fails here rather than in a later, less
        // clear assert.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void previewStripShowsThumbnailsAndDurationsAndReportsTheDeletedItem() throws Exception {
        Bitmap cached = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Seeds the cache for the third item, whose row must then show exactly this bitmap; that
        // shows the cache is read before the media store is asked.
        ThumbnailCache.getInstance().bitmaps.put("content://media/external/video/media/8", cached);
        SelectMediaEntity video = media("video/mp4", VIDEO_URI, 75000);
        // Three rows: an image with no duration, an uncached video of 75 s, and a cached video of
        // 3725 s.
        List<SelectMediaEntity> selected = new ArrayList<>(Arrays.asList(media("image/png", IMAGE_URI, 0), video,
                media("video/mp4", "content://media/external/video/media/8", 3725000)));
        MediaPreviewAdapter adapter = new MediaPreviewAdapter(activity, selected);
        List<Object> deleted = new ArrayList<>();
        adapter.listener = new OnMediaSelectListener<SelectMediaEntity>() {
            @Override
            public void onSelect(SelectMediaEntity media) {
            }

            @Override
            public void onDelete(SelectMediaEntity media, int position) {
                deleted.add(media);
                deleted.add(position);
            }
        };
        RecyclerView list = show(adapter);
        MediaPreviewAdapter.PreviewViewHolder image = row(list, 0);
        MediaPreviewAdapter.PreviewViewHolder cachedRow = row(list, 2);

        // The first video's thumbnail is not cached yet: it is loaded from the media store into the cache, and its row is bound again.
        waitFor(() -> image.imageView.getDrawable() != null && ((MediaPreviewAdapter.PreviewViewHolder) row(list, 1)).imageView.getDrawable() != null);
        // Fetched only after the wait, because the rebind after the load may give position 1 a
        // different view holder.
        MediaPreviewAdapter.PreviewViewHolder first = row(list, 1);
        Bitmap loaded = ThumbnailCache.getInstance().bitmaps.get(VIDEO_URI);
        // The width is 200, the size the adapter requested from the store.
        assertEquals(200, loaded.getWidth());
        // The row shows the very bitmap that the load put into the cache.
        assertSame(loaded, ((BitmapDrawable) first.imageView.getDrawable()).getBitmap());
        assertSame(cached, ((BitmapDrawable) cachedRow.imageView.getDrawable()).getBitmap());
        assertEquals(View.GONE, image.durationView.getVisibility());
        assertEquals(View.VISIBLE, first.durationView.getVisibility());
        // 75000 ms is 1 min 15 s, shown as "01:15".
        assertEquals("01:15", first.durationView.getText().toString());
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s, and this text includes the hours field.
        assertEquals("01:02:05", cachedRow.durationView.getText().toString());

        first.deleteView.performClick();
        // The listener receives the deleted entity together with its adapter position, 1.
        assertEquals(Arrays.asList(video, 1), deleted);
    }

    @Test
    public void videoWithoutAThumbnailIsAskedForOnceAndShownByTheImageLoader() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication()); // the failed load is logged
        // The counter is static, so it is reset before this test counts.
        MediaStoreThumbnails.loads.set(0);
        // The media store makes no thumbnail of this "video"; the image loader reads it.
        List<SelectMediaEntity> unreadable = Arrays.asList(media("video/mp4", IMAGE_URI, 1000));
        RecyclerView strip = show(new MediaPreviewAdapter(activity, unreadable));
        waitFor(() -> ((MediaPreviewAdapter.PreviewViewHolder) row(strip, 0)).imageView.getDrawable() != null);
        // Clears the cache between the two adapters, so the preview cannot skip its own ask
        // because of an entry left by the strip.
        ThumbnailCache.getInstance().bitmaps.clear();
        RecyclerView preview = show(new PreviewMaterialAdapter(activity, unreadable));
        waitFor(() -> ((PreviewMaterialAdapter.VideoViewHolder) row(preview, 0)).coverView.getDrawable() != null);
        // Waits a further 200 ms and idles again, so that any late retry would still show up in
        // the count.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Two loads in total, one per adapter: a failed thumbnail is asked for once and not on
        // every bind.
        assertEquals(2, MediaStoreThumbnails.loads.get());
    }

    @Test
    public void materialPreviewPlaysATappedVideoAndStopAllVideosStopsIt() throws Exception {
        PreviewMaterialAdapter adapter = new PreviewMaterialAdapter(activity,
                Arrays.asList(media("video/mp4", VIDEO_URI, 75000), media("image/png", IMAGE_URI, 0)));
        RecyclerView list = show(adapter);
        waitFor(() -> ((PreviewMaterialAdapter.VideoViewHolder) row(list, 0)).coverView.getDrawable() != null);
        PreviewMaterialAdapter.VideoViewHolder videoRow = row(list, 0);
        // The cover shows the same bitmap the adapter loaded into the cache.
        assertSame(ThumbnailCache.getInstance().bitmaps.get(VIDEO_URI), ((BitmapDrawable) videoRow.coverView.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, videoRow.playButton.getVisibility());
        assertEquals(View.GONE, videoRow.photoView.getVisibility());

        // Tapping play gives the VideoView the item's URI and starts it, and the pause button
        // takes the place of the play button.
        videoRow.playButton.performClick();
        VideoView videoView = videoRow.itemView.findViewById(R.id.videoView);
        ShadowVideoView player = shadowOf(videoView);
        assertEquals(VIDEO_URI, player.getVideoURIString());
        assertTrue(videoView.isPlaying());
        assertEquals(View.VISIBLE, videoRow.pauseButton.getVisibility());
        assertEquals(View.GONE, videoRow.playButton.getVisibility());

        // stopAllVideos stops the player and empties the adapter's list of video views.
        adapter.stopAllVideos();
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
        assertTrue(adapter.videoViews.isEmpty());

        // Swiped on to the image: it shows in the photo view, with no play button.
        list.scrollToPosition(1);
        // Lays out position 1; the image row also uses a VideoViewHolder, with only its photo view
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        PreviewMaterialAdapter.VideoViewHolder imageRow = row(list, 1);
        ImageView photo = imageRow.photoView;
        waitFor(() -> photo.getDrawable() != null);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(View.GONE, imageRow.playButton.getVisibility());
    }

    @Test
    public void materialPreviewPausesAPlayingVideo() {
        PreviewMaterialAdapter adapter = new PreviewMaterialAdapter(activity,
                Arrays.asList(media("video/mp4", VIDEO_URI, 75000)));
        PreviewMaterialAdapter.VideoViewHolder videoRow = row(show(adapter), 0);
        VideoView videoView = videoRow.itemView.findViewById(R.id.videoView);
        videoRow.playButton.performClick();
        // Pausing stops playback and shows the play button again in place of the pause button.
        videoRow.pauseButton.performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).getCurrentVideoState());
        assertEquals(View.GONE, videoRow.pauseButton.getVisibility());
        assertEquals(View.VISIBLE, videoRow.playButton.getVisibility());
    }
}
