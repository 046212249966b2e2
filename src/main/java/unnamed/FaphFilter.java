package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Cartoon effect: the picture is smoothed, its colours are posterised to four levels per channel
 * and its edges are drawn in black.
 */
public class FaphFilter {
    // Sobel response (|gx| + |gy| of the luminance) above which a pixel is drawn as an edge.
    public static final int EDGE_THRESHOLD = 200;

    public final Context context;
    // Smooth with a median instead of a mean (FaphMbFilter).
    public final boolean median;

    public FaphFilter(Context context) {
        this(context, false);
    }

    public FaphFilter(Context context, boolean median) {
        this.context = context;
        this.median = median;
    }

    public Bitmap filter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Edges are found on the smoothed picture, so noise yields fewer false edges.
        return cartoon(smooth(pixels, width, height, median), width, height);
    }

    public static Bitmap cartoon(int[] pixels, int width, int height) {
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Sobel kernels on luminance: gx is the right column minus the left, gy the bottom
                // row minus the top, with the middle weighted 2. Each of |gx| and |gy| is at most
                // 4 x 255 = 1020.
                int gx = lum(pixels, width, height, x + 1, y - 1) + 2 * lum(pixels, width, height, x + 1, y)
                        + lum(pixels, width, height, x + 1, y + 1) - lum(pixels, width, height, x - 1, y - 1)
                        - 2 * lum(pixels, width, height, x - 1, y) - lum(pixels, width, height, x - 1, y + 1);
                int gy = lum(pixels, width, height, x - 1, y + 1) + 2 * lum(pixels, width, height, x, y + 1)
                        + lum(pixels, width, height, x + 1, y + 1) - lum(pixels, width, height, x - 1, y - 1)
                        - 2 * lum(pixels, width, height, x, y - 1) - lum(pixels, width, height, x + 1, y - 1);
                // Posterise: each channel keeps its top two bits and sits in the middle of its band.
                out[y * width + x] = Math.abs(gx) + Math.abs(gy) > EDGE_THRESHOLD
                        ? 0xff000000 : 0xff000000 | pixels[y * width + x] & 0xc0c0c0 | 0x202020;
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Luminance of the pixel at (x, y), with coordinates clamped to the picture.
     */
    public static int lum(int[] pixels, int width, int height, int x, int y) {
        int c = pixelAt(pixels, width, height, x, y);
        // The weights sum to 256, so >> 8 gives a weighted average in 0..255. White: 255 * 256 >>
        // 8 = 255.
        return ((c >> 16 & 0xff) * 77 + (c >> 8 & 0xff) * 151 + (c & 0xff) * 28) >> 8;
    }

    /**
     * The pixel at (x, y), with coordinates clamped to the picture.
     */
    public static int pixelAt(int[] pixels, int width, int height, int x, int y) {
        // Clamping repeats the border pixel, so windows and kernels need no bounds checks; width
        // and height must be at least 1.
        return pixels[Math.min(height - 1, Math.max(0, y)) * width + Math.min(width - 1, Math.max(0, x))];
    }

    /**
     * Mean (or, with median set, median) of each channel over the 3x3 window, edges clamped.
     */
    public static int[] smooth(int[] pixels, int width, int height, boolean median) {
        int[] out = new int[width * height];
        // Reused for every channel of every pixel; each pass fills all nine slots before they are
        // read.
        int[] values = new int[9];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int result = 0xff000000;
                // Shifts 0, 8 and 16 are blue, green and red. Alpha is not read and is set to
                // opaque.
                for (int shift = 0; shift <= 16; shift += 8) {
                    int n = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            values[n++] = pixelAt(pixels, width, height, x + dx, y + dy) >> shift & 0xff;
                        }
                    }
                    int value;
                    if (median) {
                        // Sorting reorders values, but they are refilled on the next pass;
                        // values[4] is the middle of nine.
                        Arrays.sort(values);
                        value = values[4];
                    } else {
                        value = 0;
                        for (int v : values) {
                            value += v;
                        }
                        // Integer division rounds down: a sum of 1000 gives 111.
                        value /= 9;
                    }
                    // Each channel value is within 0..255, so it cannot spill into the next
                    // channel.
                    result |= value << shift;
                }
                out[y * width + x] = result;
            }
        }
        return out;
    }
}
