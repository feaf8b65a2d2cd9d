/*
 * Abstract started service that drives the shared ScreenRecorder from commands carried as the
 * "cmd" extra of an Intent. Callers use sendCommand or a PendingIntent from createPendingIntent.
 * Each Intent reaches onStartCommand, and handleIntent switches on the command to start, pause,
 * resume or stop recording, or to show or hide the float window. Starting needs the recorder's
 * MediaProjection to be set beforehand; without it, START_REC asks for permissions instead. The
 * recorder is taken from the singleton in onCreate and torn down with the singleton in onDestroy,
 * so commands must arrive between the two.
 */
package com.valtaza.screenshot;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.io.IOException;

import stark.common.basic.floating.FloatWindow;
import stark.common.basic.utils.DisplayUtil;
import stark.common.basic.utils.FilePathUtil;

public abstract class BaseRecordService2 extends BaseRecordService {

    /**
     * Shared singleton fetched in onCreate and set to null in onDestroy; handleIntent relies on it
     * being set.
     */
    public ScreenRecorder recorder;
    /**
     * Created on the first SHOW_FLOAT and reused after that.
     */
    public FloatWindow floatWindow;

    /**
     * Uses the application context so it can be called from anywhere; startService either creates
     * the service or hands the Intent to the running one, and the command then reaches
     * handleIntent.
     */
    public static void sendCommand(Class<? extends BaseRecordService2> svcClz, RecordCommand cmd) {
        Context ctx = Utils.getApp();
        Intent intent = new Intent(ctx, svcClz);
        intent.putExtra("cmd", cmd);
        ctx.startService(intent);
    }

