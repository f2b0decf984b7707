/*
 * Maps String keys to ClientComponent values, each stored inside a SoftReferenceEntry built by a
 * pluggable factory. Reads unwrap the entry and treat a cleared one as absent, while put, remove,
 * size and isEmpty first sweep out entries whose isCleared() is true. entrySet and values return
 * fresh copies of the live entries, but keySet hands out the backing map's own key set.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 以引用形式保存值的 Map，已被回收的条目会被清除
 */
@ComponentMarker
public class SoftValueMap implements Map<String, ClientComponent> {
    /**
     * Entries can linger here after their value is cleared, until the next sweep.
     */
    private final HashMap<String, SoftReferenceEntry> valueMap = new HashMap<>();
    private final SoftReferenceEntry.ReferenceFactory referenceFactory;

    @InjectMarker
    public SoftValueMap() {
        this(new SoftReferenceEntry.ReferenceFactory() {
            @Override
            public SoftReferenceEntry create(ClientComponent value) {
                return new SoftReferenceEntry(value);
            }
        });
    }

    /**
     * Lets code in this package choose how values are wrapped.
     */
    SoftValueMap(SoftReferenceEntry.ReferenceFactory referenceFactory) {
        this.referenceFactory = referenceFactory;
    }

    /**
     * Removing through the iterator avoids the ConcurrentModificationException that
     * valueMap.remove would raise mid-iteration.
     */
    private void expungeStaleEntries() {
        Iterator<Entry<String, SoftReferenceEntry>> iterator = valueMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, SoftReferenceEntry> next = iterator.next();
            if (next.getValue().isCleared()) {
                iterator.remove();
            }
        }
    }

    /**
     * Does not sweep; a missing key and a cleared entry both give null.
     */
    @Override
    @Nullable
    public ClientComponent get(Object o) {
        SoftReferenceEntry entry = valueMap.get(o);
        return entry != null ? entry.get() : null;
    }

    @Override
    public void clear() {
        valueMap.clear();
    }

    /**
     * Both tests are needed: a key can remain in valueMap after its value is cleared, and such a
     * key reports false.
     */
    @Override
    public boolean containsKey(Object o) {
        return valueMap.containsKey(o) && get(o) != null;
    }

    /**
     * Scans every entry in turn, leaving the match to holdsValue.
     */
    @Override
    public boolean containsValue(Object o) {
        Collection<SoftReferenceEntry> values = valueMap.values();
        for (SoftReferenceEntry value : values) {
            if (value.holdsValue(o)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ClientComponent put(String s, ClientComponent clientComponent) {
        SoftReferenceEntry old = valueMap.put(s, referenceFactory.create(clientComponent));
        // Sweeping on every put keeps collected entries from piling up. The method returns the
        // previous value, or null if there was none or it was collected.
        expungeStaleEntries();
        return old != null ? old.get() : null;
    }

    /**
     * Each live value is rewrapped through the factory into a new set, so adding to or removing
     * from it does not touch this map.
     */
    @NonNull
    @Override
    public Set<Entry<String, ClientComponent>> entrySet() {
        HashSet<Entry<String, ClientComponent>> entrySet = new HashSet<>();
        Set<Entry<String, SoftReferenceEntry>> entries = valueMap.entrySet();
        for (Entry<String, SoftReferenceEntry> e : entries) {
            SoftReferenceEntry value = e.getValue();
            boolean cleared = value.isCleared();
            if (!cleared) {
                entrySet.add(new MapEntry(e.getKey(), referenceFactory.create(value.get())));
            }
        }
        return entrySet;
    }

    @Override
    public ClientComponent remove(Object o) {
        SoftReferenceEntry old = valueMap.remove(o);
        expungeStaleEntries();
        return old != null ? old.get() : null;
    }

    /**
     * Sweeps first so cleared entries do not count; size does the same.
     */
    @Override
    public boolean isEmpty() {
        expungeStaleEntries();
        return valueMap.isEmpty();
    }

    /**
     * Returns the backing key set without sweeping, so it can list keys whose value is cleared,
     * and removing a key from it removes the entry here.
     */
    @NonNull
    @Override
    public Set<String> keySet() {
        return valueMap.keySet();
    }

    /**
     * Goes through put per entry, so the map is swept once for each entry copied.
     */
    @Override
    public void putAll(@NonNull Map<? extends String, ? extends ClientComponent> map) {
        Set<? extends Entry<? extends String, ? extends ClientComponent>> entries = map.entrySet();
        for (Entry<? extends String, ? extends ClientComponent> entry : entries) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int size() {
        expungeStaleEntries();
        return valueMap.size();
    }

    /**
     * Copies live values into a new list in valueMap iteration order.
     */
    @NonNull
    @Override
    public Collection<ClientComponent> values() {
        ArrayList<ClientComponent> components = new ArrayList<>();
        Collection<SoftReferenceEntry> values = valueMap.values();
        for (SoftReferenceEntry value : values) {
            boolean cleared = value.isCleared();
            if (!cleared) {
                components.add(value.get());
            }
        }
        return components;
    }
}
