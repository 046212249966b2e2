/*
 * Shows one image for editing, applies native pixel filters to it, lets stickers be placed over it
 * and writes the result as a JPEG. The path arrives as an intent extra, and initViews loads a
 * screen-width square bitmap into an EditBitmapTarget. Every filter starts from originalBitmap,
 * while currentBitmap is what the view shows and what a save composites. FilterTask filters off
 * the main thread and swaps in currentBitmap on success. SaveTask maps each sticker from view
 * space to bitmap space and draws it onto a copy of currentBitmap, then saveToFile writes the file
 * and resets the filter state.
 */
package com.selvetra.ctyh.hicamera.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.Nullable;

import com.abgr.nuop.HicIvTouch;
import com.abgr.nuop.HicStickerView;
import com.selvetra.ctyh.hicamera.R;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Future;

import unnamed.ActivityTask;
import unnamed.BaseActivity;
import unnamed.EditBitmapTarget;
import unnamed.FilterDialog;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.ImageRequestOptions;
import unnamed.MediaScanCallback;
import unnamed.PopupState;
import unnamed.PopupWindowHelper;
import unnamed.SaveCompleteRunnable;
import unnamed.ScreenUtil;
import unnamed.StickerItem;
import unnamed.StickerPanel;
import unnamed.ToastUtil;

public class HicEditActivity extends BaseActivity implements View.OnClickListener {

    public String imagePath;
    /**
     * Source that every FilterTask copies from. It is written through setOriginalBitmap and, after
     * each successful save, replaced by the saved bitmap.
     */
    public Bitmap originalBitmap;
    /**
     * Bitmap shown in imageView and passed to SaveTask. It is set by applyFilter(0) and by a
     * non-null FilterTask result.
     */
    public Bitmap currentBitmap;
    /**
     * Written by the SaveTask constructor and read by that task's onPreExecute and doInBackground,
     * so it lives on the activity while a save runs.
     */
    public boolean saveToGallery;
    /**
     * Last filter asked for, handed to each new FilterDialog. A value of 0 means no filter, and it
     * is set back to 0 after every successful save.
     */
    public int filterType;
    public HicStickerView stickerView;
    public HicIvTouch imageView;
    public Future loadFuture;

    @Override public int getLayoutId() {
        return R.layout.hic_activity_editor;
    }

    @Override public void readIntentExtras(Intent intent) {
        imagePath = intent.getStringExtra("HIC_IMAGE_PATH");
    }

    @Override public void initViews(@Nullable Bundle savedInstanceState) {
        stickerView = findViewById(R.id.sticker_view);
        imageView = findViewById(R.id.hic_iv_snap);
        findViewById(R.id.showEffect).setOnClickListener(this);
        findViewById(R.id.showSticker).setOnClickListener(this);
        findViewById(R.id.showSave).setOnClickListener(this);
        findViewById(R.id.showImport).setOnClickListener(this);
        toolbar.setTitle(getResources().getString(R.string.hic_title_photo));
        EditBitmapTarget target = new EditBitmapTarget(this);
        // Both dimensions use the screen width, so the request asks for a square, for example 1080
        // by 1080 on a 1080-pixel-wide screen.
        final ImageRequestOptions reqOpt = new ImageRequestOptions().withSize(ScreenUtil.getScreenWidth(),
                ScreenUtil.getScreenWidth());
        ImageRequestBuilder<Bitmap> request = ImageLoader.getRetriever(this).get(this).asBitmap();
        request.load(imagePath);
        request.apply(reqOpt).into(target);
    }

    public static Dialog createProgressDialog(Context context, int titleResId, boolean cancelable) {
        return createProgressDialogWithMessage(context, context.getString(titleResId),
                cancelable);
    }

