package unnamed;

/**
 * Receives the loaded image on the main thread.
 */
public abstract class ImageTarget {
    /**
     * ImageRequestBuilder passes the decoded Bitmap, which may be null, and a null transition.
     */
    public abstract void onResourceReady(Object resource, Transition transition);
}
