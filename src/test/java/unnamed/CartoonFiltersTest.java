package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CartoonFiltersTest {
    final Context context = RuntimeEnvironment.getApplication();

    // 64x64: a dark colour ramp on the left half, flat grey 176 with a 2x2 black speck on the right.
    static Bitmap picture() {
        int[] px = new int[64 * 64];
        for (int i = 0; i < px.length; i++) {
            int x = i % 64;
            // Multiplication and division bind before the shift, which binds before the OR. So red
            // is x*4, green is the row and blue is 0x40. Example: x=31, row 63 gives 0xff7c3f40.
            px[i] = x < 32 ? 0xff000040 | x * 4 << 16 | i / 64 << 8 : 0xffb0b0b0;
        }
        // The 2x2 speck covers columns 48..49 and rows 40..41.
        px[40 * 64 + 48] = px[40 * 64 + 49] = px[41 * 64 + 48] = px[41 * 64 + 49] = 0xff000000;
        return Bitmap.createBitmap(px, 64, 64, Bitmap.Config.ARGB_8888);
    }

    static int colours(Bitmap b) {
        Set<Integer> set = new HashSet<>();
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                set.add(b.getPixel(x, y));
            }
        }
        return set.size();
    }

    @Test
    public void cartoonsPosteriseAndInkEdges() {
        Bitmap src = picture();
        for (Bitmap out : new Bitmap[]{new FaphFilter(context).filter(src), new FaphMbFilter(context).filter(src)}) {
            // Posterising must cut the colour count at least fourfold.
            assertTrue(colours(out) * 4 < colours(src));
            assertEquals(0xff000000, out.getPixel(32, 20)); // ramp meets grey: a dark edge
            assertEquals(0xffa0a0a0, out.getPixel(56, 10)); // flat grey lands in its band
        }
        // Only the median removes the speck; the mean only smears it.
        assertEquals(0xffa0a0a0, new FaphMbFilter(context).filter(src).getPixel(48, 40));
        assertNotEquals(0xffa0a0a0, new FaphFilter(context).filter(src).getPixel(48, 40));
    }

    @Test
    public void embossOilAndPixelRules() {
        Bitmap src = picture();
        Bitmap emboss = new EmbossFilter(context).filter(src);
        // A flat area has no slope, so emboss leaves it mid grey.
        assertEquals(0xff808080, emboss.getPixel(56, 10));
        assertNotEquals(0xff808080, emboss.getPixel(48, 40));
        Bitmap oil = new OilPaintingFilter(context).filter(src);
        // The speck is outvoted by the grey around it.
        assertEquals(0xffb0b0b0, oil.getPixel(48, 40)); // the speck takes its window's colour
        Bitmap pixel = new PixelFilter().filter(src);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // Every pixel equals the top-left pixel of its 8x8 block.
                assertEquals(pixel.getPixel(x / 8 * 8, y / 8 * 8), pixel.getPixel(x, y));
            }
        }
        // Blocks keep their own colours rather than one fill.
        assertTrue(colours(pixel) > 8);
    }

    @Test
    public void maxFilterSketchesAlongItsWindow() {
        // Black picture, one white pixel at (10, 10): the window of radius columns to the left and
        // one row above and below reaches it from columns 10..12, rows 9..11, which turn black;
        // flat areas and the white pixel itself stay white.
        int[] px = new int[20 * 20];
        java.util.Arrays.fill(px, 0xff000000);
        px[10 * 20 + 10] = 0xffffffff;
        Bitmap out = new MaxFilter().apply(Bitmap.createBitmap(px, 20, 20, Bitmap.Config.ARGB_8888));
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 20; x++) {
                // The white pixel is excluded, since it stays white.
                boolean inWindow = x >= 10 && x <= 12 && Math.abs(y - 10) <= 1 && !(x == 10 && y == 10);
                assertEquals(x + "," + y, inWindow ? 0xff000000 : 0xffffffff, out.getPixel(x, y));
            }
        }
    }
}
