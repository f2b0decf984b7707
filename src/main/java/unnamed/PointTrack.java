/*
 * Presents a list of GpsInfo points as a SegmentIndex, forwarding every query to a GpsTrackIndex
 * built from that list. The static factory parses text content into points through GpsParser and
 * wraps them in a new PointTrack.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.List;

public final class PointTrack implements SegmentIndex {
    @NotNull2
    public static final PointTrackFactory factory = new PointTrackFactory(null);
    @NotNull2
    private final GpsTrackIndex delegate;

    public PointTrack(@NotNull2 final List<GpsInfo> points) {
        this.delegate = new GpsTrackIndex(points);
    }

    @Override
    @NotNull2
    public List<GpsInfo> getSegments() {
        return this.delegate.getPoints();
    }

    @Override
    @Nullable
    public GpsInfo findSegment(final long value) {
        return this.delegate.findPoint(value);
    }

    @Override
    public boolean hasPoints() {
        // True when the track holds at least one point.
        return this.delegate.size() > 0;
    }

    @Override
    public int indexOf(final long value) {
        return this.delegate.indexOf(value);
    }

    public static final class PointTrackFactory {
        public PointTrackFactory(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull2
        public final PointTrack parse(@NotNull2 final String content) {
            return new PointTrack(GpsParser.instance.parseLines(kotlin.sequences.d.c3(kotlin.text.h.I3(content))));
        }

        private PointTrackFactory() {
        }
    }
}
