/*
 * A BitmapConsumer whose onBitmapReady ignores the bitmap it receives.
 */
package unnamed;

import android.graphics.Bitmap;

public class EmptyBitmapConsumer extends BitmapConsumer {
    @Override
    public void onBitmapReady(Bitmap bitmap) {
    }

    public EmptyBitmapConsumer() {
    }
}
