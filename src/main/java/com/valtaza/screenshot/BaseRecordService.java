/*
 * Runs a recording service in the foreground with a notification whose buttons follow the
 * recorder's state, and turns a granted screen-capture result into a MediaProjection.
 * launchService packs the result code and permission Intent into extras. Each onStartCommand
 * rebuilds the notification from holder.recorder.state, calls startForeground under an ID fixed
 * per service class, then reads those extras and hands the projection to the recorder. onDestroy
 * stops the projection. Every running instance must also be a BaseRecordService2, because
 * onStartCommand casts to it.
 */
package com.valtaza.screenshot;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

import stark.common.basic.utils.IntentUtil;

public abstract class BaseRecordService extends Service {

    /**
     * Shared by every subclass: maps a service class name to its notification ID, so each class
     * keeps one ID and repeated starts replace its notification instead of adding another.
     */
    public static final Map<String, Integer> notificationIds = new HashMap<>();
    /**
     * Next ID to hand out: the first class seen gets 100, the next distinct class 101.
     */
    public static int nextNotificationId = 100;

    /**
     * Set in onStartCommand when a granted result arrives, and stopped and cleared in onDestroy.
     */
    public MediaProjection mediaProjection;

    /**
     * onStartCommand reads the "code" and "data" extras written here; the application context lets
     * this be called with no service or activity at hand.
     */
    public static void launchService(Class<? extends BaseRecordService> target, int resultCode, Intent data) {
        Context ctx = Utils.getApp();
        Intent i = new Intent(Utils.getApp(), target);
        i.putExtra("code", resultCode);
        i.putExtra("data", data);
        ctx.startService(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaProjection != null) {
            mediaProjection.stop();
            // Cleared after stop so the field never holds a projection that has already been
            // stopped.
            mediaProjection = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Throws ClassCastException unless the running service is a BaseRecordService2, which
        // supplies recorder and createPendingIntent.
        BaseRecordService2 holder = (BaseRecordService2) this;
        Notification.Builder builder = new Notification.Builder(holder.getApplicationContext());

        builder.setSmallIcon(AppUtils.getAppIconId());
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);

        // 前台通知

        RemoteViews views = new RemoteViews(holder.getPackageName(),
            R.layout.layout_sst_remote);
        views.setTextViewText(R.id.tv_app_name, AppUtils.getAppName());
        int res = AppUtils.getAppIconId();
        // A zero ID names no resource, so the layout's own image is left in place.
        if (res != 0) {
            views.setImageViewResource(R.id.iv_app_icon, res);
        }
        RecordState state = holder.recorder.state;
        // IDLE shows only the start button, RECORDING offers stop and pause, and any other state
        // is shown as paused, offering stop and resume.
        if (state == RecordState.IDLE) {
            views.setViewVisibility(R.id.tv_pause_resume, View.INVISIBLE);
            views.setTextViewCompoundDrawables(R.id.tv_start_stop, 0,
                R$drawable.ic_sst_rm_start, 0, 0);
            views.setTextViewText(R.id.tv_start_stop, holder.getString(R.string.record));
            views.setOnClickPendingIntent(R.id.tv_start_stop, holder.createPendingIntent(RecordCommand.START_REC, 0));
        } else if (state == RecordState.RECORDING) {
            views.setViewVisibility(R.id.tv_pause_resume, View.VISIBLE);
            views.setTextViewCompoundDrawables(R.id.tv_start_stop, 0,
                R$drawable.ic_sst_rm_stop, 0, 0);
            views.setTextViewText(R.id.tv_start_stop, holder.getString(R.string.stop));
            views.setOnClickPendingIntent(R.id.tv_start_stop, holder.createPendingIntent(RecordCommand.STOP_REC, 0));

            views.setTextViewCompoundDrawables(R.id.tv_pause_resume, 0,
                R$drawable.ic_sst_rm_pause, 0, 0);
            views.setTextViewText(R.id.tv_pause_resume, holder.getString(R.string.pause));
            views.setOnClickPendingIntent(R.id.tv_pause_resume, holder.createPendingIntent(RecordCommand.PAUSE_REC, 1));
        } else {
            views.setViewVisibility(R.id.tv_pause_resume, View.VISIBLE);
            views.setTextViewCompoundDrawables(R.id.tv_start_stop, 0,
                R$drawable.ic_sst_rm_stop, 0, 0);
            views.setTextViewText(R.id.tv_start_stop, holder.getString(R.string.stop));
            views.setOnClickPendingIntent(R.id.tv_start_stop, holder.createPendingIntent(RecordCommand.STOP_REC, 0));

            views.setTextViewCompoundDrawables(R.id.tv_pause_resume, 0,
                R$drawable.ic_sst_rm_resume, 0, 0);
            views.setTextViewText(R.id.tv_pause_resume, holder.getString(R.string.continues));
            views.setOnClickPendingIntent(R.id.tv_pause_resume, holder.createPendingIntent(RecordCommand.RESUME_REC, 1));
        }
        Intent main;
        // Tapping the notification body opens the configured entry activity, or else the app's
        // launch Intent; if neither exists, the body gets no click action.
        Class cls = ScreenShotEntry.sNotifyEnterActivityClass;
        if (cls != null) {
            main = IntentUtil.createIntent(this, cls);
        } else {
            main = getPackageManager().getLaunchIntentForPackage(getPackageName());
        }
        PendingIntent pi;
        if (main == null) {
            pi = null;
        } else {
            // FLAG_UPDATE_CURRENT lets each rebuild refresh the extras of an existing
            // PendingIntent with request code 2.
            pi = PendingIntent.getActivity(this, 0x2, main, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (pi != null) {
            views.setOnClickPendingIntent(R.id.ll_remote_root, pi);
        }
        builder.setCustomContentView(views);

        final NotificationChannel chan;
        // 大于等于8.0版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager manager =
                (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // The channel ID is the concrete class name, so each service class gets its own
            // channel; creating an existing channel again keeps the importance the user set.
            String channelId = holder.getClass().getName();
            String channelName = holder.getString(R.string.screen_record_service);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            chan = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(chan);
            builder.setChannelId(chan.getId());
        }

        Notification notification = builder.build();
        // Replaces any other defaults with only the default sound.
        notification.defaults = Notification.DEFAULT_SOUND;

        final int notificationId;
        // Looks up or assigns this class's ID; the same ID goes to startForeground on every start,
        // so the shown notification is updated in place.
        synchronized (this) {
            String className = getClass().getName();
            Integer id = notificationIds.get(className);
            if (id == null) {
                id = nextNotificationId++;
                notificationIds.put(className, id);
            }
            notificationId = id;
        }
        // Must come before getMediaProjection: from Android 10 on, a projection can only be
        // obtained while the service runs in the foreground.
        startForeground(notificationId, notification);
        // 判断屏幕录播执行
        if (intent != null) {
            int resultCode = intent.getIntExtra("code", 0);
            Intent data = intent.getParcelableExtra("data");
            // A start without a granted code and data leaves both mediaProjection and the
            // recorder's projection unchanged.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 获取MediaProjection
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(MEDIA_PROJECTION_SERVICE);
                mediaProjection =
                    mediaProjectionManager.getMediaProjection(resultCode, data);
                if (mediaProjection != null) {
                    holder.recorder.projection = mediaProjection;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
