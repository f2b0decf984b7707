package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Wraps another {@link DataSource} and keeps track of how many bytes were read from it.
 */
public final class CountingDataSource  implements DataSource {

    private final DataSource upstream;
    /**
     * Grows with every successful read. Only resetBytesRead sets it back to zero; open and close
     * leave it unchanged.
     */
    private long bytesRead;
    private Uri openedUri;
    private Map<String, List<String>> lastResponseHeaders;

    /**
     * Creates an instance wrapping the specified upstream data source.
     *
     * @param upstream The upstream source.
     */
    public CountingDataSource(DataSource upstream) {
        // A null upstream fails here, at construction.
        this.upstream = Preconditions.checkNotNull(upstream);
        this.openedUri = Uri.EMPTY;
        this.lastResponseHeaders = Collections.emptyMap();
    }

    /**
     * Returns the total number of bytes that were read from the wrapped {@link DataSource}.
     */
    public long getBytesRead() {
        return bytesRead;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    /**
     * Returns the {@link Uri} provided by the wrapped {@link DataSource}.
     */
    @Override
    @Nullable
    public Uri getUri() {
        return upstream.getUri();
    }

    /**
     * Returns the {@link Uri} reported by the wrapped {@link DataSource} after the most recent open.
     */
    public Uri getOpenedUri() {
        return openedUri;
    }

    /**
     * Returns the headers provided by the wrapped {@link DataSource} when the most recent response
     * was opened. Can be empty.
     */
    public Map<String, List<String>> getLastResponseHeaders() {
        return lastResponseHeaders;
    }

    /**
     * Resets the number of bytes read as returned by {@code getBytesRead()}.
     */
    public void resetBytesRead() {
        bytesRead = 0;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // A null listener is rejected before it reaches upstream.
        Preconditions.checkNotNull(transferListener);
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // These are set before upstream.open, so an open that throws leaves them in place instead
        // of stale values from the previous request.
        openedUri = dataSpec.a;
        lastResponseHeaders = Collections.emptyMap();
        long result = upstream.open(dataSpec);
        // After a successful open, the upstream URI replaces it, and it may differ after
        // redirects. A null URI fails the check.
        openedUri = Preconditions.checkNotNull(getUri());
        lastResponseHeaders = getResponseHeaders();
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int result = upstream.read(buffer, offset, readLength);
        // -1 marks the end of input
        if (result != -1) {
            bytesRead += result;
        }
        return result;
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
