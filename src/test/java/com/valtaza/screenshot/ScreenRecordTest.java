/*
 * Drives the screen recorder end to end in Robolectric. Commands come through ScreenShotEntry, the
 * float window or the notification, and deliver hands each queued service intent to a single
 * ScreenRecordService. The asserts read that service's RecordFloatWindow, its ScreenRecorder state
 * and the shadow MediaRecorder's settings. setUp resets ScreenHost's static state, clears the
 * saved settings, grants storage and microphone permissions and allows overlays, so each test
 * starts as on a fresh install. TargetCompat ties the projection's callback rule to the app's
 * target SDK.
 */
package com.valtaza.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valtaza.screenshot.SettingManager.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import flc.ast.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenHost.TargetCompat.class)
public class ScreenRecordTest {
    Application app;
    /**
     * Created from the first delivered intent and reused afterwards; startId counts the commands
     * delivered.
     */
    ServiceController<ScreenRecordService> controller;
    int startId;

    @Before
    public void setUp() {
        ScreenHost.reset();
        // Clears SettingManager's preferences, so the getters return their defaults;
        // settingsKeepDefaultsUntilSet relies on this.
        sSpUtils.clear(); // a fresh install
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Needed for the float window, and for toasts, which toastText finds among the overlay
        // windows.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Hands every intent the app sent to the service over to it, as the system would. */
    ScreenRecordService deliver() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Only the first intent creates the service; later intents reach the same instance, as
            // they would a service that is already running.
            if (controller == null) {
                controller = Robolectric.buildService(ScreenRecordService.class, intent).create();
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
        // Runs the main-thread posts made while the commands were handled, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    ScreenRecordService send(RecordCommand command) {
        ScreenShotEntry.screenRecExcCmd(ScreenRecordService.class, command);
        return deliver();
    }

    static void gesture(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t; the move comes at +20 ms and the up at +40 ms,
        // and a tap sends no move at all.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        if (x0 != x1 || y0 != y1) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static void assertVideo(ShadowMediaRecorder mr, int width, int height, int bitrate, int frameRate) {
        assertEquals(width, mr.getVideoWidth());
        assertEquals(height, mr.getVideoHeight());
        assertEquals(bitrate, mr.getVideoEncodingBitRate());
        assertEquals(frameRate, mr.getVideoFrameRate());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The foreground notification as the user sees it. */
    View notificationView(ScreenRecordService s) {
        // contentView is a RemoteViews; applying it inflates the layout, so its texts can be read
        // like those of a normal view.
        return shadowOf(s).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void bubbleFromTheToolsPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.dingce.ssl.R.id.btnRecord).performClick();
        RecordFloatWindow w = (RecordFloatWindow) deliver().floatWindow;
        assertNotNull(w.floatView.getParent());
        // The bubble starts at the right edge, halfway down.
        assertEquals(w.maxX, w.layoutParams.x);
        assertEquals(w.maxY / 2, w.layoutParams.y);

        // A drag past the left edge stops at it; a tap opens the panel, a lift on its empty part closes it.
        gesture(w.timeContainer, 100, 100, -900, 130);
        // The drag moves x by -1000, which is clamped to 0; y moves by the 30 px of the drag.
        assertEquals(0, w.layoutParams.x);
        assertEquals(w.maxY / 2 + 30, w.layoutParams.y);
        gesture(w.timeContainer, 10, 10, 10, 10);
        assertEquals(View.VISIBLE, w.recCtrlContainer.getVisibility());
        assertEquals(View.GONE, w.timeContainer.getVisibility());
        gesture(w.floatView, 1, 1, 1, 1);
        assertEquals(View.GONE, w.recCtrlContainer.getVisibility());
        assertEquals(View.VISIBLE, w.timeContainer.getVisibility());

        gesture(w.timeContainer, 10, 10, 10, 10);
        w.floatView.findViewById(R.id.tv_hide_float).performClick();
        assertNull(w.floatView.getParent());
        send(RecordCommand.SHOW_FLOAT);
        assertNotNull(w.floatView.getParent());
        send(RecordCommand.HIDE_FLOAT);
        assertNull(w.floatView.getParent());
        // A recorder command closes the notification panel; the tools page keeps its status bar.
        send(RecordCommand.PAUSE_REC);
        // FLAG_FULLSCREEN is not set on the home window.
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** How many times r waits in the main thread's queue. */
    static int queued(Runnable r) {
        int n = 0;
        // Walks the main queue's private linked list of messages by reflection, through its
        // mMessages and next fields.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            // Counts only messages whose callback is r itself.
            n += m.getCallback() == r ? 1 : 0;
        }
        return n;
    }

    @Test
    public void recordPauseResumeAndStop() {
        RecordFloatWindow w = (RecordFloatWindow) send(RecordCommand.SHOW_FLOAT).floatWindow;
        gesture(w.timeContainer, 10, 10, 10, 10);
        // 录制 without a projection: permissions, then the capture dialog, then the recording.
        w.startStopText.performClick();
        deliver();
        // Agrees in the capture dialog; the next deliver hands the resulting projection to the
        // service, which then starts recording.
        ScreenHost.answerCapture(true);
        ScreenRecordService s = deliver();
        ScreenRecorder rec = s.recorder;
        assertEquals(RecordState.RECORDING, rec.state);
        assertNotNull(rec.virtualDisplay);
        ShadowMediaRecorder mr = shadowOf(rec.recorder);
        // The default HD quality: 720x1280, 2 MiB/s (2097152) and 30 fps, the same defaults that
        // settingsKeepDefaultsUntilSet checks.
        assertVideo(mr, 720, 1280, 2 * 1024 * 1024, 30);
        assertEquals(MediaRecorder.AudioSource.MIC, mr.getAudioSource());
        String out = rec.outputPath;
        assertEquals(out, mr.getOutputPath());
        // The output is a numbered rec_screen_*.mp4 file under the app's files/work/screenRec
        // folder.
        assertTrue(out, out.matches(new File(app.getFilesDir(), "work/screenRec").getPath() + "/rec_screen_\\d+\\.mp4"));
        assertEquals(View.VISIBLE, w.timeText.getVisibility());
        assertEquals("00:00", w.timeText.getText().toString());
        View n = notificationView(s);
        assertEquals("停止", text(n, R.id.tv_start_stop));
        assertEquals("暂停", text(n, R.id.tv_pause_resume));
        // The hidden bubble's timer stops; shown again, even twice, one timer runs.
        send(RecordCommand.HIDE_FLOAT);
        // None of the bubble's timer runnables is queued while it is hidden.
        assertEquals(0, queued(w.timeUpdater));
        send(RecordCommand.SHOW_FLOAT);
        send(RecordCommand.SHOW_FLOAT);
        // Exactly one is queued after two shows, so showing the bubble again does not start a
        // second timer.
        assertEquals(1, queued(w.timeUpdater));

        // Two seconds in the bubble shows them; pause folds them into the total, resume starts a new segment.
        rec.segmentStartMs = System.currentTimeMillis() - 2000;
        // Moving segmentStartMs back 2 s stands for 2 s of recording, and idling 500 ms lets the
        // timer tick and refresh the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("00:02", w.timeText.getText().toString());
        n.findViewById(R.id.tv_pause_resume).performClick();
        deliver();
        assertEquals(RecordState.PAUSE, rec.state);
        // The pause adds the current segment to elapsedMs: just over 2000 ms, and under 3000.
        assertTrue(rec.elapsedMs >= 2000 && rec.elapsedMs < 3000);
        assertEquals("继续", w.pauseResumeText.getText().toString());
        assertEquals("继续", text(notificationView(s), R.id.tv_pause_resume));
        send(RecordCommand.RESUME_REC);
        assertEquals(RecordState.RECORDING, rec.state);
        // After the resume, the elapsed time is the paused total plus a new segment that has only
        // just started, so it stays between 2000 and 3500 ms.
        assertTrue(rec.getElapsedTime() >= 2000 && rec.getElapsedTime() < 3500);

        // Under five seconds the stop is refused.
        send(RecordCommand.STOP_REC);
        // The refusal shows up as a toast, read from the overlay windows, and the recording
        // carries on.
        assertEquals("录制时长不能少于5秒", ScreenHost.toastText());
        assertEquals(RecordState.RECORDING, rec.state);

        // 3.5 s back makes the total about 2 + 3.5 = 5.5 s, which is past the 5-second minimum,
        // hence the check of at least 5500 below.
        rec.segmentStartMs = System.currentTimeMillis() - 3500;
        send(RecordCommand.STOP_REC);
        assertEquals(RecordState.IDLE, rec.state);
        assertTrue(rec.elapsedMs >= 5500);
        // The MediaRecorder is released, while the output path is kept for the finished file.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, mr.getState());
        assertEquals(out, rec.outputPath);
        assertEquals(View.INVISIBLE, w.timeText.getVisibility());
        assertEquals("录制", w.startStopText.getText().toString());
        assertEquals("录制", text(notificationView(s), R.id.tv_start_stop));
    }

    ShadowMediaRecorder recordWithProjection() {
        // Launches the service with RESULT_OK and a projection token, so START_REC records at once
        // without the capture dialog.
        BaseRecordService.launchService(ScreenRecordService.class, Activity.RESULT_OK, ScreenHost.projectionData());
        deliver();
        return shadowOf(send(RecordCommand.START_REC).recorder.recorder);
    }

    @Test
    public void customQualityTakesTheSettings() {
        setPqMode(PqMode.CUSTOM);
        setResolutionMode(ResolutionMode.RES_2K);
        setBitrate(3_000_000);
        setFrameRate(24);
        ShadowMediaRecorder mr = recordWithProjection();
        // RES_2K in portrait gives 1152x2048, and custom mode takes the bitrate and frame rate
        // from the settings.
        assertVideo(mr, 1152, 2048, 3_000_000, 24);
    }

    @Test
    public void landscapeSwapsTheSidesAndMuteDropsTheAudio() {
        setPqMode(PqMode.SD);
        setIsLandscape(true);
        setRecMute(true);
        ShadowMediaRecorder mr = recordWithProjection();
        // SD in landscape gives 720x480 with the sides swapped, 20 fps, and the default 2 MiB/s
        // bitrate.
        assertVideo(mr, 720, 480, 2 * 1024 * 1024, 20);
        // A muted recording uses neither the microphone source nor the AMR_NB encoder.
        assertFalse(mr.getAudioSource() == MediaRecorder.AudioSource.MIC);
        assertFalse(mr.getAudioEncoder() == MediaRecorder.AudioEncoder.AMR_NB);
    }

    @Test
    public void settingsKeepDefaultsUntilSet() {
        // These are the values read from the preferences cleared in setUp, before any setter has
        // run.
        assertEquals(30, getFrameRate());
        assertEquals(2 * 1024 * 1024, getBitrate());
        assertEquals(PqMode.HD, getPqMode());
        assertEquals(ResolutionMode.RES_720P, getResolutionMode());
        assertFalse(getRecMute());
        assertFalse(getIsLandscape());
        setFrameRate(60);
        setBitrate(8_000_000);
        setPqMode(PqMode.FHD);
        setResolutionMode(ResolutionMode.RES_1080P);
        setRecMute(true);
        setIsLandscape(true);
        assertEquals(60, getFrameRate());
        assertEquals(8_000_000, getBitrate());
        assertEquals(PqMode.FHD, getPqMode());
        assertEquals(ResolutionMode.RES_1080P, getResolutionMode());
        assertTrue(getRecMute());
        assertTrue(getIsLandscape());
    }
}
