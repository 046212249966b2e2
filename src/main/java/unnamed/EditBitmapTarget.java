/*
 * An image-load target: when the loaded Bitmap arrives, it stores it as the HicEditActivity's
 * original bitmap, makes it the current bitmap and shows it fitted to the screen.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.abgr.nuop.HicIvTouchBase;
import com.selvetra.ctyh.hicamera.activity.HicEditActivity;

public class EditBitmapTarget extends ImageTarget {
    public final HicEditActivity activity;

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        // The cast is unchecked, so a resource that is not a Bitmap throws ClassCastException
        // here.
        Bitmap bitmap = (Bitmap) resource;
        HicEditActivity.setOriginalBitmap(this.activity, bitmap);
        // Reading back through getOriginalBitmap keeps currentBitmap and the view on whatever
        // setOriginalBitmap actually stored.
        this.activity.currentBitmap = HicEditActivity.getOriginalBitmap(this.activity);
        this.activity.imageView.setImageBitmap(HicEditActivity.getOriginalBitmap(this.activity));
        this.activity.imageView.setDisplayType(HicIvTouchBase.DisplayType.FIT_TO_SCREEN);
    }

    public EditBitmapTarget(HicEditActivity activity) {
        this.activity = activity;
    }
}
