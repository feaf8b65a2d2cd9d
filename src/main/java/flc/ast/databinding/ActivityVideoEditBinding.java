/*
 * Holds typed references to the views of the video edit screen so the activity can reach them
 * without looking them up by id. ActivityVideoEditBindingImpl finds each view in the inflated
 * layout and passes it to the constructor, which stores it in a final field. After construction no
 * field can be reassigned. The screen's own code works only through these fields and the root that
 * ViewDataBinding keeps.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selranor.bottomtrackviewlib.BottomTrackView;

import flc.ast.view.StickerTextView;

import stark.common.basic.view.container.StkRelativeLayout;

/**
 * Binding for activity_video_edit; every view is set once in the constructor and is never null.
 */
public abstract class ActivityVideoEditBinding extends ViewDataBinding {
    @NonNull
    public final StkRelativeLayout container;
    @NonNull
    public final EditText etText;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final LinearLayout llCut;
    @NonNull
    public final LinearLayout llSubtitles;
    @NonNull
    public final RecyclerView rvColor;
    @NonNull
    public final RecyclerView rvFilter;
    @NonNull
    public final RecyclerView rvMerge;
    @NonNull
    public final SeekBar sbProgress;
    @NonNull
    public final BottomTrackView trackView;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvCutEnd;
    @NonNull
    public final TextView tvCutStart;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final StickerTextView tvSticker;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTotalTime;
    @NonNull
    public final VideoView videoView;

    /**
     * The view parameters are in field order, and that differs from the order of the slots in the
     * layout map. A caller must pass each view in the position of its field; swapping two views of
     * the same type, such as two TextViews, compiles but wires the wrong view.
     */
    public ActivityVideoEditBinding(Object _bindingComponent, View _root, int _localFieldCount
            , StkRelativeLayout container
            , EditText etText
            , ImageView ivBack
            , ImageView ivPlay
            , LinearLayout llCut
            , LinearLayout llSubtitles
            , RecyclerView rvColor
            , RecyclerView rvFilter
            , RecyclerView rvMerge
            , SeekBar sbProgress
            , BottomTrackView trackView
            , TextView tvCurrentTime
            , TextView tvCutEnd
            , TextView tvCutStart
            , TextView tvSave
            , StickerTextView tvSticker
            , TextView tvTitle
            , TextView tvTotalTime
            , VideoView videoView) {
        // The base class stores the root and the binding component first, and the view fields are
        // assigned after it returns. So nothing the base constructor runs can see these fields
        // yet.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.etText = etText;
        this.ivBack = ivBack;
        this.ivPlay = ivPlay;
        this.llCut = llCut;
        this.llSubtitles = llSubtitles;
        this.rvColor = rvColor;
        this.rvFilter = rvFilter;
        this.rvMerge = rvMerge;
        this.sbProgress = sbProgress;
        this.trackView = trackView;
        this.tvCurrentTime = tvCurrentTime;
        this.tvCutEnd = tvCutEnd;
        this.tvCutStart = tvCutStart;
        this.tvSave = tvSave;
        this.tvSticker = tvSticker;
        this.tvTitle = tvTitle;
        this.tvTotalTime = tvTotalTime;
        this.videoView = videoView;
    }
}
