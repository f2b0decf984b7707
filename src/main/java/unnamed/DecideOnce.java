/*
 * Runs an operation whose outcome is fixed the first time it is decided. perform calls the
 * subclass's prepare only while no decision is stored, publishes the result with a compare-and-set
 * on a volatile field, then passes whichever value won to the subclass's complete and returns it.
 * Later and racing calls therefore complete with the stored decision rather than their own.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

@InternalApi
public abstract class DecideOnce<T> extends AtomicDescriptor {
    /**
     * Field updater over the volatile field below; the field name string must match the declared
     * field exactly, or creating the updater fails when the class loads.
     */
    private static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(DecideOnce.class, Object.class, "_consensus$volatile");
    private volatile Object _consensus$volatile = ConsensusMarker.UNDECIDED;

    public abstract void complete(T t, @Nullable Object obj);

    @Nullable
    public abstract Object prepare(T t);

    private final Object getConsensus() {
        return this._consensus$volatile;
    }

    @Override
    @NonNull
    public DecideOnce<?> atomicOp() {
        return this;
    }

    @Override
    @Nullable
    public final Object perform(@Nullable Object obj) {
        Object consensus = getConsensus();
        // Once a decision exists, prepare is skipped. Racing threads may each run prepare, but
        // only one result is kept.
        if (consensus == ConsensusMarker.UNDECIDED) {
            consensus = decide(prepare((T) obj));
        }
        complete((T) obj, consensus);
        return consensus;
    }

    // Only the first decision is stored; a losing racer returns the stored one.
    private final Object decide(Object obj) {
        Object consensus = getConsensus();
        Object undecided = ConsensusMarker.UNDECIDED;
        if (consensus != undecided) {
            return consensus;
        }
        // Succeeds only if the field still holds UNDECIDED, so two threads can never both store a
        // value.
        if (UPDATER.compareAndSet(this, undecided, obj)) {
            return obj;
        }
        // Another thread stored its value between the read above and the compare-and-set, so its
        // value is returned instead.
        return getConsensus();
    }

    private static final AtomicReferenceFieldUpdater consensusUpdater() {
        return UPDATER;
    }

    private final void setConsensus(Object obj) {
        this._consensus$volatile = obj;
    }
}
