/*
 * Turns each frame's detected lane lines into the lanes to draw, together with a presentation
 * mode, an opacity and a decision record. update is the entry point. It first checks for playback
 * jumps, then prefers a fully valid left/right pair, then a pair whose weaker line is just under
 * the confidence threshold, then a single confident line mirrored using the last valid pair's
 * width, and finally lanes remembered from an earlier frame. lastMemory holds whatever was last
 * shown and stableMemory only the last fully valid pair; reset, a playback jump, or an expired
 * hold during a turn clears both. The chosen lanes then go through a curve fit against the
 * vehicles, which can switch the result to a lead-vehicle cue, and every outcome passes through
 * recordDecision.
 */
package unnamed;

import com.veltetia.engine.DecisionRecord;
import com.veltetia.engine.LaneGuidancePresentation;
import com.veltetia.vision.LaneSide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nLaneGuidanceStabilizer.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LaneGuidanceStabilizer.kt\ncom/lna/engine/LaneGuidanceStabilizer\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,675:1\n1#2:676\n288#3,2:677\n288#3,2:679\n288#3,2:681\n288#3,2:683\n288#3,2:685\n1549#3:687\n1620#3,3:688\n1045#3:691\n1549#3:692\n1620#3,3:693\n288#3,2:696\n1045#3:698\n288#3,2:699\n288#3,2:701\n1549#3:703\n1620#3,3:704\n1549#3:707\n1620#3,3:708\n288#3,2:711\n288#3,2:713\n1549#3:715\n1620#3,3:716\n1549#3:719\n1620#3,3:720\n288#3,2:723\n288#3,2:725\n1045#3:727\n1045#3:728\n223#3,2:729\n1045#3:731\n223#3,2:732\n1045#3:734\n350#3,7:735\n288#3,2:742\n288#3,2:744\n*S KotlinDebug\n*F\n+ 1 LaneGuidanceStabilizer.kt\ncom/lna/engine/LaneGuidanceStabilizer\n*L\n197#1:677,2\n314#1:679,2\n315#1:681,2\n322#1:683,2\n325#1:685,2\n339#1:687\n339#1:688,3\n366#1:691\n373#1:692\n373#1:693,3\n404#1:696,2\n411#1:698\n426#1:699,2\n427#1:701,2\n429#1:703\n429#1:704,3\n430#1:707\n430#1:708,3\n438#1:711,2\n439#1:713,2\n444#1:715\n444#1:716,3\n445#1:719\n445#1:720,3\n452#1:723,2\n453#1:725,2\n455#1:727\n456#1:728\n475#1:729,2\n475#1:731\n476#1:732,2\n476#1:734\n496#1:735,7\n517#1:742,2\n615#1:744,2\n*E\n")
public final class LaneGuidanceStabilizer {
    /**
     * Fallback for vehicles that report no distance of their own; it is used only by
     * resolveVehicleDistance.
     */
    private final @NotNull FloatConverter distanceEstimator;
    /**
     * Lanes last shown from a fresh, borderline or single-line result, with the frame time they
     * came from; update reuses them while no new lanes are found.
     */
    private @Nullable LaneMemory lastMemory;
    /**
     * Holds the last fully valid pair only; completeSingleLane takes its lane widths from here, so
     * borderline and mirrored lanes never feed later completions.
     */
    private @Nullable LaneMemory stableMemory;
    /**
     * Frame time at which the current turn became active; it is null while not turning and is used
     * to measure how long lanes are held during the turn.
     */
    private @Nullable Long turnStartMs;
    /**
     * Time of the previous update, compared by checkPlaybackJump; it is null before the first
     * frame and after reset, which skips the jump check once.
     */
    private @Nullable Long lastTimeMs;
    /**
     * The mode:reason of the last logged decision, used with lastDecisionTimeMs to suppress
     * repeated log lines.
     */
    private @Nullable String lastDecisionKey;
    /**
     * Time the last decision was logged; it is Long.MIN_VALUE while nothing has been logged.
     */
    private long lastDecisionTimeMs;
    @Deprecated
    public static final float PAIR_MID_FRACTION = 0.58f;
    @Deprecated
    public static final float LEFT_START_MAX = 0.66f;
    @Deprecated
    public static final float RIGHT_END_MIN = 0.42f;
    @Deprecated
    public static final float RIGHT_END_MAX = 0.92f;
    /**
     * Smallest x allowed at the smallest y for a lone right line in isSingleLaneValid.
     */
    @Deprecated
    public static final float RIGHT_START_MIN = 0.34f;
    @Deprecated
    public static final float EDGE_MIN = 0.02f;
    @Deprecated
    public static final float EDGE_MAX = 0.98f;
    @Deprecated
    public static final float WIDTH_MIN = 0.12f;
    @Deprecated
    public static final float SECONDARY_SAMPLE_FRACTION = 0.58f;
    @Deprecated
    public static final float DEFAULT_LEFT_SPACING = 0.05f;
    @Deprecated
    public static final float DEFAULT_SPACING_FRACTION = 0.5f;
    @Deprecated
    public static final float WIDTH_LOW = 0.18f;
    @Deprecated
    public static final float WIDTH_HIGH = 0.72f;
    @Deprecated
    public static final float SPREAD_MIN = 0.005f;
    @Deprecated
    public static final float DEFAULT_CENTER = 0.5f;
    @Deprecated
    public static final float WIDTH_SPREAD_RATIO = 1.15f;
    @Deprecated
    public static final int MIN_POINTS = 2;
    /**
     * Confidence each line must reach for a pair or a single line to count as qualified;
     * findBorderlinePair lifts a weaker line to exactly this value.
     */
    @Deprecated
    public static final float MIN_CONFIDENCE = 0.68f;
    /**
     * Lowest confidence the weaker line of a borderline pair may have: 0.65 is accepted, 0.64 is
     * not.
     */
    @Deprecated
    public static final float PAIR_CONFIDENCE_FLOOR = 0.65f;
    /**
     * Opacity used for a borderline pair.
     */
    @Deprecated
    public static final float HIGH_ALPHA = 0.92f;
    /**
     * Opacity used for a mirrored single line and for the lead-vehicle cue.
     */
    @Deprecated
    public static final float LEAD_ALPHA = 0.9f;
    @Deprecated
    public static final float FULL_ALPHA = 1.0f;
    /**
     * Opacity used for lanes held from memory during a turn.
     */
    @Deprecated
    public static final float HELD_CURVE_ALPHA = 0.85f;
    /**
     * Longest a turn may keep showing remembered lanes, counted from the later of the memory time
     * and the turn start.
     */
    @Deprecated
    public static final long HOLD_TIMEOUT_MS = 1200L;
    /**
     * Backward time step, in ms, tolerated before playback is treated as a jump.
     */
    @Deprecated
    public static final long JUMP_TOLERANCE_MS = 250L;
    /**
     * Forward gap, in ms, beyond which playback is treated as a jump.
     */
    @Deprecated
    public static final long MAX_GAP_MS = 4500L;
    @Deprecated
    public static final long MIN_REPEAT_MS = 1000L;
    @Deprecated
    public static final float SHIFT_ALPHA = 0.9f;
    @Deprecated
    public static final float HALF_ALPHA = 0.5f;
    @Deprecated
    public static final float MIN_CENTER = 0.3f;
    @Deprecated
    public static final float MAX_CENTER = 0.7f;
    @Deprecated
    public static final float STRAIGHT_SAMPLE_FRACTION = 0.58f;
    @Deprecated
    public static final float SAMPLE_HEIGHT = 0.84f;
    /**
     * Smallest x allowed at the largest y for a lone left line in isSingleLaneValid.
     */
    @Deprecated
    public static final float LEFT_START_MIN = 0.08f;
    private static final @NotNull Companion Companion = new Companion();