    /**
     * Intent matching ignores extras, so PendingIntents for different commands to this service
     * would collapse into one unless each uses its own requestCode; FLAG_UPDATE_CURRENT then
     * refreshes the extra on an existing match.
     */
    public PendingIntent createPendingIntent(RecordCommand recCmd, int requestCode) {
        Intent intent = new Intent(this, getClass());
        intent.putExtra("cmd", recCmd);
        return PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recorder = ScreenRecorder.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Order matters: reset stops and releases the MediaRecorder and virtual display before the
        // projection that feeds them is stopped.
        ScreenRecorder screenRecorder = recorder;
        screenRecorder.reset();
        MediaProjection projection = screenRecorder.projection;
        if (projection != null) {
            projection.stop();
            screenRecorder.projection = null;
        }
        // Dropping the listeners and the singleton makes the next getInstance build a fresh
        // recorder with IDLE state and zeroed times.
        screenRecorder.listeners.clear();
        ScreenRecorder.sInstance = null;
        recorder = null;
        hideFloatWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Commands are handled before the superclass chooses the restart mode returned to the
        // system.
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    public final void handleIntent(Intent intent) {
        // A restarted service can receive a null Intent; intents without a "cmd" extra, or with a
        // null value in it, are ignored as well.
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("cmd")) {
            RecordCommand recCmd = (RecordCommand) intent.getSerializableExtra("cmd");
            if (recCmd == null) {
                return;
            }
            switch (recCmd) {
                case RESUME_REC: {
                    ScreenRecorder screenRecorder = recorder;
                    // MediaRecorder pause and resume exist only from API 24 (N); below that, or
                    // when no recorder was created, the command only hides the notification bar.
                    if (screenRecorder.recorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // A new segment starts only when coming from PAUSE, so time is not counted
                        // twice; e.g. resuming with elapsedMs 4000 restarts the clock, and
                        // getElapsedTime later adds the new segment's length to 4000.
                        if (screenRecorder.state == RecordState.PAUSE) {
                            screenRecorder.segmentStartMs = System.currentTimeMillis();
                            screenRecorder.dispatchState(RecordState.RECORDING);
                        }
                        screenRecorder.recorder.resume();
                        screenRecorder.state = RecordState.RECORDING;
                    }
                    BarUtils.setNotificationBarVisibility(false);
                    break;
                }
                case PAUSE_REC: {
                    ScreenRecorder screenRecorder = recorder;
                    if (screenRecorder.recorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (screenRecorder.state == RecordState.RECORDING) {
                            // Folds the running segment into the total; e.g. elapsedMs 1500 and a
                            // segment started 3000 ms ago gives 4500.
                            screenRecorder.elapsedMs = System.currentTimeMillis() - screenRecorder.segmentStartMs + screenRecorder.elapsedMs;
                            screenRecorder.dispatchState(RecordState.PAUSE);
                        }
                        screenRecorder.recorder.pause();
                        screenRecorder.state = RecordState.PAUSE;
                    }
                    BarUtils.setNotificationBarVisibility(false);
                    break;
                }
                case STOP_REC: {
                    ScreenRecorder screenRecorder = recorder;
                    // A recording can only be stopped once it is at least 5 seconds long
                    boolean canStop;
                    // IDLE may always stop because there is nothing to measure. In RECORDING,
                    // elapsedMs 2000 plus a segment started 3500 ms ago gives 5500, so stopping
                    // goes ahead; PAUSE uses the stored total alone.
                    if (screenRecorder.state == RecordState.IDLE) {
                        canStop = true;
                    } else if (screenRecorder.state == RecordState.RECORDING) {
                        canStop = System.currentTimeMillis() + screenRecorder.elapsedMs - screenRecorder.segmentStartMs >= 5000L;
                    } else {
                        canStop = screenRecorder.elapsedMs >= 5000L;
                    }
                    if (canStop) {
                        recorder.reset();
                    } else {
                        // The 5 passed as the format argument must stay in step with the 5000 ms
                        // checks above.
                        ToastUtils.showShort(getString(R.string.less_than_min_rec_duration_tip, 5L));
                    }
                    BarUtils.setNotificationBarVisibility(false);
                    break;
                }
                case HIDE_FLOAT:
                    hideFloatWindow();
                    break;
                case START_REC:
                    if (recorder.projection != null) {
                        ScreenRecorder screenRecorder = recorder;
                        if (screenRecorder.projection == null) {
                            throw new RuntimeException("You have to call initMediaProjection method first");
                        }
                        // Releases any previous recorder and virtual display, so starting while
                        // already recording ends the earlier file.
                        screenRecorder.reset();
                        screenRecorder.audioMuted = SettingManager.getRecMute();
                        int shortSide = 480, longSide = 1920;
                        // CUSTOM takes resolution, bitrate and frame rate from settings; other
                        // values use fixed presets, e.g. 4 * 1024 * 1024 = 4194304 bps.
                        switch (SettingManager.getPqMode()) {
                            case FHD:
                                screenRecorder.bitrate = 4 * 1024 * 1024;
                                screenRecorder.frameRate = 30;
                                shortSide = 1080;
                                longSide = 1920;
                                break;
                            case HD:
                                screenRecorder.bitrate = 2 * 1024 * 1024;
                                screenRecorder.frameRate = 30;
                                shortSide = 720;
                                longSide = 1280;
                                break;
                            case SD:
                                screenRecorder.bitrate = 2 * 1024 * 1024;
                                screenRecorder.frameRate = 20;
                                shortSide = 480;
                                longSide = 720;
                                break;
                            case CUSTOM:
                                ResolutionMode resMode = SettingManager.getResolutionMode();
                                shortSide = 720;
                                longSide = 1280;
                                // Any other resolution mode keeps the 720x1280 set just above.
                                if (resMode == ResolutionMode.RES_480P) {
                                    shortSide = 480;
                                    longSide = 720;
                                } else if (resMode == ResolutionMode.RES_1080P) {
                                    shortSide = 1080;
                                    longSide = 1920;
                                } else if (resMode == ResolutionMode.RES_2K) {
                                    shortSide = 1152;
                                    longSide = 2048;
                                }
                                // Bitrate and frame rate are used as stored, with no range check
                                // here.
                                screenRecorder.bitrate = SettingManager.getBitrate();
                                screenRecorder.frameRate = SettingManager.getFrameRate();
                                break;
                            // Any other quality mode records at 720x1280 and keeps whatever
                            // bitrate and frame rate the recorder already holds.
                            default:
                                shortSide = 720;
                                longSide = 1280;
                                break;
                        }
                        // The sides are named by length, not by orientation. Landscape puts the
                        // long side in width: HD gives 1280x720 in landscape and 720x1280 in
                        // portrait.
                        boolean isLandscape = SettingManager.getIsLandscape();
                        if (isLandscape) {
                            screenRecorder.width = longSide;
                            screenRecorder.height = shortSide;
                        } else {
                            screenRecorder.width = shortSide;
                            screenRecorder.height = longSide;
                        }

                        // MediaRecorder requires this order: sources, then output format, then
                        // output file, encoders, size, bitrate and frame rate, then prepare.
                        // Moving a call out of order makes MediaRecorder throw
                        // IllegalStateException.
                        MediaRecorder mediaRecorder = new MediaRecorder();
                        screenRecorder.recorder = mediaRecorder;
                        // When muted, both the audio source and the audio encoder are skipped, so
                        // the file has no audio track.
                        if (!screenRecorder.audioMuted) {
                            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        }
                        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
                        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        // The name includes the current time in milliseconds, so starts made in
                        // different milliseconds write to different files.
                        String outFileName = Utils.getApp().getString(R.string.rec_screen) + "_" + System.currentTimeMillis() + ".mp4";
                        screenRecorder.outputPath = FilePathUtil.getFilePath("/work/screenRec", outFileName);
                        mediaRecorder.setOutputFile(screenRecorder.outputPath);
                        if (!screenRecorder.audioMuted) {
                            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        }
                        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                        mediaRecorder.setVideoSize(screenRecorder.width, screenRecorder.height);
                        mediaRecorder.setVideoEncodingBitRate(screenRecorder.bitrate);
                        mediaRecorder.setVideoFrameRate(screenRecorder.frameRate);
                        boolean prepared;
                        try {
                            mediaRecorder.prepare();
                            prepared = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                            prepared = false;
                        }
                        // On failure the state stays IDLE and no listener is notified; the user
                        // only sees a toast.
                        if (!prepared) {
                            ToastUtils.showShort(R.string.can_not_rec_screen_tip);
                        } else {
                            // The recorder's input surface exists only after prepare, so the
                            // virtual display that mirrors the projection into it is made here, at
                            // the chosen width and height and the screen density.
                            if (screenRecorder.virtualDisplay == null) {
                                int density = (int) DisplayUtil.getDensityDpi(Utils.getApp());
                                screenRecorder.virtualDisplay = screenRecorder.projection.createVirtualDisplay("screen-mirror",
                                    screenRecorder.width, screenRecorder.height, density, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                    screenRecorder.recorder.getSurface(), null, null);
                            }
                            screenRecorder.recorder.start();
                            // Times are reset after start so that elapsed time counts from this
                            // moment.
                            screenRecorder.state = RecordState.RECORDING;
                            screenRecorder.dispatchState(RecordState.RECORDING);
                            screenRecorder.elapsedMs = 0;
                            screenRecorder.segmentStartMs = System.currentTimeMillis();
                        }
                    } else {
                        // No media projection yet: request permissions first
                        PermissionHelper.requestPermission(new RecordPermissionCallback(this));
                    }
                    // Every recording command ends by hiding the notification bar, whatever its
                    // outcome; the float commands leave it alone.
                    BarUtils.setNotificationBarVisibility(false);
                    break;
                case SHOW_FLOAT:
                    if (floatWindow == null) {
                        // The window is created once and reused.
                        floatWindow = new RecordFloatWindow2(this);
                    }
                    if (floatWindow != null) {
                        floatWindow.show();
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing if SHOW_FLOAT never ran.
     */
    public void hideFloatWindow() {
        if (floatWindow != null) {
            floatWindow.hide();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
