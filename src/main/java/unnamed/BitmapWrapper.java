package unnamed;

import android.graphics.Bitmap;

/**
 * A bitmap resource; recycle hands the bitmap back to its pool.
 */
public class BitmapWrapper implements Resource<Bitmap> {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    public BitmapWrapper(Bitmap bitmap, BitmapPool bitmapPool) {
        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Bitmap get() {
        return this.bitmap;
    }

    @Override
    public void recycle() {
        // The bitmap goes back to the pool rather than to Bitmap.recycle, so its memory stays
        // allocated.
        this.bitmapPool.put(this.bitmap);
    }
}
