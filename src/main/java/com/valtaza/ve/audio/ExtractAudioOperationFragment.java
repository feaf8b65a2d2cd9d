/*
 * Fragment that lets the user pick an output audio format from a three-column grid and then
 * extracts the audio of the activity's video into a new file. initView fills the grid, selects the
 * first format and wires the extract button. Each selection updates mSelAudioFormat and the label
 * showing the chosen suffix. onConfirmClick pauses playback, opens a progress dialog at 0% and
 * hands the video path and a generated output path to EpEditor.demuxer, whose callback reports
 * progress through the activity handler. Confirming does nothing until setListener has been
 * called.
 */
package com.valtaza.ve.audio;

import VideoHandle.EpEditor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valtaza.ve.R;
import com.valtaza.ve.VideoEditorEntry;
import com.valtaza.ve.base.BaseOperationFragment;
import com.valtaza.ve.core.epeditor.EpEditorCallback;
import com.valtaza.ve.core.epeditor.EpEditorCore;
import com.valtaza.ve.databinding.VeExtractAudioBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.audio.AudioFormat;
import stark.common.basic.utils.FilePathUtil;

public class ExtractAudioOperationFragment extends BaseOperationFragment<VeExtractAudioBinding> {


    public AudioFormatAdapter mFormatAdapter;
    public AudioFormat mSelAudioFormat;
    public ExtractAudioListener mListener;

    @Override
    public int onCreate() {
        return R.layout.fragment_ve_extract_audio_operation;
    }

    @Override
    public void initView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mDataBinding.rvFormats.setLayoutManager(manager);
        mDataBinding.rvFormats.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int tenDp = SizeUtils.dp2px(10.0F);
                int curPos = parent.getChildAdapterPosition(view);

                // Leaves 10dp under every row except the one numbered totalNum / 3. With 4 items
                // that is row 1, so positions 0 to 2 get 10dp and position 3 gets none.
                int totalNum = parent.getAdapter().getItemCount();
                int lastRow = totalNum / 3;
                outRect.set(0, 0, 0, curPos / 3 == lastRow ? 0 : tenDp);
            }
        });
        mFormatAdapter = new AudioFormatAdapter();
        mFormatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Redraws the grid only when the selection moves, but always refreshes the chosen
                // format and its label.
                if (mFormatAdapter.selPosition != position) {
                    mFormatAdapter.selPosition = position;
                    mFormatAdapter.notifyDataSetChanged();
                }
                mSelAudioFormat = mFormatAdapter.getData().get(position);
                updateSelFormatView(mSelAudioFormat);
            }
        });
        List<AudioFormat> formats = new ArrayList<>();
        formats.add(AudioFormat.MP3);
        mFormatAdapter.setList(formats);
        // Forces the first item to be selected at start, matching the mSelAudioFormat set just
        // below.
        if (mFormatAdapter.selPosition != 0) {
            mFormatAdapter.selPosition = 0;
            mFormatAdapter.notifyDataSetChanged();
        }
        mSelAudioFormat = formats.get(0);
        updateSelFormatView(mSelAudioFormat);
        mDataBinding.rvFormats.setAdapter(mFormatAdapter);

        mDataBinding.btnExtract.setOnClickListener(this::onConfirmClick);
    }

    public void setListener(ExtractAudioListener listener) {
        mListener = listener;
    }

    public interface ExtractAudioListener {
    }

    private void updateSelFormatView(AudioFormat audioFormat) {
        // Drops the suffix's first character before putting it into the format label.
        mDataBinding.tvSelFormat.setText(getString(R.string.ve_extract_format, audioFormat.getSuffix().substring(1)));
    }

    public void onConfirmClick(View view) {
        if (mListener != null) {
            // The listener serves only as the route to the hosting activity, whose player, dialog
            // and video path this method uses.
            ExtractAudioActivityHandler handler = (ExtractAudioActivityHandler) mListener;
            handler.activity.mVideoPlayFragment.pause();
            handler.activity.showDialog(handler.activity.getString(R.string.ve_handle_percent_format, "0%"));
            ProgressCallback progressCallback = new ProgressCallback(handler);
            String videoPath = handler.activity.mVideoPath;
            EpEditorCore epEditorCore = (EpEditorCore) VideoEditorEntry.engine;
            // output file for the extracted audio
            String outPath = FilePathUtil.generateFilePath("/work/audio", mSelAudioFormat.getSuffix());
            // The output format is fixed to MP3, the only format the grid offers.
            EpEditor.Format outFormat = EpEditor.Format.MP3;
            EpEditor.demuxer(videoPath, outPath, outFormat, new EpEditorCallback(epEditorCore, progressCallback, outPath, null));
        }
    }

    @Override
    public void initData() {
    }
}
