/*
 * Builds a Map of six key-value pairs by wrapping each pair in an AbstractMap.SimpleEntry and
 * passing the array, in argument order, to MapCompat.ofEntries.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public final class MapFactory2 {
   public static Map of(Object key1, Object value1, Object key2, Object value2, Object key3, Object value3, Object key4, Object value4, Object key5, Object value5, Object key6, Object value6) {
	   return MapCompat.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry<>(key1, value1), new AbstractMap.SimpleEntry<>(key2, value2), new AbstractMap.SimpleEntry<>(key3, value3), new AbstractMap.SimpleEntry<>(key4, value4), new AbstractMap.SimpleEntry<>(key5, value5), new AbstractMap.SimpleEntry<>(key6, value6)});
   }
}
