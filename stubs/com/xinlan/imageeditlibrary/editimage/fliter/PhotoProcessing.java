// Stand-in for PhotoProcessing of the image-edit library (com.xinlan.imageeditlibrary), whose
// filters are native code that is not available here: the same static calls, done in plain Java on
// one ARGB buffer. Written from the edit screen's calls; not the real library or its algorithms.
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

public class PhotoProcessing {
    public static int[] buffer;
    public static int width;
    public static int height;

    interface ColorOp {
        /** Maps r, g, b (0-255) to the new r, g, b written into out. */
        void apply(int r, int g, int b, float[] out);
    }

    public static void nativeInitBitmap(int w, int h) {
        width = w;
        height = h;
        buffer = new int[w * h];
    }

    public static void nativeSetBitmapRow(int row, int[] pixels) {
        System.arraycopy(pixels, 0, buffer, row * width, width);
    }

    public static void nativeGetBitmapRow(int row, int[] pixels) {
        System.arraycopy(buffer, row * width, pixels, 0, width);
    }

    public static int nativeGetBitmapWidth() {
        return width;
    }

    public static int nativeGetBitmapHeight() {
        return height;
    }

    public static void nativeDeleteBitmap() {
        buffer = null;
        width = 0;
        height = 0;
    }

    static float lum(float r, float g, float b) {
        return 0.299f * r + 0.587f * g + 0.114f * b;
    }

