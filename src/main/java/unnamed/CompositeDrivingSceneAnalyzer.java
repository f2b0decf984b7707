/*
 * Runs an optional vehicle detector and an optional lane model on the same frame and merges their
 * output into one DrivingSceneResult. Each present component is called inside a try that catches
 * any Throwable into a Result. A failure is logged with the frame's time value and replaced by the
 * fallback list. An absent component gets the same fallback, so one failing component never stops
 * the other or the call. release frees whichever components exist.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.List;

import kotlin.Result;

@SourceDebugInfo("SMAP\nDrivingSceneAnalyzer.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DrivingSceneAnalyzer.kt\ncom/example/vision/CompositeDrivingSceneAnalyzer\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,49:1\n1#2:50\n*E\n")
public final class CompositeDrivingSceneAnalyzer implements DrivingSceneAnalyzer {

    @Nullable
    private final FrameSource vehicleAnalyzer;

    @Nullable
    private final ModelRunner laneAnalyzer;
    /**
     * Set once from the nullness of the final component fields, so the supports getters always
     * match what analyze will run.
     */
    private final boolean hasLaneAnalyzer;
    private final boolean hasVehicleAnalyzer;

    public CompositeDrivingSceneAnalyzer(@Nullable FrameSource vehicleAnalyzer, @Nullable ModelRunner laneAnalyzer) {
        this.vehicleAnalyzer = vehicleAnalyzer;
        this.laneAnalyzer = laneAnalyzer;
        this.hasVehicleAnalyzer = vehicleAnalyzer != null;
        this.hasLaneAnalyzer = laneAnalyzer != null;
    }

    @Override
    public boolean getSupportsLaneAnalysis() {
        return this.hasLaneAnalyzer;
    }

    @Override
    public boolean getSupportsVehicleAnalysis() {
        return this.hasVehicleAnalyzer;
    }

    @Override
    @NonNull
    public DrivingSceneResult analyze(@NonNull VisionFrame frame) {
        Object vehicleList;
        Object result;
        Intrinsics.p(frame, "frame");
        FrameSource vehicleAnalyzer = this.vehicleAnalyzer;
        List laneList = null;
        if (vehicleAnalyzer != null) {
            try {
                Result.a companion = Result.Companion;
                result = Result.constructor_impl(vehicleAnalyzer.detect(frame));
            } catch (Throwable throwable) {
                Result.a companion = Result.Companion;
                result = Result.constructor_impl(kotlin.h.a(throwable));
            }
            // A success leaves this null, so only failures are logged.
            Throwable error = Result.exceptionOrNull_impl(result);
            if (error != null) {
                DebugLog2.INSTANCE.log("Driving vehicle analysis failed time=" + frame.component2() + ": " + error.getMessage());
            }
            List emptyList = kotlin.collections.j.H();
            // Only a failed Result is swapped for the fallback, so the cast below sees either the
            // detect output or that list.
            if (Result.isFailure_impl(result)) {
                result = emptyList;
            }
            vehicleList = (List) result;
        } else {
            vehicleList = null;
        }
        // This is null here only when no vehicle analyzer was given.
        if (vehicleList == null) {
            vehicleList = kotlin.collections.j.H();
        }
        ModelRunner modelRunner = this.laneAnalyzer;
        if (modelRunner != null) {
            try {
                Result.a companion = Result.Companion;
                // Exceptions thrown by process, or by getLanes on its result, are caught alike.
                result = Result.constructor_impl(modelRunner.process(frame).getLanes());
            } catch (Throwable throwable) {
                Result.a companion = Result.Companion;
                result = Result.constructor_impl(kotlin.h.a(throwable));
            }
            Throwable error = Result.exceptionOrNull_impl(result);
            if (error != null) {
                DebugLog2.INSTANCE.log("Driving lane analysis failed time=" + frame.component2() + ": " + error.getMessage());
            }
            List emptyList = kotlin.collections.j.H();
            if (Result.isFailure_impl(result)) {
                result = emptyList;
            }
            laneList = (List) result;
        }
        if (laneList == null) {
            laneList = kotlin.collections.j.H();
        }
        return new DrivingSceneResult(frame.component2(), (List) vehicleList, laneList);
    }

    @Override
    public void release() {
        // Components are released vehicle first, then lane, and the log line comes after both.
        FrameSource vehicleAnalyzer = this.vehicleAnalyzer;
        if (vehicleAnalyzer != null) {
            vehicleAnalyzer.release();
        }
        ModelRunner modelRunner = this.laneAnalyzer;
        if (modelRunner != null) {
            modelRunner.release();
        }
        DebugLog2.INSTANCE.log("Composite driving scene analyzer released");
    }
}
