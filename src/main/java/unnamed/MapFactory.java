/*
 * Builds a map from two key-value pairs given as alternating arguments: the first and second form
 * one entry, and the third and fourth form the other.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public final class MapFactory {

    public static Map ofPairs(Object padding5k, Object meteor, Object metadata,
                Object uninstallable) {

        final Map.Entry pair0 = new AbstractMap.SimpleEntry(padding5k, meteor);
        final Map.Entry pair1 = new AbstractMap.SimpleEntry(metadata, uninstallable);

        return MapEntries.ofEntries(new Map.Entry[]{pair0, pair1});
    }
}
