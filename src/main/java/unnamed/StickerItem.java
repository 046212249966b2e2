package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A sticker on the sticker view: its image and where it is drawn (bitmap to view coordinates).
 */
public class StickerItem {
    public Bitmap bitmap;
    /**
     * Maps the bitmap into view coordinates. Map the bitmap's bounds through it to get its
     * on-screen rectangle.
     */
    public Matrix matrix;

    public StickerItem(Bitmap bitmap, Matrix matrix) {
        this.bitmap = bitmap;
        this.matrix = matrix;
    }
}
