/*
 * Turns each frame's detected vehicles into a presented list that bridges short detection gaps,
 * then picks and smooths distances per vehicle. process first runs updateTracks, which keeps the
 * two newest timestamped samples per track id. For tracks missing from the current frame,
 * updateTracks appends a box extrapolated linearly from those two samples for up to 1000 ms after
 * the newest one. The presented list then goes to VehicleDistanceSelector, and each selected
 * distance is blended with the last value stored for its track id. Tracks, stored distances and
 * the last frame time carry over between calls, and all of them are cleared when time jumps back
 * more than 250 ms or forward more than 1500 ms.
 */
package unnamed;

import com.veltetia.overlay.VehicleDistanceSelector;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VehiclePresentationTracker {
    @Deprecated
    public static final long COAST_MAX_GAP_MS = 1_000L;
    @Deprecated
    public static final long CLOCK_SKEW_MS = 250L;
    @Deprecated
    public static final long RESET_GAP_MS = 1_500L;
    /**
     * The previous and current weights sum to 1, so a blended distance always lies between the
     * stored and the new value.
     */
    @Deprecated
    public static final float SMOOTH_PREVIOUS_WEIGHT = 0.62f;
    @Deprecated
    public static final float SMOOTH_CURRENT_WEIGHT = 0.38f;
    @Deprecated
    public static final float SMOOTH_MAX_JUMP = 12f;
    /**
     * Minimum width and height of a predicted box, measured on edges that extrapolation clamps to
     * 0..1.
     */
    @Deprecated
    public static final float MIN_EDGE_SIZE = 0.01f;
    @androidx.annotation.NonNull
    private static final Companion COMPANION = new Companion(null);

    /**
     * Insertion order of this map decides the order in which predicted vehicles are appended to
     * the output.
     */
    @androidx.annotation.NonNull
    private final Map<Long, Track> tracks = new LinkedHashMap();
    /**
     * Holds the last smoothed distance per track id. An entry is removed when its track expires,
     * and the whole map is cleared on a time jump or reset.
     */
    @androidx.annotation.NonNull
    private final Map<Long, Float> smoothedDistances = new LinkedHashMap();
    /**
     * Null until the first frame or after reset, so the first frame never triggers a time-jump
     * reset.
     */
    @androidx.annotation.Nullable
    private Long lastTimeMs;

    /**
     * Only bit 4 of the mask is read: it forces a null converter. The marker is ignored.
     */
    public static PresentationResult processDefault(VehiclePresentationTracker tracker, long timeMs, List vehicles, FloatConverter converter, int mask, Object marker) {
        return tracker.process(timeMs, vehicles, (mask & 4) != 0 ? null : converter);
    }

    @androidx.annotation.NonNull
    public final PresentationResult process(long timeMs, @androidx.annotation.NonNull List<Vehicle> vehicles, @androidx.annotation.Nullable FloatConverter converter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vehicles, "vehicles");
        // This runs before smoothing because it may clear or prune smoothedDistances. The returned
        // list includes predicted vehicles, so the selector also sees coasting tracks.
        List<Vehicle> presentedVehicles = this.updateTracks(timeMs, vehicles);
        List<VehicleDistanceInspection> inspections = VehicleDistanceSelector.INSTANCE.inspectVehicles(presentedVehicles, converter);
        List<VehicleDistance> selectedDistances = VehicleDistanceSelector.INSTANCE.selectVehicles(presentedVehicles, converter);

        List<VehicleDistance> stabilizedDistances = new ArrayList<>(selectedDistances.size());
        for (VehicleDistance distance : selectedDistances) {
            // Each call stores its result, so if two selected distances share a track id, the
            // second is blended with the first.
            stabilizedDistances.add(this.smoothDistance(distance));
        }

        return new PresentationResult(presentedVehicles, inspections, stabilizedDistances);
    }

    public final void reset() {
        this.tracks.clear();
        this.smoothedDistances.clear();
        this.lastTimeMs = null;
    }

    private final List<Vehicle> updateTracks(long timeMs, List<Vehicle> rawVehicles) {
        long gapMs;
        Long previousTime = this.lastTimeMs;
        if (previousTime != null) {
            // A backward step of more than 250 ms clears all state. Example: previous 1000 and now
            // 700 gives 950 < 1000, so state is cleared; now 800 gives 1050, so state is kept.
            long timeGapMs = timeMs + CLOCK_SKEW_MS;
            if (timeGapMs < previousTime) {
                tracks.clear();
                smoothedDistances.clear();
            } else if (timeMs - previousTime > RESET_GAP_MS) {
                tracks.clear();
                smoothedDistances.clear();
            }
        }

        // Recorded even after a small backward step, so the next frame is measured from this
        // earlier time.
        this.lastTimeMs = timeMs;
        Set<Long> seenTrackIds = new LinkedHashSet();

        for (Vehicle vehicle : rawVehicles) {
            Long trackId = vehicle.getTrackId();
            // Vehicles without a track id are still presented, through the copy below, but never
            // tracked or predicted.
            if (trackId == null) continue;
            seenTrackIds.add(trackId);

            Track track = this.tracks.get(trackId);
            if (track == null) {
                // Mask bit 2 makes the new track start with coasting false.
                track = new Track(new ArrayDeque(), false, 2, null);
                this.tracks.put(trackId, track);
            }

            // Clearing the flag on every sighting lets the coast message be logged again on the
            // next miss.
            track.setCoasting(false);
            track.getSampleQueue().addLast(new Sample(timeMs, vehicle));
            // Only the two newest samples are kept; predictVehicle extrapolates from exactly
            // these.
            while (track.getSampleQueue().size() > 2) {
                track.getSampleQueue().removeFirst();
            }
        }

        // The output starts with every raw vehicle in input order, and predictions are appended
        // after them.
        List<Vehicle> vehicles = new ArrayList<>(rawVehicles);
        List<Long> missingTrackIds = new ArrayList<>();

        // Missing ids are collected first and removed in a second loop, because removing from the
        // map while iterating its key set would throw ConcurrentModificationException.
        for (Long trackId : this.tracks.keySet()) {
            if (!seenTrackIds.contains(trackId)) {
                missingTrackIds.add(trackId);
            }
        }

        for (Long trackId : missingTrackIds) {
            Track track = this.tracks.get(trackId);
            if (track == null) continue;

            Sample newestSample = track.getSampleQueue().peekLast();
            if (newestSample == null) {
                this.tracks.remove(trackId);
                continue;
            }

            gapMs = timeMs - newestSample.getSampleTimeMs();
            // Example: a newest sample at 1000 and now 1800 gives a gap of 800, so the track
            // coasts; now 2100 gives 1100, so it is dropped. A gap of 0 or less is also dropped.
            if (gapMs <= 0 || gapMs > COAST_MAX_GAP_MS) {
                this.tracks.remove(trackId);
                smoothedDistances.remove(trackId);
                continue;
            }

            // Logging happens only when a track switches to coasting, so once per run of missed
            // frames.
            if (!track.isCoasting()) {
                track.setCoasting(true);

                Logger4.log("Vehicle presentation coast track=" + trackId + " gapMs=" + gapMs);
            }

            // Coasting frames add no samples, so each prediction extrapolates from the last two
            // real sightings, and alpha grows as the miss lengthens.
            vehicles.add(this.predictVehicle(track, timeMs));
        }

        return vehicles;
    }

    private final Vehicle predictVehicle(Track track, long timeMs) {
        // getLast is safe here because tracks with empty queues were removed before this call.
        Sample latest = track.getSampleQueue().getLast();
        Sample previous = track.getSampleQueue().peekFirst();
        // With one sample, peekFirst returns the same sample as latest, so it is discarded to
        // avoid a zero-length step.
        if (previous == null || track.getSampleQueue().size() < 2) {
            previous = null;
        }

        // Out-of-order or equal sample times give no motion estimate, so the latest vehicle is
        // shown unchanged.
        if (previous == null || previous.getSampleTimeMs() >= latest.getSampleTimeMs()) {
            return latest.getVehicleValue();
        }

        // Flooring at 1 ms avoids division by zero.
        long dt = Math.max(latest.getSampleTimeMs() - previous.getSampleTimeMs(), 1L);
        // Example: previous at 0 ms with left edge 0.2, latest at 100 ms with left edge 0.3, and
        // now 150 ms give alpha 0.5 and a left edge of 0.3 + 0.1 × 0.5 = 0.35.
        float alpha = (float) (timeMs - latest.getSampleTimeMs()) / dt;

        // The coordinate space defaults to SourceFrame.
        NormalizedBox box = new NormalizedBox(
                this.extrapolateClamped(previous.getVehicleValue().getBox().getLeftEdge(), latest.getVehicleValue().getBox().getLeftEdge(), alpha),
                this.extrapolateClamped(previous.getVehicleValue().getBox().getTopEdge(), latest.getVehicleValue().getBox().getTopEdge(), alpha),
                this.extrapolateClamped(previous.getVehicleValue().getBox().getRightEdge(), latest.getVehicleValue().getBox().getRightEdge(), alpha),
                this.extrapolateClamped(previous.getVehicleValue().getBox().getBottomEdge(), latest.getVehicleValue().getBox().getBottomEdge(), alpha)
        );
        // If clamping squeezes the box below the minimum size, for example when it is pushed
        // against an image border, the last real box is used instead.
        if (box.getRightEdge() - box.getLeftEdge() < MIN_EDGE_SIZE || box.getBottomEdge() - box.getTopEdge() < MIN_EDGE_SIZE) {
            return latest.getVehicleValue();
        }

        Vehicle vehicle = latest.getVehicleValue();
        // Only the box changes; label, confidence, track id, distance and timestamp come from the
        // latest sample.
        return vehicle.copy(box, vehicle.getLabel(), vehicle.getConfidence(), vehicle.getTrackId(), vehicle.getDistance(), vehicle.getTimestampMs());
    }

    private final float extrapolateClamped(float previous, float latest, float alpha) {
        // The result is clamped to 0..1. Example: latest 0.95, previous 0.85 and alpha 1 give
        // 1.05, which is clamped to 1.0.
        return kotlin.ranges.RangesKt.coerceIn(
                latest + ((latest - previous) * alpha),
                0.0f,
                1.0f
        );
    }

    private final VehicleDistance smoothDistance(VehicleDistance distance) {
        Long trackId = distance.getVehicle().getTrackId();
        // A distance without a track id passes through unchanged and is not stored.
        if (trackId == null) {
            return distance;
        }

        float currentDistance = distance.getDistance();
        Float previousDistance = this.smoothedDistances.get(trackId);
        // Example: stored 10 and current 14 differ by 4, so the result is 10 × 0.62 + 14 × 0.38 =
        // 11.52. A current value of 30 differs by 20, which is more than 12, so the result is 30
        // as is.
        float smoothedDistance = (previousDistance == null || Math.abs(currentDistance - previousDistance) > SMOOTH_MAX_JUMP)
                ? currentDistance
                : (previousDistance * SMOOTH_PREVIOUS_WEIGHT + currentDistance * SMOOTH_CURRENT_WEIGHT);

        this.smoothedDistances.put(trackId, smoothedDistance);

        // The vehicle and the estimated flag are kept; only the distance value is replaced.
        return distance.copy(distance.getVehicle(), smoothedDistance, distance.isEstimated());
    }

    /**
     * Per-track history: a queue capped at two samples by updateTracks, plus a flag that is true
     * while the track is missing and being predicted.
     */
    private static final class Track {
        @androidx.annotation.NonNull
        private final ArrayDeque<Sample> samples;
        private boolean coasting;

        public Track(@androidx.annotation.NonNull ArrayDeque<Sample> samples, boolean coasting) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(samples, "samples");
            this.samples = samples;
            this.coasting = coasting;
        }

        /**
         * Bit 1 keeps the samples and bit 2 keeps the coasting flag of the given track; the marker
         * is ignored.
         */
        public static Track copyDefault(Track track, ArrayDeque samples, boolean coasting, int mask, Object marker) {
            if ((mask & 1) != 0) samples = track.samples;
            if ((mask & 2) != 0) coasting = track.coasting;
            return track.copy(samples, coasting);
        }

        @androidx.annotation.NonNull
        public final ArrayDeque<Sample> getSamples() {
            return this.samples;
        }

        public final boolean getCoasting() {
            return this.coasting;
        }

        @androidx.annotation.NonNull
        public final Track copy(@androidx.annotation.NonNull ArrayDeque<Sample> samples, boolean coasting) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(samples, "samples");
            return new Track(samples, coasting);
        }

        @Override
        public boolean equals(@androidx.annotation.Nullable Object o) {
            if (this == o) return true;
            if (o instanceof Track == false) return false;
            Track that = (Track) o;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.samples, that.samples)) return false;
            return this.coasting == that.coasting;
        }

        @androidx.annotation.NonNull
        public final ArrayDeque<Sample> getSampleQueue() {
            return this.samples;
        }

        public final boolean isCoasting() {
            return this.coasting;
        }

        public final void setCoasting(boolean coasting) {
            this.coasting = coasting;
        }

        /**
         * Mask bit 2 replaces the coasting argument with false; the marker is ignored.
         */
        public Track(ArrayDeque samples, boolean coasting, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this(samples, (mask & 2) != 0 ? false : coasting);
        }

        @Override
        public int hashCode() {
            return this.samples.hashCode() * 31 + Boolean.hashCode(this.coasting);
        }

        @Override
        @androidx.annotation.NonNull
        public String toString() {
            return "Track(samples=" + this.samples + ", coasting=" + this.coasting + ")";
        }
    }

    /**
     * One sighting of a tracked vehicle, paired with the frame time passed to process.
     */
    private static final class Sample {
        private final long timeMs;
        @androidx.annotation.NonNull
        private final Vehicle vehicle;

        public Sample(long timeMs, @androidx.annotation.NonNull Vehicle vehicle) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vehicle, "vehicle");
            this.timeMs = timeMs;
            this.vehicle = vehicle;
        }

        /**
         * Bit 1 keeps the time and bit 2 keeps the vehicle of the given sample; the marker is
         * ignored.
         */
        public static Sample copyDefault(Sample sample, long timeMs, Vehicle vehicle, int mask, Object marker) {
            if ((mask & 1) != 0) timeMs = sample.timeMs;
            if ((mask & 2) != 0) vehicle = sample.vehicle;
            return sample.copy(timeMs, vehicle);
        }

        public final long getTimeMs() {
            return this.timeMs;
        }

        @androidx.annotation.NonNull
        public final Vehicle getVehicle() {
            return this.vehicle;
        }

        @androidx.annotation.NonNull
        public final Sample copy(long timeMs, @androidx.annotation.NonNull Vehicle vehicle) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vehicle, "vehicle");
            return new Sample(timeMs, vehicle);
        }

        public final long getSampleTimeMs() {
            return this.timeMs;
        }

        @Override
        public boolean equals(@androidx.annotation.Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof Sample)) return false;
            Sample that = (Sample) o;
            if (this.timeMs != that.timeMs) return false;
            return kotlin.jvm.internal.Intrinsics.areEqual(this.vehicle, that.vehicle);
        }

        @androidx.annotation.NonNull
        public final Vehicle getVehicleValue() {
            return this.vehicle;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.timeMs) * 31 + this.vehicle.hashCode();
        }

        @Override
        @androidx.annotation.NonNull
        public String toString() {
            return "Sample(timeMs=" + this.timeMs + ", vehicle=" + this.vehicle + ")";
        }
    }

    /**
     * Holds no state or behaviour.
     */
    private static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
