/*
 * Sorts lane records by timestamp and rewrites each record's lane lines once, in the constructor,
 * so later queries only read the precomputed list. For each frame and each LaneSide, trackLanes
 * keeps the last accepted lane per side in a map shared across frames. A confident new observation
 * is blended with that lane, mostly toward the old shape, or mostly toward the new one when
 * isCurveChanged reports a curve. A missing observation reuses the old lane with lowered
 * confidence for a short time. Frames where every side is present and the smallest point y falls
 * in a narrow band are emptied unless the lanes barely moved since the previous such frame.
 * getLanesAt then scans backward for the latest usable record at or before a time.
 */
package unnamed;

import com.veltetia.vision.LaneSide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Tracks lane lines across time-sorted records, smoothing them and filtering unstable frames.
 */
@kotlin.jvm.internal.SourceDebugExtension("SMAP\nLaneLineRecord.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LaneLineRecord.kt\ncom/lna/vision/LaneFrameTimeline\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 4 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,241:1\n1045#2:242\n533#2,4:243\n1747#2,3:247\n538#2:250\n1549#2:251\n1620#2,2:252\n288#2,2:264\n1747#2,3:271\n1622#2:288\n1559#2:289\n1590#2,4:290\n1045#2:294\n350#2,7:295\n1559#2:302\n1590#2,4:303\n288#2,2:317\n288#2,2:319\n1603#2,9:324\n1855#2:333\n1856#2:335\n1612#2:336\n11383#3,9:254\n13309#3:263\n13310#3:268\n11392#3:269\n12271#3:270\n12272#3:274\n11383#3,9:275\n13309#3:284\n13310#3:286\n11392#3:287\n11383#3,9:307\n13309#3:316\n13310#3:322\n11392#3:323\n1#4:266\n1#4:267\n1#4:285\n1#4:321\n1#4:334\n*S KotlinDebug\n*F\n+ 1 LaneLineRecord.kt\ncom/lna/vision/LaneFrameTimeline\n*L\n44#1:242\n51#1:243,4\n52#1:247,3\n51#1:250\n62#1:251\n62#1:252,2\n67#1:264,2\n90#1:271,3\n62#1:288\n140#1:289\n140#1:290,4\n160#1:294\n172#1:295,7\n183#1:302\n183#1:303,4\n190#1:317,2\n191#1:319,2\n197#1:324,9\n197#1:333\n197#1:335\n197#1:336\n65#1:254,9\n65#1:263\n65#1:268\n65#1:269\n90#1:270\n90#1:274\n107#1:275,9\n107#1:284\n107#1:286\n107#1:287\n189#1:307,9\n189#1:316\n189#1:322\n189#1:323\n65#1:267\n107#1:285\n189#1:321\n197#1:334\n*E\n")
public final class LaneTimeline {

    /**
     * trackLanes and its helpers use this by name: curvature needs at least MIN_CURVE_POINTS + 1
     * (three) points, while blending and getLanesAt need at least MIN_CURVE_POINTS (two).
     */
    @Deprecated
    public static final int MIN_CURVE_POINTS = 2;

    /**
     * Most of the following thresholds are not read by name; blendLane, trackLanes and
     * isCurveChanged repeat the same values as literals, so changing a constant alone changes no
     * behaviour.
     */
    @Deprecated
    public static final float LANE_MATCH_BLEND = 0.82F;

    @Deprecated
    public static final float LANE_MATCH_WEIGHT = 0.3F;

    @Deprecated
    public static final float MAX_LANE_DISTANCE = 0.12F;

    @Deprecated
    public static final float MIN_CURVATURE = 0.012F;

    @Deprecated
    public static final float MIN_CURVATURE_DELTA = 0.006F;

    @Deprecated
    public static final float MIN_CURVE_DISTANCE = 0.06F;

    /**
     * Longest time since a side's last accepted lane for which trackLanes still reuses that lane.
     */
    @Deprecated
    public static final long MAX_RECORD_GAP_MS = 500L;

