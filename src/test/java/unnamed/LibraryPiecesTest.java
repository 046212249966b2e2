/*
 * Checks small library pieces, each built directly and called on the test thread. The pieces are
 * how the request queue numbers, routes, cancels and finishes requests, and the HTTP error
 * message. They also cover how a GIF frame transformation hands its result to the frame loader and
 * returns a replaced frame to the bitmap pool. Three helpers for task dispatch, direct execution
 * and focus on touch are checked as well.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void queueNumbersSplitsCancelsAndFinishes() {
        // Built with null for both arguments, and the test calls only add, cancelAll and finish.
        RequestQueueManager queue = new RequestQueueManager(null, null);
        Request<String> a = new Request<>(), b = new Request<>(), c = new Request<>();
        // A request that opts out of caching goes straight to the network queue, while a and c
        // enter the cache queue in the order they were added.
        b.shouldCache = false;
        queue.add(a);
        queue.add(b);
        queue.add(c);
        // Sequence numbers start at 1 and rise by one with each add.
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(a.sequence, b.sequence, c.sequence));
        assertSame(queue, c.requestQueue);
        assertEquals(Arrays.asList("add-to-queue"), a.markers);
        assertArrayEquals(new Object[] {b}, queue.networkQueue.toArray());
        assertSame(a, queue.cacheQueue.poll());
        assertSame(c, queue.cacheQueue.poll());

        // The filter matches sequences 2 and 3, so b and c are marked canceled and a is left
        // alone.
        queue.cancelAll(r -> r.sequence >= 2);
        assertFalse(a.canceled);
        assertTrue(b.canceled && c.canceled);

        List<Request<?>> finished = new ArrayList<>();
        queue.finishedListeners.add(finished::add);
        // Finishing b calls each finished listener with it and drops it from the running set,
        // leaving a and c.
        queue.finish(b);
        assertEquals(Arrays.asList(b), finished);
        assertFalse(queue.runningRequests.contains(b));
        assertEquals(2, queue.runningRequests.size());
    }

    @Test
    public void httpExceptionNamesStatusCode() {
        assertEquals("Http request failed with status code: 404", new HttpException(404).getMessage());
    }

    @Test
    public void gifTransformationFeedsFrameLoaderAndRecyclesOnlyReplacedFrame() {
        Context context = RuntimeEnvironment.getApplication();
        BitmapPool pool = ImageLoader.get(context).bitmapPool;
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap scaled = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Resource<Bitmap> result = new BitmapWrapper(scaled, pool);
        Transformation<Bitmap> replacing = transformation(result);
        GifDrawable gif = new GifDrawable(frame);
        Resource<GifDrawable> input = new GifResource(gif);

        // The input resource itself is returned, and the transformed frame is given to the GIF's
        // frame loader instead.
        assertSame(input, new GifFrameTransformation(replacing).transform(context, input, 2, 2));
        assertSame(replacing, gif.state.frameLoader.transformation);
        assertSame(scaled, gif.state.frameLoader.transformedFirstFrame);
        // The replaced 4x4 frame goes into the pool, while the new 2x2 frame stays in use.
        assertTrue(pool.bitmaps.contains(frame));
        assertFalse(pool.bitmaps.contains(scaled));

        Bitmap kept = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        GifDrawable same = new GifDrawable(kept);
        // This transformation returns its input unchanged, so the frame stays the loader's first
        // frame and is not pooled.
        Transformation<Bitmap> unchanged = transformation(null);
        new GifFrameTransformation(unchanged).transform(context, new GifResource(same), 3, 3);
        assertSame(unchanged, same.state.frameLoader.transformation);
        assertSame(kept, same.state.frameLoader.transformedFirstFrame);
        assertFalse(pool.bitmaps.contains(kept));
    }

    @Test
    public void pendingTaskDirectExecutorAndFocusOnTouch() {
        List<PendingTask> dispatched = new ArrayList<>();
        PendingTask task = new PendingTask();
        task.dispatcher = dispatched::add;
        // Running the task hands it to its dispatcher exactly once.
        new PendingTaskRunnable(task).run();
        assertEquals(Arrays.asList(task), dispatched);

        Thread caller = Thread.currentThread();
        List<Thread> ranOn = new ArrayList<>();
        // execute runs the command at once on the calling thread, so ranOn already holds the test
        // thread when it returns.
        new DirectExecutor().execute(() -> ranOn.add(Thread.currentThread()));
        assertEquals(Arrays.asList(caller), ranOn);

        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText other = new EditText(activity);
        EditText view = new EditText(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(other);
        layout.addView(view);
        activity.setContentView(layout);
        // Focus starts on the other field, so gaining it on touch can be seen.
        other.requestFocus();
        assertFalse(view.hasFocus());
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // onTouch returns false, leaving the down event unconsumed, yet it still moves focus to
        // the touched view.
        assertFalse(new FocusOnTouchListener(null).onTouch(view, down));
        assertTrue(view.hasFocus());
    }

    /** Returns {@code result}, or the resource it was given when result is null. */
    private static Transformation<Bitmap> transformation(Resource<Bitmap> result) {
        return new Transformation<Bitmap>() {
            public void updateDiskCacheKey(MessageDigest digest) {
            }

            public Resource<Bitmap> transform(Context c, Resource<Bitmap> r, int w, int h) {
                return result != null ? result : r;
            }
        };
    }

    /**
     * Wraps a given drawable, and recycle does nothing, so the drawables stay usable after the
     * transform.
     */
    private static class GifResource implements Resource<GifDrawable> {
        final GifDrawable gif;

        GifResource(GifDrawable gif) {
            this.gif = gif;
        }

        public GifDrawable get() {
            return gif;
        }

        public void recycle() {
        }
    }
}
