/*
 * Cursor over the inclusive range from start to end. reset places it one step before start, so the
 * first next call lands on start. checkPosition lets subclasses reject reads taken off a valid
 * position.
 */
package unnamed;

import java.util.NoSuchElementException;

public abstract class LongRangeIterator implements RangeCursor {
    private final long end;

    private final long start;

    private long position;

    public LongRangeIterator(long start, long end) {
        this.start = start;

        this.end = end;
        reset();
    }

    protected final void checkPosition() {
        if (position < start || position > end) {
            throw new NoSuchElementException();
        }
    }

    protected final long getPosition() {
        return position;
    }

    @Override
    public boolean isEnded() {
        return position > end;
    }

    @Override
    public boolean next() {
        ++position;
        return !isEnded();
    }

    @Override
    public void reset() {
        // With start 5 and end 7, next returns true three times and then false.
        position = start - 1L;
    }
}
