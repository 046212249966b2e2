package unnamed;

import android.graphics.Bitmap;

/**
 * A decoded GIF: its first frame, and the frame loader that keeps the transformation applied to
 * its frames.
 */
public class GifDrawable {
    public final Bitmap firstFrame;
    public final GifState state = new GifState();

    public GifDrawable(Bitmap firstFrame) {
        this.firstFrame = firstFrame;
    }

    public Bitmap getFirstFrame() {
        // This is the untransformed frame; the transformed one is held by the frame loader.
        return this.firstFrame;
    }

    public static class GifState {
        public final FrameLoader frameLoader = new FrameLoader();
    }

    public static class FrameLoader {
        public Transformation<Bitmap> transformation;
        public Bitmap transformedFirstFrame;

        /**
         * Both are set in one call, so the transformation and its first-frame result stay paired.
         */
        public void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap transformedFirstFrame) {
            this.transformation = transformation;
            this.transformedFirstFrame = transformedFirstFrame;
        }
    }
}
