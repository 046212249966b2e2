/*
 * Builds a popup of sticker thumbnails: createView inflates the layout and keeps its container,
 * and the constructor then fills that container with one square ImageView per file under the
 * sticker assets folder. A tap hands that thumbnail's own bitmap to the edit screen's
 * setPreviewBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvetra.ctyh.hicamera.activity.HicEditActivity;

/**
 * Row of the sticker images under assets/hic_sticker; a tap puts that sticker on the image.
 */
public class StickerPanel extends PopupWindowHelper {
    public final HicEditActivity activity;
    public LinearLayout container;

    @Override
    public View createView() {
        View view = DialogUtil.inflate(getContext(), R.layout.hic_popup_sticker);
        container = view.findViewById(R.id.hic_sticker_container);
        return view;
    }

    public StickerPanel(HicEditActivity activity) {
        super(activity);
        this.activity = activity;
        DialogUtil.setAlignment(PopupAlignment.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        DialogUtil.background = new ColorDrawable(activity.getResources().getColor(R.color.hic_filter_panel_bg));
        // 64 dp in pixels, e.g. density 2.0 gives 128 px thumbnails.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        try {
            // container must already be set by createView here. Any exception while listing or
            // loading stops the loop and is only printed, so thumbnails added before it stay.
            for (String name : activity.getAssets().list("hic_sticker")) {
                final Bitmap bitmap = AssetUtil.loadBitmap("hic_sticker/" + name);
                ImageView thumb = new ImageView(activity);
                thumb.setImageBitmap(bitmap);
                thumb.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        StickerPanel.this.activity.setPreviewBitmap(bitmap);
                    }
                });
                container.addView(thumb, new ViewGroup.LayoutParams(size, size));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
