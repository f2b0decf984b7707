/*
 * Orders lane points by ascending y, which calcCurvature needs to take the chord end points and
 * which interpolateX needs when searching between neighbouring points.
 */
package unnamed;

import java.util.Comparator;

@kotlin.jvm.internal.SourceDebugExtension("SMAP\nComparisons.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Comparisons.kt\nkotlin/comparisons/ComparisonsKt__ComparisonsKt$compareBy$2\n+ 2 LaneLineRecord.kt\ncom/lna/vision/LaneFrameTimeline\n*L\n1#1,328:1\n160#2:329\n*E\n")

public final
class PointComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((LanePoint)a).getY(), ((LanePoint)b).getY());
    }
}
