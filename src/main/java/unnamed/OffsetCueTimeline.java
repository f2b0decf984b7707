/*
 * Wraps another Subtitle and shifts its timeline by offsetUs: query times are moved back by the
 * offset before reaching the wrapped subtitle, and event times it returns are moved forward. Each
 * Subtitle call needs the subtitle set by initialize, and clear drops it again.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A class to wrap a {@link Subtitle} and make its timestamps relative to a provided start time.
 */
public abstract class OffsetCueTimeline extends BaseRenderer implements Subtitle {

    private @Nullable
    Subtitle delegate;
    private long offsetUs;

    @Override
    public void clear() {
        super.clear();
        delegate = null;
    }

    // Subtitle implementation.

    @Override
    public List<Cue> getCues(long timeUs) {
        return Preconditions.checkNotNull(delegate).getCues(timeUs - offsetUs);
    }

    @Override
    public long getEventTime(int index) {
        return Preconditions.checkNotNull(delegate).getEventTime(index) + offsetUs;
    }

    @Override
    public int getEventTimeCount() {
        return Preconditions.checkNotNull(delegate).getEventTimeCount();
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return Preconditions.checkNotNull(delegate).getNextEventTimeIndex(timeUs - offsetUs);
    }

    public void initialize(
            long replacementZeroTimeUs, Subtitle subtitle, long parentInputStartTimeUs) {
        this.timeUs = replacementZeroTimeUs;
        this.delegate = subtitle;
        // A parent start of Long.MAX_VALUE falls back to replacementZeroTimeUs; with an offset of
        // 5,000,000, an event at 1,000,000 reports as 6,000,000.
        offsetUs = (parentInputStartTimeUs == Long.MAX_VALUE) ? replacementZeroTimeUs : parentInputStartTimeUs;
    }
}
