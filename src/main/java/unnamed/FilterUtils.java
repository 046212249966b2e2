package unnamed;

/**
 * Pixel steps of MaxFilter's pencil sketch.
 */
public class FilterUtils {

    /**
     * Merges one pixel of the window into the running value acc; -1 (opaque white, the start)
     * means none yet. The window holds inverted grey, so keeping the darkest inverted value
     * keeps the brightest source grey: the max filter of the image. Works per channel, result
     * opaque.
     */
    public static int mergePixel(int acc, int pixel) {
        // Masked channels compare in place without shifting. The start value -1 has every channel
        // bit set, so the first pixel always wins each channel.
        return 0xff000000 | Math.min(acc & 0xff0000, pixel & 0xff0000)
                | Math.min(acc & 0xff00, pixel & 0xff00) | Math.min(acc & 0xff, pixel & 0xff);
    }

    /**
     * Colour-dodges gray over out, per channel, into out: value * 256 / (255 - base) capped at
     * 255, with gray the value and out the base; a base of 255 gives 255. Results are opaque.
     */
    public static void blendLayers(int[] gray, int[] out, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int result = 0xff000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                int base = out[i] >> shift & 0xff;
                int value = gray[i] >> shift & 0xff;
                // A base of 255 would divide by zero. Example: value 100 over base 55 gives 25600
                // / 200 = 128; value 128 over base 128 gives 258, capped to 255.
                result |= (base == 255 ? 255 : Math.min(255, (value << 8) / (255 - base))) << shift;
            }
            out[i] = result;
        }
    }
}
