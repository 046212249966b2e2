/*
 * An IOException for failed HTTP requests; the status code only shapes the message in the int-only
 * constructor and is never stored.
 */
package unnamed;

import java.io.IOException;

public final class HttpException extends IOException {
    public static final long serialVersionUID = 1L;

    public HttpException(String message, int statusCode) {
        super(message, null);
    }

    public HttpException(String message) {
        super(message, null);
    }

    public HttpException(int statusCode) {
        super(TextFormat.format("Http request failed with status code: ", statusCode), null);
    }
}
