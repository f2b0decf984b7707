package unnamed;

import java.util.List;

public interface SegmentIndex {

    @NonNull2
    List<Segment> getSegments();

    /**
     * May return null, so callers must handle a position with no segment.
     */
    @Nullable3
    Segment findSegment(long t);

    boolean isEmpty();

    int indexOf(long t);

}