    /** Contrast around mid grey. */
    static float contrast(float v, float amount) {
        return (v - 128) * amount + 128;
    }

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    static void applyOp(ColorOp op) {
        float[] out = new float[3];
        for (int i = 0; i < buffer.length; i++) {
            int p = buffer[i];
            op.apply((p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff, out);
            buffer[i] = (p & 0xff000000) | clamp(out[0]) << 16 | clamp(out[1]) << 8 | clamp(out[2]);
        }
    }

    /** Saturation: 0 grey, 1 unchanged. */
    static void saturate(float r, float g, float b, float amount, float[] out) {
        float l = lum(r, g, b);
        out[0] = l + (r - l) * amount;
        out[1] = l + (g - l) * amount;
        out[2] = l + (b - l) * amount;
    }

    /** Auto levels: stretches each channel's range to 0-255, then a little more colour. */
    public static void nativeApplyInstafix() {
        final int[] min = {255, 255, 255};
        final int[] max = {0, 0, 0};
        for (int p : buffer) {
            for (int c = 0; c < 3; c++) {
                int v = (p >> (16 - 8 * c)) & 0xff;
                min[c] = Math.min(min[c], v);
                max[c] = Math.max(max[c], v);
            }
        }
        applyOp((r, g, b, out) -> {
            int[] v = {r, g, b};
            for (int c = 0; c < 3; c++) {
                v[c] = max[c] > min[c] ? (v[c] - min[c]) * 255 / (max[c] - min[c]) : v[c];
            }
            saturate(v[0], v[1], v[2], 1.2f, out);
        });
    }

    /** Strong-contrast black and white. */
    public static void nativeApplyAnsel() {
        applyOp((r, g, b, out) -> out[0] = out[1] = out[2] = contrast(lum(r, g, b), 1.6f));
    }

    /** Saturated, contrasty and warm. */
    public static void nativeApplyTestino() {
        applyOp((r, g, b, out) -> {
            saturate(contrast(r, 1.2f) + 10, contrast(g, 1.2f), contrast(b, 1.2f) - 10, 1.4f, out);
        });
    }

    /** Cross processing: contrasty reds and greens, blues compressed and lifted. */
    public static void nativeApplyXPro() {
        applyOp((r, g, b, out) -> {
            out[0] = contrast(r, 1.3f);
            out[1] = contrast(g, 1.2f);
            out[2] = b * 0.7f + 40;
        });
    }

    /** Faded and yellowed. */
    public static void nativeApplyRetro() {
        applyOp((r, g, b, out) -> {
            out[0] = r * 0.8f + 45;
            out[1] = g * 0.8f + 35;
            out[2] = b * 0.8f + 10;
        });
    }

    /** Grey from luminance. */
    public static void nativeApplyBW() {
        applyOp((r, g, b, out) -> out[0] = out[1] = out[2] = lum(r, g, b));
    }

    public static void nativeApplySepia() {
        applyOp((r, g, b, out) -> {
            out[0] = 0.393f * r + 0.769f * g + 0.189f * b;
            out[1] = 0.349f * r + 0.686f * g + 0.168f * b;
            out[2] = 0.272f * r + 0.534f * g + 0.131f * b;
        });
    }

    /** Cyanotype: luminance in Prussian-blue tones. */
    public static void nativeApplyCyano() {
        applyOp((r, g, b, out) -> {
            float l = lum(r, g, b);
            out[0] = l * 0.55f;
            out[1] = l * 0.8f + 25;
            out[2] = l * 0.85f + 50;
        });
    }

    /** Bright and warm with softened contrast. */
    public static void nativeApplyGeorgia() {
        applyOp((r, g, b, out) -> {
            out[0] = contrast(r, 0.9f) * 1.1f + 20;
            out[1] = contrast(g, 0.9f) * 1.05f + 12;
            out[2] = contrast(b, 0.9f) * 0.95f;
        });
    }

    /** Washed-out sandy tones. */
    public static void nativeApplySahara() {
        applyOp((r, g, b, out) -> {
            saturate(contrast(r, 0.85f) + 20, contrast(g, 0.85f) + 10, contrast(b, 0.85f) - 15, 0.6f, out);
        });
    }

    /** Local contrast: each pixel pushed away from the mean luminance around it. */
    public static void nativeApplyHDR() {
        int radius = 4;
        int w = width, h = height;
        // Summed-area table of luminance, one extra row and column of zeros.
        double[] sum = new double[(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = buffer[y * w + x];
                sum[(y + 1) * (w + 1) + x + 1] = lum((p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff)
                        + sum[y * (w + 1) + x + 1] + sum[(y + 1) * (w + 1) + x] - sum[y * (w + 1) + x];
            }
        }
        float[] out = new float[3];
        for (int y = 0; y < h; y++) {
            int y0 = Math.max(0, y - radius), y1 = Math.min(h, y + radius + 1);
            for (int x = 0; x < w; x++) {
                int x0 = Math.max(0, x - radius), x1 = Math.min(w, x + radius + 1);
                double area = sum[y1 * (w + 1) + x1] - sum[y0 * (w + 1) + x1]
                        - sum[y1 * (w + 1) + x0] + sum[y0 * (w + 1) + x0];
                float mean = (float) (area / ((y1 - y0) * (x1 - x0)));
                int p = buffer[y * w + x];
                int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                float detail = lum(r, g, b) - mean;
                saturate(r + detail, g + detail, b + detail, 1.15f, out);
                buffer[y * w + x] = (p & 0xff000000) | clamp(out[0]) << 16 | clamp(out[1]) << 8 | clamp(out[2]);
            }
        }
    }

    /** Fills dst with src's colours averaged over block-by-block squares. */
    public static void nativeMosaic(Bitmap src, Bitmap dst, int block) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int by = 0; by < h; by += block) {
            for (int bx = 0; bx < w; bx += block) {
                int yEnd = Math.min(h, by + block), xEnd = Math.min(w, bx + block);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = by; y < yEnd; y++) {
                    for (int x = bx; x < xEnd; x++) {
                        int p = pixels[y * w + x];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                    }
                }
                int n = (yEnd - by) * (xEnd - bx);
                int avg = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                for (int y = by; y < yEnd; y++) {
                    for (int x = bx; x < xEnd; x++) {
                        pixels[y * w + x] = avg;
                    }
                }
            }
        }
        dst.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
