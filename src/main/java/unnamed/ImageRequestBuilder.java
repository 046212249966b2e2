package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One image request: the file to load, the size to fit, then into(target) starts it.
 */
public class ImageRequestBuilder<T> {
    public final ImageLoader loader;
    public String path;
    public ImageRequestOptions options = new ImageRequestOptions();

    public ImageRequestBuilder(ImageLoader loader) {
        this.loader = loader;
    }

    public ImageRequestBuilder<T> load(String path) {
        this.path = path;
        return this;
    }

    public ImageRequestBuilder<T> apply(ImageRequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageTarget target) {
        // The path and size are captured now, so changing the builder after into() does not affect
        // this load.
        final String file = path;
        final int width = options.width;
        final int height = options.height;
        loader.decodeExecutor.execute(() -> {
            try {
                Bitmap bitmap = decode(file, width, height);
                // A null result from an undecodable file is still delivered, on the main thread.
                loader.mainHandler.post(() -> target.onResourceReady(bitmap, null));
            } catch (IOException e) {
                // An unreadable file only logs, and the target is never called.
                e.printStackTrace();
            }
        });
    }

    /**
     * Reads the file's size first, then decodes it with the smallest power-of-two sample size that
     * makes it fit width x height; a size of 0 leaves that side unbounded.
     */
    public static Bitmap decode(String file, int width, int height) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass reads the size without allocating pixels.
        opts.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, opts);
        }
        int sample = 1;
        // Example: a 4000x3000 file fit into 1000x1000. Samples 1 and 2 leave the width too large;
        // sample 4 gives 1000x750 and stops.
        while ((width > 0 && opts.outWidth / sample > width) || (height > 0 && opts.outHeight / sample > height)) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        // The stream is opened again because the first pass consumed it.
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }
}
