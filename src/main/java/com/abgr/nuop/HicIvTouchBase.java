/*
 * Recomputes displayMatrix whenever the display type, the bitmap or the view size changes, and
 * installs it on the view. The view draws with the MATRIX scale type, so the installed matrix is
 * what appears on screen. getImageViewMatrix lets callers map bitmap coordinates to view
 * coordinates without changing the live matrix.
 */
package com.abgr.nuop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that places its bitmap with its own matrix: as it is (NONE) or scaled to fit the view
 * and centred (FIT_TO_SCREEN).
 */
public class HicIvTouchBase extends ImageView {

    public enum DisplayType {
        NONE, FIT_TO_SCREEN
    }

    public DisplayType displayType = DisplayType.NONE;
    public final Matrix displayMatrix = new Matrix();

    public HicIvTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public HicIvTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        updateMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** The bitmap-to-view matrix the image is drawn with (a copy). */
    public Matrix getImageViewMatrix() {
        return new Matrix(displayMatrix);
    }

    public void updateMatrix() {
        displayMatrix.reset();
        // Until the view has a size or a drawable, the identity matrix is kept, so the bitmap is
        // drawn at its own size from the top-left corner.
        if (displayType == DisplayType.FIT_TO_SCREEN && getDrawable() != null
                && getWidth() > 0 && getHeight() > 0) {
            float bw = getDrawable().getIntrinsicWidth();
            float bh = getDrawable().getIntrinsicHeight();
            // The smaller ratio makes the whole bitmap fit. A 2000x1000 bitmap in a 1000x1000 view
            // gives min(0.5, 1) = 0.5, which yields a 1000x500 image offset by (0, 250).
            float scale = Math.min(getWidth() / bw, getHeight() / bh);
            displayMatrix.postScale(scale, scale);
            displayMatrix.postTranslate((getWidth() - bw * scale) / 2f, (getHeight() - bh * scale) / 2f);
        }
        setImageMatrix(displayMatrix);
    }
}
