/*
 * Applies a Bitmap transformation to a GifDrawable. It transforms the drawable's first frame,
 * hands both the transformation and the transformed frame to the drawable's frame loader, and
 * returns the same input resource. Equality, hash code and the disk-cache key all come from the
 * wrapped transformation, so two instances that wrap equal transformations are interchangeable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class GifFrameTransformation implements Transformation<GifDrawable> {
    public final Transformation<Bitmap> wrapped;

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        this.wrapped.updateDiskCacheKey(digest);
    }

    @Override
    @NonNull
    public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> input, int outWidth, int outHeight) {
        GifDrawable drawable = input.get();
        BitmapPool bitmapPool = ImageLoader.get(context).bitmapPool;
        Bitmap firstFrame = drawable.getFirstFrame();
        // Wrapping the first frame with the shared bitmap pool lets the wrapped transformation
        // treat it like any other Bitmap resource.
        BitmapWrapper wrapper = new BitmapWrapper(firstFrame, bitmapPool);
        Resource<Bitmap> transformedFrame = this.wrapped.transform(context, wrapper, outWidth, outHeight);
        // If the transformation returned a new resource, the wrapper around the first frame is
        // recycled. If it returned the wrapper itself, recycling would release the frame that is
        // about to be used.
        if (!wrapper.equals(transformedFrame)) {
            wrapper.recycle();
        }

        Bitmap frame = transformedFrame.get();
        // The drawable is changed in place through its frame loader, which is why input is
        // returned as it came in.
        drawable.state.frameLoader.setFrameTransformation(this.wrapped, frame);
        return input;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifFrameTransformation) {
            GifFrameTransformation other = (GifFrameTransformation) o;
            return this.wrapped.equals(other.wrapped);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.wrapped.hashCode();
    }

    public GifFrameTransformation(Transformation<Bitmap> wrapped) {
        // A null transformation is rejected here with the given message.
        Preconditions.checkNotNull(wrapped, "Argument must not be null");
        this.wrapped = wrapped;
    }
}
