/*
 * ChunkIndex for content held in one fixed Segment: the segment count and step count are 1, start
 * time, remaining time and first index are 0, the duration is whatever timeline duration the
 * caller passes in, and isFinal is true.
 */
package unnamed;

final class StaticTimelineIndex implements ChunkIndex {
    private final Segment segment;

    public StaticTimelineIndex(Segment segment) {
        this.segment = segment;
    }

    @Override
    public long getDurationUs(long segmentIndex, long timelineDurationUs) {
        return timelineDurationUs;
    }

    @Override
    public long getSegmentCount(long dataStartPositionUs, long periodDurationUs) {
        return 1L;
    }

    @Override
    public long getTimeUs(long segmentIndex) {
        return 0L;
    }

    @Override
    public long getTimeToFirstFrame(long dataStartPositionUs, long periodDurationUs) {
        return 0L;
    }

    @Override
    public long getMinimumTime(long dataStartPositionUs, long periodDurationUs) {
        return -9223372036854775807L;
    }

    @Override
    public long getRemainingTime(long dataStartPositionUs, long periodDurationUs) {
        return 0L;
    }

    @Override
    public long getStepCount(long userNowUs) {
        return 1L;
    }

    @Override
    public long getFirstIndex() {
        return 0L;
    }

    @Override
    public Segment getSegment(long segmentIndex) {
        // The index argument is ignored, so every index, valid or not, returns the segment given
        // to the constructor.
        return this.segment;
    }

    @Override
    public boolean isFinal() {
        return true;
    }
}