    /**
     * Starts with no memory; setting lastDecisionTimeMs to Long.MIN_VALUE marks that nothing has
     * been logged yet.
     */
    public LaneGuidanceStabilizer(@NotNull FloatConverter distanceEstimator) {
        super();
        this.distanceEstimator = distanceEstimator;
        this.lastDecisionTimeMs = Long.MIN_VALUE;
    }

    // Mirrors the only confident lane line to the other side, using the previous pair's width when known.
    private final @Nullable SingleLaneCompletion completeSingleLane(@NotNull List<LaneCandidate> rawLanes, @Nullable List<LaneCandidate> previousLanes) {
        LaneCandidate laneToUse;
        // Only lines with at least two points and confidence of at least MIN_CONFIDENCE count, so
        // a weak line on the other side still lets the strong one be mirrored.
        LaneCandidate firstKnownLane = findQualifiedLane(rawLanes, LaneSide.Left);
        LaneCandidate secondKnownLane = findQualifiedLane(rawLanes, LaneSide.Right);
        if (firstKnownLane != null && secondKnownLane == null) {
            laneToUse = firstKnownLane;
        } else if (secondKnownLane == null || firstKnownLane != null) {
            return null;
        } else {
            laneToUse = secondKnownLane;
        }
        LaneCandidate knownLane = laneToUse;
        // The known line must lie in the part of the frame expected for its side; see
        // isSingleLaneValid.
        if (!isSingleLaneValid(knownLane)) {
            return null;
        }
        LaneSide missingSide;
        switch (knownLane.getSide()) {
            case Left:
                missingSide = LaneSide.Right;
                break;
            case Right:
                missingSide = LaneSide.Left;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Points are ordered by increasing y, so the first point has the smallest y and the last
        // point has the largest.
        List sortedKnown = CollectionsKt.sortedWith(knownLane.getPoints(), new OffsetAscendingA());
        float bottomY = ((LanePoint) CollectionsKt.first(sortedKnown)).getY();
        float topY = ((LanePoint) CollectionsKt.last(sortedKnown)).getY();
        // The 0.001 floor keeps the division finite when every point shares one y; every ratio is
        // then 0 and the whole line uses bottomWidth.
        float span = RangesKt.coerceAtLeast(topY - bottomY, 0.001f);
        // Width at the smallest y is 0.05 unless the previous stable pair provides one, which
        // widthAtOffset limits to 0.12..0.58.
        float bottomWidth = 0.05f;
        Float previousBottomWidth = widthAtOffset(bottomY, previousLanes);
        if (previousBottomWidth != null) {
            bottomWidth = previousBottomWidth.floatValue();
        }
        // Width at the largest y defaults to 0.5.
        float topWidth = 0.5f;
        Float previousTopWidth = widthAtOffset(topY, previousLanes);
        if (previousTopWidth != null) {
            topWidth = previousTopWidth.floatValue();
        }
        // Width never shrinks toward larger y; a previous top width below the bottom width is
        // raised to match it.
        float clampedTopWidth = RangesKt.coerceAtLeast(topWidth, bottomWidth);
        List<LanePoint> completedPoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedKnown, 10));
        for (Object item : sortedKnown) {
            LanePoint point = (LanePoint) item;
            // Width is interpolated linearly in y. With y running from 0.6 to 0.9, a point at y
            // 0.75 gets ratio 0.5 and, with the default widths, width 0.05 + 0.45 * 0.5 = 0.275.
            float ratio = RangesKt.coerceIn((point.getY() - bottomY) / span, 0.0f, 1.0f);
            float pointWidth = bottomWidth + ((clampedTopWidth - bottomWidth) * ratio);
            float offsetX;
            // A missing right line is placed to the right of a known left line, and a missing left
            // line to the left of a known right line. For example, a left point at x 0.3 with
            // width 0.275 gives x 0.575.
            switch (knownLane.getSide()) {
                case Left:
                    offsetX = point.getX() + pointWidth;
                    break;
                case Right:
                    offsetX = point.getX() - pointWidth;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Any mirrored point outside 0.02..0.98 abandons the whole completion rather than
            // clipping that point.
            if (!(0.02f <= offsetX && offsetX <= 0.98f)) {
                return null;
            }
            completedPoints.add(new LanePoint(offsetX, point.getY()));
        }
        // The mirrored line keeps the known line's confidence, so it passes the confidence check
        // in isValidPair.
        LaneCandidate completedLane = knownLane.copy(missingSide, completedPoints, knownLane.getConfidence());
        List<LaneCandidate> completedPair;
        // The pair is always ordered left then right, whichever side was known.
        switch (knownLane.getSide()) {
            case Left:
                completedPair = CollectionsKt.listOf(knownLane, completedLane);
                break;
            case Right:
                completedPair = CollectionsKt.listOf(completedLane, knownLane);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The completed pair must still pass the same checks as a detected pair.
        if (!isValidPair(completedPair)) {
            return null;
        }
        String reason;
        switch (knownLane.getSide()) {
            case Left:
                reason = "single_left_completed";
                break;
            case Right:
                reason = "single_right_completed";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return new SingleLaneCompletion(completedPair, reason);
    }

    /**
     * Prefers the vehicle's own distance and asks the estimator only when that is null; the result
     * may still be null.
     */
    private final @Nullable Float resolveVehicleDistance(@NotNull Vehicle vehicle) {
        Float vehicleDistanceM = vehicle.getDistance();
        return vehicleDistanceM == null ? this.distanceEstimator.convert(vehicle) : vehicleDistanceM;
    }

    /**
     * Samples both lines at y 0.84 and y 0.58. It requires the width and center at 0.84 to be in
     * range, the width at 0.58 to be in range, and the 0.58 width to be at most 1.15 times the
     * 0.84 width. Only the first left line and the first right line are used. If either side is
     * missing it throws NoSuchElementException, so callers must first make sure both sides exist.
     */
    private final boolean hasPlausibleLaneWidths(List<LaneCandidate> lanes) {
        for (LaneCandidate line : lanes) {
            if (line.getSide() == LaneSide.Left) {
                for (LaneCandidate rightLine : lanes) {
                    if (rightLine.getSide() == LaneSide.Right) {
                        List leftPoints = CollectionsKt.sortedWith(line.getPoints(), new OffsetAscendingB());
                        List rightPoints = CollectionsKt.sortedWith(rightLine.getPoints(), new OffsetAscendingC());
                        float leftOffset84 = interpolateOffset(leftPoints, 0.84f);
                        float rightOffset84 = interpolateOffset(rightPoints, 0.84f);
                        float width84 = rightOffset84 - leftOffset84;
                        float center84 = (leftOffset84 + rightOffset84) * 0.5f;
                        float leftOffset58 = interpolateOffset(leftPoints, 0.58f);
                        float rightOffset58 = interpolateOffset(rightPoints, 0.58f);
                        float width58 = rightOffset58 - leftOffset58;
                        // Example: left x 0.3 and right x 0.7 at y 0.84 give width 0.4 and center
                        // 0.5. Left x 0.4 and right x 0.6 at y 0.58 give width 0.2, which is
                        // within 0.005..0.5 and below 0.46, so the pair passes.
                        return 0.18f <= width84 && width84 <= 0.72f && 0.005f <= width58 && width58 <= 0.5f && 0.3f <= center84 && center84 <= 0.7f && width58 <= width84 * 1.15f;
                    }
                }
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * True when each side has a line with at least two points and the weaker of the first such
     * lines reaches MIN_CONFIDENCE; later lines on a side are not tried even when the first one is
     * weak.
     */
    private final boolean hasLongPairedLanes(List<LaneCandidate> lanes) {
        LaneCandidate leftLane = null;
        for (LaneCandidate lane : lanes) {
            if (lane.getSide() == LaneSide.Left && lane.getPoints().size() >= 2) {
                leftLane = lane;
                break;
            }
        }
        LaneCandidate rightLane = null;
        for (LaneCandidate lane : lanes) {
            if (lane.getSide() == LaneSide.Right && lane.getPoints().size() >= 2) {
                rightLane = lane;
                break;
            }
        }
        return leftLane != null && rightLane != null && Math.min(leftLane.getConfidence(), rightLane.getConfidence()) >= MIN_CONFIDENCE;
    }

    /**
     * Builds the result for frames that show no lanes. The record is logged as mode hidden with
     * zero alpha, while the result carries no lanes, no far clip, Full presentation and full
     * alpha; waiting is passed through to both.
     */
    private final @NotNull GuidanceResult buildWaitingResult(long timeMs, @NotNull String reason, @NotNull List<LaneCandidate> raw, @NotNull List<Vehicle> vehicles, @Nullable FrameContext frameContext, @Nullable TurnSignal turnSignal, boolean waiting, @Nullable Long holdAgeMs, boolean straightHold) {
        DecisionRecord diff = recordDecision(timeMs, "hidden", reason, raw, CollectionsKt.emptyList(), vehicles, null, frameContext, turnSignal, holdAgeMs, 0.0f, straightHold, waiting, null);
        return new GuidanceResult(CollectionsKt.emptyList(), waiting, null, frameContext, LaneGuidancePresentation.Full, FULL_ALPHA, diff, CollectionsKt.emptyList(), false);
    }

    /**
     * Runs the cheap confidence check first. It also guarantees both sides exist before
     * hasPlausibleLaneWidths is called, which otherwise throws.
     */
    private final boolean isValidPair(List<LaneCandidate> lanes) {
        if (!hasLongPairedLanes(lanes)) {
            return false;
        }
        return hasPlausibleLaneWidths(lanes);
    }

    /**
     * Checks that a lone line sits where its side is expected, using firstOffset (x at the
     * smallest y) and lastOffset (x at the largest y). A left line needs lastOffset in 0.08..0.58
     * and firstOffset at most 0.66. A right line needs lastOffset in 0.42..0.92 and firstOffset at
     * least 0.34. Fewer than two points fails.
     */
    private final boolean isSingleLaneValid(LaneCandidate lane) {
        boolean valid;
        List sorted = CollectionsKt.sortedWith(lane.getPoints(), new OffsetAscendingD());
        if (sorted.size() < 2) {
            return false;
        }
        float firstOffset = ((LanePoint) CollectionsKt.first(sorted)).getX();
        float lastOffset = ((LanePoint) CollectionsKt.last(sorted)).getX();
        switch (lane.getSide()) {
            case Left:
                valid = lastOffset >= LEFT_START_MIN && lastOffset <= 0.58f && firstOffset <= 0.66f;
                break;
            case Right:
                valid = lastOffset >= 0.42f && lastOffset <= 0.92f && firstOffset >= RIGHT_START_MIN;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return valid;
    }

    /**
     * Returns the confidence of the first line on the given side, whatever its point count, or
     * null if that side is absent.
     */
    private final @Nullable Float confidenceForSide(List<LaneCandidate> lanes, LaneSide side) {
        LaneCandidate line = null;
        for (LaneCandidate lane : lanes) {
            if (lane.getSide() == side) {
                line = lane;
                break;
            }
        }
        return line != null ? Float.valueOf(line.getConfidence()) : null;
    }

    /**
     * Formats left/right confidences for the log, e.g. 0.72/na when only a left line exists.
     */
    private final String confidenceSummary(List<LaneCandidate> lanes) {
        Float left = confidenceForSide(lanes, LaneSide.Left);
        Float right = confidenceForSide(lanes, LaneSide.Right);
        return formatMetric(left) + "/" + formatMetric(right);
    }

    /**
     * Gives the lane width of a previous pair at a given y. It uses the first left and right lines
     * with at least two points, clamps y into the range both lines cover, and interpolates each
     * line there. It returns null when there is no previous pair, the lines share no y range, or
     * the width falls outside 0.12..0.58.
     */
    private final @Nullable Float widthAtOffset(float offset, @Nullable List<LaneCandidate> previousLanes) {
        Float width = null;
        if (previousLanes != null) {
            LaneCandidate leftPrevious = null;
            for (LaneCandidate lane : previousLanes) {
                if (lane.getSide() == LaneSide.Left && lane.getPoints().size() >= 2) {
                    leftPrevious = lane;
                    break;
                }
            }
            LaneCandidate rightPrevious = null;
            for (LaneCandidate lane : previousLanes) {
                if (lane.getSide() == LaneSide.Right && lane.getPoints().size() >= 2) {
                    rightPrevious = lane;
                    break;
                }
            }
            if (leftPrevious == null || rightPrevious == null) {
                return null;
            }
            List leftPoints = CollectionsKt.sortedWith(leftPrevious.getPoints(), new OffsetAscendingE());
            List rightPoints = CollectionsKt.sortedWith(rightPrevious.getPoints(), new OffsetAscendingF());
            // The overlap of the two lines' y ranges runs from the larger of their smallest ys to
            // the smaller of their largest ys.
            float minY = Math.max(((LanePoint) CollectionsKt.first(leftPoints)).getY(), ((LanePoint) CollectionsKt.first(rightPoints)).getY());
            float maxY = Math.min(((LanePoint) CollectionsKt.last(leftPoints)).getY(), ((LanePoint) CollectionsKt.last(rightPoints)).getY());
            if (maxY <= minY) {
                return null;
            }
            // A y outside the overlap is measured at the nearest edge of the overlap instead of
            // being extrapolated.
            float clampedOffset = RangesKt.coerceIn(offset, minY, maxY);
            float leftX = interpolateOffset(leftPoints, clampedOffset);
            float rightX = interpolateOffset(rightPoints, clampedOffset);
            width = Float.valueOf(rightX - leftX);
        }
        return (width == null || !(0.12f <= width.floatValue() && width.floatValue() <= 0.58f)) ? null : width;
    }

    // Builds the decision record and logs it, skipping repeats of the same decision within a second.
    private final DecisionRecord recordDecision(long timeMs, @NotNull String mode, @NotNull String reason, @NotNull List<LaneCandidate> raw, @NotNull List<LaneCandidate> output, @NotNull List<Vehicle> vehicles, @Nullable Vehicle leadVehicle, @Nullable FrameContext frameContext, @Nullable TurnSignal turnSignal, @Nullable Long holdAgeMs, float alpha, boolean straightHold, boolean waiting, @Nullable Float farClipY) {
        // Lead distance is computed on every call, even when nothing is logged, because it goes
        // into the record.
        Float leadDistance = leadVehicle != null ? resolveVehicleDistance(leadVehicle) : null;
        int rawCount = raw.size();
        int outputCount = output.size();
        Float preciseLeftConfidence = confidenceForSide(raw, LaneSide.Left);
        Float preciseRightConfidence = confidenceForSide(raw, LaneSide.Right);
        int vehicleCount = vehicles.size();
        NormalizedBox leadBox;
        Float leadBottom;
        if (leadVehicle != null && (leadBox = leadVehicle.getBox()) != null) {
            leadBottom = leadBox.getBottomEdge();
        } else {
            leadBottom = null;
        }
        // The record is built before the dedupe check, so every call returns one even when nothing
        // is logged.
        DecisionRecord record = new DecisionRecord(timeMs, mode, reason, rawCount, outputCount, preciseLeftConfidence, preciseRightConfidence, holdAgeMs, alpha, straightHold, turnSignal, vehicleCount, leadBottom, leadDistance, waiting, farClipY);
        String key = mode + ":" + reason;
        // Dedupe window example: a decision logged at 0 ms and repeated at 500 ms is skipped, but
        // at 1000 ms it is logged again. The stored time moves only when a line is actually
        // logged, and a null key after reset never matches.
        if (Intrinsics.areEqual(key, this.lastDecisionKey) && timeMs - this.lastDecisionTimeMs < 1000L) {
            return record;
        }
        this.lastDecisionKey = key;
        this.lastDecisionTimeMs = timeMs;
        // Heading for the log comes from the turn signal when it has one, otherwise from the frame
        // context.
        Float headingDelta = turnSignal != null ? turnSignal.getHeading() : null;
        if (headingDelta == null) {
            headingDelta = frameContext != null ? frameContext.getHeadingDelta() : null;
        }
        // A value of -1 in the log means no hold is in progress.
        long holdAge = holdAgeMs != null ? holdAgeMs.longValue() : -1L;
        boolean turning = turnSignal != null ? turnSignal.getActive() : false;
        String turnReason = turnSignal != null ? turnSignal.getReason() : null;
        if (turnReason == null) {
            turnReason = "na";
        }
        Logger4.log("Lane guidance decision mode=" + mode + " reason=" + reason + " time=" + timeMs + " raw=" + raw.size() + " output=" + output.size()
                + " conf=" + confidenceSummary(raw) + " holdAge=" + holdAge + " straightHold=" + straightHold + " vehicles=" + vehicles.size() + " leadBottom=" + formatMetric(leadBottom)
                + " leadDistance=" + formatMetric(leadDistance) + " turn=" + turning + " turnReason=" + turnReason + " headingDelta=" + formatMetric(headingDelta) + " alpha="
                + formatMetric(Float.valueOf(alpha)));
        return record;
    }

    /**
     * Builds the result for when the curve fit reports the lead vehicle near the bar. Lanes are
     * shown with the LeadCloseCue presentation at LEAD_ALPHA, clipped at the fit's far clip y,
     * with its occluders, and the final flag is set to true.
     */
    private final @NotNull GuidanceResult buildLeadCloseResult(long timeMs, @NotNull List<LaneCandidate> raw, @NotNull List<LaneCandidate> onScreen, @NotNull List<Vehicle> vehicles, @NotNull LaneLeadOcclusion curveFit, @Nullable FrameContext frameContext, @Nullable TurnSignal turnSignal, @Nullable Long holdAgeMs, boolean straightHold) {
        Vehicle leadVehicle = null;
        for (Vehicle vehicle : vehicles) {
            // The lead vehicle is found by matching its box bottom edge to the value the fit
            // reports; if no vehicle matches, the record has no lead vehicle.
            if (Intrinsics.areEqual(vehicle.getBox().getBottomEdge(), curveFit.getLeadBottomValue())) {
                leadVehicle = vehicle;
                break;
            }
        }
        LaneGuidancePresentation presentation = LaneGuidancePresentation.LeadCloseCue;
        DecisionRecord diff = recordDecision(timeMs, presentation.getLogName(), "lead_near_bar", raw, onScreen, vehicles, leadVehicle, frameContext, turnSignal, holdAgeMs, LEAD_ALPHA, straightHold, false, curveFit.getFarClipYValue());
        return new GuidanceResult(onScreen, false, curveFit.getFarClipYValue(), frameContext, presentation, LEAD_ALPHA, diff, curveFit.getOccluderList(), true);
    }

    /**
     * Returns the first line on the side with at least two points and confidence of at least
     * MIN_CONFIDENCE; unlike hasLongPairedLanes, it skips weak lines and keeps looking.
     */
    private final @Nullable LaneCandidate findQualifiedLane(@NotNull List<LaneCandidate> rawLanes, LaneSide side) {
        for (LaneCandidate line : rawLanes) {
            if (line.getSide() == side && line.getPoints().size() >= 2 && line.getConfidence() >= MIN_CONFIDENCE) {
                return line;
            }
        }
        return null;
    }

    // Clears remembered lanes when playback time goes backwards or skips far ahead.
    private final void checkPlaybackJump(long timeMs) {
        boolean shouldReset;
        Long previous = this.lastTimeMs;
        // The new time is stored before the checks, so after a reset the next frame is compared
        // with this one.
        this.lastTimeMs = Long.valueOf(timeMs);
        // On the first frame after construction or reset there is nothing to compare with.
        if (previous == null) {
            return;
        }
        // Example with a previous time of 10000: 9800 is within the 250 ms tolerance, while 9700
        // resets. Going forward, 14500 is kept and 14600 resets.
        if (timeMs + JUMP_TOLERANCE_MS < previous.longValue()) {
            shouldReset = true;
        } else {
            shouldReset = timeMs - previous.longValue() > MAX_GAP_MS;
        }
        // Decision-log dedupe state is cleared too, so the next decision is logged.
        if (shouldReset) {
            this.lastMemory = null;
            this.stableMemory = null;
            this.turnStartMs = null;
            this.lastDecisionKey = null;
            this.lastDecisionTimeMs = Long.MIN_VALUE;
            Logger4.log("Lane guidance memory reset reason=playback_jump previous=" + previous + " time=" + timeMs);
        }
    }

    /**
     * Passes the first left and right lines, converted to curve points, to
     * LaneLeadOcclusion.Companion.create along with the vehicles. If either side is missing, it
     * returns a default occlusion built without lanes.
     */
    private final @NotNull LaneLeadOcclusion buildCurveFit(@NotNull List<LaneCandidate> lanes, @NotNull List<Vehicle> vehicles) {
        LaneCandidate left = null;
        for (LaneCandidate lane : lanes) {
            if (lane.getSide() == LaneSide.Left) {
                left = lane;
                break;
            }
        }
        LaneCandidate right = null;
        for (LaneCandidate lane : lanes) {
            if (lane.getSide() == LaneSide.Right) {
                right = lane;
                break;
            }
        }
        if (left != null && right != null) {
            LaneLeadOcclusion.Companion companion = LaneLeadOcclusion.Companion;
            List<CurvePoint> leftCurve = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(left.getPoints(), 10));
            for (LanePoint point : left.getPoints()) {
                leftCurve.add(new CurvePoint(point.getX(), point.getY()));
            }
            List<CurvePoint> rightCurve = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(right.getPoints(), 10));
            for (LanePoint point : right.getPoints()) {
                rightCurve.add(new CurvePoint(point.getX(), point.getY()));
            }
            return companion.create(leftCurve, rightCurve, vehicles);
        }
        return new LaneLeadOcclusion(null, CollectionsKt.emptyList(), false, null, false, 16, null);
    }

    /**
     * Processes one frame and returns what to draw; frames are expected in time order. A rejected
     * frame returns a waiting result without touching lane memory or turn timing.
     */
    public final @NotNull GuidanceResult update(long timeMs, @NotNull List<LaneCandidate> rawLanes, @NotNull List<Vehicle> vehicles, boolean rejected, @Nullable FrameContext frameContext, @Nullable TurnSignal turnSignal, boolean straightHold) {
        float nonCurveAlpha;
        float alpha;
        String decisionReason;
        Intrinsics.checkNotNullParameter(rawLanes, "lanes");
        Intrinsics.checkNotNullParameter(vehicles, "vehicles");
        // Runs first so that a jump clears memory before any of it is read below.
        checkPlaybackJump(timeMs);
        if (rejected) {
            return buildWaitingResult(timeMs, "waiting_vehicle_context", rawLanes, vehicles, frameContext, turnSignal, true, null, straightHold);
        }
        // turnStartMs records the first frame of an active turn and is cleared on any frame
        // without one, so each turn's hold time starts afresh.
        boolean turning = turnSignal != null && turnSignal.getActive();
        if (turning) {
            if (this.turnStartMs == null) {
                this.turnStartMs = Long.valueOf(timeMs);
            }
        } else {
            this.turnStartMs = null;
        }
        List<LaneCandidate> stableLanes = rawLanes;
        // bad means both sides have long confident lines that fail the separation test. Such
        // frames skip the borderline and single-line fallbacks and can show only memory or a lead
        // cue.
        boolean bad = hasLongPairedLanes(rawLanes) && !isSeparated(rawLanes);
        if (bad || !isValidPair(rawLanes)) {
            stableLanes = null;
        }
        // Fallback order is full valid pair, then borderline pair, then single-line completion;
        // each is tried only when the earlier ones failed.
        BorderlinePair borderline = stableLanes == null && !bad ? findBorderlinePair(rawLanes) : null;
        LaneMemory previousStable = this.stableMemory;
        // The completion borrows its widths from the last fully valid pair.
        SingleLaneCompletion single = (stableLanes == null && borderline == null && !bad) ? completeSingleLane(rawLanes, previousStable != null ? previousStable.getLanes() : null) : null;
        List<LaneCandidate> onScreenLanes = stableLanes != null ? stableLanes : borderline != null ? borderline.getLanes() : single != null ? single.getLanes() : null;
        // Only a full pair refreshes stableMemory; borderline and completed pairs update
        // lastMemory alone, so they can be held but are never used as a width source.
        if (stableLanes != null) {
            this.lastMemory = this.stableMemory = new LaneMemory(stableLanes, timeMs);
        } else if (borderline != null) {
            this.lastMemory = new LaneMemory(borderline.getLanes(), timeMs);
        } else if (single != null) {
            this.lastMemory = new LaneMemory(single.getLanes(), timeMs);
        }
        // Read after the memory updates above, so it holds this frame's lanes whenever any were
        // found.
        LaneMemory memory = this.lastMemory;
        Long holdAge = null;
        // Hold age is measured only when this frame found nothing and memory exists. During a turn
        // it counts from the later of the memory time and the turn start. For example, memory from
        // 1000 with a turn starting at 1500 gives age 900 at 2400, which is within
        // HOLD_TIMEOUT_MS, and 1300 at 2800, which is past it.
        if (onScreenLanes == null && memory != null) {
            if (turning) {
                Long l = this.turnStartMs;
                long longValue = l != null ? l.longValue() : memory.getTimeMs();
                long heldFrom = Math.max(memory.getTimeMs(), longValue);
                holdAge = Long.valueOf(RangesKt.coerceAtLeast(timeMs - heldFrom, 0L));
            } else {
                holdAge = Long.valueOf(RangesKt.coerceAtLeast(timeMs - memory.getTimeMs(), 0L));
            }
        }
        boolean turningHoldWithinTimeout = turning && holdAge != null && holdAge.longValue() <= HOLD_TIMEOUT_MS;
        // Outside a turn, memory is reused however old it is; only a playback jump, reset or an
        // expired turn hold clears it.
        boolean useMemory = onScreenLanes == null && memory != null && (!turning || turningHoldWithinTimeout);
        if (onScreenLanes == null) {
            if (useMemory) {
                List<LaneCandidate> memoryLanes = memory != null ? memory.getLanes() : null;
                if (memoryLanes == null) {
                    memoryLanes = CollectionsKt.emptyList();
                }
                onScreenLanes = memoryLanes;
            } else {
                onScreenLanes = CollectionsKt.emptyList();
            }
        }
        List<LaneCandidate> onScreen = onScreenLanes;
        // With nothing to show and a separation failure, the raw lines are still checked for a
        // lead vehicle near the bar, and if one is found they are shown as the lead cue.
        if (onScreen.isEmpty() && bad) {
            LaneLeadOcclusion curveFit = buildCurveFit(rawLanes, vehicles);
            if (curveFit.isNearBarFlag()) {
                return buildLeadCloseResult(timeMs, rawLanes, rawLanes, vehicles, curveFit, frameContext, turnSignal, holdAge, straightHold);
            }
        }
        if (onScreen.isEmpty()) {
            boolean turnHoldExpired = turning && memory != null && holdAge != null && !turningHoldWithinTimeout;
            // Reason priority is separation failure, then expired turn hold, then a turn with no
            // pair, then a plain missing pair.
            String fallbackReason = bad ? "ego_width" : turnHoldExpired ? "turn_hold_expired" : turning ? "turning_missing_pair" : "missing_pair";
            // An expired turn hold drops both memories, so stale lanes cannot return after the
            // turn.
            if (turnHoldExpired) {
                this.lastMemory = null;
                this.stableMemory = null;
            }
            return buildWaitingResult(timeMs, fallbackReason, rawLanes, vehicles, frameContext, turnSignal, false, holdAge, straightHold);
        }
        // Runs the curve fit on the lanes actually shown. Its lead bottom picks the closest
        // vehicle for the record, and its flag can still switch the result to the lead cue.
        LaneLeadOcclusion curveFit2 = buildCurveFit(onScreen, vehicles);
        Vehicle closestVehicle = null;
        Float leadNearEdge = curveFit2.getLeadBottomValue();
        if (leadNearEdge != null) {
            float bottomEdge = leadNearEdge.floatValue();
            for (Vehicle vehicle : vehicles) {
                // Uses exact float equality with the fit's lead bottom value, and the first
                // matching vehicle is used.
                if (vehicle.getBox().getBottomEdge() == bottomEdge) {
                    closestVehicle = vehicle;
                    break;
                }
            }
        }
        if (curveFit2.isNearBarFlag()) {
            return buildLeadCloseResult(timeMs, rawLanes, onScreen, vehicles, curveFit2, frameContext, turnSignal, holdAge, straightHold);
        }
        // Held lanes during a turn get HeldCurve at 0.85, and held lanes otherwise get
        // HeldStraight at 1.0. Fresh lanes are Full at 0.92 for a borderline pair, 0.9 for a
        // completed single line and 1.0 for a valid pair.
        LaneGuidancePresentation presentation = useMemory && turning ? LaneGuidancePresentation.HeldCurve : useMemory ? LaneGuidancePresentation.HeldStraight : LaneGuidancePresentation.Full;
        if (!useMemory || !turning) {
            if (!useMemory) {
                nonCurveAlpha = borderline != null ? HIGH_ALPHA : single != null ? LEAD_ALPHA : FULL_ALPHA;
            } else {
                nonCurveAlpha = FULL_ALPHA;
            }
            alpha = nonCurveAlpha;
        } else {
            alpha = HELD_CURVE_ALPHA;
        }
        // The reason follows the same choice: held lanes report whether a turn was active, fresh
        // lanes report the fallback that produced them, and a valid pair reports fresh_pair.
        if (useMemory && turning) {
            decisionReason = "turn_last_valid_kept";
        } else if (useMemory) {
            decisionReason = "last_valid_kept";
        } else if (borderline != null) {
            decisionReason = borderline.getReason();
        } else if (single != null) {
            decisionReason = single.getReason();
        } else {
            decisionReason = "fresh_pair";
        }
        DecisionRecord diff = recordDecision(timeMs, presentation.getLogName(), decisionReason, rawLanes, onScreen, vehicles, closestVehicle, frameContext, turnSignal, holdAge, alpha, straightHold, false, curveFit2.getFarClipYValue());
        // The final flag is false here; it is true only in buildLeadCloseResult.
        return new GuidanceResult(onScreen, false, curveFit2.getFarClipYValue(), frameContext, presentation, alpha, diff, curveFit2.getOccluderList(), false);
    }

    /**
     * Clears all memory, turn timing, the playback clock and the log dedupe state; the reset is
     * logged only if lanes were remembered. Afterwards the next update skips the jump check and
     * always logs its decision.
     */
    public final void reset(@NotNull String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        if (this.lastMemory != null) {
            Logger4.log("Lane guidance memory reset reason=" + reason);
        }
        this.lastMemory = null;
        this.stableMemory = null;
        this.turnStartMs = null;
        this.lastTimeMs = null;
        this.lastDecisionKey = null;
        this.lastDecisionTimeMs = Long.MIN_VALUE;
    }

    /**
     * Formats with two decimals and Locale.US so the log always uses a dot, e.g. 0.666 prints as
     * 0.67; null, NaN and infinite values print as na.
     */
    private final String formatMetric(@Nullable Float value) {
        if (value != null) {
            float floatValue = value.floatValue();
            if (!Float.isInfinite(floatValue) && !Float.isNaN(floatValue)) {
                return String.format(Locale.US, "%.2f", value);
            }
        }
        return "na";
    }

    // Accepts a pair whose weaker line is just below the confidence threshold, lifting it to the threshold.
    private final @Nullable BorderlinePair findBorderlinePair(@NotNull List<LaneCandidate> rawLanes) {
        LaneCandidate leftLine = null;
        for (LaneCandidate lane : rawLanes) {
            if (lane.getSide() == LaneSide.Left && lane.getPoints().size() >= 2) {
                leftLine = lane;
                break;
            }
        }
        if (leftLine == null) {
            return null;
        }
        LaneCandidate rightLine = null;
        for (LaneCandidate lane : rawLanes) {
            if (lane.getSide() == LaneSide.Right && lane.getPoints().size() >= 2) {
                rightLine = lane;
                break;
            }
        }
        if (rightLine == null) {
            return null;
        }
        // Accepted only when the weaker line is from 0.65 up to just below 0.68 and the stronger
        // one reaches 0.68. For example, 0.66 with 0.80 passes, while 0.64 with 0.80 or 0.66 with
        // 0.67 does not.
        float minConfidence = Math.min(leftLine.getConfidence(), rightLine.getConfidence());
        float maxConfidence = Math.max(leftLine.getConfidence(), rightLine.getConfidence());
        if (minConfidence < PAIR_CONFIDENCE_FLOOR || minConfidence >= MIN_CONFIDENCE) {
            return null;
        }
        if (maxConfidence < MIN_CONFIDENCE) {
            return null;
        }
        // The two-element pair makes isSeparated and hasPlausibleLaneWidths check exactly these
        // lines, the first per side with at least two points, rather than whichever lines they
        // would pick from rawLanes.
        List<LaneCandidate> pair = CollectionsKt.listOf(leftLine, rightLine);
        if (isSeparated(pair) && hasPlausibleLaneWidths(pair)) {
            List<LaneCandidate> adjusted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pair, 10));
            for (LaneCandidate last : pair) {
                LaneCandidate copy;
                // Only the weaker line is raised; its side and points are kept.
                if (last.getConfidence() < MIN_CONFIDENCE) {
                    copy = last.copy(last.getSide(), last.getPoints(), MIN_CONFIDENCE);
                } else {
                    copy = last;
                }
                adjusted.add(copy);
            }
            return new BorderlinePair(adjusted, "borderline_pair_supported");
        }
        return null;
    }

    /**
     * Uses the first left and right lines regardless of point count. It returns false if either is
     * missing, and otherwise true unless LaneLeadOcclusion reports a wide gap between their
     * curves.
     */
    private final boolean isSeparated(List<LaneCandidate> lanes) {
        LaneCandidate left = null;
        for (LaneCandidate lane : lanes) {
            if (lane.getSide() == LaneSide.Left) {
                left = lane;
                break;
            }
        }
        if (left == null) {
            return false;
        }
        LaneCandidate right = null;
        for (LaneCandidate lane : lanes) {
            if (lane.getSide() == LaneSide.Right) {
                right = lane;
                break;
            }
        }
        if (right == null) {
            return false;
        }
        LaneLeadOcclusion.Companion companion = LaneLeadOcclusion.Companion;
        List<CurvePoint> leftCurve = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(left.getPoints(), 10));
        for (LanePoint point : left.getPoints()) {
            leftCurve.add(new CurvePoint(point.getX(), point.getY()));
        }
        List<CurvePoint> rightCurve = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(right.getPoints(), 10));
        for (LanePoint point : right.getPoints()) {
            rightCurve.add(new CurvePoint(point.getX(), point.getY()));
        }
        return !companion.hasWideGap(leftCurve, rightCurve);
    }

