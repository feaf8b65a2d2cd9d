package com.selranor.bottomtrackviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selranor.bottomtrackviewlib.interfaces.ClipVideoListener;

/**
 * A clip's timeline with a cut range between two handles. The full width stands for the clip's duration;
 * dragging a handle moves that end of the range and reports it through the listener while moving
 * (onClipRangeChanging) and when let go (onClipRangeChanged).
 */
public class BottomTrackView extends View {
    public TrackModel.ClipVideoMode clipVideoMode;
    public TrackModel.ClipMode mode;
    public ClipVideoListener clipVideoListener;
    public String videoPath;
    public long duration;
    public long startTime;
    public long endTime;
    public long clipId;
    /** 0 none, 1 the start handle, 2 the end handle. */
    public int dragging;
    public final float handleWidth;
    public final Paint trackPaint = new Paint();
    public final Paint rangePaint = new Paint();
    public final Paint handlePaint = new Paint();

    public BottomTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleWidth = 12 * getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFF555555);
        rangePaint.setColor(0x663D94FF);
        handlePaint.setColor(0xFF3D94FF);
    }

    public void setClipVideoMode(TrackModel.ClipVideoMode clipVideoMode) {
        this.clipVideoMode = clipVideoMode;
    }

    public void setMode(TrackModel.ClipMode mode) {
        this.mode = mode;
    }

    public void setClipVideoListener(ClipVideoListener listener) {
        this.clipVideoListener = listener;
    }

    /**
     * Shows the clip at path, duration ms long, with the range from start to end (ms).
     */
    public void loadVideo(String path, long duration, boolean showRange, long start, long end, int id) {
        this.videoPath = path;
        this.duration = duration;
        this.startTime = start;
        this.endTime = end;
        this.clipId = id;
        invalidate();
    }

    /** Width of the track between the two handles' outer edges, standing for the whole duration. */
    private float trackWidth() {
        return Math.max(1, getWidth() - 2 * handleWidth);
    }

    private float timeToX(long time) {
        return handleWidth + (duration <= 0 ? 0 : trackWidth() * time / duration);
    }

    private long xToTime(float x) {
        float fraction = Math.min(1, Math.max(0, (x - handleWidth) / trackWidth()));
        return Math.round((double) fraction * duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float sx = timeToX(startTime), ex = timeToX(endTime);
        canvas.drawRect(handleWidth, 0, getWidth() - handleWidth, h, trackPaint);
        canvas.drawRect(sx, 0, ex, h, rangePaint);
        canvas.drawRect(sx - handleWidth, 0, sx, h, handlePaint);
        canvas.drawRect(ex, 0, ex + handleWidth, h, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clipVideoMode != TrackModel.ClipVideoMode.OPERATION || duration <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float sx = timeToX(startTime) - handleWidth / 2, ex = timeToX(endTime) + handleWidth / 2;
                float ds = Math.abs(x - sx), de = Math.abs(x - ex);
                dragging = Math.min(ds, de) > 2 * handleWidth ? 0 : (ds <= de ? 1 : 2);
                if (dragging != 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragging == 0) {
                    return false;
                }
                // The handle's inner edge sits on its time, so the finger is half a handle outside it.
                long time = xToTime(dragging == 1 ? x + handleWidth / 2 : x - handleWidth / 2);
                if (dragging == 1) {
                    startTime = Math.min(time, endTime);
                } else {
                    endTime = Math.max(time, startTime);
                }
                invalidate();
                if (clipVideoListener != null) {
                    long progress = dragging == 1 ? startTime : endTime;
                    if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                        clipVideoListener.onClipRangeChanging(clipId, progress, startTime, endTime, (long) timeToX(startTime));
                    } else {
                        clipVideoListener.onClipRangeChanged(clipId, progress, startTime, endTime, (long) timeToX(startTime));
                    }
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dragging = 0;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return false;
    }
}
