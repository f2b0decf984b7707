/*
 * Builds a map from four key-value pairs passed as eight alternating arguments. Each consecutive
 * key and value is wrapped in a SimpleEntry and handed in order to MapEntries.ofEntries.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public final class MapFactory4 {

    public static Map ofPairs(Object framework, Object layout, Object banner, Object configuration, Object peakMem, Object offloaded, Object es, Object applicationInitializer) {

        // framework is the key of the first entry and layout its value; banner keys the second
        // entry.
        final Map.Entry pair0 = new AbstractMap.SimpleEntry(framework, layout);
        final Map.Entry pair1 = new AbstractMap.SimpleEntry(banner, configuration);
        final Map.Entry pair2 = new AbstractMap.SimpleEntry(peakMem, offloaded);
        final Map.Entry pair3 = new AbstractMap.SimpleEntry(es, applicationInitializer);

        return MapEntries.ofEntries(new Map.Entry[]{pair0, pair1, pair2, pair3});
    }
}
