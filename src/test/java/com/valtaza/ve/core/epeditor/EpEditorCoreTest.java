/*
 * Runs EpEditorCore's merge, cut and addFilter on real clips made with ffmpeg, then probes the
 * outputs. One shared callback records each progress percentage, the output path or failure
 * message, and whether any call ran off the main looper. result() waits for an outcome and then
 * checks it: no failure, a non-empty .mp4, all calls on the main thread, and progress ending at
 * 100 with strictly increasing steps.
 */
package com.valtaza.ve.core.epeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.valtaza.ve.Ff;
import com.valtaza.ve.core.VideoCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EpEditorCoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The core is built fresh for each test with the Robolectric application.
     */
    private final EpEditorCore core = new EpEditorCore(RuntimeEnvironment.getApplication());
    private final List<Integer> progress = new ArrayList<>();
    private String out;
    private String fail;
    /**
     * Every callback ORs in its own check, so a single call made off the main looper is enough to
     * fail result().
     */
    private boolean offMain;
    private final VideoCallback callback = new VideoCallback() {
        @Override
        public void onProgress(int percent) {
            offMain |= Looper.myLooper() != Looper.getMainLooper();
            progress.add(percent);
        }

        @Override
        public void onFail(String msg) {
            offMain |= Looper.myLooper() != Looper.getMainLooper();
            fail = msg;
        }

        @Override
        public void onSuccess(String path) {
            offMain |= Looper.myLooper() != Looper.getMainLooper();
            out = path;
        }
    };

    /** Waits for the job and checks it reported on the main thread, ending at 100%, with a new MP4. */
    private String result() throws Exception {
        // Ff.await keeps idling the main looper, so callbacks posted there can arrive while the
        // test waits.
        Ff.await(() -> out != null || fail != null);
        assertNull(fail);
        assertTrue(!offMain && out.endsWith(".mp4") && new File(out).length() > 0);
        // The last report must be 100; a repeated or falling percentage fails the loop below.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }
        return out;
    }

    @Test
    public void mergeJoinsInOrderAtTheFirstVideosSize() throws Exception {
        File red = Ff.clip(tmp.getRoot(), "red.mp4", "160x120", true, "red");
        // The second clip is smaller and silent; the merge must still produce 2 seconds at the
        // first clip's 160x120 size.
        File blue = Ff.clip(tmp.getRoot(), "blue.mp4", "96x64", false, "blue");
        core.merge(Arrays.asList(red.getPath(), blue.getPath()), callback);
        String path = result();
        assertEquals(2.0, Ff.seconds(path), 0.15);
        assertEquals("160x120", Ff.probe(path, "-select_streams", "v:0", "-show_entries", "stream=width,height"));
        // Sampling at 0.5 s and 1.5 s checks red first and blue second.
        int[] first = Ff.colourAt(path, 0.5);
        int[] second = Ff.colourAt(path, 1.5);
        assertTrue(first[0] > 200 && first[2] < 60);
        assertTrue(second[2] > 200 && second[0] < 60);
    }

    @Test
    public void cutKeepsTheRange() throws Exception {
        File video = Ff.clip(tmp.getRoot(), "rgb.mp4", "160x120", true, "red", "lime", "blue");
        // Keeping 1000 to 2000 ms of red, lime and blue leaves one second of lime, with the audio
        // kept.
        core.cut(video.getPath(), 1000, 2000, callback);
        String path = result();
        assertEquals(1.0, Ff.seconds(path), 0.15);
        int[] c = Ff.colourAt(path, 0.5);
        assertTrue(c[1] > 200 && c[0] < 60 && c[2] < 60);
        assertEquals("audio", Ff.probe(path, "-select_streams", "a", "-show_entries", "stream=codec_type"));
    }

    @Test
    public void addFilterAppliesTheExpression() throws Exception {
        File video = Ff.clip(tmp.getRoot(), "red.mp4", "160x120", true, "red");
        // Setting both chroma planes to 128 removes colour, so the red frame must come out grey,
        // with all channels within 20 of each other.
        core.addFilter(video.getPath(), "lutyuv='u=128:v=128'", callback);
        String path = result();
        assertEquals(1.0, Ff.seconds(path), 0.15);
        int[] c = Ff.colourAt(path, 0.5);
        assertTrue(Math.abs(c[0] - c[1]) < 20 && Math.abs(c[1] - c[2]) < 20);
    }

    @Test
    public void unreadableInputFails() throws Exception {
        // A path that does not exist must end in onFail, with no output reported.
        core.cut(new File(tmp.getRoot(), "missing.mp4").getPath(), 0, 1000, callback);
        Ff.await(() -> out != null || fail != null);
        assertNotNull(fail);
        assertNull(out);
    }
}
