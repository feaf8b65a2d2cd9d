/*
 * Foreground service that builds one tall screenshot by grabbing frames of the mirrored screen and
 * stitching them together. The projection result arrives through launch and onStartCommand.
 * Starting capture lazily creates a virtual display that feeds an ImageReader, and each later
 * touch reported by FloatWindow queues one more frame. All image work runs on the "img_work"
 * HandlerThread through WorkHandler messages: what 1 grabs and stitches a frame, and what 2
 * stitches an optional final frame and saves. The save result is posted back to the main thread,
 * where onScreenshotSaved restores the UI, delivers the file and stops the service.
 */
package com.valtaza.screenshot;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.valtaza.screenshot.activity.BaseShowRetActivity;
import com.valtaza.screenshot.util.SewUtils;
import com.valtaza.screenshot.widget.FloatCtrlView;
import com.valtaza.screenshot.widget.FloatWindow;

import flc.ast.fragment.ToolsFragment;

import java.nio.ByteBuffer;

import stark.common.basic.utils.FilePathUtil;
import stark.common.basic.utils.MediaSaveUtil;

public class ScreenShotService extends Service {
    public static final String TAG = ScreenShotService.class.getSimpleName();
    /**
     * Broadcast action sent by a tap on the notification; it ends the current capture, or stops
     * the service when idle.
     */
    public static final String STOP_ACTION = ScreenShotService.class.getName() + ".ACTION_STOP_SELF";

    public ScreenShotEntry.CustomConfig config;

    public int screenDensity;

    public WorkHandler workHandler;
    public HandlerThread workThread;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;
    public MediaProjection mediaProjection;

    public int screenWidth, screenHeight;

    public WindowManager windowManager;
    public ImageView iconView;

    /**
     * Height of the top and bottom shadow strips; frames are cropped by it before stitching, and
     * the icon cannot be dragged above it.
     */
    public int shadowHeight; // px
    public int floatSize; // px

    public WindowManager.LayoutParams layoutParams;

    public FloatCtrlView floatView;
    public ScreenShotEntry.UiStyle uiStyle;


    public FloatWindow floatHelper;

    public BroadcastReceiver screenReceiver;

    @Nullable
    public Bitmap stitchedBitmap = null;

    /**
     * True from the start of capture until onScreenshotSaved runs, including the time the final
     * save is pending.
     */
    public boolean capturing = false;

    /**
     * Set when capture starts, so the first touch FloatWindow reports after that is ignored; the
     * starting frame is already queued by toggleCapture.
     */
    public boolean skipNextTap = true;

    /**
     * Set by resetToIdle, so touches between stopping and the end of the save queue no more
     * frames.
     */
    public boolean paused = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * onStartCommand proceeds only when code is Activity.RESULT_OK and data is non-null.
     */
    public static void launch(int resultCode, Intent data) {
        Context context = Utils.getApp();
        Intent it = new Intent(context, ScreenShotService.class);
        it.putExtra("code", resultCode);
        it.putExtra("data", data);
        context.startService(it);
    }

    /**
     * Created while the service is constructed, which happens on the main thread, so posted work
     * runs there for UI changes.
     */
    public Handler mainHandler = new Handler();

