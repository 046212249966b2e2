package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
        final String file = path;
        final int width = options.width;
        final int height = options.height;
        loader.decodeExecutor.execute(() -> {
            Bitmap bitmap = decode(file, width, height);
            loader.mainHandler.post(() -> target.onResourceReady(bitmap, null));
        });
    }

    /**
     * Reads the file's size first, then decodes it with the smallest power-of-two sample size that
     * makes it fit width x height; a size of 0 leaves that side unbounded.
     */
    public static Bitmap decode(String file, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opts);
        int sample = 1;
        while ((width > 0 && opts.outWidth / sample > width) || (height > 0 && opts.outHeight / sample > height)) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(file, opts);
    }
}
