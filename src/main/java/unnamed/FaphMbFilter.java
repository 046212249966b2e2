package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Cartoon effect over a median blur: the median removes specks and keeps edges sharp before the
 * colours are posterised and the edges drawn in black.
 */
public class FaphMbFilter extends FaphFilter {

    public FaphMbFilter(Context context) {
        super(context);
    }

    @Override
    public Bitmap filter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return cartoon(smooth(pixels, width, height, true), width, height);
    }
}
