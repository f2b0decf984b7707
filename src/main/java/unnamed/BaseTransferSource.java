/*
 * Base for a data source that reports transfer progress to registered listeners, passing isNetwork
 * with every callback. Subclasses call notifyTransferInitializing, then notifyTransferStart, which
 * saves the data spec, then notifyBytesTransferred any number of times, and finally
 * notifyTransferEnd, which clears the spec. The byte and end reports read the saved spec through
 * MediaUtil.requireDataSpec, so they depend on a start having come first.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.c;
import com.google.android.exoplayer2.upstream.d;

import java.util.ArrayList;

public abstract class BaseTransferSource implements c {
    private final boolean isNetwork;
    @Nullable
    private d dataSpec;
    /**
     * Kept equal to listeners.size(); only d() changes it, incrementing alongside each add, and
     * every notify loop runs up to it by index.
     */
    private int listenerCount;
    private final ArrayList<TransferListener> listeners;

    protected BaseTransferSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
        this.listeners = new ArrayList<>(1);
    }

    protected final void notifyBytesTransferred(int bytesTransferred) {
        d requiredDataSpec = MediaUtil.requireDataSpec(this.dataSpec);
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners.get(i).onBytesTransferred(this, requiredDataSpec, this.isNetwork, bytesTransferred);
        }
    }

    protected final void notifyTransferEnd() {
        d requiredDataSpec = MediaUtil.requireDataSpec(this.dataSpec);
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners.get(i).onTransferEnd(this, requiredDataSpec, this.isNetwork);
        }
        // Cleared so later byte or end reports can't reuse a finished transfer's spec without a
        // new start.
        this.dataSpec = null;
    }

    /**
     * Unlike start, this does not save the spec, so byte and end reports still need
     * notifyTransferStart first.
     */
    protected final void notifyTransferInitializing(d dataSpec) {
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners.get(i).onTransferInitializing(this, dataSpec, this.isNetwork);
        }
    }

    protected final void notifyTransferStart(d dataSpec) {
        this.dataSpec = dataSpec;
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners.get(i).onTransferStart(this, dataSpec, this.isNetwork);
        }
    }

    // Registers a transfer listener, ignoring duplicates.
    @Override
    public final void d(TransferListener transferListener) {
        Preconditions.checkNotNull(transferListener);
        if (this.listeners.contains(transferListener)) {
            return;
        }
        this.listeners.add(transferListener);
        this.listenerCount++;
    }
}