    // Linear interpolation of x at the given y over points sorted by y, clamped to [0, 1].
    private final float interpolateOffset(List<LanePoint> points, float y) {
        Pair pair;
        // With fewer than two points, it returns the single point's x, or 0.5 for an empty list.
        if (points.size() < 2) {
            LanePoint lanePoint = (LanePoint) CollectionsKt.firstOrNull(points);
            return lanePoint != null ? lanePoint.getX() : 0.5f;
        }
        // Outside the points' y range the end segment is extended, and the clamp below keeps the
        // result within 0..1.
        if (y <= ((LanePoint) CollectionsKt.first(points)).getY()) {
            pair = TuplesKt.to(CollectionsKt.first(points), points.get(1));
        } else if (y >= ((LanePoint) CollectionsKt.last(points)).getY()) {
            pair = TuplesKt.to(points.get(CollectionsKt.getLastIndex(points) - 1), CollectionsKt.last(points));
        } else {
            // index becomes the first point whose y is at least the target. Because the target
            // lies strictly inside the range, that index is at least 1, and the coerce keeps it
            // there.
            int index = 0;
            Iterator<LanePoint> it = points.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().getY() >= y) {
                        break;
                    }
                    index++;
                } else {
                    index = -1;
                    break;
                }
            }
            int upperIndex = RangesKt.coerceAtLeast(index, 1);
            pair = TuplesKt.to(points.get(upperIndex - 1), points.get(upperIndex));
        }
        LanePoint lower = (LanePoint) pair.component1();
        LanePoint upper = (LanePoint) pair.component2();
        float span = upper.getY() - lower.getY();
        // Two points with the same y give the mean of their x values instead of dividing by zero.
        if (span <= 0.0f) {
            return (lower.getX() + upper.getX()) * 0.5f;
        }
        // Example: points (0.4, 0.5) and (0.6, 0.9) at y 0.84 give t 0.85 and x 0.57.
        float t = (y - lower.getY()) / span;
        return RangesKt.coerceIn(lower.getX() + ((upper.getX() - lower.getX()) * t), 0.0f, 1.0f);
    }

    /**
     * Result of findBorderlinePair: the left-then-right pair with its weaker line lifted, plus the
     * reason logged for it, with value equality over both fields.
     */
    private static final class BorderlinePair {
        private final @NotNull List<LaneCandidate> lanes;
        private final @NotNull String reason;

        public BorderlinePair(@NotNull List<LaneCandidate> lanes, @NotNull String reason) {
            super();
            Intrinsics.checkNotNullParameter(lanes, "lanes");
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.lanes = lanes;
            this.reason = reason;
        }

        public final @NotNull List<LaneCandidate> getLanes() {
            return this.lanes;
        }

        public final @NotNull String getReason() {
            return this.reason;
        }

        public final @NotNull List<LaneCandidate> component1() {
            return this.lanes;
        }

        public final @NotNull String component2() {
            return this.reason;
        }

        public final @NotNull BorderlinePair copy(@NotNull List<LaneCandidate> lanes, @NotNull String reason) {
            Intrinsics.checkNotNullParameter(lanes, "lanes");
            Intrinsics.checkNotNullParameter(reason, "reason");
            return new BorderlinePair(lanes, reason);
        }

        public static /* synthetic */ BorderlinePair copy$default(BorderlinePair borderlinePair, List lanes, String reason, int mask, Object marker) {
            if ((mask & 1) != 0) {
                lanes = borderlinePair.lanes;
            }
            if ((mask & 2) != 0) {
                reason = borderlinePair.reason;
            }
            return borderlinePair.copy(lanes, reason);
        }

        @Override
        public @NotNull String toString() {
            return "BorderlinePair(lanes=" + this.lanes + ", reason=" + this.reason + ")";
        }

        @Override
        public int hashCode() {
            int result = this.lanes.hashCode();
            return (result * 31) + this.reason.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof BorderlinePair)) {
                return false;
            }
            BorderlinePair borderlinePair = (BorderlinePair) other;
            if (!Intrinsics.areEqual(this.lanes, borderlinePair.lanes)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.reason, borderlinePair.reason)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Lanes that were shown together, with the frame time they came from; update measures hold age
     * against timeMs.
     */
    private static final class LaneMemory {
        private final @NotNull List<LaneCandidate> lanes;
        private final long timeMs;

        public LaneMemory(@NotNull List<LaneCandidate> lanes, long timeMs) {
            super();
            Intrinsics.checkNotNullParameter(lanes, "lanes");
            this.lanes = lanes;
            this.timeMs = timeMs;
        }

        public final @NotNull List<LaneCandidate> getLanes() {
            return this.lanes;
        }

        public final long getTimeMs() {
            return this.timeMs;
        }

        public final @NotNull List<LaneCandidate> component1() {
            return this.lanes;
        }

        public final long component2() {
            return this.timeMs;
        }

        public final @NotNull LaneMemory copy(@NotNull List<LaneCandidate> lanes, long timeMs) {
            Intrinsics.checkNotNullParameter(lanes, "lanes");
            return new LaneMemory(lanes, timeMs);
        }

        public static /* synthetic */ LaneMemory copy$default(LaneMemory laneMemory, List lanes, long timeMs, int mask, Object marker) {
            if ((mask & 1) != 0) {
                lanes = laneMemory.lanes;
            }
            if ((mask & 2) != 0) {
                timeMs = laneMemory.timeMs;
            }
            return laneMemory.copy(lanes, timeMs);
        }

        @Override
        public @NotNull String toString() {
            return "LaneMemory(lanes=" + this.lanes + ", timeMs=" + this.timeMs + ")";
        }

        @Override
        public int hashCode() {
            int result = this.lanes.hashCode();
            return (result * 31) + Long.hashCode(this.timeMs);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LaneMemory)) {
                return false;
            }
            LaneMemory laneMemory = (LaneMemory) other;
            if (!Intrinsics.areEqual(this.lanes, laneMemory.lanes)) {
                return false;
            }
            if (this.timeMs != laneMemory.timeMs) {
                return false;
            }
            return true;
        }
    }

    /**
     * Result of completeSingleLane: the left-then-right pair containing one mirrored line, plus a
     * reason naming the known side.
     */
    static final class SingleLaneCompletion {
        private final @NotNull List<LaneCandidate> lanes;
        private final @NotNull String reason;

        public SingleLaneCompletion(@NotNull List<LaneCandidate> lanes, @NotNull String reason) {
            super();
            Intrinsics.checkNotNullParameter(lanes, "lanes");
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.lanes = lanes;
            this.reason = reason;
        }

        public final @NotNull List<LaneCandidate> getLanes() {
            return this.lanes;
        }

        public final @NotNull String getReason() {
            return this.reason;
        }

        public final @NotNull List<LaneCandidate> component1() {
            return this.lanes;
        }

        public final @NotNull String component2() {
            return this.reason;
        }

        public final @NotNull SingleLaneCompletion copy(@NotNull List<LaneCandidate> lanes, @NotNull String reason) {
            Intrinsics.checkNotNullParameter(lanes, "lanes");
            Intrinsics.checkNotNullParameter(reason, "reason");
            return new SingleLaneCompletion(lanes, reason);
        }

        public static /* synthetic */ SingleLaneCompletion copy$default(SingleLaneCompletion singleLaneCompletion, List lanes, String reason, int mask, Object marker) {
            if ((mask & 1) != 0) {
                lanes = singleLaneCompletion.lanes;
            }
            if ((mask & 2) != 0) {
                reason = singleLaneCompletion.reason;
            }
            return singleLaneCompletion.copy(lanes, reason);
        }

        @Override
        public @NotNull String toString() {
            return "SingleLaneCompletion(lanes=" + this.lanes + ", reason=" + this.reason + ")";
        }

        @Override
        public int hashCode() {
            int result = this.lanes.hashCode();
            return (result * 31) + this.reason.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SingleLaneCompletion)) {
                return false;
            }
            SingleLaneCompletion singleLaneCompletion = (SingleLaneCompletion) other;
            if (!Intrinsics.areEqual(this.lanes, singleLaneCompletion.lanes)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.reason, singleLaneCompletion.reason)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Holds no state and no methods.
     */
    private static final class Companion {
        private Companion() {
            super();
        }
    }
}
