package unnamed;

import java.io.IOException;

public final class HttpException extends IOException {
    public static final long serialVersionUID = 1L;

    /**
     * The int argument is not kept; the exception carries only the message and no cause.
     */
    public HttpException(String str, int i) {
        super(str, null);
    }

    public HttpException(String str) {
        super(str, null);
    }

    public HttpException(int i) {
        super(TextFormat.format("Http request failed with status code: ", i), null);
    }
}
