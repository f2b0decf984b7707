/*
 * Sorts CurvePoint objects by ascending y; arguments of any other type fail the cast.
 */
package unnamed;

import java.util.Comparator;

public final class RightLaneSorter<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return kotlin.comparisons.ComparisonsKt.compareValues(((CurvePoint)first).getY(), ((CurvePoint)second).getY());
   }
}
