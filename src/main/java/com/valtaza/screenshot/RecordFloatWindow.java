/*
 * Draws a draggable floating overlay that shows either a small recording timer or, when tapped, a
 * full-screen panel for starting, stopping, pausing and resuming screen recording. createView
 * builds the views and wires the buttons and gestures. createLayoutParams sizes the small window
 * and sets the drag limits maxX and maxY, and setExpanded switches between the two layouts. show
 * registers the window as a listener on the ScreenRecorder singleton and redraws from its current
 * state; onStateChanged updates labels, icons and the 500 ms timer loop, and dismiss unregisters
 * and stops the loop. Buttons send commands to the owner's service class and collapse the panel;
 * labels change only when the recorder reports a new state.
 */
package com.valtaza.screenshot;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;

import stark.common.basic.floating.BaseFloatWindow;
import stark.common.basic.utils.ScreenUtil;

public abstract class RecordFloatWindow extends BaseFloatWindow
    implements ScreenRecorder.RecordStateListener {

    /**
     * Its class receives every command, and its hideFloatWindow closes this window.
     */
    public BaseRecordService2 owner;
    public View recCtrlContainer;
    public View timeContainer;
    public ImageView recIcon;
    public TextView timeText;
    public TextView startStopText;
    public TextView pauseResumeText;
    /**
     * Bound to the thread that creates this window, which is where timeUpdater runs.
     */
    public Handler handler = new Handler();

    /**
     * Largest x and y the top-left corner may take so the window stays on screen; set in
     * createLayoutParams and used to clamp drags.
     */
    public int maxX;
    public int maxY;
    /**
     * Window position when a drag starts, paired with the raw touch point downX/downY, so a drag
     * moves the window by exactly the finger's travel.
     */
    public int startX;
    public int startY;
    public float downX;
    public float downY;

    public RecordFloatWindow(@NonNull BaseRecordService2 owner) {
        this.owner = owner;
    }

    /**
     * Subclasses may override this; here it only collapses the panel.
     */
    public void openMainPage() {
        setExpanded(false);
    }

    public void hideFloat() {
        setExpanded(false);
        owner.hideFloatWindow();
    }

    /**
     * Only RECORDING and PAUSE send a command; in IDLE a tap only collapses the panel.
     */
    public void toggleRecPause() {
        ScreenRecorder recorder = ScreenRecorder.getInstance();
        RecordState state = recorder.state;
        if (state == RecordState.RECORDING) {
            BaseRecordService2.sendCommand(owner.getClass(), RecordCommand.PAUSE_REC);
        } else if (state == RecordState.PAUSE) {
            BaseRecordService2.sendCommand(owner.getClass(), RecordCommand.RESUME_REC);
        }
        setExpanded(false);
    }

    /**
     * IDLE starts a recording, and any other state, paused included, stops it.
     */
    public void toggleRec() {
        ScreenRecorder recorder = ScreenRecorder.getInstance();
        if (recorder.state == RecordState.IDLE) {
            BaseRecordService2.sendCommand(owner.getClass(), RecordCommand.START_REC);
        } else {
            BaseRecordService2.sendCommand(owner.getClass(), RecordCommand.STOP_REC);
        }
        setExpanded(false);
    }

    /**
     * Expanded, the window fills the screen without taking focus so key input still goes to the
     * app below. Collapsed, it goes back to the saved layoutParams, at the position the last drag
     * left.
     */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            if (timeContainer != null) {
                timeContainer.setVisibility(View.GONE);
            }
            if (recCtrlContainer != null) {
                recCtrlContainer.setVisibility(View.VISIBLE);
            }

            // Builds fresh params rather than editing layoutParams, so the small window's size and
            // position survive for the collapse.
            WindowManager.LayoutParams flp = new WindowManager.LayoutParams();
            flp.width = WindowManager.LayoutParams.MATCH_PARENT;
            flp.height = WindowManager.LayoutParams.MATCH_PARENT;
            flp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            flp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            flp.format = PixelFormat.TRANSPARENT;
            windowManager.updateViewLayout(floatView, flp);
        } else {
            if (timeContainer != null) {
                timeContainer.setVisibility(View.VISIBLE);
            }
            if (recCtrlContainer != null) {
                recCtrlContainer.setVisibility(View.GONE);
            }
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    /**
     * Reposts itself every 500 ms until onStateChanged or dismiss removes it. It stops on its own
     * if timeText is null.
     */
    public Runnable timeUpdater = new Runnable() {

        @Override
        public void run() {
            if (timeText == null) {
                return;
            }
            // Elapsed time is read fresh on every tick, so the 500 ms delay only sets how often
            // the text refreshes, not how accurate it is.
            String time = elapsedText(ScreenRecorder.getInstance().getElapsedTime());
            timeText.setText(time);
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public void onStateChanged(RecordState state) {
        // Only RECORDING starts the timer loop; idle and every other state remove it.
        if (state == RecordState.IDLE) {
            if (startStopText != null) {
                startStopText.setText(R.string.record);
                startStopText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R$drawable.ic_sst_rec_float_play, 0, 0);
            }
            if (pauseResumeText != null) {
                pauseResumeText.setText(R.string.continues);
                pauseResumeText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R$drawable.ic_sst_rec_float_play, 0, 0);
            }
            if (timeText != null) {
                timeText.setVisibility(View.INVISIBLE);
            }
            if (recIcon != null) {
                recIcon.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(timeUpdater);
        } else if (state == RecordState.RECORDING) {
            if (startStopText != null) {
                startStopText.setText(R.string.stop);
                startStopText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R$drawable.ic_sst_rec_float_stop, 0, 0);
            }
            if (pauseResumeText != null) {
                pauseResumeText.setText(R.string.pause);
                pauseResumeText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R$drawable.ic_sst_rec_float_pause, 0, 0);
            }
            if (timeText != null) {
                timeText.setVisibility(View.VISIBLE);
                if (recIcon != null) {
                    recIcon.setVisibility(View.INVISIBLE);
                }
                // The updater starts only when timeText exists, since it does nothing without it.
                // A running one is removed first, so only one loop runs.
                handler.removeCallbacks(timeUpdater);
                handler.post(timeUpdater);
            }
        } else {
            if (startStopText != null) {
                startStopText.setText(R.string.stop);
                startStopText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R$drawable.ic_sst_rec_float_stop, 0, 0);
            }
            if (pauseResumeText != null) {
                pauseResumeText.setText(R.string.continues);
                pauseResumeText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R$drawable.ic_sst_rec_float_play, 0, 0);
            }
            if (timeText != null) {
                timeText.setVisibility(View.VISIBLE);
            }
            if (recIcon != null) {
                recIcon.setVisibility(View.INVISIBLE);
            }
            handler.removeCallbacks(timeUpdater);
        }
    }

    @Override
    public void dismiss() {
        // Unregisters after dismissal so state changes no longer reach this window; the timer
        // stops with it, and show() starts it again.
        super.dismiss();
        ScreenRecorder.getInstance().removeListener(this);
        handler.removeCallbacks(timeUpdater);
    }

    /**
     * 创建悬浮窗的内容视图。
     *
     * @return 当前窗口要显示的内容。
     */
    @NonNull
    @Override
    public View createView() {
        // Inflated with no parent, so the window's params, not the XML root, decide its size.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_sst_float_rec, null);

        root.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setExpanded(false);
                }
                return false;
            }
        });

        recCtrlContainer = root.findViewById(R.id.container_rec_ctrl);

        startStopText = root.findViewById(R.id.tv_start_stop);
        // Each control is optional in the layout: a missing ID leaves that action unwired, and the
        // other methods null-check the same fields.
        if (startStopText != null) {
            startStopText.setOnClickListener(v -> toggleRec());
        }
        pauseResumeText = root.findViewById(R.id.tv_pause_resume);
        if (pauseResumeText != null) {
            pauseResumeText.setOnClickListener(v -> toggleRecPause());
        }
        View mainPageBtn = root.findViewById(R.id.tv_main_page);
        if (mainPageBtn != null) {
            mainPageBtn.setOnClickListener(v -> openMainPage());
        }
        View hideBtn = root.findViewById(R.id.tv_hide_float);
        if (hideBtn != null) {
            hideBtn.setOnClickListener(v -> hideFloat());
        }

        timeContainer = root.findViewById(R.id.container_rec_float_time);
        recIcon = root.findViewById(R.id.iv_rec_float);
        timeText = root.findViewById(R.id.tv_time);
        // Handles dragging and tapping on the collapsed timer: onDown records the start points,
        // onScroll moves the window, and a single tap expands the panel.
        GestureDetector gestureDetector = new GestureDetector(
            context,
            new GestureDetector.OnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {
                    downX = e.getRawX();
                    downY = e.getRawY();
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    return true;
                }

                @Override
                public void onShowPress(MotionEvent e) {

                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    setExpanded(true);
                    return true;
                }

                @Override
                public boolean onScroll(
                    MotionEvent e1, MotionEvent e2,
                    float distanceX, float distanceY) {
                    // New position is the start position plus the finger's travel in raw screen
                    // pixels. For example, start x 900, down at 950 and now at 700 give 650, which
                    // is then kept within 0..maxX.
                    layoutParams.x = (int)(e2.getRawX() - downX + startX);
                    layoutParams.y = (int)(e2.getRawY() - downY + startY);
                    if (layoutParams.x < 0) {
                        layoutParams.x = 0;
                    } else if (layoutParams.x > maxX) {
                        layoutParams.x = maxX;
                    }
                    if (layoutParams.y < 0) {
                        layoutParams.y = 0;
                    } else if (layoutParams.y > maxY) {
                        layoutParams.y = maxY;
                    }
                    // 拖动后刷新悬浮窗位置
                    if (floatView != null && layoutParams != null) {
                        windowManager.updateViewLayout(floatView, layoutParams);
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(
                    MotionEvent e1, MotionEvent e2,
                    float velocityX, float velocityY) {
                    return false;
                }
            });

        // Only the timer area reacts to drags and taps; without it, the window can be neither
        // moved nor expanded.
        if (timeContainer != null) {
            timeContainer.setOnTouchListener(new GestureTouchListener(gestureDetector));
        }
        return root;
    }

    @NonNull
    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        // Square window with LEFT|TOP gravity, so x and y are the top-left corner's offset in
        // pixels.
        int floatSize = context.getResources().getDimensionPixelSize(R.dimen.sst_float_rec_size);

        WindowManager.LayoutParams flp = new WindowManager.LayoutParams();
        flp.width = floatSize;
        flp.height = floatSize;
        flp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        flp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        flp.format = PixelFormat.TRANSPARENT;
        flp.gravity = Gravity.LEFT | Gravity.TOP;
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);

        int navHeight = ScreenUtil.getNavBarHeight(context);
        maxX = screenWidth - floatSize;
        maxY = screenHeight - navHeight - floatSize;
        // Starts at the right edge, halfway down the usable height. For example, a 1080x2400
        // screen, a 120 px nav bar and a 150 px window give maxX 930, maxY 2130 and a start of
        // (930, 1065).
        flp.x = maxX;
        flp.y = maxY / 2;
        return flp;
    }


    @Override
    public void show() {
        super.show();
        ScreenRecorder recorder = ScreenRecorder.getInstance();
        // Registering and then applying the current state means a window shown mid-recording
        // starts in step with the recorder.
        recorder.addListener(this);
        RecordState state = recorder.state;
        onStateChanged(state);
        // onStateChanged stops the loop for a pause, so the frozen time is written once here;
        // otherwise a reshown paused window would not show the paused time.
        if (state == RecordState.PAUSE) {
            String time = elapsedText(recorder.getElapsedTime());
            if (timeText != null) {
                timeText.setText(time);
            }
        }
    }

    /** Elapsed time as "mm:ss", or "h:mm:ss" from an hour on. */
    private static String elapsedText(long ms) {
        // Whole seconds, truncated: 3725000 ms is 3725 s, shown as 1:02:05, and 65000 ms is shown
        // as 01:05.
        long s = ms / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
