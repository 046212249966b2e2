package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Emboss effect: grey 128 plus the luminance step from the upper-left to the lower-right
 * neighbour, so flat areas turn mid grey and edges stand out light or dark.
 */
public class EmbossFilter {
    public final Context context;

    public EmbossFilter(Context context) {
        this.context = context;
    }

    public Bitmap filter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Two int arrays of the full picture are held, 8 extra bytes per pixel.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Diagonal difference with borders clamped. For example, upper-left lum 100 and
                // lower-right lum 160 give 128 + 60 = 188.
                int step = FaphFilter.lum(pixels, width, height, x + 1, y + 1)
                        - FaphFilter.lum(pixels, width, height, x - 1, y - 1);
                int grey = Math.min(255, Math.max(0, 128 + step));
                // Multiplying by 0x010101 copies the grey into red, green and blue; alpha is
                // opaque.
                out[y * width + x] = 0xff000000 | grey * 0x010101;
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
