/*
 * Robolectric tests of the edit screen on a 200x100 two-colour JPEG. open returns an uncreated
 * controller so each test picks its lifecycle steps, waitFor polls a condition while running the
 * main looper, and tapFilter drives one filter through the adapter. The tests check fitting,
 * filters, sticker placement in a gallery save and a FileProvider share, a popup shown once the
 * window is attached, and failed and repeated saves.
 */
package com.selvetra.ctyh.hicamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.ctyh.hicamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import unnamed.FilterAdapter;
import unnamed.StickerItem;

@RunWith(RobolectricTestRunner.class)
public class HicEditActivityTest {

    /** The screen on a 200x100 JPEG, blue on the left half and green on the right. */
    private static ActivityController<HicEditActivity> open() throws Exception {
        // Blue (30, 60, 200) everywhere, then green (40, 180, 60) over x 100 to 200, so x 10 is
        // blue and x 190 green.
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(src);
        canvas.drawColor(Color.rgb(30, 60, 200));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(40, 180, 60));
        canvas.drawRect(100, 0, 200, 100, paint);
        File file = new File(Environment.getExternalStorageDirectory(), "in.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            src.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Robolectric.buildActivity(HicEditActivity.class, new Intent()
                .putExtra("HIC_IMAGE_PATH", file.getAbsolutePath()));
    }

    /**
     * At most 1000 rounds of a 10 ms sleep and a main looper idle, leaving early once done is
     * true; the final assertion fails the test if it never became true.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static PopupWindow popup() {
        // The latest popup the application shadow saw, or null if none was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Binds a fresh holder at index and clicks it, so the adapter's click path runs without laying
     * the list out; it then waits for currentBitmap to become a different object, so a tap keeping
     * the same bitmap times out.
     */
    private static Bitmap tapFilter(HicEditActivity a, RecyclerView rv, int index) throws Exception {
        Bitmap before = a.currentBitmap;
        FilterAdapter adapter = (FilterAdapter) rv.getAdapter();
        FilterAdapter.Holder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, index);
        holder.itemView.performClick();
        waitFor(() -> a.currentBitmap != before);
        assertSame(a.currentBitmap, ((BitmapDrawable) a.imageView.getDrawable()).getBitmap());
        return a.currentBitmap;
    }

    private static boolean red(Bitmap b, float x, float y) {
        int c = b.getPixel((int) x, (int) y);
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    /** The sticker is red inside its expected place in the saved JPEG and not just outside it. */
    private static void assertSticker(InputStream in, RectF at) throws Exception {
        Bitmap saved;
        try (in) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The centre and a point 3 px inside the top-left corner must be red; 3 px past the left
        // and right edges at mid-height must not.
        assertTrue(red(saved, at.centerX(), at.centerY()));
        assertTrue(red(saved, at.left + 3, at.top + 3));
        assertFalse(red(saved, at.left - 3, at.centerY()));
        assertFalse(red(saved, at.right + 3, at.centerY()));
    }

    @Test
    public void editsFiltersStickersAndSaves() throws Exception {
        // The share step needs FileProvider, so its cache is reset first.
        HicCartoonActivityTest.freshFileProvider();
        HicEditActivity a = open().setup().get();
        waitFor(() -> a.currentBitmap != null);
        Bitmap original = a.originalBitmap;
        assertSame(original, ((BitmapDrawable) a.imageView.getDrawable()).getBitmap());
        // The whole bitmap's rect in view coordinates: it fills the width within 1 px and is
        // centred vertically, e.g. a 400 px wide view shows it as 400x200.
        RectF shown = new RectF(0, 0, original.getWidth(), original.getHeight());
        a.imageView.getImageMatrix().mapRect(shown);
        assertEquals(a.imageView.getWidth(), shown.width(), 1);
        assertEquals(a.imageView.getHeight() / 2f, shown.centerY(), 1);

        a.findViewById(R.id.showEffect).performClick();
        assertTrue(popup().isShowing());
        RecyclerView rv = popup().getContentView().findViewById(R.id.rv_hic_filter);
        FilterAdapter adapter = (FilterAdapter) rv.getAdapter();
        assertEquals(13, adapter.getItemCount());
        Bitmap bw = tapFilter(a, rv, 6);
        // Index 6 leaves grey pixels, equal red, green and blue, on both halves, and the halves
        // still differ, so brightness survives.
        for (int x : new int[] {10, 190}) {
            int c = bw.getPixel(x, 50);
            assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        }
        assertNotEquals(bw.getPixel(10, 50), bw.getPixel(190, 50));
        Bitmap sepia = tapFilter(a, rv, 7);
        assertNotEquals(bw.getPixel(10, 50), sepia.getPixel(10, 50));
        // Index 0 brings back the original object itself and moves the selection from 7 to 0.
        assertSame(original, tapFilter(a, rv, 0));
        assertTrue(adapter.items.get(0).selected);
        assertFalse(adapter.items.get(7).selected);

        a.findViewById(R.id.showSticker).performClick();
        ((ViewGroup) popup().getContentView().findViewById(R.id.hic_sticker_container))
                .getChildAt(0).performClick();
        StickerItem sticker = a.stickerView.getBank().values().iterator().next();
        // The sticker's bitmap rect goes to view coordinates by its matrix, then to image
        // coordinates by the inverted image view matrix; its centre lands at x 100, the middle of
        // the photo.
        Matrix toBitmap = new Matrix();
        a.imageView.getImageViewMatrix().invert(toBitmap);
        RectF at = new RectF(0, 0, sticker.bitmap.getWidth(), sticker.bitmap.getHeight());
        sticker.matrix.mapRect(at);
        toBitmap.mapRect(at);
        assertEquals(original.getWidth() / 2f, at.centerX(), 1);

        // Gallery save: a progress dialog shows at once and closes when the save ends.
        a.findViewById(R.id.showImport).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        // The scanned path is the saved file, the toast names it, and the sticker sits at the same
        // image coordinates in it.
        String path = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertEquals("Saved to " + path, ShadowToast.getTextOfLatestToast());
        assertSticker(new FileInputStream(path), at);

        a.findViewById(R.id.showSave).performClick();
        // The share runs in the background, so the test waits for the chooser to start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The shared content Uri carries the sticker in the same place.
        assertSticker(a.getContentResolver().openInputStream(uri), at);
    }

    /** PopupRetryRunnable shows a popup asked for before the window was attached. */
    @Test
    public void popupAskedBeforeWindowShowsAfterRetry() throws Exception {
        // Only created, so the window is not attached and the click shows nothing yet.
        ActivityController<HicEditActivity> controller = open().create();
        controller.get().findViewById(R.id.showSticker).performClick();
        assertNull(popup());
        // Once visible, idling the looper runs the retry and the popup shows.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup().isShowing());
    }

    @Test
    public void gallerySavesKeepEachPhotoAndAFailedSaveIsReported() throws Exception {
        HicEditActivity a = open().setup().get();
        waitFor(() -> a.currentBitmap != null);
        // A file where the Pictures folder belongs makes the save fail: the dialog closes and the
        // user is told.
        File blocker = new File(Environment.getExternalStorageDirectory(), "Pictures");
        assertTrue(blocker.createNewFile());
        a.findViewById(R.id.showImport).performClick();
        Dialog failing = ShadowDialog.getLatestDialog();
        waitFor(() -> !failing.isShowing());
        assertEquals("Could not save the photo", ShadowToast.getTextOfLatestToast());
        assertTrue(blocker.delete());

        // Each successful save adds one scanned path, and the failed one added none.
        for (int i = 1; i <= 2; i++) {
            a.findViewById(R.id.showImport).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
            // The 5 ms pause puts the two saves at different milliseconds.
            Thread.sleep(5);
            assertEquals(i, ShadowMediaScannerConnection.getSavedPaths().size());
        }
        // Two files in Photos: the second save kept the first rather than overwriting it.
        assertEquals(2, new File(Environment.getExternalStorageDirectory(), "Pictures/HiCamera/Photos").list().length);
    }
}
