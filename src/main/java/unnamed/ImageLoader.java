package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from files: decoding runs on one background thread and the result is delivered to
 * the target on the main thread. One instance per process.
 */
public class ImageLoader {
    /**
     * Null until the first call to get.
     */
    public static ImageLoader instance;

    public final BitmapPool bitmapPool = new BitmapPool();
    /**
     * A single thread, so decodes run one at a time in submission order.
     */
    public final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, whatever thread creates the loader.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final RequestRetriever retriever = new RequestRetriever(this);

    /**
     * Synchronized so that two first callers cannot create two instances. The context is not used.
     */
    public static synchronized ImageLoader get(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static RequestRetriever getRetriever(Context context) {
        return get(context).retriever;
    }

    /**
     * Hands out the request manager for a screen.
     */
    public static class RequestRetriever {
        public final ImageLoader loader;

        public RequestRetriever(ImageLoader loader) {
            this.loader = loader;
        }

        /**
         * Each call builds a new manager. The activity is not used, so requests are not tied to
         * its lifecycle.
         */
        public RequestManager get(Activity activity) {
            return new RequestManager(loader);
        }
    }

    /**
     * Starts requests; asBitmap gives a builder whose result is a Bitmap.
     */
    public static class RequestManager {
        public final ImageLoader loader;

        public RequestManager(ImageLoader loader) {
            this.loader = loader;
        }

        public ImageRequestBuilder<Bitmap> asBitmap() {
            return new ImageRequestBuilder<>(loader);
        }
    }
}
