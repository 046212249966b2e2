package unnamed;

/**
 * Options of an image request: the size the decoded image must fit in.
 */
public class ImageRequestOptions {
    /**
     * The default of 0 leaves that side unbounded in decode.
     */
    public int width;
    public int height;

    public ImageRequestOptions withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
