/*
 * Reads the path of every image in the external media store into a grid, newest first. The user
 * can toggle up to canSelectCount of them, and the chosen paths are returned. initView fills
 * images once; the adapter then draws each cell from images and ticks the ones found in selected.
 * onItemClick edits selected and redraws both the grid and the count label. selected keeps the
 * order of the taps, and that is the order returned.
 */
package com.valtetor.loveart.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.activity.BaseActivity;
import com.valtetor.loveart.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks up to "canSelectCount" images from the device's media store, newest first, and returns
 * their file paths as the string list "Images" with RESULT_OK.
 */
public class PhotoGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Paths from the media store in query order; filled once in initView and not changed
     * afterwards.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Chosen paths in the order they were tapped; this same list object is handed back in the
     * result Intent.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private int canSelectCount;
    private TextView tv_gallery_done;
    private BaseAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_gallery;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // Defaults to 1 when the caller passes no count; with 0 or below nothing can be chosen,
        // because the size check in onItemClick is then always met.
        canSelectCount = getIntent().getIntExtra("canSelectCount", 1);
        findViewById(R.id.tv_gallery_cancel).setOnClickListener(this);
        tv_gallery_done = (TextView) findViewById(R.id.tv_gallery_done);
        tv_gallery_done.setOnClickListener(this);
        // Only the DATA column is requested, so getString(0) below is the file path; sorting by
        // DATE_ADDED descending puts the newest image first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(PhotoGalleryActivity.this).inflate(R.layout.photo_gallery_item, parent, false);
                }
                Glide.with(PhotoGalleryActivity.this).load(new File(images.get(position))).centerCrop()
                        .into((ImageView) convertView.findViewById(R.id.iv_gallery_pic));
                ((CheckBox) convertView.findViewById(R.id.cb_gallery_check)).setChecked(selected.contains(images.get(position)));
                return convertView;
            }
        };
        GridView gv_gallery = (GridView) findViewById(R.id.gv_gallery);
        gv_gallery.setAdapter(adapter);
        gv_gallery.setOnItemClickListener(this);
        showCount();
    }

    private void showCount() {
        // Shows chosen/maximum, with a negative maximum shown as 0; for example, 2 picked of 9
        // reads 完成(2/9).
        tv_gallery_done.setText("完成(" + selected.size() + "/" + Math.max(canSelectCount, 0) + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        // remove returns true when the image was already chosen, so tapping it again unselects it;
        // otherwise it is added only while the list is below the limit.
        if (!selected.remove(path)) {
            if (selected.size() >= canSelectCount) {
                ToastUtils.oo("最多只能选择" + Math.max(canSelectCount, 0) + "张图片");
                return;
            }
            selected.add(path);
        }
        // Redraws every cell so the tick marks follow selected.
        adapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onClick(View v) {
        // Both the done and the cancel views end here; only done sets RESULT_OK, so a cancel
        // returns without a result.
        if (v.getId() == R.id.tv_gallery_done) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("Images", selected));
        }
        finish();
    }
}
