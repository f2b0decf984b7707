/*
 * Returns true only when the vehicle, lane and plate parts of the given ArAnalysisProgress are all
 * complete. A null argument makes checkNotNullParameter throw before any getter runs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class StateChecksKt {
    public static final boolean isAllReady(@NotNull ArAnalysisProgress arAnalysisProgress) {
        Intrinsics.checkNotNullParameter(arAnalysisProgress, "<this>");
        if (arAnalysisProgress.getVehicleComplete()) {
            if (arAnalysisProgress.getLaneComplete()) {
                if (arAnalysisProgress.getPlateComplete()) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
