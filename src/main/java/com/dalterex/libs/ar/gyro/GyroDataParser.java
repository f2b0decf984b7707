/*
 * Reads a text log of accelerometer and gyro samples and turns it into a GyroData result: a 2D
 * track, a yaw series in degrees, and lists of motion, turn, U-turn and lane-change segments.
 * parseGyroFile loads the rows into the shared accel and gyro arrays and sets sampleCount. It then
 * calls findStillSegments, GyroFileUtils.filterGyro and computeTrajectory, and runs detectSegments
 * on the forward accelerometer axis and on the yaw rate. The yaw segments then go to mergeTurns
 * and findTurns. Every helper reads those arrays up to sampleCount, so it only means something
 * after a parse, and each parse overwrites them. Sample rate is fixed at 50 per second, so sample
 * index i sits i*20 ms after the start time.
 */
package com.dalterex.libs.ar.gyro;

import android.text.TextUtils;

import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.utils.IoUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class GyroDataParser {
    public static final String TAG = "GyroDataParser";
    /**
     * Subtracted from every yaw-rate sample in computeTrajectory before the rate is turned into a
     * heading change.
     */
    public static final float GRAVITY_BIAS = -0.00815f;
    /**
     * The arrays below hold 15000 entries, which is 300 seconds at 50 samples per second. A file
     * with more valid rows throws ArrayIndexOutOfBoundsException, and parseGyroFile catches it and
     * returns null.
     */
    public static final int MAX_SAMPLES = 15000;
    public static final int AXIS_COUNT = 3;
    public static final float LOW_PASS_ALPHA = 0.8f;
    public static final float MIN_SEGMENT_LENGTH = 100.0f;
    public static final float MAX_ANGLE_DEG = 10.0f;
    public static final float MIN_RATE_RATIO = 0.25f;
    public static final float NOISE_FLOOR = 0.1f;
    public static final float STILL_THRESHOLD = 0.005f;
    public static final float UNIT_GAIN = 1.0f;
    public static final float HALF_SCALE = 0.5f;
    public static final float DEFAULT_SCALE = 1.0f;
    public static final float DOUBLE_SCALE = 2.0f;

    public static GyroDataParser instance = null;
    /**
     * Indexed as [axis][sample]. Values are divided by 10 on load, and later steps zero parts of
     * axis 0 in place.
     */
    public float[][] accel = new float[3][15000];
    /**
     * Axis 2 holds the yaw rate that turn detection works on; parseGyroFile zeroes its small
     * values in place.
     */
    public float[][] gyro = new float[3][15000];
    public long startTime = 0;
    /**
     * Number of valid rows from the last parse; every loop in this class stops here, not at the
     * array length.
     */
    public int sampleCount = 0;

    /**
     * Lazily creates one shared instance under a class lock. The constructor is public, so
     * separate instances can also be made.
     */
    public static GyroDataParser getInstance() {
        if (instance == null) {
            synchronized (GyroDataParser.class) {
                if (instance == null) {
                    instance = new GyroDataParser();
                }
            }
        }
        return instance;
    }

    public GyroDataParser() {
    }

    /**
     * Only the counters are cleared. Old array contents stay, but no loop reads past sampleCount.
     */
    public void reset() {
        this.sampleCount = 0;
        this.startTime = 0L;
    }

    /**
     * Axis 1 gets 0.02 and every other axis 0.008. findStillSegments treats a rolling deviation at
     * or below this as no movement.
     */
    public final float getAxisThreshold(int axis) {
        if (axis == 0) {
            return 0.008f;
        }
        return axis != 1 ? 0.008f : 0.02f;
    }

    /**
     * Axis 0 values under 0.1 in magnitude and axis 2 values under 0.005 become 0; any other axis,
     * including 1, returns v unchanged.
     */
    public final float applyDeadZone(int axis, float v) {
        if (axis == 0) {
            if (0.1f > Math.abs(v)) {
                return 0.0f;
            }
        } else if (axis == 2 && 0.005f > Math.abs(v)) {
            return 0.0f;
        }
        return v;
    }

    /**
     * Returns null when the path is not a regular file, when fewer than 5 rows parse, or on any
     * exception such as a non-numeric token.
     */
    public GyroData parseGyroFile(String gyroFilePath, long startTime) {
        LogHelper.debug(TAG, "start tp phrase gyro info from :" + gyroFilePath);
        // The counters are cleared before the new start time is stored, because reset() also
        // zeroes startTime.
        reset();
        this.startTime = startTime;
        BufferedReader reader = null;
        try {
            File gyroFile = new File(gyroFilePath);
            if (gyroFile.isFile() && gyroFile.exists()) {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(gyroFile)));
                int sampleIndex = 0;
                // each line holds three accelerometer values followed by three gyro values
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    } else if (!TextUtils.isEmpty(line.trim())) {
                        // Only emptiness is checked on the trimmed line. A line with leading
                        // whitespace splits into an empty first token plus six values, has seven
                        // tokens, and is skipped.
                        String[] values = line.split("\\s+");
                        // Rows without exactly six tokens are skipped and do not advance
                        // sampleIndex.
                        if (6 == values.length) {
                            for (int i = 0; i < 3; i++) {
                                // For example, a row starting "9.8" stores 0.98 in accel[0].
                                this.accel[i][sampleIndex] = Float.parseFloat(values[i]) / 10.0f;
                                this.gyro[i][sampleIndex] = Float.parseFloat(values[i + 3]);
                            }
                            sampleIndex++;
                        }
                    }
                }
                if (sampleIndex < 5) {
                    LogHelper.debug(TAG, "end tp phrase: acc and gyro count is less than 5.");
                    IoUtils.closeAll(reader);
                    return null;
                }
                this.sampleCount = sampleIndex;
                GyroData gyroData = new GyroData(sampleIndex);
                // Matches the fixed 50 samples per second used by every time and angle conversion
                // in this class.
                gyroData.rate = 50;
                gyroData.startTime = startTime;
                // findStillSegments runs before filterGyro is called on accel, so it sees the
                // values as loaded, while computeTrajectory sees them after that call.
                List<GyroSegment> staticSegments = findStillSegments();
                GyroFileUtils.filterGyro(this.accel);
                computeTrajectory(staticSegments, gyroData);
                // This runs after computeTrajectory, so the track uses the unzeroed values.
                // Forward acceleration inside still runs or below 0.1 becomes 0, and
                // detectSegments treats zeros as gaps.
                for (int j = 0; j < this.sampleCount; j++) {
                    if (GyroFileUtils.isInEvents(j, staticSegments) || Math.abs(this.accel[0][j]) < 0.1f) {
                        this.accel[0][j] = 0.0f;
                    }
                }
                // With minLength 1 and minGap 0.5, a segment must span more than 50 samples and
                // ends after 25 quiet samples.
                gyroData.accEvents = detectSegments(startTime, 0, this.accel[0], 1.0f, 0.5f);
                for (int z = 0; z < this.sampleCount; z++) {
                    if (Math.abs(this.gyro[2][z]) < 0.049999997f) {
                        this.gyro[2][z] = 0.0f;
                    }
                    // Converts rad/s to degrees per second: 0.5 becomes about 28.65.
                    gyroData.yaw[z] = (float) (this.gyro[2][z] / Math.PI * 180.0d);
                }
                // Yaw segments must span more than 50 samples; 13 or more zero or opposite samples
                // close one. Their totals come back in degrees.
                List<GyroSegment> yawEvents = detectSegments(startTime, 2, this.gyro[2], 1.0f, 0.25f);
                List<GyroSegment> turnEvents = new ArrayList<>();
                if (yawEvents.size() > 0) {
                    // mergeTurns must run before the copy loop below. It sets type 0 on the first
                    // piece of every U-turn it reports, and the type != 0 test then keeps that
                    // piece out of turnEvents.
                    gyroData.turnAroundEvents = mergeTurns(yawEvents);
                    for (int e = 0; e < yawEvents.size(); e++) {
                        GyroSegment seg = yawEvents.get(e);
                        // seg.total is already in degrees, so this keeps turns of at least 10
                        // degrees in either direction.
                        if (Math.abs(seg.total) >= 10.0d && seg.type != 0) {
                            GyroSegment item = new GyroSegment();
                            item.rate = 50.0f;
                            item.startTime = seg.startTime;
                            item.type = seg.type;
                            item.startIndex = seg.startIndex;
                            item.endIndex = seg.endIndex;
                            item.total = seg.total;
                            item.avg = seg.avg;
                            item.max = seg.max;
                            turnEvents.add(item);
                        }
                    }
                    if (turnEvents.size() > 0) {
                        gyroData.turnEvents = turnEvents;
                        // findTurns returns null for fewer than two turns. If no turn passes,
                        // turnEvents and changeLaneEvents keep whatever GyroData starts with.
                        gyroData.changeLaneEvents = findTurns(gyroData.axisX, gyroData.axisX, turnEvents);
                    }
                }
                LogHelper.debug(TAG, "end tp phrase gyro info from :" + gyroFilePath);
                IoUtils.closeAll(reader);
                return gyroData;
            }
            IoUtils.closeAll((Closeable) null);
            LogHelper.debug(TAG, "end tp phrase: gyro info is null.");
            return null;
        } catch (Exception e) {
            LogHelper.logError(TAG, e);
            IoUtils.closeAll(reader);
            LogHelper.debug(TAG, "end tp phrase: gyro info is null.");
            return null;
        } catch (Throwable th) {
            IoUtils.closeAll(reader);
            throw th;
        }
    }

    /**
     * Merges consecutive yaw segments of the same direction and returns those adding up to roughly 180 degrees.
     */
    public List<GyroSegment> mergeTurns(List<GyroSegment> eventSegments) {
        // Walks the yaw segments in order, growing a run while segments keep the same type and
        // each starts within 100 samples (2 s) of the run's end. For example, type 3 totals of 95
        // ending at 300 and 90 starting at 380 merge to 185, which lies strictly between 170 and
        // 190, so a type 7 segment is reported.
        List<GyroSegment> turnSegments = new ArrayList<>();
        GyroSegment curSeg = null;
        int k = 0;
        while (k < eventSegments.size()) {
            GyroSegment seg = eventSegments.get(k);
            if (curSeg == null) {
                curSeg = new GyroSegment();
                curSeg.rate = 50.0f;
                curSeg.startTime = seg.startTime;
                curSeg.type = seg.type;
                curSeg.startIndex = seg.startIndex;
                curSeg.endIndex = seg.endIndex;
                curSeg.total = seg.total;
                curSeg.avg = seg.avg;
                curSeg.max = seg.max;
            } else if (curSeg.type == seg.type) {
                if (curSeg.endIndex + 100.0f >= seg.startIndex) {
                    curSeg.endIndex = seg.endIndex;
                    curSeg.total += seg.total;
                } else {
                    // Only the list entry whose startIndex equals the run's first piece is set to
                    // type 0; later pieces of the run keep their type.
                    if (Math.abs(curSeg.total) > 170.0d && Math.abs(curSeg.total) < 190.0d) {
                        for (int i = 0; i < eventSegments.size(); i++) {
                            GyroSegment item = eventSegments.get(i);
                            if (item.startIndex == curSeg.startIndex) {
                                item.type = 0;
                                break;
                            }
                        }
                        // Type 4 runs become 8 (TYPE_UTURN_RIGHT); every other type becomes 7
                        // (TYPE_UTURN_LEFT).
                        if (curSeg.type == 4) {
                            curSeg.type = 8;
                        } else {
                            curSeg.type = 7;
                        }
                        turnSegments.add(curSeg);
                    }
                    // The segment that ended this run is taken again and starts the next run.
                    curSeg = null;
                    continue;
                }
            } else {
                // A change of type also ends the run, and k again stays put so this segment starts
                // the next run.
                if (Math.abs(curSeg.total) > 170.0d && Math.abs(curSeg.total) < 190.0d) {
                    for (int i = 0; i < eventSegments.size(); i++) {
                        GyroSegment item = eventSegments.get(i);
                        if (item.startIndex == curSeg.startIndex) {
                            item.type = 0;
                            break;
                        }
                    }
                    if (curSeg.type == 4) {
                        curSeg.type = 8;
                    } else {
                        curSeg.type = 7;
                    }
                    turnSegments.add(curSeg);
                }
                curSeg = null;
                continue;
            }
            k++;
        }
        // The run still open after the last segment gets the same 170 to 190 test.
        if (curSeg != null && Math.abs(curSeg.total) > 170.0d && Math.abs(curSeg.total) < 190.0d) {
            for (int i = 0; i < eventSegments.size(); i++) {
                GyroSegment item = eventSegments.get(i);
                if (item.startIndex == curSeg.startIndex) {
                    item.type = 0;
                    break;
                }
            }
            if (curSeg.type == 4) {
                curSeg.type = 8;
            } else {
                curSeg.type = 7;
            }
            turnSegments.add(curSeg);
        }
        return turnSegments;
    }

    /**
     * Looks for pairs of opposite turns that together form a lane change.
     */
    public final List<GyroSegment> findTurns(float[] shiftLane, float[] time, List<GyroSegment> turnSegments) {
        // Returns null for fewer than two segments or when no candidate survives, but an empty
        // list when candidates exist and none pair up.
        if (turnSegments.size() < 2) {
            return null;
        }
        List<GyroSegment> turnCandidates = new ArrayList<>();
        for (int i = 0; i < turnSegments.size(); i++) {
            GyroSegment seg = turnSegments.get(i);
            // Keeps segments whose total / 50 * 180 / π is at least 0.4. For example, total 10
            // gives 0.2 rad, about 11.46, which is kept.
            if (!(Math.abs(seg.total / 50.0f / Math.PI * 180.0d) < 0.4f)) {
                turnCandidates.add(seg);
            }
        }
        if (turnCandidates.isEmpty()) {
            return null;
        }
        List<GyroSegment> laneSegments = new ArrayList<>();
        int k = 1;
        // After a pair is accepted, skipNext skips the next k, so the candidate after the pair is
        // not compared with the turn just used. That candidate then only serves as prev for the
        // one after it.
        boolean skipNext = false;
        int curStart = 0;
        while (k < turnCandidates.size()) {
            if (skipNext) {
                skipNext = false;
            } else {
                GyroSegment prev = turnCandidates.get(k - 1);
                GyroSegment turn = turnCandidates.get(k);
                GyroSegment next = k + 1 < turnCandidates.size() ? turnCandidates.get(k + 1) : turn;
                // 0 means no start is set, so a start index of exactly 0 is always replaced by
                // prev.startIndex.
                if (curStart == 0) {
                    curStart = prev.startIndex;
                }
                if (prev.type != turn.type) {
                    if (curStart >= turn.endIndex) {
                        curStart = turn.startIndex;
                    } else {
                        float dis = time[turn.endIndex] - time[curStart];
                        float turnAngle = (float) (turn.total / 50.0f / Math.PI * 180.0d);
                        float prevAngle = (float) (prev.total / 50.0f / Math.PI * 180.0d);
                        float nextAngle = (float) (next.total / 50.0f / Math.PI * 180.0d);
                        float totalAngle = turnAngle + prevAngle;
                        // Integer division by 20. A 150-sample span gives 7, and the check below
                        // accepts spans from 40 to 399 samples.
                        float t = (turn.endIndex - curStart) / 20;
                        // Needs |dis| between 1.6 and 5. The prev and turn angles must cancel to
                        // within 3, either alone or with the next candidate added, and each must
                        // be at least 1 in size.
                        if (Math.abs(dis) > 1.6d && Math.abs(dis) < 5.0f && t > DEFAULT_SCALE && t < 20.0f && ((Math.abs(totalAngle) < 3.0f || Math.abs(totalAngle + nextAngle) < 3.0f) && Math.abs(turnAngle) >= DEFAULT_SCALE && Math.abs(prevAngle) >= 1.0f)) {
                            GyroSegment lane = new GyroSegment();
                            lane.rate = 50.0f;
                            lane.startTime = prev.startTime;
                            // prev type 4 gives 6 and type 3 gives 5; any other type leaves
                            // lane.type at 0.
                            if (prev.type == 4) {
                                lane.type = 6;
                            } else if (prev.type == 3) {
                                lane.type = 5;
                            }
                            lane.startIndex = curStart;
                            lane.endIndex = turn.endIndex;
                            lane.total = totalAngle;
                            // avg holds the value difference dis, not an average.
                            lane.avg = dis;
                            laneSegments.add(lane);
                            curStart = turn.endIndex;
                            if (k + 1 < turnCandidates.size()) {
                                curStart = turnCandidates.get(k + 1).startIndex;
                                skipNext = true;
                            }
                        } else {
                            curStart = turn.startIndex;
                        }
                    }
                } else {
                    curStart = turn.startIndex;
                }
            }
            k++;
        }
        return laneSegments;
    }

    /**
     * Integrates accelerometer and yaw rate samples into a 2D track, skipping still segments.
     */
    public final void computeTrajectory(List<GyroSegment> staticSegments, GyroData grData) {
        // The track starts at the origin and each sample adds one step. Samples inside still runs
        // repeat the previous point, and velocity[0] is not written here.
        grData.axisX[0] = 0.0f;
        grData.axisY[0] = 0.0f;
        float preLineAbsSpeed = 0.0f;
        float angle = 0.0f;
        float axisSpeed0 = 0.0f;
        float w = 0.0f;
        for (int i = 1; i < this.sampleCount; i++) {
            float axisX = this.accel[0][i];
            float axisY = this.accel[1][i];
            grData.gX[i] = axisX;
            grData.gY[i] = axisY;
            if (GyroFileUtils.isInEvents(i, staticSegments)) {
                grData.axisX[i] = grData.axisX[i - 1];
                grData.axisY[i] = grData.axisY[i - 1];
            } else {
                // For example, a raw rate of 0.1 becomes 0.10815.
                float axisSpeed = this.gyro[2][i] - GRAVITY_BIAS;
                float ax = axisY * 9.8f;
                // When the rate is exactly zero, the previous step length is reused and the
                // heading angle is left unchanged.
                if (Math.abs(axisSpeed) == 0.0f) {
                    axisSpeed = preLineAbsSpeed;
                } else {
                    float absAx = Math.abs(ax);
                    // From a = ω²r, the turn radius is lateral acceleration over rate squared.
                    float radius = absAx / (axisSpeed * axisSpeed);
                    // Heading change over one 1/50 s sample.
                    float diff = axisSpeed / 50.0f;
                    // chord length of the arc travelled during one sample
                    axisSpeed = (float) Math.sqrt(((radius * radius) + (radius * radius)) - (Math.cos(Math.abs(diff)) * (radius * 2.0f * radius)));
                    // axisSpeed0 accumulates heading, and the step points at the chord midpoint:
                    // π/2 minus half this sample's change minus the heading so far.
                    angle = (float) ((1.5707963267948966d - (diff / 2.0f)) - axisSpeed0);
                    axisSpeed0 += diff;
                }
                // While a limited ramp is active (w > 0), the step grows by at most 0.003968254
                // per sample until the target step is within that margin.
                if (w > 0.0f && axisSpeed - w > 0.003968254f) {
                    w += 0.003968254f;
                    grData.axisX[i] = grData.axisX[i - 1] + ((float) (Math.sin(angle) * w));
                    grData.axisY[i] = grData.axisY[i - 1] + ((float) (Math.cos(angle) * w));
                    preLineAbsSpeed = axisSpeed;
                } else if ((i <= 1 || !(axisSpeed - preLineAbsSpeed > 0.003968254f)) && !(Math.abs(axisSpeed) > 2.0f)) {
                    // The full step is taken on the first sample, or when it grew by no more than
                    // the cap and is at most 2. It also ends any ramp.
                    grData.axisX[i] = grData.axisX[i - 1] + ((float) (Math.sin(angle) * axisSpeed));
                    grData.axisY[i] = grData.axisY[i - 1] + ((float) (Math.cos(angle) * axisSpeed));
                    preLineAbsSpeed = axisSpeed;
                    w = 0.0f;
                } else {
                    // limit the step growth per sample
                    w = preLineAbsSpeed + 0.003968254f;
                    // For example, a previous step of 0.01 and a new step of 0.05 gives a step of
                    // 0.013968254 here.
                    grData.axisX[i] = grData.axisX[i - 1] + ((float) (Math.sin(angle) * w));
                    grData.axisY[i] = grData.axisY[i - 1] + ((float) (Math.cos(angle) * w));
                    preLineAbsSpeed = axisSpeed;
                }
            }
            // Distance moved this sample, so it is 0 inside still runs.
            grData.velocity[i] = (float) Math.hypot(Math.abs(grData.axisX[i] - grData.axisX[i - 1]), Math.abs(grData.axisY[i] - grData.axisY[i - 1]));
        }
    }

    /**
     * Averages the values in [start, end). An empty range divides 0 by 0 and gives NaN.
     */
    public final float mean(float[] data, int start, int end) {
        float sum = 0.0f;
        for (int i = start; i < end; i++) {
            sum += data[i];
        }
        return sum / (end - start);
    }

    /**
     * Sample standard deviation of the first {@code len} values.
     */
    public static float stdDev(float[] data, int len) {
        // Divides by len - 1, so len must be at least 2. For 1, 2, 3 the mean is 2, sse is 2, and
        // the result is 1.
        float sum = 0.0f;
        for (int i = 0; i < len; i++) {
            sum += data[i];
        }
        float mean = sum / len;
        float sse = 0.0f;
        for (int i = 0; i < len; i++) {
            float delta = data[i] - mean;
            sse += delta * delta;
        }
        return (float) Math.sqrt(sse / (len - 1));
    }

    /**
     * Sums values[startIndex, endIndex), so the sample at endIndex is left out. Types 3 and 4 pass
     * through applyDeadZone on axis 1, and count covers every non-NaN sample.
     */
    public final void computeSegmentStats(GyroSegment segment, float[] values) {
        segment.total = 0.0f;
        int count = 0;
        for (int j = segment.startIndex; j < segment.endIndex; j++) {
            float v = values[j];
            if (segment.type == 3 || segment.type == 4) {
                v = applyDeadZone(1, v);
            }
            if (Math.abs(v) >= 0.0f) {
                segment.total += v;
                count++;
            }
        }
        segment.avg = segment.total / count;
    }

    /**
     * Splits the signal into runs of same-direction non-zero samples, separated by gaps of at least {@code minGap} seconds.
     */
    public final List<GyroSegment> detectSegments(double baseTime, int signType, float[] data, float minLength, float minGap) {
        // A segment opens at the first non-zero sample and extends on each same-direction sample.
        // Zero or opposite samples only close it once they sit at least 50*minGap samples past its
        // last matching sample; nearer ones are ignored.
        List<GyroSegment> list = new ArrayList<>();
        GyroSegment seg = null;
        int i = 0;
        while (i < this.sampleCount) {
            float v = data[i];
            if (seg == null) {
                if (v != 0.0f) {
                    seg = new GyroSegment();
                    seg.rate = 50.0f;
                    // i * 1000 / 50 is i * 20 ms, so i = 100 starts 2000 ms after baseTime.
                    seg.startTime = (long) (baseTime + i * 1000 / 50);
                    seg.startIndex = i;
                    seg.endIndex = i;
                    seg.max = v;
                    seg.type = GyroFileUtils.getDirection(signType, v);
                }
            } else if (v != 0.0f) {
                if (seg.type == GyroFileUtils.getDirection(signType, v)) {
                    seg.endIndex = i;
                    if (Math.abs(v) > Math.abs(seg.max)) {
                        seg.max = v;
                    }
                } else if ((i - seg.endIndex) >= 50.0f * minGap) {
                    // With minLength 1 the span must exceed 50 samples, and shorter segments are
                    // dropped.
                    if ((seg.endIndex - seg.startIndex) > 50.0f * minLength) {
                        computeSegmentStats(seg, data);
                        if (signType == 2) {
                            seg.total = (float) (seg.total / 50.0f / Math.PI * 180.0d);
                        }
                        list.add(seg);
                    }
                    // Resuming at endIndex + 1 rescans the gap, so the sample that closed the
                    // segment can open the next one.
                    i = seg.endIndex;
                    seg = null;
                }
            } else if ((i - seg.endIndex) >= 50.0f * minGap) {
                if ((seg.endIndex - seg.startIndex) > 50.0f * minLength) {
                    computeSegmentStats(seg, data);
                    if (signType == 2) {
                        seg.total = (float) (seg.total / 50.0f / Math.PI * 180.0d);
                    }
                    list.add(seg);
                }
                i = seg.endIndex;
                seg = null;
            }
            i++;
        }
        // A segment still open when the data ends is kept under the same length rule.
        if (seg != null && (seg.endIndex - seg.startIndex) > 50.0f * minLength) {
            computeSegmentStats(seg, data);
            if (signType == 2) {
                seg.total = (float) (seg.total / 50.0f / Math.PI * 180.0d);
            }
            list.add(seg);
        }
        return list;
    }

    /**
     * Finds long runs where the accelerometer deviation stays below the per-axis threshold on all axes.
     */
    public final List<GyroSegment> findStillSegments() {
        List<GyroSegment> list = new ArrayList<>();
        // Holds a rolling sample deviation per axis over the current and two previous values (two
        // values at i = 1, none at i = 0).
        float[][] std = (float[][]) Array.newInstance(Float.TYPE, new int[]{3, this.sampleCount});
        float[] buf = new float[3];
        for (int i = 0; i < this.sampleCount; i++) {
            for (int axis = 0; axis < 3; axis++) {
                if (i == 0) {
                    std[axis][i] = 0.0f;
                } else if (i == 1) {
                    buf[0] = this.accel[axis][0];
                    buf[1] = this.accel[axis][1];
                    std[axis][i] = stdDev(buf, 2);
                } else {
                    buf[0] = this.accel[axis][i - 2];
                    buf[1] = this.accel[axis][i - 1];
                    buf[2] = this.accel[axis][i];
                    std[axis][i] = stdDev(buf, 3);
                }
                // Values at or below the axis threshold become exactly 0, which marks that axis as
                // still.
                if (std[axis][i] <= getAxisThreshold(axis)) {
                    std[axis][i] = 0.0f;
                }
            }
        }
        GyroSegment seg = null;
        for (int j = 0; j < this.sampleCount; j++) {
            // A sample is still only when all three axes are 0. An open run survives one or two
            // moving samples, but the third sample past its last still sample closes it. A run
            // holding a single still sample keeps endIndex -1 and is dropped.
            if (std[0][j] == 0.0d && std[1][j] == 0.0d && std[2][j] == 0.0d) {
                if (seg == null) {
                    seg = new GyroSegment();
                    seg.startIndex = j;
                } else {
                    seg.endIndex = j;
                }
            } else if (seg != null && (j - seg.endIndex) >= 2.5f) {
                // Runs must span more than 100 samples (2 s). A run still open at the end of the
                // data is handled after the loop.
                if ((seg.endIndex - seg.startIndex) > 100.0f) {
                    // avg is the mean of axis 0 over [startIndex, endIndex).
                    seg.avg = mean(this.accel[0], seg.startIndex, seg.endIndex);
                    list.add(seg);
                }
                seg = null;
            }
        }
        if (seg != null && (seg.endIndex - seg.startIndex) > 100.0f) {
            seg.avg = mean(this.accel[0], seg.startIndex, seg.endIndex);
            list.add(seg);
        }
        return list;
    }
}
