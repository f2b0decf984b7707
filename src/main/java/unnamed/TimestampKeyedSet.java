package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * A set that stores its values in a map under timestamp keys.
 */
public class TimestampKeyedSet extends AbstractSet {

    /** The map that actually stores the values */
    private final LinkedMapStore backingMap;

    /**
     * Constructs a new set based on the specified configuration
     * object.
     *
     * @param config the config object used to create the backing map
     */
    public TimestampKeyedSet(StoreConfig config) {
        super();
        backingMap = new LinkedMapStore(config);
    }

    /** Returns the current time in milliseconds, advanced past any key already in use. */
    private Long nextFreeKey() {
        long timestamp = System.currentTimeMillis();
        // Keys are probed upward from the current time. Two adds in the same millisecond get
        // consecutive keys, such as 1000 and 1001.
        while (backingMap.containsKey(new Long(timestamp))) {
            timestamp++;
        }
        return new Long(timestamp);
    }

    /**
     * Add the value using the time stamp as the key
     * @return boolean true if its not already there
     * @see java.util.Set#add(Object)
     */
    @Override
    public boolean add(Object o) {
        // Duplicates are detected by value, not by key. An existing value is left under its old
        // key.
        if (backingMap.containsValue(o)) {
            return false;
        }
        backingMap.put(nextFreeKey(), o);
        return true;
    }

    @Override
    public Iterator iterator() {
        // Iteration yields the stored values in whatever order the backing map gives them.
        return backingMap.values().iterator();
    }

    @Override
    public int size() {
        return backingMap.size();
    }
}
