/*
 * Requests the storage read permission first. On grant it queries MediaStore, builds a
 * SelectMediaEntity per row and shows the list in a four-column grid through MediaSelectAdapter,
 * with this activity as the select listener. The adapter's onSelect callback passes the chosen
 * entity to setResult, then the activity finishes.
 */
package flc.ast.activity;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dingce.ssl.R;
import com.valtaza.picselect.adapter.MediaSelectAdapter;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.interfaces.OnMediaSelectListener;
import com.valtaza.picselect.utils.SelectMediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's videos, newest first, once the user lets it read them; a refusal returns RESULT_CANCELED.
 * Tapping one returns it under "model" with RESULT_OK; back returns nothing.
 */
public class SelectVideoActivity extends AppCompatActivity implements OnMediaSelectListener<SelectMediaEntity> {
    public MediaSelectAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // The selection list is static, so it outlives earlier screens; clearing it makes this
        // screen start empty.
        SelectMediaUtils.selectedList.clear();
        PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // The adapter is built only here, so mAdapter stays null until the permission is
                // granted.
                mAdapter = new MediaSelectAdapter(SelectVideoActivity.this, queryVideos());
                mAdapter.selectListener = SelectVideoActivity.this;
                RecyclerView rvVideo = findViewById(R.id.rvVideo);
                rvVideo.setLayoutManager(new GridLayoutManager(SelectVideoActivity.this, 4));
                rvVideo.setAdapter(mAdapter);
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort(R.string.permission_no_granted);
                setResult(RESULT_CANCELED);
                finish();
            }
        }).request();
    }

    public List<SelectMediaEntity> queryVideos() {
        List<SelectMediaEntity> list = new ArrayList<>();
        Uri table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The projection order fixes the column indexes read below: 0 id, 1 data path, 2 display
        // name, 3 MIME type, 4 duration, 5 bucket name, 6 width, 7 height, 8 size.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.SIZE};
        // Sorts newest first by DATE_ADDED. Try-with-resources closes the cursor, and a null
        // cursor just leaves the list empty.
        try (Cursor c = getContentResolver().query(table, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                // Each row gives its file path and a content URI made by appending its id to the
                // collection URI, e.g. id 42 gives that URI followed by /42.
                list.add(new SelectMediaEntity(c.getString(1), ContentUris.withAppendedId(table, c.getLong(0)).toString(),
                        c.getString(2), c.getString(3), c.getLong(4), c.getString(5), c.getInt(6), c.getInt(7), 0, c.getInt(8)));
            }
        } catch (SecurityException e) {
            // Without the permission to read the videos the list stays empty.
        }
        return list;
    }

    @Override
    public void onSelect(SelectMediaEntity media) {
        setResult(RESULT_OK, new Intent().putExtra("model", media));
        finish();
    }

    /**
     * Required by OnMediaSelectListener; this screen ignores deletes.
     */
    @Override
    public void onDelete(SelectMediaEntity media, int position) {
    }
}
