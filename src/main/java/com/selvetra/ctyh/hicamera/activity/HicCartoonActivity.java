/*
 * Loads a picture, plays a scratch-off reveal over it, then shows a row of effect options and lets
 * the user save or share a JPEG. initViews requests the image at a square of screen width.
 * startReveal cancels any pending work and submits a CartoonPrepareTask to the worker pool.
 * ScratchView erases a white overlay through a moving circle: first random wandering, then a
 * row-by-row sweep. The sweepDone flag lets either finishSweep or the view's end branch swap in
 * the result view and build the options, and only once. applyEffect maps an effect index to a
 * filtered bitmap and caches each result in its own field.
 */
package com.selvetra.ctyh.hicamera.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvetra.ctyh.hicamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.BaseActivity;
import unnamed.CartoonPrepareTask;
import unnamed.EmbossFilter;
import unnamed.FaphFilter;
import unnamed.FaphMbFilter;
import unnamed.ImageLoader;
import unnamed.ImageMoldingOperation;
import unnamed.ImageRequestBuilder;
import unnamed.ImageRequestOptions;
import unnamed.MathUtil;
import unnamed.OilPaintingFilter;
import unnamed.OptionClickListener;
import unnamed.OptionSelectTask;
import unnamed.MaxFilter;
import unnamed.PixelFilter;
import unnamed.SaveResultRunnable;
import unnamed.ScanCompletedListener;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;

/**
 * Holds the reveal flags, one cache slot per effect and the single pending future. The static
 * helpers take the activity as an argument and read or write those fields.
 */
