/*
 * Shows an image file passed in by path, and deletes that file when the screen is destroyed. The
 * title bar's right action copies the file into the system gallery. start stores the path as the
 * "path" extra, and initView reads it back and loads it with Glide into the view a subclass
 * supplies. save runs the gallery copy off the main thread. With an empty or missing path,
 * loading, saving and deletion all do nothing.
 */
package com.valtaza.screenshot.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.valtaza.common.res.R;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.base.BaseTitleBarActivity;
import stark.common.basic.utils.ImageSaveUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxCallback;
import stark.common.basic.utils.RxUtil;

public abstract class BaseShowRetActivity<DB extends ViewDataBinding> extends BaseTitleBarActivity<DB> {

    /**
     * Path read from the launch intent; the file it names belongs to this screen and is removed in
     * onDestroy.
     */
    public String mImgPath;

    public static void start(Context context, Class<? extends BaseShowRetActivity> cls, String imgPath) {
        Intent intent = IntentUtil.getIntent(context, cls);
        intent.putExtra("path", imgPath);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        mImgPath = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(mImgPath)) {
            return;
        }
        // A subclass may return null, and then nothing is loaded.
        ImageView showImageView = getShowImageView();
        if (showImageView != null) {
            Glide.with(showImageView).load(mImgPath).into(showImageView);
        }
    }

    public abstract ImageView getShowImageView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TextUtils.isEmpty(mImgPath)) {
            return;
        }
        FileUtils.delete(mImgPath);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        save();
    }

    public void save() {
        if (TextUtils.isEmpty(mImgPath)) {
            return;
        }
        showDialog(getString(R.string.saving));
        RxUtil.run(new RxCallback<Uri>() {
            @Override
            public void doBackground(ObservableEmitter<Uri> emitter) {
                emitter.onNext(ImageSaveUtil.saveToGallery(BaseShowRetActivity.this, mImgPath));
            }

            @Override
            public void accept(Uri uri) {
                dismissDialog();
                // A null Uri from the gallery copy counts as failure and keeps the screen open.
                // Success closes the screen, so onDestroy deletes the source file only after the
                // copy has finished.
                ToastUtils.showShort(uri == null ? R.string.save_failure : R.string.save_sys_gallery_tip);
                if (uri != null) {
                    finish();
                }
            }
        });
    }
}
