/*
 * filter walks square blocks row by row, sums each block's channels in longs and writes the mean
 * back into the same pixel array, which becomes a new opaque bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Pixelate effect: the picture is cut into square blocks and each block is filled with its mean
 * colour.
 */
public class PixelFilter {
    /**
     * Must be positive; at zero, top never advances and the loops do not end.
     */
    public int blockSize = 8;

    public Bitmap filter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int top = 0; top < height; top += blockSize) {
            for (int left = 0; left < width; left += blockSize) {
                // Edge blocks are clipped: at width 20, blocks start at 0, 8 and 16, and the last
                // is 4 wide.
                int bottom = Math.min(height, top + blockSize);
                int right = Math.min(width, left + blockSize);
                long red = 0;
                long green = 0;
                long blue = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int c = pixels[y * width + x];
                        red += c >> 16 & 0xff;
                        green += c >> 8 & 0xff;
                        blue += c & 0xff;
                    }
                }
                // Counts only the clipped block's pixels; the division truncates, so sums of 7
                // over 2 pixels give 3.
                int n = (bottom - top) * (right - left);
                // Alpha is set to opaque whatever the source alpha was.
                int mean = 0xff000000 | (int) (red / n) << 16 | (int) (green / n) << 8 | (int) (blue / n);
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * width + x] = mean;
                    }
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