    @Deprecated
    public static final float DECAY_FACTOR = 0.82F;

    @Deprecated
    public static final float MIN_CONFIDENCE = 0.68F;

    @Deprecated
    public static final float MIN_SCORE = 0.61F;

    @Deprecated
    public static final float MAX_SCORE = 0.65F;

    @Deprecated
    public static final int MIN_LANES_FOR_STABLE = 2;

    /**
     * Largest average per-side distance between consecutive band frames that still counts as the
     * same lane layout.
     */
    @Deprecated
    public static final float MAX_LANE_SHIFT = 0.04F;
    /**
     * Already tracked and sorted by ascending time; getLanesAt depends on that order when it scans
     * from the end.
     */
    @androidx.annotation.NonNull
    private final List<LaneRecord> records;

    private final long startTimeMs;
    @androidx.annotation.NonNull
    private static final Companion Companion = new Companion(null);

    /**
     * Records are sorted before tracking because the decay gap and the stability counter both
     * compare each frame with the one before it. Kotlin's sortedWith is stable, so records with
     * equal timestamps keep their input order.
     */
    public LaneTimeline(@androidx.annotation.NonNull List<LaneRecord> records, long startTimeMs) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(records, "records");
        this.startTimeMs = startTimeMs;
        this.records = trackLanes(kotlin.collections.CollectionsKt.sortedWith((Iterable) records, new RecordComparator()));
    }

    /**
     * Returns the smallest y over every point of every lane. Lanes with no points are skipped, and
     * the result is null only when no lane has a point. Example: lanes with y values {0.70, 0.62}
     * and {0.64} give 0.62.
     */
    private final Float computeMinLaneValue(List<LaneCandidate> lanes) {
        Iterable laneIterable = lanes;
        Collection minValues = new ArrayList();
        Iterator iterator = laneIterable.iterator();
        while (iterator.hasNext()) {
            LaneCandidate lane = (LaneCandidate) iterator.next();
            Float laneMin = null;
            Iterable points = lane.getPoints();
            Iterator pointIterator = points.iterator();
            if (pointIterator.hasNext()) {
                float minY = ((LanePoint) pointIterator.next()).getY();
                while (pointIterator.hasNext()) {
                    minY = Math.min(minY, ((LanePoint) pointIterator.next()).getY());
                }
                laneMin = Float.valueOf(minY);
            }
            if (laneMin != null) {
                minValues.add(laneMin);
            }
        }

        return kotlin.collections.CollectionsKt.minOrNull((Iterable<Float>) minValues);
    }

    /**
     * Points are sorted by y, and the chord runs from the lowest-y point to the highest-y point.
     * The result is signed, and lanes with fewer than three points return 0. Example: (0, 0),
     * (0.1, 0.5), (0, 1) give a chord midpoint of x 0 at y 0.5, and the curve's x there is 0.1, so
     * the result is 0.1.
     */
    private final float calcCurvature(LaneCandidate lane) {
        List sortedPoints = kotlin.collections.CollectionsKt.sortedWith((Iterable) lane.getPoints(), new PointComparator());
        if (sortedPoints.size() < MIN_CURVE_POINTS + 1) {
            return 0.0F;
        }
        LanePoint a = (LanePoint) kotlin.collections.CollectionsKt.first(sortedPoints);
        LanePoint b = (LanePoint) kotlin.collections.CollectionsKt.last(sortedPoints);
        float midY = (a.getY() + b.getY()) * 0.5F;
        float midX = (a.getX() + b.getX()) * 0.5F;
        // Offset of the curve's middle from the straight chord between its end points.
        float interpolatedX = interpolateX(sortedPoints, midY);
        return interpolatedX - midX;
    }

    /**
     * Resamples a to the point count of b, then averages |dx| + |dy| over matching indices.
     * Example: b at (0.5, 0.2) and (0.5, 0.8), with resampled a at (0.45, 0.2) and (0.55, 0.8),
     * gives (0.05 + 0.05) / 2 = 0.05. If b has no points, the average of the empty list is NaN.
     */
    private final float lineDistance(LaneCandidate a, LaneCandidate b) {
        List<LanePoint> resampled = resamplePoints(a.getPoints(), b.getPoints().size());
        Iterable targetPoints = b.getPoints();
        Collection distances = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(targetPoints, 10));
        int nextIndex = 0;
        Iterator iterator = targetPoints.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int index = nextIndex;
            nextIndex++;
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            LanePoint point = (LanePoint) item;
            distances.add(Math.abs(point.getX() - resampled.get(index).getX()) + Math.abs(point.getY() - resampled.get(index).getY()));
        }

        return (float) kotlin.collections.CollectionsKt.averageOfFloat((Iterable<Float>) ((List) distances));
    }

    /**
     * For each side, the first lane of that side in each list is paired, and only sides present in
     * both lists contribute. With no pair, the average is NaN, and the caller's comparison against
     * MAX_LANE_SHIFT then fails.
     */
    private final float averageLaneDistance(List<LaneCandidate> lastLaneLines, List<LaneCandidate> currentLaneLines) {
        List matchedDistances;
        LaneSide[] sides = LaneSide.values();
        Collection distances = new ArrayList();
        for (LaneSide laneSide : sides) {
            Object previousMatch;
            Iterator previousIterator = lastLaneLines.iterator();
            while (true) {
                if (!previousIterator.hasNext()) {
                    previousMatch = null;
                    break;
                }
                Object element = previousIterator.next();
                LaneCandidate candidate = (LaneCandidate) element;
                if (candidate.getSide() == laneSide) {
                    previousMatch = element;
                    break;
                }
            }
            LaneCandidate previousLane = (LaneCandidate) previousMatch;
            Object currentMatch;
            Iterator currentIterator = currentLaneLines.iterator();
            while (true) {
                if (!currentIterator.hasNext()) {
                    currentMatch = null;
                    break;
                }
                Object element = currentIterator.next();
                LaneCandidate candidate = (LaneCandidate) element;
                if (candidate.getSide() == laneSide) {
                    currentMatch = element;
                    break;
                }
            }
            LaneCandidate currentLane = (LaneCandidate) currentMatch;
            Float distance = null;
            if (previousLane != null && currentLane != null) {
                distance = Float.valueOf(lineDistance(previousLane, currentLane));
            }
            if (distance != null) {
                distances.add(distance);
            }
        }

        matchedDistances = (List) distances;
        return (float) kotlin.collections.CollectionsKt.averageOfFloat(matchedDistances);
    }

    /**
     * Produces targetSize points by linear interpolation at evenly spaced fractional indices.
     * Example: three points resampled to five use step 2/4 = 0.5, so positions are 0, 0.5, 1, 1.5
     * and 2. At the last position, hi is clamped to lo and t is 0, which returns the final point
     * exactly. When the sizes already match, the same list object is returned.
     */
    private final List<LanePoint> resamplePoints(List<LanePoint> points, int targetSize) {
        if (points.isEmpty()) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        if (points.size() == targetSize) {
            return points;
        }
        if (targetSize <= 1) {
            return kotlin.collections.CollectionsKt.listOf((LanePoint) kotlin.collections.CollectionsKt.first((List) points));
        }
        List output = new ArrayList(targetSize);
        for (int i = 0; i < targetSize; i++) {
            float pos = i * (kotlin.collections.CollectionsKt.getLastIndex(points) / ((float) kotlin.ranges.RangesKt.coerceAtLeast(targetSize - 1, 1)));
            int lo = kotlin.ranges.RangesKt.coerceIn((int) pos, 0, kotlin.collections.CollectionsKt.getLastIndex(points));
            int hi = kotlin.ranges.RangesKt.coerceIn(lo + 1, 0, kotlin.collections.CollectionsKt.getLastIndex(points));
            float t = pos - lo;
            LanePoint a = (LanePoint) points.get(lo);
            LanePoint b = (LanePoint) points.get(hi);
            output.add(new LanePoint(a.getX() + (b.getX() - a.getX()) * t, a.getY() + (b.getY() - a.getY()) * t));
        }
        return output;
    }

    /**
     * Returns null when there is no current lane or it has fewer than two points. It returns
     * current unchanged when there is no usable previous lane. Otherwise it returns current's
     * points blended toward the resampled previous points, with confidence clamped to [0, 1].
     */
    private final LaneCandidate blendLane(LaneCandidate previous, LaneCandidate current, boolean allowMismatch) {
        if (current == null) {
            return null;
        }
        if (current.getPoints().size() < 2) {
            return null;
        }
        if (previous == null) {
            return current;
        }
        if (previous.getPoints().size() < MIN_CURVE_POINTS) {
            return current;
        }
        float laneDistance = lineDistance(previous, current);
        // A null here makes trackLanes fall back to the decayed previous lane, so a jump of more
        // than 0.12 in normal mode never replaces the tracked shape.
        if (laneDistance > 0.12F && !allowMismatch) {
            return null;
        }
        List alignedPrevious = resamplePoints(previous.getPoints(), current.getPoints().size());
        // blend is the previous lane's weight. Example: current x 0.50 and previous x 0.40 give
        // 0.5 * 0.18 + 0.4 * 0.82 = 0.418 normally, but 0.5 * 0.7 + 0.4 * 0.3 = 0.47 on a curve
        // response, which follows the new shape faster.
        float blend = allowMismatch ? 0.3F : 0.82F;
        Iterable currentPoints = current.getPoints();
        Collection blendedList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(currentPoints, 10));
        int nextIndex = 0;
        Iterator iterator = currentPoints.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int index = nextIndex;

            nextIndex++;
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            LanePoint point = (LanePoint) item;

            LanePoint prev = (LanePoint) alignedPrevious.get(index);
            float currentWeight = 1.0F - blend;
            LanePoint blendPoint = new LanePoint(point.getX() * currentWeight + prev.getX() * blend, point.getY() * currentWeight + prev.getY() * blend);
            blendedList.add(blendPoint);
        }

        List blendedPoints = (List) blendedList;
        return current.copy(current.getSide(), blendedPoints, kotlin.ranges.RangesKt.coerceIn(current.getConfidence(), 0.0F, 1.0F));
    }

    /**
     * Walks the records in time order and builds one output record per input record, with the same
     * timestamp.
     */
    private final List<LaneRecord> trackLanes(List<LaneRecord> sortedRecords) {
        Object match;
        // Maps each side to its last blended lane and the time it was accepted. Decayed lanes are
        // never stored here, so the gap check always measures from the last real acceptance.
        Map lastSeenLanes = new LinkedHashMap();
        Iterable<LaneRecord> recordIterable = sortedRecords;
        Collection trackedRecords = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(recordIterable, 10));

        // stableFrames counts consecutive band frames whose lanes stayed close;
        // previousStableLanes holds the raw observations of the last such frame.
        int stableFrames = 0;
        List previousStableLanes = null;
        int curveShiftCount = 0;
        for (LaneRecord record : recordIterable) {
            Collection seenSides = new LinkedHashSet();
            Map laneLineMatches = new LinkedHashMap();
            LaneSide[] sides = LaneSide.values();
            Collection laneCandidates = new ArrayList();
            // Only the first lane per side in a record is considered; later lanes with the same
            // side are ignored.
            for (LaneSide side : sides) {
                Iterable recordLanes = record.getLanes();
                Iterator iterator = recordLanes.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    Object element = iterator.next();
                    LaneCandidate candidate = (LaneCandidate) element;
                    if (candidate.getSide() == side) {
                        match = element;
                        break;
                    }
                }
                LaneCandidate laneLine = (LaneCandidate) match;
                // Observations with confidence below 0.68 are treated as absent.
                LaneCandidate observed = laneLine != null && laneLine.getConfidence() >= 0.68F ? laneLine : null;
                LaneState previous = (LaneState) lastSeenLanes.get(side);
                LaneCandidate previousLane = previous != null ? previous.getLane() : null;
                boolean isCurveResponse = isCurveChanged(previousLane, observed);
                LaneCandidate blendedPrev = previous != null ? previous.getLane() : null;
                LaneCandidate blended = blendLane(blendedPrev, observed, isCurveResponse);
                if (blended != null && isCurveResponse) {
                    curveShiftCount++;
                }

                // Without a usable observation, a recent lane is kept with reduced confidence.
                LaneCandidate decayed = blended;
                if (decayed == null) {
                    // The stored lane is not updated by decay, so the factor does not compound.
                    // Example: confidence 0.9 accepted at 1000 ms gives 0.738 at both 1200 and
                    // 1400 ms. At 1600 ms the gap of 600 exceeds 500, so the side is dropped and
                    // removed from the map.
                    if (previous != null && record.getTimeMs() - previous.getTimeMs() <= MAX_RECORD_GAP_MS) {
                        decayed = previous.getLane().copy(previous.getLane().getSide(), previous.getLane().getPoints(), previous.getLane().getConfidence() * 0.82F);
                    } else {
                        decayed = null;
                    }
                }
                // Raw observations, not blended ones, are what the stability check later compares
                // between frames.
                if (blended != null) {

                    seenSides.add(side);
                    if (observed != null) {
                        laneLineMatches.put(side, observed);
                    }
                    lastSeenLanes.put(side, new LaneState(blended, record.getTimeMs()));
                } else if (decayed == null) {
                    lastSeenLanes.remove(side);
                }
                if (decayed != null) {

                    laneCandidates.add(decayed);
                }
            }

            List candidateLanes = (List) laneCandidates;
            List completePair = null;
            // At most one lane per side is added above, so this size test passes only when no side
            // is missing.
            if (candidateLanes.size() == LaneSide.values().length) {
                // Every side must have a lane in this frame.
                boolean allSidesPresent = true;
                for (LaneSide side : LaneSide.values()) {
                    boolean sidePresent = false;
                    for (Object candidate : candidateLanes) {
                        if (((LaneCandidate) candidate).getSide() == side) {
                            sidePresent = true;
                            break;
                        }
                    }
                    if (!sidePresent) {
                        allSidesPresent = false;
                        break;
                    }
                }
                if (allSidesPresent) {
                    completePair = candidateLanes;
                }
            }
            Float minYCurrent = completePair != null ? computeMinLaneValue(completePair) : null;
            // The band [0.61, 0.65] applies to the smallest y of all points in the frame's
            // complete set of lanes.
            boolean isStableFrame = minYCurrent != null && minYCurrent.floatValue() >= 0.61F && minYCurrent.floatValue() <= 0.65F;
            List finalLaneLines = candidateLanes;
            // Frames in that band are only shown after two consecutive matching frames.
            if (completePair != null && isStableFrame) {
                // When some side was only carried forward this frame, the counter and
                // previousStableLanes are left unchanged. The frame is shown only if the counter
                // already reached 2.
                if (seenSides.size() < LaneSide.values().length) {
                    if (stableFrames < 2) {
                        finalLaneLines = kotlin.collections.CollectionsKt.emptyList();
                    }
                } else {
                    LaneSide[] matchSides = LaneSide.values();
                    Collection matchedLanes = new ArrayList();
                    for (LaneSide side : matchSides) {

                        LaneCandidate lane = (LaneCandidate) laneLineMatches.get(side);
                        if (lane != null) {

                            matchedLanes.add(lane);
                        }
                    }

                    List currentLaneLines = (List) matchedLanes;
                    // Example: the first band frame has no previous lanes, so the counter becomes
                    // 1 and the frame is emptied. A next band frame with an average shift of 0.03
                    // raises it to 2 and is shown, while a shift of 0.05 resets it to 1.
                    Float avgShift = previousStableLanes != null ? averageLaneDistance(previousStableLanes, currentLaneLines) : null;
                    if (avgShift != null && avgShift <= MAX_LANE_SHIFT) {
                        stableFrames++;
                    } else {
                        stableFrames = 1;
                    }
                    if (stableFrames < 2) {
                        finalLaneLines = kotlin.collections.CollectionsKt.emptyList();
                    }
                    previousStableLanes = currentLaneLines;
                }
            } else {
                // Any frame that is incomplete or outside the band breaks the run, so the next
                // band frame starts counting from 1 again.
                stableFrames = 0;
                previousStableLanes = null;
            }
            // Suppressed frames still produce a record, with an empty lane list; getLanesAt skips
            // those because they have no lane with two points.
            trackedRecords.add(record.copy(record.getTimeMs(), finalLaneLines));
        }

        List output = (List) trackedRecords;
        // Counts blends made in curve-response mode across all sides and frames.
        if (curveShiftCount > 0) {
            DebugLog.log("Lane timeline curve response boundaries=" + curveShiftCount + " records=" + sortedRecords.size());
        }
        return output;
    }

    /**
     * A curve response needs both lanes, at least three current points, and a current curvature of
     * magnitude at least 0.012. After that, either the curvature changed by at least 0.006 or the
     * lines are at least 0.06 apart. Example: current curvature 0.02 and previous 0.01 differ by
     * 0.01, which returns true.
     */
    private final boolean isCurveChanged(LaneCandidate previousLane, LaneCandidate currentLane) {
        if (previousLane == null || currentLane == null || currentLane.getPoints().size() < MIN_CURVE_POINTS + 1) {
            return false;
        }
        float curvature = calcCurvature(currentLane);
        if (Math.abs(curvature) < 0.012F) {
            return false;
        }
        float curvatureDelta = Math.abs(curvature - calcCurvature(previousLane));
        float distance = lineDistance(previousLane, currentLane);
        return curvatureDelta >= 0.006F || distance >= 0.06F;
    }

    /**
     * Expects points sorted by ascending y. Targets outside the first and last y are clamped to
     * the end x values.
     */
    private final float interpolateX(List<LanePoint> points, float y) {
        if (y <= ((LanePoint) kotlin.collections.CollectionsKt.first((List) points)).getY()) {
            return ((LanePoint) kotlin.collections.CollectionsKt.first((List) points)).getX();
        }
        if (y >= ((LanePoint) kotlin.collections.CollectionsKt.last((List) points)).getY()) {
            return ((LanePoint) kotlin.collections.CollectionsKt.last((List) points)).getX();
        }
        Iterable pointIterable = points;
        // hi ends at the first index whose y is at least the target. Because the target lies
        // strictly between the end y values, hi is between 1 and the last index.
        int hi = 0;
        Iterator iterator = pointIterable.iterator();
        while (true) {

            if (!iterator.hasNext()) {
                hi = -1;

                break;
            }
            Object item = iterator.next();
            if (((LanePoint) item).getY() >= y) {

                break;
            }

            hi++;
        }
        int index = kotlin.ranges.RangesKt.coerceAtLeast(hi, 1);
        LanePoint a = (LanePoint) points.get(index - 1);
        LanePoint b = (LanePoint) points.get(index);
        float t = b.getY() - a.getY();
        // Two points at the same y have no slope, so their x values are averaged instead of
        // dividing by zero.
        if (t <= 0.0F) {
            return (a.getX() + b.getX()) * 0.5F;
        }
        // Example: a at (0.2, 0.0), b at (0.4, 1.0) and y 0.25 give u 0.25 and x = 0.2 + 0.2 *
        // 0.25 = 0.25.
        float u = (y - a.getY()) / t;
        return a.getX() + (b.getX() - a.getX()) * u;
    }

    /**
     * Includes records whose lanes were emptied or dropped during tracking.
     */
    public final int getRecordCount() {
        return this.records.size();
    }

    /**
     * Returns the lanes of the latest record at or before the supplied timestamp that has a lane
     * with at least two points, or null if there is none.
     */
    @androidx.annotation.Nullable
    public final List<LaneCandidate> getLanesAt(long videoTimeMs) {
        if (this.records.isEmpty()) {
            return null;
        }
        List<LaneRecord> recordList = this.records;
        // Scanning starts at the end because records ascend in time, so the first match is the
        // latest qualifying record.
        ListIterator iterator = recordList.listIterator(recordList.size());
        Object selectedRecord;
        while (true) {

            if (!iterator.hasPrevious()) {
                selectedRecord = null;

                break;
            }
            Object previous = iterator.previous();
            LaneRecord record = (LaneRecord) previous;
            boolean timeInRange = record.getTimeMs() <= videoTimeMs;
            Iterable recordLanes = record.getLanes();
            boolean hasLaneData = false;
            // Returns early when the record's lanes are an empty collection. The record qualifies
            // if any one lane has at least two points, and all of its lanes are returned.
            if (!(recordLanes instanceof Collection) || !((Collection) recordLanes).isEmpty()) {
                Iterator laneIterator = recordLanes.iterator();
                while (true) {
                    if (!laneIterator.hasNext()) {
                        break;
                    }
                    Object element = laneIterator.next();
                    LaneCandidate candidate = (LaneCandidate) element;
                    if (candidate.getPoints().size() >= MIN_CURVE_POINTS) {
                        hasLaneData = true;
                        break;
                    }
                }
            }

            if (timeInRange && hasLaneData) {

                selectedRecord = previous;
                break;
            }
        }
        LaneRecord selected = (LaneRecord) selectedRecord;
        return selected != null ? selected.getLanes() : null;
    }

    /**
     * Holds the last accepted lane for a side and its record time; equality compares both fields.
     */
    private static final class LaneState {
        @androidx.annotation.NonNull
        private final LaneCandidate lane;
        private final long timeMs;

        public LaneState(@androidx.annotation.NonNull LaneCandidate lane, long timeMs) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lane, "lane");
            this.lane = lane;
            this.timeMs = timeMs;
        }

        /**
         * Each set bit in mask keeps that field from $this: bit 1 keeps the lane and bit 2 keeps
         * the time; otherwise the argument is used.
         */
        public static LaneState copy(LaneState $this, LaneCandidate lane, long timeMs, int mask, Object unused) {
            return $this.copy((mask & 1) != 0 ? $this.lane : lane, (mask & 2) != 0 ? $this.timeMs : timeMs);
        }

        @androidx.annotation.NonNull
        public final LaneCandidate getLane() {
            return this.lane;
        }

        public final long getTimeMs() {
            return this.timeMs;
        }

        @androidx.annotation.NonNull
        public final LaneState copy(@androidx.annotation.NonNull LaneCandidate lane, long timeMs) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lane, "lane");
            return new LaneState(lane, timeMs);
        }

        @androidx.annotation.NonNull
        public final LaneCandidate component1() {
            return this.lane;
        }

        @Override
        public boolean equals(@androidx.annotation.Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof LaneState)) {
                return false;
            } else {
                LaneState state = (LaneState) other;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.lane, state.lane)) {
                    return false;
                } else {
                    return this.timeMs == state.timeMs;
                }
            }
        }

        public final long component2() {
            return this.timeMs;
        }

        /**
         * Combines the same two fields that equals compares, so equal states hash alike.
         */
        public int hashCode() {
            int result = this.lane.hashCode();
            return 31 * result + Long.hashCode(this.timeMs);
        }

        @androidx.annotation.NonNull
        public String toString() {
            LaneCandidate currentLane = this.lane;
            long currentTimeMs = this.timeMs;
            return "LaneState(lane=" + currentLane + ", timeMs=" + currentTimeMs + ")";
        }
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

}
