/*
 * Sends each tools-page button to its tool. The four editor buttons and the audio button open
 * SelectVideoActivity for a result, and the request code carries the tool. When the picker
 * returns, onActivityResult turns that code into an intent for VideoEditActivity or
 * ExtractAudioActivity and passes on the picked "model". The screenshot and record buttons skip
 * the picker and go straight to ScreenShotEntry.
 */
package flc.ast.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dingce.ssl.R;
import com.valtaza.screenshot.RecordCommand;
import com.valtaza.screenshot.ScreenRecordService;
import com.valtaza.screenshot.ScreenShotEntry;
import com.valtaza.ve.audio.ExtractAudioActivity;

import flc.ast.activity.SelectVideoActivity;
import flc.ast.activity.VideoEditActivity;
import flc.ast.databinding.FragmentToolsBinding;
import stark.common.basic.base.BaseFragment;

/**
 * The tools page. The four editor tools and audio extraction first pick a video; the request code tells which
 * tool it was picked for (0 to 3: the editor's "type", 4: audio).
 */
public class ToolsFragment extends BaseFragment<FragmentToolsBinding> implements View.OnClickListener {
    public static final int REQ_AUDIO = 4;

    @Override
    public int onCreate() {
        return R.layout.fragment_tools;
    }

    @Override
    public void initView() {
        mDataBinding.btnText.setOnClickListener(this);
        mDataBinding.btnFilter.setOnClickListener(this);
        mDataBinding.btnMerge.setOnClickListener(this);
        mDataBinding.btnCut.setOnClickListener(this);
        mDataBinding.btnAudio.setOnClickListener(this);
        mDataBinding.btnShot.setOnClickListener(this);
        mDataBinding.btnRecord.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnText) {
            // Codes 0 to 3 for the editor tools are passed on unchanged as the editor's "type"
            // extra; text, for instance, is 0.
            pickVideo(0);
        } else if (id == R.id.btnFilter) {
            pickVideo(1);
        } else if (id == R.id.btnMerge) {
            pickVideo(2);
        } else if (id == R.id.btnCut) {
            pickVideo(3);
        } else if (id == R.id.btnAudio) {
            pickVideo(REQ_AUDIO);
        } else if (id == R.id.btnShot) {
            ScreenShotEntry.start(null, new ShotCallback(this));
        } else if (id == R.id.btnRecord) {
            // Recording sends a command to ScreenRecordService, and no result comes back through
            // onActivityResult.
            ScreenShotEntry.screenRecExcCmd(ScreenRecordService.class, RecordCommand.SHOW_FLOAT);
        }
    }

    private void pickVideo(int requestCode) {
        startActivityForResult(new Intent(mContext, SelectVideoActivity.class), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only successful results that carry data and have a code from 0 to 4, which are
        // the codes pickVideo uses. Results for other request codes are ignored.
        if (resultCode != Activity.RESULT_OK || data == null || requestCode < 0 || requestCode > REQ_AUDIO) {
            return;
        }
        Intent intent;
        // For example, the cut button gives code 3, which opens VideoEditActivity with type 3.
        // Code 4 opens ExtractAudioActivity, and no type extra is added.
        if (requestCode == REQ_AUDIO) {
            intent = new Intent(mContext, ExtractAudioActivity.class);
        } else {
            intent = new Intent(mContext, VideoEditActivity.class);
            intent.putExtra("type", requestCode);
        }
        // The "model" extra is copied from the picker's result without being checked. If the
        // picker set none, the extra is passed on as null.
        intent.putExtra("model", data.getSerializableExtra("model"));
        startActivity(intent);
    }

    /**
     * The long-screenshot callback of the tools page: ScreenShotService saves the result to the album through the
     * context of the fragment.
     */
    public static class ShotCallback implements ScreenShotEntry.RetCallback {
        public final ToolsFragment fragment;

        public ShotCallback(ToolsFragment fragment) {
            this.fragment = fragment;
        }
    }
}
