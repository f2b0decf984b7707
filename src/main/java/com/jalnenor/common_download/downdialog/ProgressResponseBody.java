/*
 * Wraps an OkHttp ResponseBody so that reading its stream reports progress to a ProgressListener.
 * source() lazily builds one buffered source over a counting ForwardingSource, and each read
 * through it sends the content length on the first call only, then the running byte total. Content
 * type and length come straight from the wrapped body.
 */
package com.jalnenor.common_download.downdialog;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Response body that reports download progress: the body length once, before the first read, then
 * the bytes read so far after every read, with done = true at the end of the stream.
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        void onLength(long maxProgress);

        void onProgress(long progress, boolean done);
    }

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @NonNull
    @Override
    public BufferedSource source() {
        // The source is built once and reused, so the counter and the length flag last for the
        // whole body, and a second wrapper would start the count again.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(counting(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source counting(Source source) {
        return new ForwardingSource(source) {
            private long totalBytesRead = 0L;
            private boolean lengthSent = false;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                // contentLength() is -1 when OkHttp does not know the length, and the listener
                // receives that value unchanged.
                if (!lengthSent) {
                    lengthSent = true;
                    if (progressListener != null) progressListener.onLength(contentLength());
                }
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks the end of the stream and adds nothing: reads of 8192, 1808
                // and -1 report 8192, then 10000, then 10000 with done true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) progressListener.onProgress(totalBytesRead, bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
