package unnamed;

public final class StateChecksKt {
    public static final boolean isAllReady(@NotNull ArAnalysisProgress arAnalysisProgress) {
        Intrinsics.p(arAnalysisProgress, "<this>");
        // True only when vehicle, lane and plate analysis have all finished. The checks stop at
        // the first unfinished one.
        if (arAnalysisProgress.isVehicleFinished()) {
            if (arAnalysisProgress.isLaneFinished()) {
                if (arAnalysisProgress.isPlateFinished()) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
