package com.selvetra.ctyh.hicamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvetra.ctyh.hicamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.ImageLoader;
import unnamed.ImageRequestOptions;
import unnamed.ImageTarget;
import unnamed.ScreenUtil;
import unnamed.Transition;

/**
 * Photo picker: a grid of the images in the public Pictures and DCIM folders, newest first; a tap
 * opens the picked image in the screen the caller named, and closes the picker.
 */
public class HicPhotosActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_TARGET = "HIC_TARGET_CLASS";
    public static final int COLUMNS = 3;

    // count (how many images to pick) is 1 from its only caller; a tap picks one image.
    public static void launch(Activity activity, int count, String targetClassName, Bundle options) {
        Intent intent = new Intent(activity, HicPhotosActivity.class);
        intent.putExtra(EXTRA_TARGET, targetClassName);
        activity.startActivity(intent, options);
    }

    public String targetClassName;
    public final List<File> photos = new ArrayList<>();
    public int thumbSize;

    @Override public int getLayoutId() {
        return R.layout.hic_activity_photos;
    }

    @Override public void readIntentExtras(Intent intent) {
        targetClassName = intent.getStringExtra(EXTRA_TARGET);
    }

    @Override public void initViews(Bundle savedInstanceState) {
        thumbSize = ScreenUtil.getScreenWidth() / COLUMNS;
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(photos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        GridView grid = findViewById(R.id.hic_photo_grid);
        grid.setAdapter(new PhotoAdapter());
        grid.setOnItemClickListener(this);
    }

    public void findPhotos(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                findPhotos(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photos.add(file);
            }
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClassName(this, targetClassName);
        intent.putExtra("HIC_IMAGE_PATH", photos.get(position).getAbsolutePath());
        startActivity(intent);
        finish();
    }

    public class PhotoAdapter extends BaseAdapter {
        @Override public int getCount() {
            return photos.size();
        }

        @Override public File getItem(int position) {
            return photos.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            final ImageView view = convertView != null ? (ImageView) convertView
                    : (ImageView) getLayoutInflater().inflate(R.layout.hic_item_photo, parent, false);
            view.getLayoutParams().height = thumbSize;
            final String path = photos.get(position).getAbsolutePath();
            view.setTag(path);
            view.setImageBitmap(null);
            // Loaded off the main thread; shown only if the cell still holds the same file.
            ImageLoader.getRetriever(getContext()).get(HicPhotosActivity.this).asBitmap()
                    .load(path)
                    .apply(new ImageRequestOptions().withSize(thumbSize, thumbSize))
                    .into(new ImageTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            if (path.equals(view.getTag())) {
                                view.setImageBitmap((Bitmap) resource);
                            }
                        }
                    });
            return view;
        }
    }
}
