/*
 * Comparator that orders lane points by ascending y, using Float.compareTo through compareValues;
 * isSingleLaneValid sorts with it to read the x at both y ends.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nComparisons.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Comparisons.kt\nkotlin/comparisons/ComparisonsKt__ComparisonsKt$compareBy$2\n+ 2 LaneGuidanceStabilizer.kt\ncom/lna/engine/LaneGuidanceStabilizer\n*L\n1#1,328:1\n411#2:329\n*E\n")
public final class OffsetAscendingD<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        LanePoint first = (LanePoint) a;
        LanePoint second = (LanePoint) b;
        // Elements must be LanePoint; any other type fails the cast.
        return ComparisonsKt.compareValues(Float.valueOf(first.getY()), Float.valueOf(second.getY()));
    }
}
