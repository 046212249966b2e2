/*
 * Only collects bitmaps. put is synchronized, so several threads can return bitmaps at the same
 * time.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps bitmaps handed back for reuse.
 */
public class BitmapPool {
    public final List<Bitmap> bitmaps = new ArrayList<>();

    public BitmapPool() {
    }

    public synchronized void put(Bitmap bitmap) {
        this.bitmaps.add(bitmap);
    }
}
