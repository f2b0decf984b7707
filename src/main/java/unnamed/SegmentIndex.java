/*
 * Contract for looking up GpsInfo segments by a long value t; findSegment may return null, while
 * getSegments is declared non-null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.List;

public interface SegmentIndex {

    @NonNull
    List<GpsInfo> getSegments();

    @Nullable
    GpsInfo findSegment(long t);

    boolean isEmpty();

    int indexOf(long t);

}
