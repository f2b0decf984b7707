/*
 * Immutable value holding two analysis flags and two progress counts. It gives Kotlin data-class
 * style copy, equality, hashing and text form, and copyWithDefaults lets callers replace only some
 * of the fields.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class LocalArRenderState {

    private final boolean analysisRunning;
    private final boolean analysisComplete;
    private final int vehicleProgress;
    private final int plateProgress;

    public LocalArRenderState(boolean analysisRunning, boolean analysisComplete, int vehicleProgress, int plateProgress) {
        this.analysisRunning = analysisRunning;
        this.analysisComplete = analysisComplete;
        this.vehicleProgress = vehicleProgress;
        this.plateProgress = plateProgress;
    }

    /**
     * Each set bit in mask keeps the state's own field instead of the argument: bit 1
     * analysisRunning, 2 analysisComplete, 4 vehicleProgress, 8 plateProgress. For example, mask 5
     * keeps the running flag and the vehicle progress and takes the other two from the arguments;
     * marker is not read.
     */
    public static LocalArRenderState copyWithDefaults(LocalArRenderState state, boolean analysisRunning, boolean analysisComplete, int vehicleProgress, int plateProgress, int mask, Object marker) {
        return state.copy((mask & 1) != 0 ? state.analysisRunning : analysisRunning, (mask & 2) != 0 ? state.analysisComplete : analysisComplete, (mask & 4) != 0 ? state.vehicleProgress : vehicleProgress, (mask & 8) != 0 ? state.plateProgress : plateProgress);
    }

    public final boolean getAnalysisRunning() {
        return analysisRunning;
    }

    public final boolean getAnalysisComplete() {
        return analysisComplete;
    }

    public final int getVehicleProgress() {
        return vehicleProgress;
    }

    public final int getPlateProgress() {
        return plateProgress;
    }

    @NonNull
    public final LocalArRenderState copy(boolean analysisRunning, boolean analysisComplete, int vehicleProgress, int plateProgress) {
        return new LocalArRenderState(analysisRunning, analysisComplete, vehicleProgress, plateProgress);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalArRenderState)) {
            return false;
        }
        LocalArRenderState other = (LocalArRenderState) o;
        if (analysisRunning != other.analysisRunning) {
            return false;
        }
        if (analysisComplete != other.analysisComplete) {
            return false;
        }
        if (vehicleProgress != other.vehicleProgress) {
            return false;
        }
        return plateProgress == other.plateProgress;
    }

    /**
     * Returns the same field as getAnalysisComplete; the other is and read accessors also
     * duplicate getters.
     */
    public final boolean isAnalysisComplete() {
        return analysisComplete;
    }

    public final boolean isAnalysisRunning() {
        return analysisRunning;
    }

    @Override
    public int hashCode() {
        // Combines the four fields with the usual 31 multiplier, matching equals so that equal
        // states hash alike.
        return ((((Boolean.hashCode(analysisRunning) * 31) + Boolean.hashCode(analysisComplete)) * 31) + Integer.hashCode(vehicleProgress)) * 31 + Integer.hashCode(plateProgress);
    }

    public final int readPlateProgress() {
        return plateProgress;
    }

    public final int readVehicleProgress() {
        return vehicleProgress;
    }

    @Override
    @NonNull
    public String toString() {
        return "LocalArRenderState(analysisRunning=" + analysisRunning + ", analysisComplete=" + analysisComplete + ", vehicleProgress=" + vehicleProgress + ", plateProgress=" + plateProgress + ")";
    }
}
