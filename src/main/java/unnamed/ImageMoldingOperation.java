package unnamed;

import android.graphics.Bitmap;

import com.selvetra.ctyh.hicamera.activity.HicCartoonActivity;

/**
 * Target of the cartoon screen's image load: keeps the loaded bitmap as the original, puts a
 * scratch-off view over it into the reveal layout and starts the reveal.
 */
public class ImageMoldingOperation extends ImageTarget {
    public final HicCartoonActivity activity;

    public ImageMoldingOperation(HicCartoonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // A load that lands after the screen is closed is dropped: its worker pool is shut down.
        if (activity.isDestroyed()) {
            return;
        }
        // ImageRequestBuilder delivers a Bitmap; any other resource type throws here.
        Bitmap bitmap = (Bitmap) resource;
        // Both start as the same bitmap. OptionSelectTask replaces only sourceBitmap, so every
        // effect is applied to this original.
        HicCartoonActivity.placeholderBitmap = bitmap;
        HicCartoonActivity.sourceBitmap = bitmap;
        // The ScratchView paints its overlay white, so it gets a copy and the original stays intact.
        HicCartoonActivity.overlayBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        HicCartoonActivity.getPickerLayout(activity).addView(activity.new ScratchView(activity));
        // The scratch view is already in the layout when the reveal starts.
        HicCartoonActivity.startReveal(activity);
    }
}
