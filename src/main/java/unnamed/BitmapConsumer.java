/*
 * Callback base: a subclass receives a finished bitmap through onBitmapReady.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapConsumer {
    public abstract void onBitmapReady(Bitmap bitmap);
}
