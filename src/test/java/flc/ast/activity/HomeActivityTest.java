/*
 * Robolectric tests for the home screen's tools page. Every test builds HomeActivity through
 * start(), which runs the main looper so work queued during setup has finished before any view is
 * looked up. The first test draws the page into a PNG and checks the tool labels in layout order.
 * The second drives each tool button through the video picker and checks which screen opens with
 * the picked video. The third checks that the screenshot and screen-recording buttons hand off to
 * the screenshot entry and the recording service.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dingce.ssl.R;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.screenshot.RecordCommand;
import com.valtaza.screenshot.ScreenRecordService;
import com.valtaza.screenshot.ScreenShotEntry;
import com.valtaza.ve.audio.ExtractAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;

import flc.ast.fragment.ToolsFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Indexed by editor type: picking a video after tapping EDITOR_BUTTONS[i] must open
     * VideoEditActivity with "type" i (text 0, filter 1, merge 2, cut 3), which the second test
     * asserts.
     */
    private static final int[] EDITOR_BUTTONS = {R.id.btnText, R.id.btnFilter, R.id.btnMerge, R.id.btnCut};

    private Activity start() {
        // setup() drives the activity through its create, start and resume steps before it is
        // returned.
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs messages queued on the main looper during setup, so views and listeners added by
        // posted work exist before the test clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The README's start command: draws the tools page to target/home.png (blank unless Robolectric's native
     * graphics are on) and prints the tools it offers.
     */
    @Test
    public void startShowsTheTools() throws Exception {
        Activity activity = start();
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly the bitmap's 1080x1920 makes the drawn page fill the
        // whole image, whatever size the emulated window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // This relative path resolves against the working directory, and FileOutputStream does not
        // create target/ if it is missing.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // All tool buttons share btnText's parent, so that parent's children, first to last, give
        // the labels in layout order; each child must be a TextView or the cast throws.
        ViewGroup tools = (ViewGroup) activity.findViewById(R.id.btnText).getParent();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tools.getChildCount(); i++) {
            // The separator goes only between names: with 7 children, i = 0..5 appends ", " and i
            // = 6 appends nothing.
            names.append(((TextView) tools.getChildAt(i)).getText()).append(i + 1 < tools.getChildCount() ? ", " : "");
        }
        System.out.println("Tools page written to " + png.getAbsolutePath() + "; tools: " + names);
        // Checks both the seven labels and their order.
        assertEquals("视频文字, 视频滤镜, 视频拼接, 视频裁剪, 提取音频, 长截图, 录屏", names.toString());
    }

    /** Each editor tool picks a video, then opens the editor with it and its type; 提取音频 opens the extractor. */
    @Test
    public void pickingToolsOpenTheirScreensWithThePickedVideo() {
        Activity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // Only the path "/v.mp4" is checked downstream; it must come back unchanged in the opened
        // screen's "model" extra.
        SelectMediaEntity video = new SelectMediaEntity("/v.mp4", "file:///v.mp4", "v", "video/mp4", 1000, "", 1, 1, 1, 1);
        // Types 0-3 index EDITOR_BUTTONS, and type 4 stands for btnAudio, whose pick opens
        // ExtractAudioActivity instead.
        for (int type = 0; type <= 4; type++) {
            activity.findViewById(type < 4 ? EDITOR_BUTTONS[type] : R.id.btnAudio).performClick();
            // getNextStartedActivity removes the intent it returns, so the next call sees only
            // what the picked result starts.
            Intent pick = shadow.getNextStartedActivity();
            assertEquals(SelectVideoActivity.class.getName(), pick.getComponent().getClassName());
            // Delivers RESULT_OK for the picker intent with the entity under "model", the key the
            // home screen reads.
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("model", video));
            Intent opened = shadow.getNextStartedActivity();
            Class<?> expected = type < 4 ? VideoEditActivity.class : ExtractAudioActivity.class;
            assertEquals(expected.getName(), opened.getComponent().getClassName());
            assertEquals("/v.mp4", ((SelectMediaEntity) opened.getSerializableExtra("model")).getPath());
            // Only editor screens carry a "type" extra, so the check is skipped for the extractor.
            if (type < 4) {
                assertEquals(type, opened.getIntExtra("type", -1));
            }
        }
        activity.findViewById(R.id.btnCut).performClick();
        // A cancelled pick with no data must start nothing, which the null next-started intent
        // proves.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(null, shadow.getNextStartedActivity());
    }

    @Test
    public void screenToolsRunTheirCommands() {
        Activity activity = start();
        // The click leaves ScreenShotEntry.sRetCallback holding a ToolsFragment.ShotCallback whose
        // fragment is attached to this activity.
        activity.findViewById(R.id.btnShot).performClick();
        assertTrue(ScreenShotEntry.sRetCallback instanceof ToolsFragment.ShotCallback);
        assertSame(activity, ((ToolsFragment.ShotCallback) ScreenShotEntry.sRetCallback).fragment.getActivity());

        // The overlay permission is granted first; with it, the record button starts
        // ScreenRecordService with cmd SHOW_FLOAT.
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.btnRecord).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), service.getComponent().getClassName());
        assertEquals(RecordCommand.SHOW_FLOAT, service.getSerializableExtra("cmd"));
    }
}
