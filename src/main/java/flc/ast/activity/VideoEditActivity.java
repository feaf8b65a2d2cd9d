/*
 * Previews one video and applies one of four edits chosen by the "type" extra: a text overlay, a
 * filter, a merge of several clips, or a cut to a time range. The clip from the "model" extra is
 * played in the view, and a Handler ticker keeps the time labels and seek bar in step while it
 * plays. The save button pauses playback and calls clickSure, which passes the job to EpEditor or
 * to the EpEditorCore engine. Progress appears in a dialog, and the result is saved to the album
 * before the screen finishes. In merge mode, two lists must stay in step: the adapter's items and
 * the chosen clips.
 */
package flc.ast.activity;

import VideoHandle.EpDraw;
import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selranor.bottomtrackviewlib.TrackModel;
import com.selranor.bottomtrackviewlib.interfaces.ClipVideoListener;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dingce.ssl.R;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.ve.VideoEditorEntry;
import com.valtaza.ve.core.VideoCallback;
import com.valtaza.ve.core.epeditor.EpEditorCore;
import com.valtaza.ve.merge.MergeItem;
import com.valtaza.ve.merge.MergeItemAdapter;
import com.valtaza.ve.merge.VideoMergeItem;

import flc.ast.adapter.ColorAdapter;
import flc.ast.adapter.VideoFilterAdapter;
import flc.ast.bean.ColorItem;
import flc.ast.bean.FilterItem;
import flc.ast.databinding.ActivityVideoEditBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventHelper;
import stark.common.basic.utils.AlbumUtil;
import stark.common.basic.utils.BackgroundCallback;
import stark.common.basic.utils.FilePathUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;

