package com.abgr.nuop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

import unnamed.StickerItem;

/**
 * Layer over the image that draws the added stickers, in the order they were added, each with its
 * own matrix (sticker bitmap to view coordinates).
 */
public class HicStickerView extends View {
    /**
     * Keyed by a running id. Insertion order is draw order, so later stickers cover earlier ones.
     */
    public final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    public int nextId;

    public HicStickerView(Context context) {
        super(context);
    }

    public HicStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the sticker at its own size, centred in the view, on top of the others. */
    public void addSticker(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Uses the view's current size. Added before layout, the sticker is shifted up and left by
        // half its size from (0,0).
        matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        // Ids start at 1 and grow by one per sticker.
        bank.put(++nextId, new StickerItem(bitmap, matrix));
        invalidate();
    }

    /**
     * Returns the live map, not a copy, so changes show on the next draw.
     */
    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
    }
}
