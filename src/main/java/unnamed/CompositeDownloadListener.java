/*
 * Fans each download callback out to a fixed array of listeners, calling them one after another in
 * array order on the calling thread. The Builder collects listeners, skipping nulls and ones it
 * already holds, and copies them into that array when built; the composite itself only adds
 * identity lookups over the members.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompositeDownloadListener implements DownloadListener2 {

    /**
     * Stored as given and never changed here, so membership is fixed once the composite exists.
     */
    @NonNull final DownloadListener2[] listeners;

    /**
     * Package-private, so callers outside the package go through Builder.build().
     */
    CompositeDownloadListener(@NonNull DownloadListener2[] listeners) {
        this.listeners = listeners;
    }

    @Override public void taskStart(@NonNull DownloadTask task) {
        // Runs each listener in turn with no catch, so an exception from one stops the later
        // listeners from seeing this event; the same holds for every forwarding method below.
        for (DownloadListener2 listener : listeners) {
            listener.taskStart(task);

        }
    }

    @Override public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
        for (DownloadListener2 listener : listeners) {
            listener.connectTrialStart(task, requestHeaderFields);
        }
    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task, int responseCode,
                                @NonNull Map<String, List<String>> responseHeaderFields) {
        for (DownloadListener2 listener : listeners) {
            listener.connectTrialEnd(task, responseCode, responseHeaderFields);
        }
    }

    @Override public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
        for (DownloadListener2 listener : listeners) {
            listener.fetchStart(task, blockIndex, contentLength);
        }
    }

    @Override public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
        for (DownloadListener2 listener : listeners) {
            listener.infoReady(task, info);
        }
    }

    @Override public void progress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
        for (DownloadListener2 listener : listeners) {
            listener.progress(task, blockIndex, increaseBytes);
        }
    }

    @Override public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
        for (DownloadListener2 listener : listeners) {
            listener.fetchEnd(task, blockIndex, contentLength);
        }
    }

    @Override public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        for (DownloadListener2 listener : listeners) {
            listener.taskEnd(task, cause, realCause);
        }
    }

    @Override public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
        for (DownloadListener2 listener : listeners) {
            listener.connectStart(task, blockIndex, requestHeaderFields);

        }
    }

    @Override public void connectEnd(@NonNull DownloadTask task, int blockIndex,
                                     int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
        for (DownloadListener2 listener : listeners) {
            listener.connectEnd(task, blockIndex, responseCode, responseHeaderFields);

        }
    }

    @Override
    public void resumeFailed(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
        for (DownloadListener2 listener : listeners) {
            listener.resumeFailed(task, info, cause);
        }
    }

    /**
     * Compares by reference, not equals, so an equal but distinct listener object reports false.
     */
    public boolean hasListener(DownloadListener2 listener) {
        for (DownloadListener2 l : listeners) {
            if (l == listener) return true;
        }
        return false;
    }

    /**
     * Returns the first position holding this exact object, or -1; with listeners A, B, C, passing
     * B gives 1.
     */
    public int indexOf(DownloadListener2 listener) {
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == listener) return i;
        }
        return -1;
    }

    public static class Builder {
        private List<DownloadListener2> listeners = new ArrayList<>();

        public Builder() {

        }

        /**
         * Null is ignored and duplicates are judged by equals, so adding the same listener twice
         * keeps one entry; returns this for chaining.
         */
        public Builder add(@Nullable DownloadListener2 listener) {
            if(listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
            return this;
        }

        /**
         * Removes the first entry equal to the listener and reports whether one was found; it has
         * no effect on composites already built.
         */
        public boolean remove(DownloadListener2 listener) {
            return listeners.remove(listener);
        }

        /**
         * Copies the current list, so later add or remove calls on this Builder leave the returned
         * composite unchanged.
         */
        public CompositeDownloadListener build() {
            return new CompositeDownloadListener(listeners.toArray(new DownloadListener2[listeners.size()]));
        }
    }
}
