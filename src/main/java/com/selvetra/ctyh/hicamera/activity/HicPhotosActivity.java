/*
 * Builds its list of image files by walking the public Pictures and DCIM folders at any depth,
 * sorts the list newest first and shows it through the inner adapter. Listing starts in initViews
 * when the permissions are already held, or later in onRequestPermissionsResult once they are
 * granted. The photos list is shared by the adapter and the click handler, so a grid position
 * indexes it directly. A tap starts the class named by the HIC_TARGET_CLASS extra and passes the
 * file's absolute path in HIC_IMAGE_PATH.
 */
package com.selvetra.ctyh.hicamera.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
 * Photo picker: a grid of the images in the public Pictures and DCIM folders, newest first, once
 * the storage permission is granted; a tap opens the picked image in the screen the caller named,
 * and closes the picker.
 */
public class HicPhotosActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Extra key for the class name of the screen that receives the picked path.
     */
    public static final String EXTRA_TARGET = "HIC_TARGET_CLASS";
    public static final int COLUMNS = 3;
    /**
     * Request code that onRequestPermissionsResult matches before it lists photos.
     */
    public static final int REQUEST_STORAGE = 1;
    /** What reading other apps' photos takes: READ_MEDIA_IMAGES from API 33, the storage pair below it. */
    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[] {Manifest.permission.READ_MEDIA_IMAGES}
            : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // count (how many images to pick) is 1 from its only caller; a tap picks one image.
    public static void launch(Activity activity, int count, String targetClassName, Bundle options) {
        // The target name travels in the intent and comes back through readIntentExtras, which
        // BaseActivity calls before initViews. options is handed to startActivity as the launch
        // options bundle.
        Intent intent = new Intent(activity, HicPhotosActivity.class);
        intent.putExtra(EXTRA_TARGET, targetClassName);
        activity.startActivity(intent, options);
    }

    public String targetClassName;
    /**
     * Filled only by listPhotos, so its index order is the grid order that getView and onItemClick
     * both rely on.
     */
    public final List<File> photos = new ArrayList<>();
    public int thumbSize;
    public final PhotoAdapter adapter = new PhotoAdapter();

    @Override public int getLayoutId() {
        return R.layout.hic_activity_photos;
    }

    @Override public void readIntentExtras(Intent intent) {
        targetClassName = intent.getStringExtra(EXTRA_TARGET);
    }

    @Override public void initViews(Bundle savedInstanceState) {
        // Each thumbnail's side in pixels. For example, a 1080 px wide screen gives 1080 / 3 =
        // 360.
        thumbSize = ScreenUtil.getScreenWidth() / COLUMNS;
        GridView grid = findViewById(R.id.hic_photo_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        if (hasStoragePermission()) {
            listPhotos();
        } else {
            // The answer arrives later in onRequestPermissionsResult; until then the grid has no
            // items.
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }
    }

    public boolean hasStoragePermission() {
        // Every permission in the set must be granted; the first one denied makes the check false.
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Refused, the grid stays empty.
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the actual grants rather than grantResults, so a partial grant also leaves the
        // grid empty.
        if (requestCode == REQUEST_STORAGE && hasStoragePermission()) {
            listPhotos();
        }
    }

    public void listPhotos() {
        // Both folders append to the same list, and the sort below orders them together.
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        // Compares b before a, so the file modified later comes first. Collections.sort is stable,
        // so files with equal times keep their listing order.
        Collections.sort(photos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        adapter.notifyDataSetChanged();
    }

    public void findPhotos(File folder) {
        // listFiles returns null for a missing or unreadable folder, which is then skipped.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-casing with ROOT makes IMG.JPG match whatever the device language is.
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                findPhotos(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photos.add(file);
            }
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Explicit intent by class name in this app's package. finish removes the picker, so Back
        // from the target does not return here.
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
            // Recycled cells are reused. The height is forced on every bind, so each row is
            // thumbSize tall.
            final ImageView view = convertView != null ? (ImageView) convertView
                    : (ImageView) getLayoutInflater().inflate(R.layout.hic_item_photo, parent, false);
            view.getLayoutParams().height = thumbSize;
            final String path = photos.get(position).getAbsolutePath();
            // The tag records the file this cell now shows. When a cell is recycled, a late result
            // for its old path fails the check in onResourceReady.
            view.setTag(path);
            // Cleared so a recycled cell does not show the previous photo while the new one loads.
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
