/*
 * An immutable HTTP response: status code and headers, plus an optional body stream and its
 * length.
 */
package unnamed;

import java.io.InputStream;
import java.util.List;

public final class HttpResponse {
    public final InputStream content;
    public final List<Header> headers;
    public final int contentLength;
    public final int statusCode;

    public HttpResponse(int statusCode, List<Header> headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }

    public HttpResponse(int statusCode, List<Header> headers) {
        this.statusCode = statusCode;
        this.headers = headers;
        // With no body, contentLength is -1 and content is null, so readers must check before
        // using the stream.
        this.contentLength = -1;
        this.content = null;
    }
}
