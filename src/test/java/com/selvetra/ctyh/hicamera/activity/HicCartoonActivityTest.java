/*
 * Robolectric tests of the cartoon screen on a generated 120x90 JPEG. open builds the screen,
 * polls until its first effect has started and waits for it, so each test begins on a finished
 * result. finish pairs waiting on the effect's future with a main looper idle, the step every
 * later check reuses. The tests cover the reveal ending once, option effects, gallery save and
 * share, and closing before the image loads.
 */
package com.selvetra.ctyh.hicamera.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.selvetra.ctyh.hicamera.R;

import unnamed.CartoonPrepareTask;
import unnamed.CartoonUpdateRunnable;
import unnamed.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class HicCartoonActivityTest {
    HicCartoonActivity activity;

    @Before
    public void open() throws Exception {
        // Colour from the pixel index: x = i % 120, y = i / 120, red 2x, green 2y, blue 200 on the
        // left half and 30 on the right; i = 125 gives x 5, y 1, so 0xff0a02c8.
        int[] px = new int[120 * 90];
        for (int i = 0; i < px.length; i++) {
            px[i] = 0xff000000 | (i % 120 * 2) << 16 | (i / 120 * 2) << 8 | (i % 120 < 60 ? 200 : 30);
        }
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(px, 120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent().putExtra("HIC_IMAGE_PATH", jpg.getPath());
        activity = Robolectric.buildActivity(HicCartoonActivity.class, intent).setup().get();
        // Up to 500 rounds of a 10 ms sleep and a looper idle, so work the screen posts back to
        // the main thread can run; stops as soon as effectFuture is set.
        for (int i = 0; i < 500 && activity.effectFuture == null; i++) {
            Thread.sleep(10);
            idle();
        }
        finish();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void finish() throws Exception {
        // get blocks until the background effect ends and rethrows its failure; the idle then runs
        // what was queued for the main thread, so the result is on screen before checks.
        activity.effectFuture.get();
        idle();
    }

    /**
     * FileProvider keeps the roots it read first in a static cache, but each Robolectric test has
     * its own external storage folder: clear the cache and attach a new provider for this test.
     */
    static void freshFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Registers the provider with the manifest's entry for the app's authority, so
        // getUriForFile and openInputStream resolve against this test's storage.
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication()
                .getPackageManager().resolveContentProvider("com.selvetra.ctyh.hicamera.fileprovider", 0));
    }

    Bitmap shown() {
        return ((BitmapDrawable) activity.resultView.getDrawable()).getBitmap();
    }

    @Test
    public void revealEndsOnceThenOptionsShowTheirEffects() throws Exception {
        assertEquals(View.VISIBLE, activity.resultView.getVisibility());
        assertEquals(View.INVISIBLE, activity.pickerLayout.getVisibility());
        // The sweep's end branch on later frames and a late cartoon add no second set of options.
        HicCartoonActivity.ScratchView scratch = (HicCartoonActivity.ScratchView) activity.pickerLayout.getChildAt(0);
        // 400 frames, firstSweep false and a scratch position far below the view drive onDraw into
        // its end branch; it runs twice and the cartoon update once more.
        scratch.frameCount = 400;
        activity.firstSweep = false;
        scratch.scratchPos.y = 1e6f;
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888));
        scratch.onDraw(canvas);
        scratch.onDraw(canvas);
        new CartoonUpdateRunnable(new CartoonPrepareTask(activity)).run();
        // Still nine options, so those repeats added no second set.
        assertEquals(9, activity.optionContainer.getChildCount());

        activity.optionContainer.getChildAt(1).performClick();
        finish();
        Bitmap emboss = shown();
        // The tapped option's text turns 0xffe91e63; the others stay 0xff212121.
        assertEquals(0xffe91e63, activity.optionViews.get(1).getCurrentTextColor());
        assertEquals(0xff212121, activity.optionViews.get(0).getCurrentTextColor());
        activity.optionContainer.getChildAt(6).performClick();
        finish();
        Bitmap pixel = shown();
        // The two effects differ from each other and from the placeholder, so each rendered a new
        // image.
        assertFalse(emboss.sameAs(pixel));
        assertFalse(emboss.sameAs(HicCartoonActivity.placeholderBitmap));
        assertFalse(pixel.sameAs(HicCartoonActivity.placeholderBitmap));
    }

    @Test
    public void saveScansTimestampedJpegAndShareSendsFixedFile() throws Exception {
        freshFileProvider();
        // A file where the Pictures folder belongs makes the save fail, and the user is told.
        File blocker = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // createNewFile is true only if nothing was there, so this file really occupies the
        // Pictures path.
        assertTrue(blocker.createNewFile());
        activity.findViewById(R.id.hic_save).performClick();
        idle();
        assertEquals("Could not save the photo", ShadowToast.getTextOfLatestToast());
        assertTrue(blocker.delete());

        String base = Environment.getExternalStorageDirectory() + "/Pictures/HiCamera";
        activity.findViewById(R.id.hic_save).performClick();
        idle();
        // Exactly one file, since the failed save left nothing in Cartoon, named IMG_ followed by
        // digits.
        File[] saved = new File(base + "/Cartoon").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.jpg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertEquals("Saved to " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.hic_share).performClick();
        idle();
        File shared = new File(base + "/Share/cartoon_share.jpg");
        assertTrue(shared.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; its stream is a content Uri
        // whose bytes decode to the same image as the shared file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(BitmapFactory.decodeFile(shared.getPath())));
        }
    }

    @Test
    public void closingBeforeTheImageLoadsStopsTheWorkerPool() throws Exception {
        // The decoder is held until the screen is closed, so the load lands after the close.
        CountDownLatch hold = new CountDownLatch(1);
        // The held task waits at most 10 s, so a broken test cannot hang forever.
        ExecutorService decoder = ImageLoader.get(activity).decodeExecutor;
        decoder.submit(() -> hold.await(10, TimeUnit.SECONDS));
        // A second screen on the same intent runs through its whole lifecycle to destroy while the
        // decoder is still held.
        HicCartoonActivity closed = Robolectric.buildActivity(HicCartoonActivity.class, activity.getIntent())
                .setup().pause().stop().destroy().get();
        assertTrue(closed.workerPool.isShutdown());
        hold.countDown();
        // Waits for an empty task queued behind the held one, then idles; effectFuture still null
        // means no effect started after the close.
        decoder.submit(() -> { }).get();
        idle();
        assertNull(closed.effectFuture);
    }
}
