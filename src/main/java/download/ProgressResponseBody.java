/*
 * Wraps an OkHttp ResponseBody so that reading it reports download progress. Length and content
 * type come straight from the wrapped body, and source() routes every read through a
 * ProgressSource tagged with the uid given at construction.
 */
package download;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {

    public final ResponseBody body;
    public BufferedSource bufferedSource;
    public final String url;

    public ProgressResponseBody(String uid, ResponseBody responseBody) {
        url = uid;
        body = responseBody;

    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // The buffered source is built once and reused, so all reads pass through one
        // ProgressSource and its byte count keeps growing across calls.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(this, body.source()));
        }
        return bufferedSource;
    }
}
