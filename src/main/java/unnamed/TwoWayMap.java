/*
 * Translates strings forward and backward through a primary and a secondary map, each paired with
 * a reverse map built once in the constructor. Every lookup returns its input unchanged when no
 * entry matches, so unknown names pass straight through. The maps are private copies that nothing
 * changes after construction.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TwoWayMap
implements StringMapper {
    private transient Map primaryReverse;
    private transient Map secondaryReverse;
    private final Map primaryMap;
    private final Map secondaryMap;

    /**
     * Copies both inputs, so later edits to the caller's maps have no effect; a null or identical
     * otherMap makes the secondary share the primary copy, while a null map throws.
     */
    public TwoWayMap(Map map, Map otherMap) {
        this.primaryMap = new HashMap(map);
        if (map == otherMap || otherMap == null) {
            this.secondaryMap = this.primaryMap;
        } else {
            this.secondaryMap = new HashMap(otherMap);
        }
        this.buildReverseMaps();
    }

    /**
     * Swaps keys and values; if two keys share a value, e.g. a->x and b->x, only one of a or b is
     * kept under x, depending on HashMap iteration order, and a non-String entry throws
     * ClassCastException.
     */
    private Map reverseOf(Map map) {
        HashMap hashMap = new HashMap(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            hashMap.put((String)entry.getValue(), (String)entry.getKey());
        }
        return hashMap;
    }

    /**
     * When both forward maps are the same object one reverse map serves both; the returned this is
     * ignored by the constructor.
     */
    private Object buildReverseMaps() {
        Map map;
        this.primaryReverse = map = this.reverseOf(this.primaryMap);
        Map primary = this.primaryMap;
        Map secondary = this.secondaryMap;
        if (primary == secondary) {
            this.secondaryReverse = map;
        } else {
            this.secondaryReverse = this.reverseOf(secondary);
        }
        return this;
    }

    /**
     * Example: with secondary {foo->bar}, mapSecondary("foo") gives "bar" and mapSecondary("baz")
     * gives "baz"; a null argument comes back as null.
     */
    @Override
    public String mapSecondary(String string) {
        String mapped = (String)this.secondaryMap.get(string);
        if (mapped != null) {
            return mapped;
        }
        return string;
    }

    @Override
    public String unmapPrimary(String string) {
        String mapped = (String)this.primaryReverse.get(string);
        if (mapped != null) {
            return mapped;
        }
        return string;
    }

    @Override
    public String unmapSecondary(String string) {
        String mapped = (String)this.secondaryReverse.get(string);
        if (mapped != null) {
            return mapped;
        }
        return string;
    }

    @Override
    public String mapPrimary(String string) {
        String mapped = (String)this.primaryMap.get(string);
        if (mapped != null) {
            return mapped;
        }
        return string;
    }
}