public class HicCartoonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These bitmaps are static, so they are shared by every instance. ScratchView reads
     * sourceBitmap and overlayBitmap in its constructor, onMeasure and onDraw, so both must be
     * non-null before that view is created.
     */
    public static Bitmap sourceBitmap;
    public static Bitmap overlayBitmap;
    public static Bitmap placeholderBitmap;

    /**
     * initViews sets this to 56, and startReveal raises it to 78 when it is above 13.
     */
    public int duration;
    /**
     * firstSweep resets the circle to the top once. sweepLeft and sweepRight hold the sweep
     * direction, which starts rightwards. sweepDone makes the end of the reveal run a single time.
     */
    public boolean firstSweep = true;
    public boolean sweepLeft = false;
    public boolean sweepRight = true;
    public boolean sweepDone = false;

    /**
     * Ten threads are available, but effectFuture only tracks the most recently submitted task,
     * which is the one cancelPendingWork can cancel.
     */
    public ExecutorService workerPool = Executors.newFixedThreadPool(10);
    /**
     * There are nine icons, indexed by option position. optionTitles must have at most nine
     * entries, or createOptionViews throws ArrayIndexOutOfBoundsException.
     */
    public int[] optionIcons = {R.drawable.hic_option_0, R.drawable.hic_option_1, R.drawable.hic_option_2,
            R.drawable.hic_option_3, R.drawable.hic_option_4, R.drawable.hic_option_5, R.drawable.hic_option_6,
            R.drawable.hic_option_7, R.drawable.hic_option_8};
    public String[] optionTitles;
    public List<TextView> optionViews;
    /**
     * Each slot holds the result for one effect index from 0 to 6, filled on first use by
     * applyEffect and not cleared in this class. Effect 7 reuses slot 6.
     */
    public Bitmap cachedEffect2 = null;
    public Bitmap cachedEffect6 = null;
    public Bitmap cachedEffect1 = null;
    public Bitmap cachedEffect3 = null;
    public Bitmap cachedEffect4 = null;
    public Bitmap cachedEffect5 = null;
    public Bitmap cachedEffect0;
    public LinearLayout pickerLayout;
    public ImageView resultView;
    public LinearLayout optionContainer;
    /**
     * Holds the latest task submitted by selectOption or startReveal, so a newer submission can
     * cancel it first.
     */
    public Future effectFuture;

    @Override
    public int getLayoutId() {
        return R.layout.hic_activity_cartoon;
    }

    /**
     * Called from finishSweep and from ScratchView's end branch. Both are guarded by sweepDone, so
     * the option row is built once per reveal.
     */
    public static void showOptions(HicCartoonActivity hicCartoonActivity) {
        hicCartoonActivity.createOptionViews();
    }

    @Override
    public void initViews(@Nullable Bundle bundle) {
        setDuration(56);
        toolbar.setTitle(getString(R.string.hic_title_cartoon));
        optionTitles = getResources().getStringArray(R.array.hic_cartoon_options);

        // The image path is read from the launching intent under this key.
        String path = getIntent().getStringExtra("HIC_IMAGE_PATH");

        resultView = findViewById(R.id.hic_result_view);
        optionContainer = findViewById(R.id.hic_option_container);

        findViewById(R.id.hic_save).setOnClickListener(this);
        findViewById(R.id.hic_share).setOnClickListener(this);

        pickerLayout = findViewById(R.id.hic_reveal_layout);

        ImageMoldingOperation imageMoldingOperation = new ImageMoldingOperation(this);
        // Both sides use the screen width, so a 1080 pixel wide screen asks for a 1080×1080
        // target.
        ImageRequestOptions requestOptions = new ImageRequestOptions().withSize(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenWidth());

        ImageRequestBuilder<Bitmap> requestBuilder = ImageLoader.getRetriever(this).get(this).asBitmap();
        requestBuilder.load(path);
        // The bitmap is delivered into the ImageMoldingOperation target, which is constructed with
        // this activity.
        requestBuilder.apply(requestOptions).into(imageMoldingOperation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interrupt stops a background filter task from outliving the activity;
        // the pool's threads end with it.
        cancelPendingWork();
        workerPool.shutdownNow();
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /*
     * create options to filter effects
     */
    public final void createOptionViews() {
        // A new list is made on every call, so only the views from the latest build are reachable
        // through getOptionViews.
        optionViews = new ArrayList<>();
        optionContainer.setVisibility(View.VISIBLE);

        // Loop por los destintos efectos y cargar sus respectivos iconos y accion segun tipo
        for (int i = 0; i < optionTitles.length; i++) {
            // The view is inflated with attachToRoot false so that layout params come from the
            // container, and it is added explicitly below.
            View rootView = getLayoutInflater().inflate(R.layout.hic_item_option, optionContainer, false);
            ImageView imageView = rootView.findViewById(R.id.hic_option_icon);
            TextView effectNameTextView = rootView.findViewById(R.id.hic_option_title);
            // The title view's id becomes the loop index, so ids 0 to n-1 match the positions in
            // optionTitles and optionViews.
            effectNameTextView.setId(i);

            if (i == 0) {
                // Only the first option starts highlighted; the others keep the layout's default
                // text color.
                effectNameTextView.setTextColor(getResources().getColor(R.color.hic_option_selected));
            }
            Bitmap icon = BitmapFactory.decodeResource(getResources(), optionIcons[i]);
            effectNameTextView.setText(optionTitles[i]);
            imageView.setImageBitmap(icon);
            optionViews.add(effectNameTextView);
            optionContainer.addView(rootView);
            // The listener receives both the activity and this option's title view.
            rootView.setOnClickListener(new OptionClickListener(this, effectNameTextView));
        }
    }

    public static void selectOption(HicCartoonActivity hicCartoonActivity, TextView textView) {
        // The previous task is cancelled before the new one is queued, so an earlier effect task
        // does not keep running alongside the new one.
        hicCartoonActivity.cancelPendingWork();
        hicCartoonActivity.effectFuture = hicCartoonActivity.workerPool.submit(new OptionSelectTask(hicCartoonActivity, textView));
    }

    /*
     * saves the displayed image; the flag tells which of the two buttons was pressed
     */
    @Override
    public void onClick(View view) {
        Bitmap bitmap;
        boolean share;

        // Only the save and share ids lead to saveBitmap; any other view returns without writing.
        int id = view.getId();
        if (id == R.id.hic_save) {
            bitmap = sourceBitmap;
            share = false;
        } else if (id == R.id.hic_share) {
            bitmap = sourceBitmap;
            share = true;
        } else {
            return;
        }
        saveBitmap(bitmap, share);
    }

    public final void saveBitmap(Bitmap bitmap, boolean share) {
        String path;
        // The share path has no timestamp, so each share overwrites the same file. The save path
        // inserts currentTimeMillis, so saves made in different milliseconds get separate files.
        if (share) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + this.getResources().getString(R.string.hic_photo_path_prefix)
                    + this.getString(R.string.app_name)
                    + getResources().getString(R.string.hic_cartoon_share_folder)
                    + getString(R.string.hic_file_img_jpg_ext);
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + this.getResources().getString(R.string.hic_photo_path_prefix)
                    + this.getString(R.string.app_name)
                    + getResources().getString(R.string.hic_cartoon_save_folder)
                    + System.currentTimeMillis()
                    + getString(R.string.hic_file_img_jpg_ext);
        }
        try {
            File file = new File(path);
            // The parent folders and the file are created before the stream opens. On any failure
            // the user is told, and the result runnable is not posted.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            // try-with-resources closes the stream even when compress throws. The exception then
            // reaches the outer catch, which shows the failure toast.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // Quality 100 is the maximum for JPEG; JPEG keeps no alpha channel.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }

            // The result runnable carries the share flag and the written file, and it is reached
            // only when every step above succeeded.
            getHandler().post(new SaveResultRunnable(this, share, file));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getString(R.string.hic_save_failed));
        }

    }

    /**
     * Ends the reveal once, as the ScratchView's end branch does, whichever of the two comes first.
     */
    public void finishSweep() {
        // Guards against a second run when the view's end branch has already finished the reveal.
        if (sweepDone) {
            return;
        }
        setSweepDone(this, true);
        pickerLayout.setVisibility(View.INVISIBLE);
        resultView.setVisibility(View.VISIBLE);
        resultView.setImageBitmap(sourceBitmap);
        showOptions(this);
    }

    public void cancelPendingWork() {
        if (effectFuture != null) {
            // cancel(true) interrupts a task that is running and has no effect on one that has
            // already completed.
            effectFuture.cancel(true);
        }
    }

    public static boolean setSweepDone(HicCartoonActivity hicCartoonActivity, boolean sweepDone) {
        // Each setter returns the value it stored, so a call can be used as an expression.
        hicCartoonActivity.sweepDone = sweepDone;
        return sweepDone;
    }

    public static boolean isSweepDone(HicCartoonActivity hicCartoonActivity) {
        return hicCartoonActivity.sweepDone;
    }

    public static boolean isFirstSweep(HicCartoonActivity hicCartoonActivity) {
        return hicCartoonActivity.firstSweep;
    }

    public static boolean setFirstSweep(HicCartoonActivity hicCartoonActivity, boolean firstSweep) {
        hicCartoonActivity.firstSweep = firstSweep;
        return firstSweep;
    }

    public static boolean isSweepRight(HicCartoonActivity hicCartoonActivity) {
        return hicCartoonActivity.sweepRight;
    }

    public static boolean setSweepRight(HicCartoonActivity hicCartoonActivity, boolean sweepRight) {
        hicCartoonActivity.sweepRight = sweepRight;
        return sweepRight;
    }

    public static boolean isSweepLeft(HicCartoonActivity hicCartoonActivity) {
        return hicCartoonActivity.sweepLeft;
    }

    public static boolean setSweepLeft(HicCartoonActivity hicCartoonActivity, boolean sweepLeft) {
        hicCartoonActivity.sweepLeft = sweepLeft;
        return sweepLeft;
    }

    public static List getOptionViews(HicCartoonActivity hicCartoonActivity) {
        return hicCartoonActivity.optionViews;
    }

    public static ImageView getResultView(HicCartoonActivity hicCartoonActivity) {
        return hicCartoonActivity.resultView;
    }

    public static LinearLayout getPickerLayout(HicCartoonActivity hicCartoonActivity) {
        return hicCartoonActivity.pickerLayout;
    }

    /**
     * Forwards to scanMedia, which registers the written file with the media scanner.
     */
    public static void requestMediaScan(HicCartoonActivity hicCartoonActivity, String path) {
        hicCartoonActivity.scanMedia(path);
    }

    public Bitmap invertColors(Bitmap bitmap) {
        // The input is left untouched. A mutable ARGB_8888 copy is edited and returned.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixelCount; i++) {
            // XOR with 0xffffff flips the three color bytes and keeps alpha, for example
            // 0xFF102030 becomes 0xFFEFDFCF.
            pixels[i] ^= 0xffffff;
        }
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }

    public Bitmap toGrayscale(Bitmap bitmap) {
        // The output is RGB_565, so it has no alpha. A saturation of 0 makes the color filter
        // write a gray level into each channel.
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(gray);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return gray;
    }

    // Stack blur: a horizontal pass into per-channel arrays, then a vertical pass back into the pixels.
    public Bitmap fastBlur(Bitmap bitmap, int radius) {
        // The copy is made before the radius check; a radius below 1 returns null instead of a
        // bitmap.
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        // With radius 7, kernelSize is 15, halfKernel is 8 and the divisor is 64. The weights 1 to
        // 8 to 1 also sum to 64.
        int kernelSize = radius + radius + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] edgeIndex = new int[Math.max(width, height)];
        int halfKernel = kernelSize + 1 >> 1;
        int divisor = halfKernel * halfKernel;
        int tableSize = divisor * 256;
        // divTable replaces per-pixel division. Its largest needed index is 255×64=16320, which is
        // below the 16384 entries, so a full-white window still fits.
        int[] divTable = new int[tableSize];
        for (int k = 0; k < tableSize; k++) {
            divTable[k] = k / divisor;
        }
        // This is a ring buffer of kernelSize RGB triples holding the pixels currently inside the
        // window.
        int[][] stack = new int[kernelSize][3];
        int radiusPlusOne = radius + 1;
        int outIndex = 0;
        int rowOffset = 0;
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // The window is primed for the first pixel of the row. Indices left of 0 are clamped
            // to column 0, and those past the end to widthMax.
            for (int k = -radius; k <= radius; k++) {
                int pixel = pixels[Math.min(widthMax, Math.max(k, 0)) + outIndex];
                int[] entry = stack[k + radius];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                // The weight is triangular. For radius 7 the centre gets 8 and the two ends get 1.
                int weight = radiusPlusOne - Math.abs(k);
                redSum = entry[0] * weight + redSum;
                greenSum = entry[1] * weight + greenSum;
                blueSum = entry[2] * weight + blueSum;
                // Entries right of the centre go to the in-sums. The centre and the entries to its
                // left go to the out-sums, which are subtracted as the window slides.
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                reds[outIndex] = divTable[redSum];
                greens[outIndex] = divTable[greenSum];
                blues[outIndex] = divTable[blueSum];
                int redRemaining = redSum - redOutSum;
                int greenRemaining = greenSum - greenOutSum;
                int blueRemaining = blueSum - blueOutSum;
                // This slot holds the leftmost entry, which leaves the window now. It is
                // overwritten with the pixel that enters on the right.
                int[] entry = stack[(stackPointer - radius + kernelSize) % kernelSize];
                int redOutLeft = redOutSum - entry[0];
                int greenOutLeft = greenOutSum - entry[1];
                int blueOutLeft = blueOutSum - entry[2];
                // Column edge indices are computed during the first row only and reused for later
                // rows. x+radius+1 is clamped to the last column.
                if (y == 0) {
                    edgeIndex[x] = Math.min(x + radius + 1, widthMax);
                }
                int pixel = pixels[edgeIndex[x] + rowOffset];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int redInNext = redInSum + entry[0];
                int greenInNext = greenInSum + entry[1];
                int blueInNext = blueInSum + entry[2];
                redSum = redRemaining + redInNext;
                greenSum = greenRemaining + greenInNext;
                blueSum = blueRemaining + blueInNext;
                stackPointer++;
                stackPointer %= kernelSize;
                int[] next = stack[stackPointer % kernelSize];
                // After the pointer advances, the new centre entry moves from the in-sums to the
                // out-sums.
                redOutSum = redOutLeft + next[0];
                greenOutSum = greenOutLeft + next[1];
                blueOutSum = blueOutLeft + next[2];
                redInSum = redInNext - next[0];
                greenInSum = greenInNext - next[1];
                blueInSum = blueInNext - next[2];
                outIndex++;
            }
            rowOffset += width;
        }
        // The vertical pass reads the per-channel arrays from the horizontal pass and writes the
        // final values back into pixels.
        for (int x = 0; x < width; x++) {
            int k = -radius;
            // offset starts radius rows above the top, and Math.max clamps those rows to row 0.
            int offset = k * width;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            for (; k <= radius; k++) {
                int sourceIndex = Math.max(0, offset) + x;
                int[] entry = stack[k + radius];
                entry[0] = reds[sourceIndex];
                entry[1] = greens[sourceIndex];
                entry[2] = blues[sourceIndex];
                int weight = radiusPlusOne - Math.abs(k);
                redSum = reds[sourceIndex] * weight + redSum;
                greenSum = greens[sourceIndex] * weight + greenSum;
                blueSum = blues[sourceIndex] * weight + blueSum;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                // offset stops growing at the last row, so images shorter than the radius repeat
                // their bottom row.
                if (k < heightMax) {
                    offset += width;
                }
            }
            int pixelIndex = x;
            int stackPointer = radius;
            for (int y = 0; y < height; y++) {
                // The alpha byte is kept, and the three color bytes are replaced with the averaged
                // values.
                pixels[pixelIndex] = pixels[pixelIndex] & ~0xffffff | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
                int redRemaining = redSum - redOutSum;
                int greenRemaining = greenSum - greenOutSum;
                int blueRemaining = blueSum - blueOutSum;
                int[] entry = stack[(stackPointer - radius + kernelSize) % kernelSize];
                int redOutLeft = redOutSum - entry[0];
                int greenOutLeft = greenOutSum - entry[1];
                int blueOutLeft = blueOutSum - entry[2];
                if (x == 0) {
                    // In the first column edgeIndex is refilled with row start offsets, clamped to
                    // the last row, and reused for the other columns.
                    edgeIndex[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                }
                int sourceIndex = edgeIndex[y] + x;
                entry[0] = reds[sourceIndex];
                entry[1] = greens[sourceIndex];
                entry[2] = blues[sourceIndex];
                int redInNext = redInSum + entry[0];
                int greenInNext = greenInSum + entry[1];
                int blueInNext = blueInSum + entry[2];
                redSum = redRemaining + redInNext;
                greenSum = greenRemaining + greenInNext;
                blueSum = blueRemaining + blueInNext;
                stackPointer++;
                stackPointer %= kernelSize;
                int[] next = stack[stackPointer];
                redOutSum = redOutLeft + next[0];
                greenOutSum = greenOutLeft + next[1];
                blueOutSum = blueOutLeft + next[2];
                redInSum = redInNext - next[0];
                greenInSum = greenInNext - next[1];
                blueInSum = blueInNext - next[2];
                pixelIndex += width;
            }
        }
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }

    public Bitmap dodgeBlend(Bitmap bitmap, Bitmap bitmap2) {
        // The base copy is mutable and is the bitmap returned. The blend copy is read-only and is
        // recycled before returning.
        Bitmap base = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap blend = bitmap2.copy(Bitmap.Config.ARGB_8888, false);
        // The loop reads one blend pixel for every base pixel, so the blend bitmap must have at
        // least as many pixels as the base, or the buffer read underflows.
        IntBuffer baseBuffer = IntBuffer.allocate(base.getWidth() * base.getHeight());
        base.copyPixelsToBuffer(baseBuffer);
        baseBuffer.rewind();
        IntBuffer blendBuffer = IntBuffer.allocate(blend.getWidth() * blend.getHeight());
        blend.copyPixelsToBuffer(blendBuffer);
        blendBuffer.rewind();
        IntBuffer resultBuffer = IntBuffer.allocate(base.getWidth() * base.getHeight());
        resultBuffer.rewind();
        while (resultBuffer.position() < resultBuffer.limit()) {
            int blendPixel = blendBuffer.get();
            int basePixel = baseBuffer.get();
            int red = Color.red(blendPixel);
            int green = Color.green(blendPixel);
            int blue = Color.blue(blendPixel);
            // Alpha is forced to 255, and each channel is dodged with the blend value over the
            // base value.
            resultBuffer.put(Color.argb(255, colorDodge(red, Color.red(basePixel)), colorDodge(green, Color.green(basePixel)), colorDodge(blue, Color.blue(basePixel))));
        }
        // The buffer is rewound so copyPixelsFromBuffer reads from its start.
        resultBuffer.rewind();
        base.copyPixelsFromBuffer(resultBuffer);
        blend.recycle();
        return base;
    }

    public final int colorDodge(int value, int base) {
        // When the base is 255 the result is 255. Otherwise the result is value×256/(255−base)
        // capped at 255: value 100 with base 55 gives 25600/200=128, and with base 155 gives 256,
        // capped to 255.
        float f = base;
        return (int) (f != 255.0f ? Math.min(255.0f, ((long) value << 8) / (255.0f - f)) : f);
    }

    public Bitmap applySepia(Bitmap bitmap) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Each output channel is a weighted sum of the input R, G and B with no offset, and alpha
        // passes through unchanged. White becomes red 255 and green 255 after clamping, and blue
        // 0.937×255≈238.
        colorMatrix.set(new float[]{0.393f, 0.769f, 0.189f, 0.0f, 0.0f, 0.349f, 0.686f, 0.168f, 0.0f, 0.0f, 0.272f, 0.534f, 0.131f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixColorFilter);
        // The filtered copy is drawn onto itself, so the sepia values replace the copied pixels in
        // place.
        new Canvas(copy).drawBitmap(copy, 0.0f, 0.0f, paint);
        return copy;
    }

    public Bitmap applyEffect(Bitmap bitmap, int effect) {
        // For each cached effect a stored result is returned for any input bitmap. On failure the
        // input is returned and nothing is stored, so the next call tries again.
        switch (effect) {
            case 0: {
                FaphFilter faphFilter = new FaphFilter(this);
                Bitmap cached = this.cachedEffect0;
                if (cached != null) {
                    return cached;
                }
                try {
                    this.cachedEffect0 = faphFilter.filter(bitmap);
                    return this.cachedEffect0;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return bitmap;
                }
            }
            case 1: {
                EmbossFilter embossFilter = new EmbossFilter(this);
                Bitmap cached = this.cachedEffect1;
                if (cached != null) {
                    return cached;
                }
                try {
                    this.cachedEffect1 = embossFilter.filter(bitmap);
                    return this.cachedEffect1;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return bitmap;
                }
            }
            case 2: {
                FaphMbFilter faphFilterMb = new FaphMbFilter(this);
                Bitmap cached = this.cachedEffect2;
                if (cached != null) {
                    return cached;
                }
                try {
                    this.cachedEffect2 = faphFilterMb.filter(bitmap);
                    return this.cachedEffect2;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return bitmap;
                }
            }
            case 3: {
                MaxFilter maxFilter = new MaxFilter();
                Bitmap cached = this.cachedEffect3;
                if (cached != null) {
                    return cached;
                }
                try {
                    this.cachedEffect3 = maxFilter.apply(bitmap);
                    return this.cachedEffect3;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return bitmap;
                }
            }
            case 4: {
                OilPaintingFilter oilPaintingFilter = new OilPaintingFilter(this);
                Bitmap cached = this.cachedEffect4;
                if (cached != null) {
                    return cached;
                }
                try {
                    this.cachedEffect4 = oilPaintingFilter.filter(bitmap);
                    return this.cachedEffect4;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return bitmap;
                }
            }
            case 5: {
                // Effect 5 runs grayscale, invert, blur with radius 7, dodge-blend of the blur
                // with the grayscale, then grayscale again. Each intermediate is recycled once it
                // is no longer read.
                Bitmap cached = this.cachedEffect5;
                if (cached != null) {
                    return cached;
                }
                try {
                    Bitmap gray = toGrayscale(bitmap);
                    Bitmap inv = invertColors(gray);
                    Bitmap bm = fastBlur(inv, 7);
                    if (inv != null && !inv.isRecycled()) {
                        inv.recycle();
                        System.gc();
                    }
                    // dodgeBlend returns its own copy of bm, so recycling gray and bm afterwards
                    // leaves the cached result intact.
                    this.cachedEffect5 = dodgeBlend(bm, gray);
                    if (gray != null && !gray.isRecycled()) {
                        gray.recycle();
                        System.gc();
                    }
                    if (bm != null && !bm.isRecycled()) {
                        bm.recycle();
                        System.gc();
                    }
                    // The second grayscale pass stores an RGB_565 bitmap as the cached result.
                    this.cachedEffect5 = toGrayscale(this.cachedEffect5);
                    return this.cachedEffect5;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return bitmap;
                }
            }
            case 6: {
                PixelFilter pixelFilter = new PixelFilter();
                Bitmap cached = this.cachedEffect6;
                if (cached != null) {
                    return cached;
                }
                try {
                    this.cachedEffect6 = pixelFilter.filter(bitmap);
                    return this.cachedEffect6;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return bitmap;
                }
            }
            case 7: {
                // Effect 7 shares slot 6 with effect 6 and applies sepia to a fresh copy on every
                // call. The sepia result itself is not cached, and slot 6 keeps the plain
                // pixel-filter output.
                Bitmap cached = this.cachedEffect6;
                if (cached != null) {
                    return applySepia(cached);
                }
                try {
                    this.cachedEffect6 = new PixelFilter().filter(bitmap);
                    return applySepia(this.cachedEffect6);
                } catch (Throwable th) {
                    th.printStackTrace();
                    return bitmap;
                }
            }
            // Any index other than 0 to 7 returns the input unchanged.
            default:
                return bitmap;
        }
    }

    public final void scanMedia(String path) {
        try {
            // The scan reports completion to a ScanCompletedListener built with this activity. A
            // failure to start the scan is only printed.
            MediaScannerConnection.scanFile(this, new String[]{path}, null, new ScanCompletedListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startReveal(HicCartoonActivity hicCartoonActivity) {
        hicCartoonActivity.cancelPendingWork();
        // After initViews has set 56, this check raises the value to 78.
        if (hicCartoonActivity.getDuration() > 13) {
            hicCartoonActivity.duration = 78;
        }
        // The future is stored so a later selectOption can cancel the prepare task.
        hicCartoonActivity.effectFuture = hicCartoonActivity.workerPool.submit(new CartoonPrepareTask(hicCartoonActivity));
    }

    /**
     * Draws the source image and covers it with a scratch layer whose holes let the source show
     * through. invalidate() in onDraw drives a frame-by-frame animation of the scratching circle.
     */
    public class ScratchView extends View {

        /**
         * scratchBitmap is the size of the overlay. Each frame copies the overlay into it and cuts
         * one circle.
         */
        public Bitmap scratchBitmap;
        public Canvas scratchCanvas;
        public PointF scratchPos = new PointF();
        public PointF prevPoint = new PointF();
        public PointF targetPoint = new PointF();

        /**
         * The first 400 frames wander randomly; later frames sweep.
         */
        public int frameCount = 0;
        public long lastTick;
        public Paint clearPaint;

        public ScratchView(Context context) {
            super(context);
            setFocusable(true);
            setBackgroundColor(Color.TRANSPARENT);
            clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            clearPaint.setColor(Color.TRANSPARENT);
            // With SRC_OUT and a transparent source, output alpha is 0 wherever the paint draws,
            // so the circle clears those pixels of the scratch layer.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            clearPaint.setAntiAlias(true);
            scratchBitmap = Bitmap.createBitmap(overlayBitmap.getWidth(), overlayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            scratchCanvas = new Canvas(scratchBitmap);
            // The shared overlay is painted opaque white, so the reveal starts fully covered.
            overlayBitmap.eraseColor(Color.WHITE);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The view always measures to the source bitmap's size and ignores the parent's
            // measure specs.
            setMeasuredDimension(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
        }

        @SuppressLint("DrawAllocation")
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
            scratchCanvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, null);

            // The circle radius is the source height divided by 20 with integer division, for
            // example 1080 gives 54.
            scratchCanvas.drawCircle(scratchPos.x, scratchPos.y, sourceBitmap.getHeight() / 20, clearPaint);

            if (frameCount < 400) {
                // random wandering: pick a new target every 200 ms and ease towards it
                long uptimeMillis = SystemClock.uptimeMillis();
                // A new random target is picked once more than 200 ms have passed since the last
                // pick, and the old target becomes the start point.
                if (uptimeMillis - lastTick > 200) {
                    prevPoint.set(targetPoint);
                    targetPoint.x = (float) (Math.random() * overlayBitmap.getWidth());
                    targetPoint.y = (float) (Math.random() * overlayBitmap.getHeight());
                    lastTick = uptimeMillis;
                }
                // f is the fraction of the 200 ms elapsed, eased by 3f²−2f³: 0.25 becomes 0.15625
                // and 0.5 stays 0.5.
                float f = ((float) (uptimeMillis - lastTick)) / 200.0f;
                f = f * f * (3.0f - (f * 2.0f));
                // The eased fraction is passed to MathUtil.interpolate together with the previous
                // and target points for each axis.
                scratchPos.x = MathUtil.interpolate(targetPoint.x, prevPoint.x, f, prevPoint.x);
                scratchPos.y = MathUtil.interpolate(targetPoint.y, prevPoint.y, f, prevPoint.y);
                ++frameCount;
            } else {
                // then sweep row by row, alternating direction, until the whole overlay is cleared
                if (isFirstSweep(HicCartoonActivity.this)) {
                    // The sweep starts from the top edge, once, when the random phase ends.
                    scratchPos.y = 0.0f;
                    setFirstSweep(HicCartoonActivity.this, false);
                }
                if (scratchPos.y <= overlayBitmap.getHeight()) {
                    // Reaching the left edge turns the sweep rightwards and reaching the right
                    // edge turns it leftwards. Each turn moves down by height/20, so the sweep
                    // zigzags down the image.
                    if (scratchPos.x <= 0.0f) {
                        setSweepRight(HicCartoonActivity.this, true);
                        setSweepLeft(HicCartoonActivity.this, false);
                        scratchPos.y += sourceBitmap.getHeight() / 20;
                    } else if (scratchPos.x >= overlayBitmap.getWidth()) {
                        setSweepRight(HicCartoonActivity.this, false);
                        setSweepLeft(HicCartoonActivity.this, true);
                        scratchPos.y += sourceBitmap.getHeight() / 20;
                    }

                    if (isSweepRight(HicCartoonActivity.this)) {
                        // A horizontal step is a twentieth of the width, for example 54 pixels for
                        // a width of 1080.
                        scratchPos.x += overlayBitmap.getWidth() / 20;
                    } else if (isSweepLeft(HicCartoonActivity.this)) {
                        scratchPos.x -= sourceBitmap.getWidth() / 20;
                    }
                } else if (!isSweepDone(HicCartoonActivity.this)) {
                    // Runs once: setSweepDone keeps later frames (and finishSweep, if the cartoon
                    // is ready after the sweep) from adding another set of option views.
                    setSweepDone(HicCartoonActivity.this, true);
                    getPickerLayout(HicCartoonActivity.this).setVisibility(View.INVISIBLE);
                    getResultView(HicCartoonActivity.this).setVisibility(View.VISIBLE);
                    getResultView(HicCartoonActivity.this).setImageBitmap(sourceBitmap);
                    showOptions(HicCartoonActivity.this);
                }
            }
            // Calling invalidate on every frame schedules the next onDraw, so frames keep coming
            // even after the sweep ends.
            invalidate();
            canvas.drawBitmap(scratchBitmap, 0.0f, 0.0f, null);
            // The overlay is rebuilt as the source with the scratch layer on top. Pixels cleared
            // this frame therefore hold source pixels in the next frame's overlay, and the
            // revealed area accumulates.
            Canvas overlayCanvas = new Canvas(overlayBitmap);
            overlayCanvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
            overlayCanvas.drawBitmap(scratchBitmap, 0.0f, 0.0f, null);
            // The eraser icon is decoded on each frame and drawn with its top-left corner at the
            // circle's centre point.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.hic_eraser), scratchPos.x, scratchPos.y, null);
        }
    }
}
