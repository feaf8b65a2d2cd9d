/*
 * Drives the screenshot flow end to end under Robolectric, with the ScreenHost shadows answering
 * the capture dialog and delivering frames to the service's image reader. Each test starts a shot
 * through ScreenShotEntry or the tools page button. capture() then answers the dialog and builds
 * the service from the intent the app queued, so it must follow such a start. runThreeFrames feeds
 * synthetic page frames whose rows come from SewUtilsTest.pageColor. The saved PNG is then read
 * back and checked row by row against the same colours.
 */
package com.valtaza.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.valtaza.screenshot.activity.DefShowRetActivity;
import com.valtaza.screenshot.activity.TransitionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import flc.ast.activity.HomeActivity;

/**
 * The two ScreenHost shadows are installed for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreenHost.Frames.class, ScreenHost.TargetCompat.class})
public class ScreenShotFlowTest {
    Application app;

    @Before
    public void setUp() {
        // ScreenHost is driven through static calls, so its state is cleared before each test
        // rather than carried over.
        ScreenHost.reset();
        app = RuntimeEnvironment.getApplication();
        // With storage granted, ScreenShotEntry.start goes straight on, whereas
        // deniedStoragePermissionStartsNothing revokes it to reach the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The floating controls need overlay permission before the service can add them.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The screen while the page is scrolled by offset rows (see SewUtilsTest.pageColor). */
    static Bitmap screen(ScreenShotService s, int offset) {
        // Every row y of the frame is one solid colour, pageColor(offset + y). A frame at offset
        // 100 therefore repeats the offset-0 frame's rows 100 and below, which gives the stitcher
        // an overlap to find.
        Bitmap b = Bitmap.createBitmap(s.screenWidth, s.screenHeight, Bitmap.Config.ARGB_8888);
        int[] row = new int[s.screenWidth];
        for (int y = 0; y < s.screenHeight; y++) {
            Arrays.fill(row, SewUtilsTest.pageColor(offset + y));
            b.setPixels(row, 0, s.screenWidth, 0, y, s.screenWidth, 1);
        }
        return b;
    }

    /** Answers the capture dialog and starts the service the way the app launched it. */
    ScreenShotService capture() {
        // The service intent is only queued once the capture request has been granted, so it is
        // read after answering.
        ScreenHost.answerCapture(true);
        Intent launch = shadowOf(app).getNextStartedService();
        // create() followed by startCommand(0, 1) runs onCreate and then onStartCommand with the
        // launch intent, as the system would.
        return Robolectric.buildService(ScreenShotService.class, launch).create().startCommand(0, 1).get();
    }

    /** A touch anywhere: the untouchable overlay is told of it as ACTION_OUTSIDE. */
    static void touch(ScreenShotService s) {
        long t = SystemClock.uptimeMillis();
        // ACTION_OUTSIDE at (5, 5) is the only kind of event an untouchable overlay receives for a
        // touch elsewhere.
        s.floatHelper.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 5, 5, 0));
    }

    /** Start, two grabs by touch (the first touch only arms), and the final frame. */
    static int runThreeFrames(ScreenShotService s, Runnable finish) {
        // The first stitched frame loses shadowHeight rows, so cutH is its expected height; for
        // example, with screenHeight 1000 and shadowHeight 80, cutH is 920 and the frame at offset
        // 100 brings it to 1020.
        int cutH = s.screenHeight - s.shadowHeight;
        s.floatView.tvStartStop.performClick();
        // Once a run has started, the button shows its stop text.
        assertEquals("停止截图", s.floatView.tvStartStop.getText().toString());
        ScreenHost.show(s.imageReader, screen(s, 0));
        // The first frame offered after starting becomes the initial stitched bitmap.
        ScreenHost.await(() -> s.stitchedBitmap != null);
        touch(s);
        touch(s);
        ScreenHost.show(s.imageReader, screen(s, 100));
        // Growing by exactly 100 rows shows that the rows both frames share were kept once.
        ScreenHost.await(() -> s.stitchedBitmap.getHeight() == cutH + 100);
        // finish lets each caller end the run its own way; the returned cutH lets it compute the
        // expected PNG height.
        finish.run();
        return cutH;
    }

    /** The gallery: Robolectric's media store gives a context's first image id 1; its bytes land here. */
    ByteArrayOutputStream gallery() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes the app writes to image id 1 are collected in the returned stream instead of being
        // discarded.
        shadowOf(app.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), out);
        return out;
    }

    // Checking the first and last column of every row against pageColor(y) catches a wrong start,
    // a lost row or a doubled row.
    static void assertPng(BufferedImage png, int rows) {
        assertEquals(rows, png.getHeight());
        for (int y = 0; y < rows; y++) {
            assertEquals("row " + y, SewUtilsTest.pageColor(y), png.getRGB(0, y));
            assertEquals("row " + y, SewUtilsTest.pageColor(y), png.getRGB(png.getWidth() - 1, y));
        }
    }

    @Test
    public void longScreenshotOpensTheResultScreen() throws Exception {
        ScreenShotEntry.start();
        ScreenShotService s = capture();
        // The floating controls must be attached and showing before a run can begin.
        assertNotNull(s.floatView.floatView.getParent());
        assertTrue(s.floatHelper.isShowing);
        assertEquals("点击结束长截图",
                shadowOf(shadowOf(s).getLastForegroundNotification()).getContentText().toString());

        // Ending with the stop button and then showing a frame at offset 250 makes that frame the
        // last stitched one, so the PNG holds page rows 0 through 250 + cutH - 1.
        int cutH = runThreeFrames(s, () -> {
            s.floatView.tvStartStop.performClick();
            ScreenHost.show(s.imageReader, screen(s, 250));
        });
        ScreenHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(DefShowRetActivity.class.getName(), shown.getComponent().getClassName());
        // The result screen receives the PNG's file path in the "path" extra.
        assertPng(ImageIO.read(new File(shown.getStringExtra("path"))), 250 + cutH);
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void fromTheToolsPageTheShotGoesToTheAlbum() throws Exception {
        // The album stream is registered before the run so that the save has somewhere to land.
        ByteArrayOutputStream album = gallery();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tools page button is another entry point; it is expected to queue the same service
        // start that capture() reads.
        home.findViewById(com.dingce.ssl.R.id.btnShot).performClick();
        ScreenShotService s = capture();
        // Tapping the notification during a run ends it with the frames grabbed so far.
        int cutH = runThreeFrames(s, () -> {
            try {
                // A Runnable cannot throw checked exceptions, so a failure to send the
                // notification intent is rethrown unchecked.
                shadowOf(s).getLastForegroundNotification().contentIntent.send();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        ScreenHost.await(() -> shadowOf(s).isStoppedBySelf());
        assertEquals("已保存至相册", ScreenHost.toastText());
        // A shot started from the tools page opens no result screen, and no result callback is
        // left registered afterwards.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertNull(ScreenShotEntry.sRetCallback);
        // No frame arrives after the second grab, so the saved image has only 100 + cutH rows.
        assertPng(ImageIO.read(new ByteArrayInputStream(album.toByteArray())), 100 + cutH);
    }

    @Test
    public void theSecondStyleIconIsDraggedUpTheScreen() {
        // STYLE_2 with a null callback switches the floating control to the draggable icon.
        ScreenShotEntry.start(new ScreenShotEntry.CustomConfig().uiStyle(ScreenShotEntry.UiStyle.STYLE_2), null);
        ScreenShotService s = capture();
        assertNotNull(s.iconView.getParent());
        int y = s.layoutParams.y;
        // The drag goes from y 300 to y 100, which is 200 pixels up, so the window's layout y must
        // drop by the same 200.
        ScreenRecordTest.gesture(s.iconView, 10, 300, 10, 100);
        assertEquals(y - 200, s.layoutParams.y);
    }

    /** Opens the capture screen that the last start launched. */
    ActivityController<TransitionActivity> openTransition() {
        // The TransitionActivity is built from the intent the last start queued.
        ActivityController<TransitionActivity> c = Robolectric.buildActivity(TransitionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(app).clearNextStartedActivities(); // the system's capture dialog
        return c;
    }

    static void answer(TransitionActivity a, int resultCode) {
        // Every answer carries the projection data from ScreenHost, including a cancel, so only
        // the result code tells the answers apart.
        a.onActivityResult(TransitionActivity.REQ_SCREEN_CAPTURE, resultCode, ScreenHost.projectionData());
    }

    @Test
    public void eachCaptureRequestIsAnsweredToItsOwnCaller() {
        List<String> answers = new ArrayList<>();
        // The second request is made while the first screen is still open and unanswered; each
        // callback must receive only its own answer, in order.
        TransitionActivity.start(app, (ok, code, data) -> answers.add("first " + ok));
        ActivityController<TransitionActivity> first = openTransition();
        TransitionActivity.start(app, (ok, code, data) -> answers.add("second " + ok));
        answer(first.get(), Activity.RESULT_CANCELED);
        first.destroy();
        ActivityController<TransitionActivity> second = openTransition();
        // The recreated screen must still answer the second caller and not lose its callback.
        second.recreate(); // turned before the user answers
        answer(second.get(), Activity.RESULT_OK);
        assertEquals(Arrays.asList("first false", "second true"), answers);
    }

    @Test
    public void closeStopsTheService() {
        ScreenShotEntry.start();
        ScreenShotService s = capture();
        // The close button ends the service itself, with no capture run.
        s.floatView.floatView.findViewById(R.id.tvClose).performClick();
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void deniedStoragePermissionStartsNothing() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScreenShotEntry.start();
        Intent ask = shadowOf(app).getNextStartedActivity();
        UtilsTransActivity trans = Robolectric.buildActivity(UtilsTransActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(trans).getLastRequestedPermission();
        shadowOf(app).clearNextStartedActivities(); // the system's permission dialog
        // Refusing the permission must end the flow with a toast; neither the capture screen nor
        // the service is started.
        trans.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ScreenHost.await(() -> true);
        assertEquals("未授予权限", ScreenHost.toastText());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void resultScreenSavesToTheGalleryAndDeletesThePng() throws Exception {
        // A blank 8x8 PNG in the files directory stands for a finished shot.
        File png = new File(app.getFilesDir(), "ret.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", png);
        ByteArrayOutputStream gallery = gallery();
        ActivityController<DefShowRetActivity> c = Robolectric.buildActivity(DefShowRetActivity.class,
                new Intent(app, DefShowRetActivity.class).putExtra("path", png.getPath())).setup();
        DefShowRetActivity a = c.get();
        // The image loads asynchronously, so the test waits until the photo view has a drawable.
        ScreenHost.await(() -> a.mDataBinding.photoView.getDrawable() != null);
        a.getTitleBar().getRightView().performClick();
        // The screen finishes only after a successful save.
        ScreenHost.await(a::isFinishing);
        assertEquals("已保存到系统相册", ScreenHost.toastText());
        // The gallery receives the file's bytes unchanged, so the two lengths are equal.
        assertEquals(png.length(), gallery.size());
        c.destroy();
        // Destroying the screen deletes the temporary PNG.
        assertFalse(png.exists());
    }

    @Test
    public void failedSaveKeepsTheResultScreen() {
        // The file is never written, so the save must fail and the screen must stay open.
        File png = new File(app.getFilesDir(), "gone.png");
        DefShowRetActivity a = Robolectric.buildActivity(DefShowRetActivity.class,
                new Intent(app, DefShowRetActivity.class).putExtra("path", png.getPath())).setup().get();
        a.getTitleBar().getRightView().performClick();
        ScreenHost.await(() -> "保存失败".equals(ScreenHost.toastText()));
        assertFalse(a.isFinishing());
    }
}
