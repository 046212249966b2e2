/*
 * For each pixel, filter sorts the 25 window pixels into 16 luminance bands, using FaphFilter's
 * lum and pixelAt, and keeps per-band counts and channel sums. It writes the winning band's mean
 * into a new array, so the input bitmap is only read.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Oil painting effect: each pixel takes the mean colour of the most common luminance band in
 * its 5x5 window, which flattens detail into strokes of even colour.
 */
public class OilPaintingFilter {
    public static final int RADIUS = 2;
    /**
     * A band is lum * 16 / 256, so lum 200 gives band 12; lum must stay within 0..255 to index
     * these arrays.
     */
    public static final int LEVELS = 16;

    public final Context context;

    public OilPaintingFilter(Context context) {
        this.context = context;
    }

    public Bitmap filter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[width * height];
        int[] count = new int[LEVELS];
        int[] red = new int[LEVELS];
        int[] green = new int[LEVELS];
        int[] blue = new int[LEVELS];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The buckets are shared by all pixels, so each pixel starts from zero.
                Arrays.fill(count, 0);
                Arrays.fill(red, 0);
                Arrays.fill(green, 0);
                Arrays.fill(blue, 0);
                int best = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int level = FaphFilter.lum(pixels, width, height, x + dx, y + dy) * LEVELS / 256;
                        int c = FaphFilter.pixelAt(pixels, width, height, x + dx, y + dy);
                        count[level]++;
                        red[level] += c >> 16 & 0xff;
                        green[level] += c >> 8 & 0xff;
                        blue[level] += c & 0xff;
                        // The comparison is strict, so on a tie the band that reached that count
                        // first wins.
                        if (count[level] > count[best]) {
                            best = level;
                        }
                    }
                }
                // The winning band holds at least one sample, so n is never zero; ten samples with
                // a red sum of 1500 give red 150.
                int n = count[best];
                out[y * width + x] = 0xff000000 | red[best] / n << 16 | green[best] / n << 8 | blue[best] / n;
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