    public static Dialog createProgressDialogWithMessage(
            Context context,
            String message,
            boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);
        return dialog;
    }

    public static Bitmap getOriginalBitmap(HicEditActivity activity) {
        return activity.originalBitmap;
    }

    public static Bitmap setOriginalBitmap(HicEditActivity activity, Bitmap bitmap) {
        activity.originalBitmap = bitmap;
        return bitmap;
    }

    public void setPreviewBitmap(Bitmap bitmap) {
        stickerView.addSticker(bitmap);
    }

    @Override public void onClick(View v) {
        PopupWindowHelper panel;
        AsyncTask task;
        Bitmap[] bitmaps;

        // The two panel cases open a popup and return. The save cases only pick the task and its
        // input and fall through to the shared execute call, and any other id returns without
        // work.
        switch (v.getId()) {
            case R.id.showEffect:
                panel = new FilterDialog(this, filterType);
                panel.helper.prepare();
                panel.helper.setFlag(PopupState.FLAG_FOCUSABLE, false);
                panel.show(null, false, false);
                return;
            case R.id.showSticker:
                stickerView.setVisibility(View.VISIBLE);
                panel = new StickerPanel(this);
                panel.helper.prepare();
                panel.helper.setFlag(PopupState.FLAG_FOCUSABLE, false);
                panel.show(null, false, false);
                return;
            case R.id.showSave:
                // showSave builds the task with saveToGallery false and showImport with true. Both
                // save currentBitmap, which must be non-null for the copy in doInBackground.
                task = new SaveTask(this, false);
                bitmaps = new Bitmap[] {currentBitmap};
                break;
            case R.id.showImport:
                task = new SaveTask(this, true);
                bitmaps = new Bitmap[] {currentBitmap};
                break;
            default:
                return;
        }

        task.execute(bitmaps);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (loadFuture != null) loadFuture.cancel(true);
    }

    /**
     * Composites the stickers onto the displayed bitmap and writes it to disk off the main thread.
     * Its progress dialog appears only for gallery saves.
     */
    public final class SaveTask extends ActivityTask {

        public Dialog progressDialog;

        public SaveTask(HicEditActivity activity, boolean saveToGallery) {
            super(activity);
            setSaveToGallery(HicEditActivity.this, saveToGallery);
        }

        @Override public void onPreExecute() {
            super.onPreExecute();
            progressDialog = createProgressDialogWithMessage(HicEditActivity.this.getContext(), "", false);
            // The dialog is created every time but shown only when saveToGallery is true;
            // onPostExecute dismisses it in both cases.
            if (saveToGallery) progressDialog.show();
        }

        @Override public Object doInBackground(Object[] params) {
            Bitmap[] bitmaps = (Bitmap[]) params;
            Matrix matrix = activity.imageView.getImageViewMatrix();
            // copy with mutable true gives a new ARGB_8888 bitmap that a Canvas can draw on
            // without touching currentBitmap.
            Bitmap bitmap = Bitmap.createBitmap(bitmaps[0]).copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);
            float[] values = new float[9];
            matrix.getValues(values);
            //=============================Resolve scaling
            // A scale of 0 would divide by zero below.
            float wScale = values[Matrix.MSCALE_X], hScale = values[Matrix.MSCALE_Y];
            //=============================Resolve translate
            float[] ntx = new float[9];
            // Inverts the view matrix by hand from its scale and translation only: a view point x'
            // = s*x + t maps back to x = x'/s - t/s. With scale 2 and translate 100, view x 300
            // gives 300*0.5 - 50 = 100 in bitmap pixels.
            ntx[Matrix.MSCALE_X] = 1 / wScale;
            // The skew entries are set to zero and the perspective row is reset to identity, so
            // any rotation or skew in the view matrix is not undone.
            ntx[Matrix.MSKEW_X] = 0;
            ntx[Matrix.MTRANS_X] = values[Matrix.MTRANS_X] / wScale * -1;
            ntx[Matrix.MSKEW_Y] = 0;
            ntx[Matrix.MSCALE_Y] = 1f / hScale;
            ntx[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y] / hScale * -1;
            ntx[Matrix.MPERSP_0] = 0;
            ntx[Matrix.MPERSP_1] = 0;
            ntx[Matrix.MPERSP_2] = 1;
            Matrix inverse = new Matrix();
            inverse.setValues(ntx);
            // Stickers are drawn in the bank's iteration order, so later entries end up on top of
            // earlier ones.
            LinkedHashMap<Integer, StickerItem> loadMap = getStickerView(HicEditActivity.this).getBank();
            Iterator<Integer> iterator = loadMap.keySet().iterator();
            while (iterator.hasNext()) {
                StickerItem movableItem = loadMap.get(iterator.next());
                // Draws with a copy mapped through the inverse; the sticker's own matrix is left as
                // it is, so every save puts it in the same place.
                Matrix drawMatrix = new Matrix(movableItem.matrix);
                // The sticker matrix places the sticker in view coordinates, and
                // post-concatenating the inverse turns that into bitmap coordinates.
                drawMatrix.postConcat(inverse);
                canvas.drawBitmap(movableItem.bitmap, drawMatrix, null);
            }
            // Runs on the background thread; saveToFile posts its own success or failure step to
            // the handler.
            saveToFile(HicEditActivity.this, bitmap, isSaveToGallery(HicEditActivity.this));
            return bitmap;
        }

        @Override public void onPostExecute(Object result) {
            progressDialog.dismiss();
        }
    }

    private final class FilterTask extends AsyncTask<Integer, Void, Bitmap> {

        public Bitmap filteredBitmap;
        public Dialog progressDialog;

        @Override public void onPreExecute() {
            super.onPreExecute();
            progressDialog = createProgressDialog(getContext(), R.string.applying_filters, false);
            progressDialog.show();
        }

        @Override public Bitmap doInBackground(Integer... params) {
            Bitmap bitmap = null;
            int filter = params[0];
            // Frees a previous result held by this task instance before making a new copy. Each
            // applyFilter call with a non-zero type creates a new FilterTask.
            if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                filteredBitmap.recycle();
            }
            // Filters always start from originalBitmap, never from currentBitmap, so a second
            // filter replaces the first instead of stacking on it. originalBitmap must be set
            // before this runs.
            filteredBitmap = Bitmap.createBitmap(getOriginalBitmap(HicEditActivity.this).copy(Bitmap.Config.ARGB_8888, true));
            Bitmap result = filteredBitmap;
            // Filter 12 takes its own path: nativeMosaic reads the copy and writes into a new
            // blank bitmap of the same size.
            if (filter == 12) {
                if (result != null) {
                    bitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
                    PhotoProcessing.nativeMosaic(result, bitmap, 32);
                }
                result = bitmap;
            } else {
                if (result != null) {
                    int width = result.getWidth();
                    int height = result.getHeight();
                    // The native side holds its own pixel buffer. It is sized first, then filled
                    // one row at a time through a single reused row array, for example 1080 ints
                    // per row for a 1080-wide image.
                    PhotoProcessing.nativeInitBitmap(width, height);
                    int[] pixels = new int[width];
                    for (int row = 0; row < height; row++) {
                        result.getPixels(pixels, 0, width, 0, row, width, 1);
                        PhotoProcessing.nativeSetBitmapRow(row, pixels);
                    }
                }
                // Values outside 1 to 11 apply nothing here, so the native buffer is copied back
                // unchanged.
                switch (filter) {
                    case 1:
                        PhotoProcessing.nativeApplyInstafix();
                        break;
                    case 2:
                        PhotoProcessing.nativeApplyAnsel();
                        break;
                    case 3:
                        PhotoProcessing.nativeApplyTestino();
                        break;
                    case 4:
                        PhotoProcessing.nativeApplyXPro();
                        break;
                    case 5:
                        PhotoProcessing.nativeApplyRetro();
                        break;
                    case 6:
                        PhotoProcessing.nativeApplyBW();
                        break;
                    case 7:
                        PhotoProcessing.nativeApplySepia();
                        break;
                    case 8:
                        PhotoProcessing.nativeApplyCyano();
                        break;
                    case 9:
                        PhotoProcessing.nativeApplyGeorgia();
                        break;
                    case 10:
                        PhotoProcessing.nativeApplySahara();
                        break;
                    case 11:
                        PhotoProcessing.nativeApplyHDR();
                        break;
                }
                // The size is read back from the native buffer. When it differs from the copy, or
                // the copy is not mutable, the copy is recycled and a new bitmap with the native
                // size and the copy's config receives the pixels.
                int width2 = PhotoProcessing.nativeGetBitmapWidth();
                int height2 = PhotoProcessing.nativeGetBitmapHeight();

                if (result == null || width2 != result.getWidth() || height2 != result.getHeight() ||
                    !result.isMutable()) {
                    Bitmap.Config prevConfig = Bitmap.Config.ARGB_8888;
                    if (result != null) {
                        prevConfig = result.getConfig();
                        result.recycle();
                    }

                    result = Bitmap.createBitmap(width2, height2, prevConfig);
                }

                int[] pixels = new int[width2];

                for (int i = 0; i < height2; i++) {
                    PhotoProcessing.nativeGetBitmapRow(i, pixels);
                    result.setPixels(pixels, 0, width2, 0, i, width2, 1);
                }
                // Frees the native buffer only after every row has been read back.
                PhotoProcessing.nativeDeleteBitmap();

                bitmap = result;
            }
            return bitmap;
        }

        @Override @TargetApi(Build.VERSION_CODES.HONEYCOMB) public void onCancelled(Bitmap
                                                                                            result
        ) {
            super.onCancelled(result);
            progressDialog.dismiss();
        }

        @Override public void onCancelled() {
            // Both cancel overloads dismiss the dialog, since onPostExecute does not run after a
            // cancel.
            super.onCancelled();
            progressDialog.dismiss();
        }

        @Override public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A null result leaves both currentBitmap and the view as they were.
            if (result != null) {
                currentBitmap = result;
                imageView.setImageBitmap(result);
            }
        }
    }

    public void applyFilter(int filterType) {
        this.filterType = filterType;
        // Filter 0 restores originalBitmap directly, with no task or dialog; any other value goes
        // through FilterTask.
        if (filterType == 0) {
            imageView.setImageBitmap(currentBitmap = originalBitmap);
        } else {
            new FilterTask().execute(filterType);
        }
    }

    public static boolean isSaveToGallery(HicEditActivity activity) {
        return activity.saveToGallery;
    }

    public static boolean setSaveToGallery(HicEditActivity activity, boolean saveToGallery) {
        activity.saveToGallery = saveToGallery;
        return saveToGallery;
    }

    public static HicStickerView getStickerView(HicEditActivity activity) {
        return activity.stickerView;
    }

    public static void saveToFile(HicEditActivity activity, Bitmap bitmap, boolean saveToGallery) {
        activity.saveToFile(bitmap, saveToGallery);
    }

    public final void saveToFile(final Bitmap bitmap, final boolean saveToGallery) {
        // Every save adds the current time in milliseconds, so each one gets a new name.
        // Only the folder differs between a gallery save and one for sharing.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                               getResources().getString(R.string.hic_photo_path_prefix) +
                               getString(R.string.app_name) +
                               getResources().getString(saveToGallery ?
                                       R.string.hic_folder_photos : R.string.hic_foler_email_photos) +
                               System.currentTimeMillis();
        final String imgPath = dir + getString(R.string.hic_file_img_jpg_ext);
        try {
            File file = new File(imgPath);
            // Missing folders are created first, and createNewFile then makes an empty file that
            // the stream overwrites.
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
            if (!file.exists()) file.createNewFile();

            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                // Writes a JPEG at quality 100; try-with-resources closes the stream even if
                // compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            }
            // After a successful write the filter resets and the saved, sticker-composited bitmap
            // becomes the new source, so later filters apply to it. These fields are written from
            // the background thread.
            filterType = 0;
            originalBitmap = bitmap;
            // Runs on a background thread, so the completion step is posted to the handler; on any
            // exception a failure toast is posted instead.
            getHandler().post(new SaveCompleteRunnable(this, saveToGallery, file));
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the filter state is left untouched and only a toast is posted.
            getHandler().post(() -> ToastUtil.show(getString(R.string.hic_save_failed)));
        }
    }

    public static void scanFile(HicEditActivity activity, String path) {
        activity.scanFile(path);
    }

    /**
     * Asks the media scanner to index one path with no MIME type. MediaScanCallback gets the
     * result, and any exception is only logged.
     */
    public final void scanFile(String path) {
        try {
            MediaScannerConnection.scanFile(this,
                    new String[] {path},
                    null, new MediaScanCallback(this)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
