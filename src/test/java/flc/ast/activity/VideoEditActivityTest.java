/*
 * Robolectric tests for the video editor in its four types: 0 text, 1 filter, 2 merge and 3 cut.
 * Each test feeds in real short clips that TestMedia.clip writes into a temporary folder; the
 * duration checks treat each color argument as one second of that color. Exports run in the
 * background, so tests poll with waitUntil for the screen to finish or a toast to show.
 * Afterwards, saved() finds the last name recorded in TestMedia.Store.saved under the app's files
 * directory, and TestMedia's probes check the output's size, duration and color at given seconds.
 */
package flc.ast.activity;

import static flc.ast.TestMedia.clip;
import static flc.ast.TestMedia.durationMs;
import static flc.ast.TestMedia.hue;
import static flc.ast.TestMedia.row;
import static flc.ast.TestMedia.toast;
import static flc.ast.TestMedia.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.dingce.ssl.R;
import com.selranor.bottomtrackviewlib.BottomTrackView;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.ve.merge.MergeItem;
import com.valtaza.ve.merge.VideoMergeItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import flc.ast.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {
    /**
     * A fresh folder is created for each test and deleted after it, so clips never leak between
     * tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Registered before every test; the merge test expects Store.saved to hold exactly one
        // name after its one save.
        TestMedia.Store.register();
    }

    /**
     * The file path serves as both path and uri, the frame size is given as 160x120, and the last
     * value is the file length cast to int; the duration is supplied by the caller.
     */
    private static SelectMediaEntity model(File f, long duration) {
        return new SelectMediaEntity(f.getPath(), f.getPath(), f.getName(), "video/mp4", duration, "", 160, 120, 0, (int) f.length());
    }

    private static SelectMediaEntity model(File f) throws Exception {
        // Uses the duration measured from the file itself, so the editor's time display matches
        // the clip.
        return model(f, durationMs(f));
    }

    /** Opens the editor the way the tools page does. */
    private static VideoEditActivity open(int type, SelectMediaEntity model) {
        // "model" and "type" are the two extras the tools page sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                .putExtra("model", model).putExtra("type", type);
        VideoEditActivity a = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        // Runs work the editor queued during setup, such as loading the video and filling its
        // lists.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The file the screen saved to the album last. */
    private File saved() {
        List<String> names = TestMedia.Store.saved;
        // Fails with "nothing saved" rather than an index error when no save was recorded.
        assertFalse("nothing saved", names.isEmpty());
        // Searches the whole files tree, because only the saved file's name is recorded, not its
        // folder.
        File f = find(filesDir(), names.get(names.size() - 1));
        assertTrue(f != null && f.length() > 0);
        return f;
    }

    /** Where the app writes its files (utilcodex keeps the first test's Application). */
    private static File filesDir() {
        return Utils.getApp().getFilesDir();
    }

    /**
     * Depth-first search for the first file with that name; returns null when nothing matches or a
     * directory cannot be listed (listFiles gives null).
     */
    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // A directory is searched in full before the next entry, so a match inside it wins
            // over later siblings.
            File f = files[i].isDirectory() ? find(files[i], name) : files[i].getName().equals(name) ? files[i] : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static int icon(android.widget.ImageView v) {
        // The resource id the drawable was created from tells the play icon apart from the pause
        // icon.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static void touch(View v, int action, float x) {
        // One pointer at x (view coordinates), vertically centered, with event time equal to down
        // time.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void playPauseUpdatesTimeSeeksAndRewindsAtTheEnd() throws Exception {
        // Type 3 with three colors gives a clip of about 3000 ms.
        VideoEditActivity a = open(3, model(clip(tmp.getRoot(), "a.mp4", "red", "green", "blue")));
        ShadowVideoView video = shadowOf(a.mDataBinding.videoView);
        assertEquals("00:03", a.mDataBinding.tvTotalTime.getText().toString());
        // The seek bar's max is the clip duration in ms, allowed within 50 ms.
        assertEquals(3000, a.mDataBinding.sbProgress.getMax(), 50);

        a.mDataBinding.ivPlay.performClick();
        assertTrue(a.mDataBinding.videoView.isPlaying());
        assertEquals(R.drawable.ic_video_pause, icon(a.mDataBinding.ivPlay));
        // While playing, the periodic updater picks up the seek: after 500 ms idle, progress is
        // 1500 and the time shows 00:01.
        a.mDataBinding.videoView.seekTo(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("00:01", a.mDataBinding.tvCurrentTime.getText().toString());
        assertEquals(1500, a.mDataBinding.sbProgress.getProgress());

        a.mDataBinding.ivPlay.performClick();
        assertFalse(a.mDataBinding.videoView.isPlaying());
        assertEquals(R.drawable.ic_video_play, icon(a.mDataBinding.ivPlay));
        // After pausing, seeking to 2500 and idling 2 s leaves progress at 1500, which shows the
        // updater stops on pause.
        a.mDataBinding.videoView.seekTo(2500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the updater stopped", 1500, a.mDataBinding.sbProgress.getProgress());

        // Releasing the seek bar a quarter of the way along seeks there.
        View sb = a.mDataBinding.sbProgress;
        // Down and up at a quarter of the width aims near 750 of 3000 ms; the bounds 300..1200 are
        // kept loose, and the release must seek the video to the bar's own progress.
        touch(sb, MotionEvent.ACTION_DOWN, sb.getWidth() / 4f);
        touch(sb, MotionEvent.ACTION_UP, sb.getWidth() / 4f);
        assertEquals(a.mDataBinding.sbProgress.getProgress(), a.mDataBinding.videoView.getCurrentPosition());
        assertTrue(a.mDataBinding.videoView.getCurrentPosition() > 300 && a.mDataBinding.videoView.getCurrentPosition() < 1200);

        a.mDataBinding.ivPlay.performClick();
        // The completion callback is fired by hand; the editor must reset to the play icon and
        // show 00:00.
        video.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(R.drawable.ic_video_play, icon(a.mDataBinding.ivPlay));
        assertEquals("00:00", a.mDataBinding.tvCurrentTime.getText().toString());
    }

    @Test
    public void textIsDrawnOverTheWholeFrame() throws Exception {
        // Two blue seconds, so the output can be checked for duration and for blue at 1 s.
        File in = clip(tmp.getRoot(), "a.mp4", "blue", "blue");
        VideoEditActivity a = open(0, model(in));
        assertEquals("视频文字", a.mDataBinding.tvTitle.getText().toString());
        // Fourteen colors, with the first selected from the start.
        assertEquals(14, a.mColorAdapter.getItemCount());
        assertTrue(a.mColorAdapter.getItem(0).selected);

        // The text overlay is sized to the video view's width, so the drawn text maps onto the
        // whole frame.
        assertEquals("the overlay covers the video", a.mDataBinding.videoView.getWidth(), a.mDataBinding.tvSticker.getLayoutParams().width);
        a.mDataBinding.etText.setText("  你好 Hi  ");
        // Input is trimmed of leading and trailing spaces before it reaches the overlay.
        assertEquals("你好 Hi", a.mDataBinding.tvSticker.getText().toString());
        // Selecting row 1 clears row 0; the asserts below show row 1 is white, applied to both the
        // input and the overlay.
        row(a.mDataBinding.rvColor, 1).performClick();
        assertFalse(a.mColorAdapter.getItem(0).selected);
        assertTrue(a.mColorAdapter.getItem(1).selected);
        assertEquals(Color.WHITE, a.mDataBinding.etText.getCurrentTextColor());
        assertEquals(Color.WHITE, a.mDataBinding.tvSticker.getCurrentTextColor());

        // The player reports the frame size once prepared.
        shadowOf(a.mDataBinding.videoView).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 160;
            }

            @Override
            public int getVideoHeight() {
                return 120;
            }
        });
        a.mDataBinding.tvSave.performClick();
        // Once save is clicked, the overlay's help box is switched off.
        assertFalse(a.mDataBinding.tvSticker.showHelpBox);
        waitUntil(a::isFinishing);
        assertEquals("已保存至相册", toast());
        File out = saved();
        assertEquals("160x120", TestMedia.size(out));
        // Duration must match the input within 150 ms.
        assertEquals(durationMs(in), durationMs(out), 150);
        assertEquals("blue", hue(out, 1));
        File[] pngs = new File(filesDir(), "appBitmapToFile").listFiles();
        // listFiles gives null if appBitmapToFile is missing, so the folder must exist and be
        // empty after export.
        assertEquals("the overlay PNG is deleted", 0, pngs.length);
    }

    @Test
    public void failedTextExportKeepsTheScreen() throws Exception {
        // The file holds plain text, so the export must fail; the duration 2000 is given by hand
        // because it cannot be measured.
        File bad = tmp.newFile("bad.mp4");
        java.nio.file.Files.write(bad.toPath(), "not a video".getBytes());
        VideoEditActivity a = open(0, model(bad, 2000));
        a.mDataBinding.etText.setText("Hi");
        a.mDataBinding.tvSave.performClick();
        // Waits for the failure toast; the screen must stay open, with no progress dialog showing.
        waitUntil(() -> "视频添加文字失败，请换个视频尝试".equals(toast()));
        assertFalse(a.isFinishing());
        assertTrue(a.mDialog == null || !a.mDialog.isShowing());
    }

    @Test
    public void filterIsAppliedPreviewedAndSaved() throws Exception {
        File in = clip(tmp.getRoot(), "a.mp4", "red", "red");
        VideoEditActivity a = open(1, model(in));
        assertEquals("视频滤镜", a.mDataBinding.tvTitle.getText().toString());
        // Eight filters, with 原图 first and selected.
        assertEquals(8, a.mVideoFilterAdapter.getItemCount());
        assertEquals("原图", a.mVideoFilterAdapter.getItem(0).name);
        assertTrue(a.mVideoFilterAdapter.getItem(0).selected);

        // Saving with only 原图 selected gives a toast and keeps the screen.
        a.mDataBinding.tvSave.performClick();
        assertEquals("请先添加滤镜", toast());
        assertFalse(a.isFinishing());

        row(a.mDataBinding.rvFilter, 5).performClick(); // 灰度
        // The filter runs in the background; newVideoModel is set once its output exists, and the
        // preview and seek bar then switch to it.
        waitUntil(() -> a.newVideoModel != null);
        File gray = new File(a.newVideoModel.getPath());
        assertEquals(gray.getPath(), shadowOf(a.mDataBinding.videoView).getVideoPath());
        assertEquals(a.newVideoModel.getDuration(), a.mDataBinding.sbProgress.getMax());
        assertEquals(durationMs(in), durationMs(gray), 150);
        int[] c = TestMedia.rgb(gray, 1);
        // Grey means the three channels at 1 s lie within 12 of each other.
        assertTrue(Math.abs(c[0] - c[1]) < 12 && Math.abs(c[1] - c[2]) < 12);

        // Another filter replaces the first: the negative of the red clip is cyan, not grey.
        SelectMediaEntity grayModel = a.newVideoModel;
        row(a.mDataBinding.rvFilter, 3).performClick(); // 底片
        waitUntil(() -> a.newVideoModel != grayModel);
        c = TestMedia.rgb(new File(a.newVideoModel.getPath()), 1);
        // Red (255,0,0) inverted is (0,255,255), so green and blue must each exceed red by more
        // than 100.
        assertTrue(c[1] - c[0] > 100 && c[2] - c[0] > 100);

        // 原图 clears the filtered result at once, with no wait, and restores the input in the
        // preview.
        row(a.mDataBinding.rvFilter, 0).performClick(); // 原图
        assertNull(a.newVideoModel);
        assertEquals(in.getPath(), shadowOf(a.mDataBinding.videoView).getVideoPath());

        row(a.mDataBinding.rvFilter, 3).performClick(); // 底片
        waitUntil(() -> a.newVideoModel != null);
        a.mDataBinding.tvSave.performClick();
        // With a filtered file ready, save finishes at once, and the file saved is that filtered
        // file itself.
        assertTrue(a.isFinishing());
        assertEquals(new File(a.newVideoModel.getPath()), saved());
        assertEquals("已保存至相册", toast());
    }

    private static List<MergeItem.Type> types(VideoEditActivity a) {
        List<MergeItem.Type> t = new ArrayList<>();
        for (MergeItem m : a.mMergeItemList) {
            t.add(m.type);
        }
        return t;
    }

    private void pick(VideoEditActivity a, File f) throws Exception {
        // Row 0 is the ADD item; it must start the picker for result with request code 100 and
        // "type" 100.
        row(a.mDataBinding.rvMerge, 0).performClick(); // ADD
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        assertEquals(100, started.intent.getIntExtra("type", 0));
        // Returns the new clip as the picker would, under "model".
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("model", model(f)));
    }

    @Test
    public void clipsAreAddedSwappedDeletedAndMergedInListOrder() throws Exception {
        File red = clip(tmp.getRoot(), "red.mp4", "red");
        File blue = clip(tmp.getRoot(), "blue.mp4", "blue", "blue");
        File green = clip(tmp.getRoot(), "green.mp4", "green");
        VideoEditActivity a = open(2, model(red));
        assertEquals("视频拼接", a.mDataBinding.tvTitle.getText().toString());
        // One clip gives ADD, SWAP, VIDEO; each added clip appends SWAP then VIDEO, so two more
        // make 7 items.
        assertEquals(List.of(MergeItem.Type.ADD, MergeItem.Type.SWAP, MergeItem.Type.VIDEO), types(a));

        a.mDataBinding.tvSave.performClick();
        // Fewer than two clips cannot be merged, and the only clip cannot be deleted.
        assertEquals("请先选择两个视频", toast());
        row(a.mDataBinding.rvMerge, 2).findViewById(R.id.ivDel).performClick();
        assertEquals("至少保留一个视频", toast());
        assertEquals(3, a.mMergeItemList.size());

        pick(a, blue);
        pick(a, green);
        assertEquals(7, a.mMergeItemList.size());
        // Row 1 is the SWAP right after ADD, with no video before it, so the click must change
        // nothing.
        row(a.mDataBinding.rvMerge, 1).performClick(); // the SWAP after ADD has nothing to swap
        // Row 3's SWAP exchanges the videos at rows 2 and 4: red and blue trade places, and
        // selectMediaEntityArrayList follows the same order.
        row(a.mDataBinding.rvMerge, 3).performClick();
        assertEquals(blue.getPath(), ((VideoMergeItem) a.mMergeItemList.get(2)).path);
        assertEquals(red.getPath(), ((VideoMergeItem) a.mMergeItemList.get(4)).path);
        assertEquals(blue.getPath(), a.selectMediaEntityArrayList.get(0).getPath());

        // Tapping the video at row 4 previews it and moves the selection marker there from row 2.
        row(a.mDataBinding.rvMerge, 4).performClick();
        assertEquals(red.getPath(), shadowOf(a.mDataBinding.videoView).getVideoPath());
        assertEquals(View.VISIBLE, row(a.mDataBinding.rvMerge, 4).findViewById(R.id.vSelected).getVisibility());
        assertEquals(View.INVISIBLE, row(a.mDataBinding.rvMerge, 2).findViewById(R.id.vSelected).getVisibility());

        // Deleting the last video also removes the SWAP before it: 7 items become 5, and 3 clips
        // become 2.
        row(a.mDataBinding.rvMerge, 6).findViewById(R.id.ivDel).performClick(); // green goes, with its SWAP
        assertEquals(5, a.mMergeItemList.size());
        assertEquals(2, a.selectMediaEntityArrayList.size());

        a.mDataBinding.tvSave.performClick();
        waitUntil(a::isFinishing);
        assertEquals("已保存至相册", toast());
        assertEquals("saved to the album once", 1, TestMedia.Store.saved.size());
        File out = saved();
        // Merged in list order: blue (2 s) then red (1 s) gives 3000 ms, blue at 0.5 s and red at
        // 2.5 s.
        assertEquals(3000, durationMs(out), 200);
        assertEquals("blue", hue(out, 0.5));
        assertEquals("red", hue(out, 2.5));
    }

    @Test
    public void draggedRangeIsCut() throws Exception {
        VideoEditActivity a = open(3, model(clip(tmp.getRoot(), "a.mp4", "red", "green", "blue")));
        assertEquals("视频裁剪", a.mDataBinding.tvTitle.getText().toString());
        // The cut controls are visible only in this type; the range starts as the whole clip,
        // 00:00 to 00:03.
        assertEquals(View.VISIBLE, a.mDataBinding.llCut.getVisibility());
        assertEquals("00:00", a.mDataBinding.tvCutStart.getText().toString());
        assertEquals("00:03", a.mDataBinding.tvCutEnd.getText().toString());

        BottomTrackView track = a.mDataBinding.trackView;
        // hw is the handle width and w the track width between the handles, so a time t sits w * t
        // / d pixels past a handle's rest position.
        float hw = track.handleWidth, w = track.getWidth() - 2 * hw;
        long d = track.duration;
        // Grabs the start handle at its center and drags it w*1000/d pixels; with width 1000, hw
        // 50 and d 3000, w is 900 and the drag ends at 25 + 300 = 325, which is 1000 ms.
        touch(track, MotionEvent.ACTION_DOWN, hw / 2);
        touch(track, MotionEvent.ACTION_MOVE, hw / 2 + w * 1000 / d);
        assertEquals("00:01", a.mDataBinding.tvCutStart.getText().toString());
        touch(track, MotionEvent.ACTION_UP, hw / 2 + w * 1000 / d);
        // The end handle is grabbed at its center and released without a move; its center sits one
        // handle width right of the start handle's for the same time, so hw*1.5 + w*2000/d gives
        // 2000 ms (75 + 600 = 675 in the example).
        touch(track, MotionEvent.ACTION_DOWN, track.getWidth() - hw / 2);
        touch(track, MotionEvent.ACTION_UP, hw * 1.5f + w * 2000 / d);
        assertEquals("00:02", a.mDataBinding.tvCutEnd.getText().toString());
        // Pixel rounding is allowed within 5 ms.
        assertEquals(1000, a.mCutStartTime, 5);
        assertEquals(2000, a.mCutEndTime, 5);

        a.mDataBinding.tvSave.performClick();
        waitUntil(a::isFinishing);
        File out = saved();
        // The cut keeps 1000 ms from the middle second, so the output is green at 0.5 s.
        assertEquals(1000, durationMs(out), 150);
        assertEquals("green", hue(out, 0.5));
    }
}
