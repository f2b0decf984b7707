package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds information about a load task.
 */
public final class LoadEventInfo {

    private static final  AtomicLong idCounter = new AtomicLong();

    public static long nextLoadTaskId() {
        return idCounter.getAndIncrement();
    }

    /**
     * The unique id that identifies the load task.
     */
    public final long loadTaskId;
    /**
     * The {@link com.google.android.exoplayer2.upstream.DataSpec} used by the load task.
     */
    public final com.google.android.exoplayer2.upstream.DataSpec dataSpec;
    /**
     * The URI from where the data is being loaded.
     */
    public final Uri uri;
    /**
     * The headers returned with the response. The map may be empty.
     */
    public final Map<String, List<String>> responseHeaders;
    /**
     * The elapsed realtime in milliseconds when the load event is created.
     */
    public final long elapsedRealtimeMs;
    /**
     * The duration of the load task in milliseconds.
     */
    public final long loadDurationMs;
    /**
     * How many bytes have been loaded.
     */
    public final long bytesLoaded;

    /**
     * Creates an instance for a load with the {@code uri} of the {@code dataSpec}, no response headers, and no
     * duration or bytes loaded.
     *
     * @param loadTaskId        See {@link #loadTaskId} and {@link #nextLoadTaskId()}.
     * @param dataSpec          See {@link #dataSpec}.
     * @param elapsedRealtimeMs See {@link #elapsedRealtimeMs}.
     */
    public LoadEventInfo(
            long loadTaskId, com.google.android.exoplayer2.upstream.DataSpec dataSpec, long elapsedRealtimeMs) {
        this(
                loadTaskId,
                dataSpec,
                dataSpec.uri,
                Collections.emptyMap(),
                elapsedRealtimeMs,
                /* loadDurationMs= */ 0,
                /* bytesLoaded= */ 0);
    }

    /**
     * Creates an instance.
     *
     * @param loadTaskId        See {@link #loadTaskId} and {@link #nextLoadTaskId()}.
     * @param dataSpec          See {@link #dataSpec}.
     * @param uri               See {@link #uri}.
     * @param responseHeaders   See {@link #responseHeaders}.
     * @param elapsedRealtimeMs See {@link #elapsedRealtimeMs}.
     * @param loadDurationMs    See {@link #loadDurationMs}.
     * @param bytesLoaded       See {@link #bytesLoaded}.
     */
    public LoadEventInfo(
            long loadTaskId,
            com.google.android.exoplayer2.upstream.DataSpec dataSpec,
            Uri uri,
            Map<String, List<String>> responseHeaders,
            long elapsedRealtimeMs,
            long loadDurationMs,
            long bytesLoaded) {
        this.loadTaskId = loadTaskId;
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesLoaded = bytesLoaded;
    }
}