    private void registerReceiver() {
        if (screenReceiver == null) {
            screenReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // While capturing, the notification stops capture without grabbing one more
                    // frame (retryIfNull false) and saves what is already stitched; when idle it
                    // stops the service.
                    if (STOP_ACTION.equals(action)) {
                        if (capturing) {
                            resetToIdle();
                            scheduleFrameCheck(ScreenShotService.this, false, 0L);
                        } else {
                            stopSelf();
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter(STOP_ACTION);
            registerReceiver(screenReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    public final void showFloat() {
        if (uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
            floatView.show();
        } else {
            if (iconView != null) {
                // addView would throw if the icon were already attached, so the parent check lets
                // showFloat be called repeatedly.
                if (iconView.getParent() != null) {
                    // 已添加
                } else {
                    windowManager.addView(iconView, layoutParams);
                }
            }
        }
    }

    public final void hideFloat() {
        if (uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
            floatView.hide();
        } else {
            if (iconView != null) {
                if (iconView.getParent() == null) {
                    // 未添加
                } else {
                    windowManager.removeView(iconView);
                }
            }
        }
    }

    /**
     * Switches the UI back to its start state, hides the float, shows the progress container and
     * sets paused. capturing stays true until the save finishes, so touches are still rejected by
     * the paused check.
     */
    public final void resetToIdle() {
        if (uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
            if (floatView.tvStartStop != null) {
                floatView.tvStartStop.setText(R.string.start_screenshot);
            }
        } else {
            iconView.setImageResource(config.getStartIcon());
        }
        hideFloat();
        if (floatHelper.progressContainer != null) {
            floatHelper.progressContainer.setVisibility(View.VISIBLE);
        }
        paused = true;
    }

    public static void toggleCapture(ScreenShotService serviceRef) {
        if (!serviceRef.capturing) {
            // The virtual display is created once, mirrors the full screen into the ImageReader
            // surface and is reused on later starts; without a projection it stays null.
            if (serviceRef.virtualDisplay == null) {
                MediaProjection mp = serviceRef.mediaProjection;
                if (mp != null) {
                    serviceRef.virtualDisplay = mp.createVirtualDisplay(
                            "screen-mirror", serviceRef.screenWidth, serviceRef.screenHeight, serviceRef.screenDensity,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            serviceRef.imageReader.getSurface(), null, null);
                }
            }
            serviceRef.capturing = true;
            serviceRef.paused = false;
            if (serviceRef.uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
                if (serviceRef.floatView.tvStartStop != null) {
                    serviceRef.floatView.tvStartStop.setText(R.string.stop_screenshot);
                }
            } else {
                serviceRef.iconView.setImageResource(serviceRef.config.getStopIcon());
            }
            // Queues the first frame at once; the retry loop in WorkHandler waits until the
            // display has produced an image.
            serviceRef.workHandler.sendEmptyMessage(1);
            serviceRef.skipNextTap = true;
        } else {
            serviceRef.resetToIdle();
            // Stopping waits 50 ms, then takes one final frame, retrying until one is available,
            // before saving.
            scheduleFrameCheck(serviceRef, true, 50);
        }
    }

    /**
     * what 2 asks the work thread to finish: retryIfNull true insists on one last frame, and false
     * saves with what is already stitched.
     */
    public static void scheduleFrameCheck(ScreenShotService serviceRef, boolean retryIfNull, long delayMs) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = retryIfNull;
        serviceRef.workHandler.sendMessageDelayed(msg, delayMs);
    }

    @Nullable
    public static Image acquireImage(ScreenShotService serviceRef) {
        Image image = null;
        try {
            // With a one-image reader, acquireLatestImage returns the newest frame or null; any
            // exception is logged and also treated as null, so callers retry.
            image = serviceRef.imageReader.acquireLatestImage();
        } catch (Exception e) {
            Log.d(TAG, "acquireImage: acquire image return null.");
        }
        return image;
    }

    public static void processImage(ScreenShotService serviceRef, @Nullable Image image, boolean auto) {
        String imgPath = null;
        if (image != null) {
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Rows may be wider than the image. For example, width 1080, pixelStride 4 and
            // rowStride 4352 give rowPadding 32, so the bitmap is 1080 + 32/4 = 1088 pixels wide
            // and copyPixelsFromBuffer can take the padded buffer as it is.
            int rowPadding = rowStride - pixelStride * width;
            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);

            // Frame passes: the first cropped frame becomes the stitched image, and later ones are
            // merged onto it.
            if (!auto) {
                Bitmap bitmapReal = SewUtils.cropFrame(serviceRef.getApplicationContext(), bitmap, serviceRef.shadowHeight);
                if (serviceRef.stitchedBitmap == null) {
                    serviceRef.stitchedBitmap = bitmapReal;
                }
                if (serviceRef.stitchedBitmap != bitmapReal) {
                    serviceRef.stitchedBitmap = SewUtils.merge(serviceRef.stitchedBitmap, bitmapReal);
                }
            } else {
                Bitmap bitmapReal = SewUtils.cropFrame(serviceRef.getApplicationContext(), bitmap, serviceRef.shadowHeight);
                serviceRef.stitchedBitmap = SewUtils.merge(serviceRef.stitchedBitmap, bitmapReal);
            }

            // Closing frees the reader's single buffer; while an image is held, further acquires
            // throw and come back as null here.
            image.close();
        }
        // Only the final pass saves. A null path, when nothing was stitched or the save failed,
        // still reaches onScreenshotSaved so the UI resets.
        if (auto) {
            if (serviceRef.stitchedBitmap != null) {
                try {
                    imgPath = FilePathUtil.generateFilePath(".png");
                    if (!ImageUtils.save(serviceRef.stitchedBitmap, imgPath, Bitmap.CompressFormat.PNG)) {
                        imgPath = null;
                    }
                    // The stitched image is recycled and cleared after saving, so the next capture
                    // starts from nothing.
                    serviceRef.stitchedBitmap.recycle();
                    serviceRef.stitchedBitmap = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    imgPath = null;
                    serviceRef.stitchedBitmap = null;
                }
            }
            String finalImgPath = imgPath;
            serviceRef.mainHandler.post(() -> serviceRef.onScreenshotSaved(finalImgPath));
        }
    }

    public void onScreenshotSaved(String imgPath) {
        // Runs on the main thread. The capture flags are cleared even when no file was produced,
        // and in that case the service keeps running for another try.
        showFloat();
        if (floatHelper.progressContainer != null) {
            floatHelper.progressContainer.setVisibility(View.GONE);
        }
        capturing = false;
        paused = false;
        if (imgPath == null) {
            return;
        }
        if (ScreenShotEntry.sRetCallback == null) {
            // Without a callback, the configured result activity opens with the file path; the
            // service then stops itself either way.
            BaseShowRetActivity.start(this, config.getShowRetActivity(), imgPath);
        } else {
            // sRetCallback must be a ToolsFragment.ShotCallback here; its fragment's context
            // is used for the album save.
            MediaSaveUtil.saveToAlbum(((ToolsFragment.ShotCallback) ScreenShotEntry.sRetCallback).fragment.mContext, imgPath);
            ToastUtils.showShort("\u5df2\u4fdd\u5b58\u81f3\u76f8\u518c");
            ScreenShotEntry.sRetCallback = null;
        }
        stopSelf();
    }

    public class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            switch (message.what) {
                case 1: {
                    Image image = acquireImage(ScreenShotService.this);
                    if (image == null) {
                        // No frame yet: poll again in 50 ms rather than block the thread.
                        sendEmptyMessageDelayed(1, 50);
                        return;
                    }
                    processImage(ScreenShotService.this, image, false);
                    break;
                }
                case 2: {
                    // With retryIfNull false, no frame is read and processImage gets null, which
                    // skips stitching and goes straight to saving.
                    boolean retryIfNull = (boolean) message.obj;
                    Image image = null;
                    if (retryIfNull) {
                        image = acquireImage(ScreenShotService.this);
                        if (image == null) {
                            scheduleFrameCheck(ScreenShotService.this, retryIfNull, 50);
                            return;
                        }
                    }
                    processImage(ScreenShotService.this, image, true);
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The config is read once per service instance, so changes made through ScreenShotEntry
        // after creation apply only to a newly created service.
        config = ScreenShotEntry.sConfig != null ? ScreenShotEntry.sConfig : ScreenShotEntry.sDefConfig;
        uiStyle = config.getUiStyle();
        shadowHeight = getResources().getDimensionPixelSize(R.dimen.sst_top_bottom_shadow_height);

        floatSize = getResources().getDimensionPixelSize(R.dimen.sst_float_view_size);

        if (workThread == null) {
            workThread = new HandlerThread("img_work");
            workThread.start();
        }
        if (workHandler == null) {
            workHandler = new WorkHandler(workThread.getLooper());
        }
        if (floatHelper == null) {
            floatHelper = new FloatWindow(getApplicationContext());
            // Touch reports from FloatWindow queue one frame only while capturing, not paused and
            // past the skipped first touch.
            floatHelper.touchCallback = event -> {
                if (!capturing) {
                    return;
                }
                if (paused) {
                    return;
                }
                if (skipNextTap) {
                    skipNextTap = false;
                    return;
                }
                workHandler.sendEmptyMessage(1);
            };
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        if (uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
            floatView = new FloatCtrlView();
            floatView.listener = new FloatClickHandler(this);
        } else {
            GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureHandler());
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.width = layoutParams.height = floatSize;
            // Starts at the right edge and near the bottom: for example, screenHeight 2000,
            // shadowHeight 100 and floatSize 120 give y = 2000 - 110 = 1890.
            layoutParams.x = screenWidth;
            layoutParams.y = screenHeight - (shadowHeight + floatSize) / 2;

            iconView = new ImageView(getApplicationContext());
            iconView.setImageResource(config.getStartIcon());
            // All touches go to the gesture detector, which turns drags into moves and single taps
            // into toggleCapture.
            iconView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        }

        if (imageReader == null) {
            // The reader matches the screen size and holds one image at a time, so each acquire
            // gets the newest frame.
            imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
        }
        registerReceiver();
    }

    public class GestureHandler implements GestureDetector.OnGestureListener {

        /**
         * Window position and raw finger position are recorded on down; drags apply the finger's
         * offset to the saved position.
         */
        public int startX, startY;
        public int downRawX, downRawY;

        @Override
        public boolean onDown(MotionEvent e) {
            downRawX = (int) e.getRawX();
            downRawY = (int) e.getRawY();
            startX = layoutParams.x;
            startY = layoutParams.y;
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            toggleCapture(ScreenShotService.this);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int rawX = (int) e2.getRawX();
            int rawY = (int) e2.getRawY();
            int dX = rawX - downRawX;
            int dY = rawY - downRawY;
            // Clamped to the screen: for example, screenWidth 1080 and floatSize 120 keep x in
            // 0..960, and y stays between shadowHeight and screenHeight - floatSize.
            layoutParams.x = startX + dX;
            if (layoutParams.x < 0) {
                layoutParams.x = 0;
            } else if (layoutParams.x > screenWidth - floatSize) {
                layoutParams.x = screenWidth - floatSize;
            }
            layoutParams.y = startY + dY;
            if (layoutParams.y < shadowHeight) {
                layoutParams.y = shadowHeight;
            } else if (layoutParams.y > screenHeight - floatSize) {
                layoutParams.y = screenHeight - floatSize;
            }
            windowManager.updateViewLayout(iconView, layoutParams);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideFloat();

        // The FloatWindow root is removed only if it was added, since removeView on an unattached
        // view would throw.
        if (floatHelper != null) {
            if (floatHelper.isShowing) {
                floatHelper.windowManager.removeView(floatHelper.rootView);
                floatHelper.isShowing = false;
            }
            floatHelper = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        unregisterReceiver();
        if (workThread != null) {
            workThread.quit();
            workThread = null;
        }
        if (workHandler != null) {
            workHandler.removeCallbacks(null);
            workHandler = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        // Clears the static callback so it is not held after the service ends.
        ScreenShotEntry.sRetCallback = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int code = intent.getIntExtra("code", 0);
            Intent data = intent.getParcelableExtra("data");
            // Only a granted projection result starts the foreground notification and the
            // projection; any other intent leaves the service as it is.
            if (code == Activity.RESULT_OK && data != null) {
                Notification.Builder builder = new Notification.Builder(getApplicationContext());
                Intent nfIntent = new Intent(STOP_ACTION);
                // Tapping the notification broadcasts STOP_ACTION once, to the receiver registered
                // in onCreate.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, nfIntent, PendingIntent.FLAG_ONE_SHOT);

                int iconResId = AppUtils.getAppIconId();
                // Falls back to this module's start icon when the app icon id cannot be resolved.
                if (iconResId <= 0) {
                    iconResId = R$drawable.ic_sst_start;
                }
                builder.setContentIntent(pendingIntent)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), iconResId))
                        .setSmallIcon(iconResId)
                        .setContentText(getString(R.string.click_end))
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String NOTIFICATION_CHANNEL_ID = "channel_screen_shot";
                    String NOTIFICATION_CHANNEL_NAME = getString(com.valtaza.common.res.R.string.foreground_service);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(notificationChannel);
                    builder.setChannelId(NOTIFICATION_CHANNEL_ID);
                }
                Notification notification = builder.build();
                notification.defaults = Notification.DEFAULT_SOUND;
                // The service enters the foreground before the projection is obtained, which
                // recent Android versions require.
                startForeground(100, notification);

                MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                mediaProjection = manager.getMediaProjection(code, data);
                if (mediaProjection != null) {
                    // The FloatWindow overlay is attached once per service; repeated starts only
                    // show the float again.
                    if (!floatHelper.isShowing) {
                        floatHelper.windowManager.addView(floatHelper.rootView, floatHelper.layoutParams);
                        floatHelper.isShowing = true;
                    }
                    showFloat();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
