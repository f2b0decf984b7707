package unnamed;

import java.util.Comparator;

/**
 * Orders curve points by ascending y, as interpolateEdge needs, for the left lane in create.
 */
@SourceDebugExtension("SMAP\nComparisons.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Comparisons.kt\nkotlin/comparisons/ComparisonsKt__ComparisonsKt$compareBy$2\n+ 2 LaneLeadOcclusion.kt\ncom/lna/overlay/LaneLeadOcclusion$Companion\n*L\n1#1,328:1\n33#2:329\n*E\n")
public final class LeftLaneSorter<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonUtil.compareValues(((CurvePoint)first).getY(), ((CurvePoint)second).getY());
   }
}