public class VideoEditActivity extends BaseAc<ActivityVideoEditBinding> implements MergeItemAdapter.ActionListener, MergeItemAdapter.SelectListener {
    /**
     * Edit mode taken from the intent: 0 text, 1 filter, 2 merge, 3 cut. Both initData and
     * clickSure switch on it, and any other value shows no panel and saves nothing.
     */
    public int type;
    /**
     * Pixel size of the loaded video, set by the prepared listener that only setViewWH installs
     * (text mode). It stays 0 until the player is prepared, and showVideoSticker uses it as the
     * overlay's drawn size.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Output of the last successful filter. Null means no filter is applied, and clickSure then
     * refuses to save in filter mode.
     */
    public SelectMediaEntity newVideoModel;
    /**
     * The clip as first opened. Every filter starts from it, and choosing the first, empty filter
     * entry restores it.
     */
    public SelectMediaEntity oldVideoModel;
    /**
     * The clip currently shown in the preview. It starts as the intent's entity and is replaced by
     * filter output or by a merge selection. Playback, the time labels, cutting and the text
     * export all read it.
     */
    public SelectMediaEntity selectMediaEntity;
    public Handler mHandler = new Handler();
    /**
     * Reposts itself every 500 ms until stopTime removes it. The seek bar's max is the duration in
     * ms, so the current position in ms can be used as its progress directly.
     */
    public final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvCurrentTime.setText(TimeUtils.millis2String(mDataBinding.videoView.getCurrentPosition(), "mm:ss"));
            mDataBinding.tvTotalTime.setText(TimeUtils.millis2String(selectMediaEntity.getDuration(), "mm:ss"));
            mDataBinding.sbProgress.setProgress(mDataBinding.videoView.getCurrentPosition());
            // Rescheduling here keeps the ticker running. Only removeCallbacks in stopTime breaks
            // the loop.
            mHandler.postDelayed(this, 500);
        }
    };
    public VideoFilterAdapter mVideoFilterAdapter = new VideoFilterAdapter();
    public ColorAdapter mColorAdapter = new ColorAdapter();
    /**
     * Colour swatches, built once in setSubtitles. mColorPosition holds the index of the selected
     * swatch and must start at 0, because the first swatch is created selected.
     */
    public ArrayList<ColorItem> mColorModel = new ArrayList<>();
    public int mColorPosition = 0;
    public TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit copies the trimmed text into the overlay view, so what the export captures
            // matches the typed text without outer spaces.
            mDataBinding.tvSticker.setText(s.toString().trim());
        }
    };

    public MergeItemAdapter mMergeItemAdapter = new MergeItemAdapter();
    /**
     * Clips to merge, in order. Entry k sits at adapter item 2k + 2, after the leading ADD item
     * and a SWAP item before each clip.
     */
    public ArrayList<SelectMediaEntity> selectMediaEntityArrayList;

    /**
     * Adapter items in the order ADD, SWAP, VIDEO, SWAP, VIDEO, and so on, built by addVideo and
     * edited in place by onSwap and onDelVideo.
     */
    public List<MergeItem> mMergeItemList;

    /**
     * Cut range in ms. It is reset to the whole clip in setCut and then updated while the track
     * handles move.
     */
    public long mCutStartTime;
    public long mCutEndTime;

    @Override
    public int onCreate() {
        return R.layout.activity_video_edit;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Goes back to the 1 ms mark whenever the screen returns to the front.
        mDataBinding.videoView.seekTo(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending ticker so it doesn't keep posting updates after the activity is
        // gone.
        stopTime();
    }

    @Override
    public void initView() {
        EventHelper.Holder.INSTANCE.delegate.attach(this, mDataBinding.container);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mDataBinding.ivBack.setOnClickListener(view -> onBackPressed());
        // The entity has to be read before setPlayView, which takes the path and duration from it.
        // A missing "type" extra falls back to 0, text mode.
        selectMediaEntity = (SelectMediaEntity) getIntent().getSerializableExtra("model");
        type = getIntent().getIntExtra("type", 0);
        setPlayView();

        // At the end of playback, the labels, icon and position are reset and the ticker is
        // stopped, so the next tap on play starts from the beginning.
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayTime();
                mDataBinding.ivPlay.setImageResource(R.drawable.ic_video_play);
                mp.seekTo(1);
                stopTime();
            }
        });

        mDataBinding.tvSave.setOnClickListener(this);
        mDataBinding.ivPlay.setOnClickListener(this);

        mDataBinding.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the user lets go of the thumb, not on every change. Progress is
                // in ms, matching the max set in setPlayView.
                mDataBinding.videoView.seekTo(seekBar.getProgress());
            }
        });
    }

    @Override
    public void initData() {
        // Shows the panel for the chosen mode and fills it. initView has already set type, and
        // setPlayView has already loaded the clip.
        switch (type) {
            case 0:
                mDataBinding.tvTitle.setText("视频文字");
                setSubtitles();
                break;
            case 1:
                mDataBinding.tvTitle.setText("视频滤镜");
                setFilter();
                break;
            case 2:
                mDataBinding.tvTitle.setText("视频拼接");
                setMerge();
                break;
            case 3:
                mDataBinding.tvTitle.setText("视频裁剪");
                setCut();
                break;
        }
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        // The play button toggles between play and pause, starting or stopping the ticker with it
        // so the labels only update while the video plays.
        if (id == R.id.ivPlay) {
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.ivPlay.setImageResource(R.drawable.ic_video_play);
                mDataBinding.videoView.pause();
                stopTime();
            } else {
                mDataBinding.ivPlay.setImageResource(R.drawable.ic_video_pause);
                mDataBinding.videoView.start();
                startTime();
            }
        } else if (id == R.id.tvSave) {
            // Pausing before the export keeps the preview and the ticker still while the edit
            // runs.
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.ivPlay.setImageResource(R.drawable.ic_video_play);
                mDataBinding.videoView.pause();
                stopTime();
            }
            clickSure();
        }
    }

    private void setPlayTime() {
        mDataBinding.tvCurrentTime.setText("00:00");
        mDataBinding.tvTotalTime.setText(TimeUtils.millis2String(selectMediaEntity.getDuration(), "mm:ss"));
    }

    private void setPlayView() {
        setPlayTime();
        mDataBinding.videoView.setVideoPath(selectMediaEntity.getPath());
        mDataBinding.videoView.seekTo(1);
        // The max is the duration cast to int, so the seek bar, the ticker and onStopTrackingTouch
        // all work in ms.
        mDataBinding.sbProgress.setMax((int) selectMediaEntity.getDuration());
    }

    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    private void setCut() {
        mDataBinding.llCut.setVisibility(View.VISIBLE);

        mDataBinding.trackView.setClipVideoMode(TrackModel.ClipVideoMode.OPERATION);
        mDataBinding.trackView.setMode(TrackModel.ClipMode.CLIP);
        // The whole clip is loaded into the track view, from 0 to the full duration.
        mDataBinding.trackView.loadVideo(selectMediaEntity.getPath(), selectMediaEntity.getDuration(), true, 0, selectMediaEntity.getDuration(), 1);

        mDataBinding.tvCutStart.setText("00:00");
        mDataBinding.tvCutEnd.setText(TimeUtils.millis2String(selectMediaEntity.getDuration(), "mm:ss"));
        // Starts with the whole clip, so saving without moving the handles cuts the full length.
        mCutStartTime = 0;
        mCutEndTime = selectMediaEntity.getDuration();
        mDataBinding.trackView.setClipVideoListener(new ClipVideoListener() {
            @Override
            public void onClipSelect(long id, long startTime, long endTime, long width, long styleLeftValue) {

            }

            @Override
            public void onClipMoveStart(long id, long startTime, long endTime, long width, long styleLeftValue) {

            }

            @Override
            public void onClipMoveEnd(long id, long startTime, long endTime, long width, long styleLeftValue) {

            }

            @Override
            public void onClipRangeChanging(long id, long progressValue, long startTime, long endTime, long styleLeftValue) {
                // Updated while dragging as well as when it ends, so the labels and the saved
                // range always match the handles.
                mDataBinding.tvCutStart.setText(TimeUtils.millis2String(startTime, "mm:ss"));
                mDataBinding.tvCutEnd.setText(TimeUtils.millis2String(endTime, "mm:ss"));
                mCutStartTime = startTime;
                mCutEndTime = endTime;
            }

            @Override
            public void onClipRangeChanged(long id, long progressValue, long startTime, long endTime, long styleLeftValue) {
                mDataBinding.tvCutStart.setText(TimeUtils.millis2String(startTime, "mm:ss"));
                mDataBinding.tvCutEnd.setText(TimeUtils.millis2String(endTime, "mm:ss"));
                mCutStartTime = startTime;
                mCutEndTime = endTime;
            }

            @Override
            public void onProgressStart(long id, long progressValue, long startTime, long endTime, long styleLeftValue) {

            }

            @Override
            public void onProgressChanging(long id, long progressValue, long startTime, long endTime, long styleLeftValue) {

            }

            @Override
            public void onProgressEnd(long id, long progressValue, long style2LeftValue, long style2Width, long styleLeftValue) {

            }
        });
    }

    private void setFilter() {
        mDataBinding.rvFilter.setVisibility(View.VISIBLE);
        // The original clip is kept before any filter replaces selectMediaEntity.
        oldVideoModel = selectMediaEntity;

        mDataBinding.rvFilter.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvFilter.setAdapter(mVideoFilterAdapter);
        mVideoFilterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only one entry is marked selected: all are cleared, then the tapped one is set.
                for (FilterItem filterItem : mVideoFilterAdapter.getData()) {
                    filterItem.selected = false;
                }

                mVideoFilterAdapter.getData().get(position).selected = true;
                mVideoFilterAdapter.notifyDataSetChanged();
                String filter = mVideoFilterAdapter.getData().get(position).filter;
                mDataBinding.rvFilter.setEnabled(false);

                // An empty filter string means the original entry. It clears the filtered result
                // and replays the original clip instead of calling the engine.
                if (TextUtils.isEmpty(filter)) {
                    newVideoModel = null;
                    selectMediaEntity = oldVideoModel;
                    setPlayView();
                } else {
                    addFilter(filter);
                }
            }
        });

        ArrayList<FilterItem> list = new ArrayList<>();

        // The first entry has an empty filter and starts selected, matching the unfiltered
        // preview. Each other entry's filter string is passed to the engine's addFilter unchanged.
        FilterItem addFilterModel1 = new FilterItem();
        addFilterModel1.filter = "";
        addFilterModel1.name = "原图";
        addFilterModel1.color = "#00000000";
        addFilterModel1.selected = true;
        list.add(addFilterModel1);

        FilterItem addFilterModel2 = new FilterItem();
        addFilterModel2.filter = "format=gray,edgedetect,negate";
        addFilterModel2.name = "素描";
        addFilterModel2.color = "#323333";
        addFilterModel2.selected = false;
        list.add(addFilterModel2);

        FilterItem addFilterModel3 = new FilterItem();
        addFilterModel3.filter = "hue='h=60:s=-3'";
        addFilterModel3.name = "鲜明";
        addFilterModel3.color = "#C376F3";
        addFilterModel3.selected = false;
        list.add(addFilterModel3);

        FilterItem addFilterModel4 = new FilterItem();
        addFilterModel4.filter = "lutyuv='y=maxval+minval-val:u=maxval+minval-val:v=maxval+minval-val'";
        addFilterModel4.name = "底片";
        addFilterModel4.color = "#6F7171";
        addFilterModel4.selected = false;
        list.add(addFilterModel4);

        FilterItem addFilterModel5 = new FilterItem();
        addFilterModel5.filter = "lutyuv=y=negval";
        addFilterModel5.name = "亮度负片";
        addFilterModel5.color = "#505151";
        addFilterModel5.selected = false;
        list.add(addFilterModel5);

        FilterItem addFilterModel6 = new FilterItem();
        addFilterModel6.filter = "lutyuv='u=128:v=128'";
        addFilterModel6.name = "灰度";
        addFilterModel6.color = "#999999";
        addFilterModel6.selected = false;
        list.add(addFilterModel6);

        FilterItem addFilterModel7 = new FilterItem();
        addFilterModel7.filter = "lutyuv='y=2*val'";
        addFilterModel7.name = "亮度燃烧";
        addFilterModel7.color = "#513232";
        addFilterModel7.selected = false;
        list.add(addFilterModel7);

        FilterItem addFilterModel8 = new FilterItem();
        addFilterModel8.filter = "unsharp";
        addFilterModel8.name = "锐化";
        addFilterModel8.color = "#787A7A";
        addFilterModel8.selected = false;
        list.add(addFilterModel8);

        mVideoFilterAdapter.setList(list);
    }

    private void setSubtitles() {
        mDataBinding.llSubtitles.setVisibility(View.VISIBLE);
        mDataBinding.tvSticker.setVisibility(View.VISIBLE);
        mDataBinding.etText.addTextChangedListener(mTextWatcher);
        mDataBinding.etText.setTextColor(Color.parseColor("#000000"));
        mDataBinding.rvColor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvColor.setAdapter(mColorAdapter);
        mColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clears the old selection by its stored index rather than scanning, so
                // mColorPosition must always point at the selected swatch.
                mColorAdapter.getItem(mColorPosition).selected = false;
                mColorAdapter.getData().get(position).selected = true;
                mColorAdapter.notifyDataSetChanged();
                mColorPosition = position;
                // The same colour goes to the input box and to the overlay view, so the bitmap
                // drawn on export uses it.
                mDataBinding.etText.setTextColor(mColorAdapter.getData().get(position).color);
                mDataBinding.tvSticker.setTextColor(mColorAdapter.getData().get(position).color);
            }
        });
        // The first swatch is created selected, matching the black text colour set above and
        // mColorPosition 0.
        mColorModel.add(new ColorItem(Color.parseColor("#000000"), true));
        mColorModel.add(new ColorItem(Color.parseColor("#FFFFFF"), false));
        mColorModel.add(new ColorItem(Color.parseColor("#FFAAAA"), false));
        mColorModel.add(new ColorItem(Color.parseColor("#FFECB1"), false));
        mColorModel.add(new ColorItem(Color.parseColor("#BDE064"), false));
        mColorModel.add(new ColorItem(Color.parseColor("#6679E6"), false));
        mColorModel.add(new ColorItem(Color.parseColor("#F25353"), false));
        mColorModel.add(new ColorItem(Color.parseColor("#F88B30"), false));
        mColorModel.add(new ColorItem(Color.parseColor("#696969"), false));
        mColorModel.add(new ColorItem(Color.parseColor("#E0269E"), false));
        mColorModel.add(new ColorItem(Color.parseColor("#467219"), false));
        mColorModel.add(new ColorItem(Color.parseColor("#52CED1"), false));
        mColorModel.add(new ColorItem(Color.parseColor("#43AF58"), false));
        mColorModel.add(new ColorItem(Color.parseColor("#3D94FF"), false));
        mColorAdapter.setList(mColorModel);
        // The overlay view gets the video view's size, so it can later be drawn as a full-frame
        // bitmap.
        setViewWH(mDataBinding.tvSticker);
    }

    private void setMerge() {
        selectMediaEntityArrayList = new ArrayList<>();
        // The clip that opened the screen is the first merge entry, in step with the first VIDEO
        // item that addVideo creates.
        selectMediaEntityArrayList.add(selectMediaEntity);
        mDataBinding.rvMerge.setVisibility(View.VISIBLE);
        mDataBinding.rvMerge.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvMerge.setAdapter(mMergeItemAdapter);
        addVideo(selectMediaEntity.getPath());
        mMergeItemAdapter.actionListener = this;
        mMergeItemAdapter.selectListener = this;
    }

    private void setViewWH(View view) {
        mDataBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Records the video's own pixel size for showVideoSticker, which places the
                // overlay at 0,0 with this width and height.
                videoWidth = mp.getVideoWidth();  // 获取视频宽度
                videoHeight = mp.getVideoHeight();  // 获取视频高度
            }
        });

        // Keeps the overlay view the same size as the video view whenever the layout changes. The
        // cast requires the overlay's parent to be a RelativeLayout.
        mDataBinding.videoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = right - left;
                layoutParams.height = bottom - top;
                view.setLayoutParams(layoutParams);
            }
        });
    }

    private void clickSure() {
        switch (type) {
            case 0:
                // The help box is hidden before the view is drawn, so the captured bitmap holds
                // only the text.
                mDataBinding.tvSticker.setShowHelpBox(false);
                showVideoSticker(viewToBitmap(mDataBinding.tvSticker));
                break;
            case 1:
                // Saves the filtered file that is already rendered. No further encoding happens at
                // save time.
                if (newVideoModel != null) {
                    saveVideo(newVideoModel.getPath());
                } else {
                    ToastUtils.showShort("请先添加滤镜");
                }
                break;
            case 2:
                // Merging needs at least two entries. With fewer, only a toast is shown and
                // nothing runs.
                if (selectMediaEntityArrayList.size() < 2) {
                    ToastUtils.showShort("请先选择两个视频");
                    return;
                }
                ArrayList<String> inputPaths = new ArrayList<>();
                for (SelectMediaEntity entity : selectMediaEntityArrayList) {
                    inputPaths.add(entity.getPath());
                }

                VideoCallback callback = new VideoCallback() {
                    @Override
                    public void onProgress(int percent) {
                        showDialog("正在拼接视频" + percent + "%");
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissDialog();
                        ToastUtils.showShort("视频拼接失败，请换个视频尝试");
                    }

                    @Override
                    public void onSuccess(String videoPath) {
                        // Saves to the album on a background thread. When that completes, it
                        // closes the dialog, confirms and finishes the screen.
                        RxUtil.run(new BackgroundCallback<Uri>() {

                            @Override
                            public void doBackground(@NonNull ObservableEmitter<Uri> emitter) {
                                emitter.onNext(AlbumUtil.saveVideo(mContext, videoPath));
                            }

                            @Override
                            public void accept(Uri uri) {
                                dismissDialog();
                                ToastUtils.showShort("已保存至相册");
                                finish();
                            }
                        });
                    }
                };
                ((EpEditorCore) VideoEditorEntry.engine).merge(inputPaths, callback);
                break;
            case 3:
                ((EpEditorCore) VideoEditorEntry.engine).cut(selectMediaEntity.getPath(), mCutStartTime, mCutEndTime, new VideoCallback() {
                    @Override
                    public void onProgress(int percent) {
                        showDialog("正在裁切" + percent + "%");
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissDialog();
                        ToastUtils.showShort("视频裁切失败，请换个视频尝试");
                    }

                    @Override
                    public void onSuccess(String videoPath) {
                        // On success, the result is saved straight away and the screen finishes.
                        dismissDialog();
                        saveVideo(videoPath);
                    }
                });
                break;
        }
    }

    private void showVideoSticker(Bitmap bitmap) {
        // The overlay is written to a PNG file so EpDraw can read it from a path.
        File pngFile = FilePathUtil.generateFile("/appBitmapToFile", ".png");
        try {
            FileOutputStream stream = new FileOutputStream(pngFile);
            // PNG is lossless, so the quality argument of 100 does not change the output, and the
            // alpha channel of the ARGB bitmap is kept.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            // A failed write is only printed. The export still goes ahead with this path.
            e.printStackTrace();
        }
        String pngPath = pngFile.getPath();
        // The overlay covers the frame from the top-left corner at the video's own pixel size, so
        // a bitmap taken at the view's size is stretched to the video's resolution.
        EpDraw epDrawSticker = new EpDraw(pngPath, 0, 0, videoWidth, videoHeight, false);
        File videoFile = FilePathUtil.generateFile("/pngFile", ".mp4");
        EpVideo epVideo = new EpVideo(selectMediaEntity.getPath());
        epVideo.addDraw(epDrawSticker);
        // EpEditor reports back through ExportListener, which moves the dialog, cleanup and saving
        // onto the UI thread.
        EpEditor.exec(epVideo, new EpEditor.OutputOption(videoFile.getPath()), new ExportListener(this, pngPath, videoFile));
    }

    private void addFilter(String filter) {
        // Always from the original clip, so a new filter replaces the last one instead of adding to it.
        ((EpEditorCore) VideoEditorEntry.engine).addFilter(oldVideoModel.getPath(), filter, new VideoCallback() {
            @Override
            public void onProgress(int percent) {
                showDialog("正在添加滤镜" + percent + "%");
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                ToastUtils.showShort("视频添加滤镜失败，请换个视频尝试");
            }

            @Override
            public void onSuccess(String videoPath) {
                dismissDialog();
                // The result is wrapped as a new entity, with its duration read from the file, so
                // the preview and the seek bar fit the filtered clip.
                newVideoModel = new SelectMediaEntity(videoPath, videoPath, videoPath, "video", MediaUtil.getMediaInfo(videoPath).getDuration(), "", 1, 1, 1, 1);
                // Switching the previewed clip means the next save in filter mode writes this
                // file.
                selectMediaEntity = newVideoModel;
                setPlayView();
            }
        });
    }

    public void addVideo(String path) {
        // Created on the first call, which comes from setMerge.
        if (mMergeItemList == null) {
            mMergeItemList = new ArrayList<>();
        }
        // An empty list gets the leading ADD item, then SWAP and VIDEO. Later calls add one SWAP
        // and one VIDEO each, so every clip sits at an even index from 2.
        if (mMergeItemList.size() == 0) {
            MergeItem addItem = new MergeItem(MergeItem.Type.ADD);
            mMergeItemList.add(addItem);
            MergeItem swapItem = new MergeItem(MergeItem.Type.SWAP);
            mMergeItemList.add(swapItem);
            VideoMergeItem videoItem = new VideoMergeItem(MergeItem.Type.VIDEO, path);
            mMergeItemList.add(videoItem);
        } else {
            MergeItem swapItem = new MergeItem(MergeItem.Type.SWAP);
            // Inserting at the list's size appends to the end.
            mMergeItemList.add(mMergeItemList.size(), swapItem);
            VideoMergeItem videoItem = new VideoMergeItem(MergeItem.Type.VIDEO, path);
            mMergeItemList.add(mMergeItemList.size(), videoItem);
        }
        // The adapter is given this same list, so later in-place changes here are what it draws
        // after a notify.
        mMergeItemAdapter.dataList = mMergeItemList;
        mMergeItemAdapter.notifyDataSetChanged();
    }

    final void saveVideo(String savePath) {
        AlbumUtil.saveVideo(mContext, savePath);
        ToastUtils.showShort("已保存至相册");
        finish();
    }

    @Override
    public void onSwap(int fromPos, int toPos) {
        //实时update到list
        MergeItem tempItem = mMergeItemList.get(fromPos);
        mMergeItemList.set(fromPos, mMergeItemList.get(toPos));
        mMergeItemList.set(toPos, tempItem);
        mMergeItemAdapter.dataList = mMergeItemList;
        mMergeItemAdapter.notifyDataSetChanged();
        // Maps adapter positions back to merge entries using index = position / 2 - 1. For
        // example, swapping positions 2 and 4 swaps entries 0 and 1.
        int fromIndex = fromPos / 2 - 1;
        int toIndex = toPos / 2 - 1;
        SelectMediaEntity fromEntity = selectMediaEntityArrayList.get(fromIndex);
        selectMediaEntityArrayList.set(fromIndex, selectMediaEntityArrayList.get(toIndex));
        selectMediaEntityArrayList.set(toIndex, fromEntity);
    }

    @Override
    public void onSelVideo(VideoMergeItem videoMergeItem) {
        // Finds the first entry with the tapped item's path. If none matches, the current clip is
        // simply reloaded.
        for (SelectMediaEntity entity : selectMediaEntityArrayList) {
            if (entity.getPath().equals(videoMergeItem.path)) {
                selectMediaEntity = entity;
                break;
            }
        }
        setPlayView();
    }

    @Override
    public void onDelVideo(int position) {
        // Three items means ADD, SWAP and a single VIDEO, so the last clip cannot be removed.
        if (mMergeItemList.size() <= 3) {
            ToastUtils.showShort(R.string.ve_remain_one_video_tip);
            return;
        }
        // Removing index position - 1 twice drops the SWAP before the clip, then the clip itself
        // once it has shifted into that slot.
        mMergeItemList.remove(position - 1);
        mMergeItemList.remove(position - 1);
        // Clears the adapter's selection, since the removal can shift the selected item's index.
        mMergeItemAdapter.selectedPosition = -1;
        mMergeItemAdapter.notifyDataSetChanged();
        mMergeItemAdapter.dataList = mMergeItemList;
        mMergeItemAdapter.notifyDataSetChanged();
        // Removes the matching merge entry using position / 2 - 1. For example, position 4 removes
        // entry 1.
        selectMediaEntityArrayList.remove(position / 2 - 1);
    }

    @Override
    public void onAddVideo(int posAfterAdd) {
        // Opens the video picker with request code 100. The result comes back in onActivityResult.
        Intent intent = new Intent(mContext, SelectVideoActivity.class);
        intent.putExtra("type", 100);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from that picker is handled. A cancelled pick adds nothing.
        if (resultCode == RESULT_OK && requestCode == 100) {
            SelectMediaEntity entity = (SelectMediaEntity) data.getSerializableExtra("model");
            // Appends to both the entries and the adapter items, keeping entry k at item 2k + 2.
            selectMediaEntityArrayList.add(entity);
            addVideo(entity.getPath());
        }
    }

    /** The view drawn into a bitmap of its size. */
    private static Bitmap viewToBitmap(View view) {
        // The minimum of 1 keeps createBitmap from throwing when the view has not been laid out
        // and reports zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
