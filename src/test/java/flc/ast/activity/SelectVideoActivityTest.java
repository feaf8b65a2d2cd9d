/*
 * Tests for the video picker. Videos are seeded into TestMedia.Store, and rows are read through
 * rvVideo's adapter positions. The tests check the duration text, selection badges numbered by the
 * order rows were checked, and that tapping a preview finishes with the picked entity. They also
 * check that back finishes with no data, and that refused read permission leaves the adapter unset
 * and finishes cancelled.
 */
package flc.ast.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.dingce.ssl.R;
import com.valtaza.picselect.entity.SelectMediaEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import flc.ast.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {
    /**
     * Returns the bound item view at an adapter position of rvVideo, via the shared TestMedia
     * helper.
     */
    private static View row(SelectVideoActivity a, int position) {
        return TestMedia.row(a.findViewById(R.id.rvVideo), position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheDevicesVideosAndReturnsThePickedOne() {
        // Read permission is granted before the activity is built, so listing can run during
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMedia.Store.register();
        // Value meanings follow TestMedia.Store's columns; the asserts show id 9 ending up in the
        // uri, 2400 and 75000 as durations in ms, and the first string as the path.
        TestMedia.Store.videos.add(new Object[]{7, "/sdcard/DCIM/a.mp4", "a.mp4", "video/mp4", 2400, "DCIM", 160, 120, 1000});
        TestMedia.Store.videos.add(new Object[]{9, "/sdcard/DCIM/b.mp4", "b.mp4", "video/mp4", 75000, "DCIM", 160, 120, 2000});
        SelectVideoActivity a = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.mAdapter.getItemCount());
        // 2400 ms (2.4 s) shows as 00:02; the next row's 75000 ms (75 s) shows as 01:15.
        assertEquals("00:02", text(row(a, 0), R.id.tvVideoDuration));
        assertEquals("01:15", text(row(a, 1), R.id.tvVideoDuration));

        // Badges count in the order the videos were checked; unchecking renumbers.
        row(a, 1).findViewById(R.id.ivPreviewBtn).performClick();
        row(a, 0).findViewById(R.id.ivPreviewBtn).performClick();
        // Lets the adapter's queued updates rebind the rows before their badges are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(row(a, 1), R.id.tvSelectNum));
        assertEquals("2", text(row(a, 0), R.id.tvSelectNum));
        // Unchecking row 1 hides its badge and renumbers row 0 from 2 to 1.
        row(a, 1).findViewById(R.id.ivPreviewBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.tvSelectNum).getVisibility());
        assertEquals("1", text(row(a, 0), R.id.tvSelectNum));

        // Tapping the image rather than the check button returns that one row's video at once,
        // even though row 0 is still checked.
        row(a, 1).findViewById(R.id.ivPreviewImg).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        SelectMediaEntity picked = (SelectMediaEntity) shadowOf(a).getResultIntent().getSerializableExtra("model");
        assertEquals("/sdcard/DCIM/b.mp4", picked.getPath());
        // The uri is the external video collection's content uri with the seeded id 9 appended.
        assertEquals("content://media/external/video/media/9", picked.getUri());
        assertEquals(75000, picked.getDuration());
    }

    @Test
    public void backReturnsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SelectVideoActivity a = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        // No videos were seeded in this test, so the adapter is built but empty.
        assertEquals(0, a.mAdapter.getItemCount());
        a.findViewById(R.id.ivBack).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // Back finishes cancelled with no result intent at all.
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void refusedReadPermissionListsNothingAndFinishesCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // utilcodex keeps the application of an earlier test
        // With read permission denied, the activity asks for it through utilcodex instead of
        // listing videos.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SelectVideoActivity a = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        // A null adapter shows listing never began.
        assertNull(a.mAdapter);
        // The permission request runs in UtilsTransActivity, so it is built from the intent the
        // picker started in order to catch its request.
        UtilsTransActivity ask = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(a).getNextStartedActivity())
                .setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Feeds a denial back as the system would for the same request code.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the denial callback queued on the main looper; it must leave the adapter unset and
        // finish the picker with RESULT_CANCELED.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.mAdapter);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
