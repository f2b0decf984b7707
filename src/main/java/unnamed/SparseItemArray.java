package unnamed;

/**
 * SparseItemArrays map integer keys to SparseItem values.
 */
final class SparseItemArray implements Cloneable {
    private static final SparseItem DELETED = new SparseItem();

    private boolean garbage = false;

    /**
     * Creates a new SparseItemArray containing no mappings.
     */
    SparseItemArray() {
        // Default capacity 10 rounds up to 13 slots: 40 bytes fit under 64 - 12 = 52, and 52 / 4 =
        // 13.
        this(10);
    }

    /**
     * @return true if size() is 0.
     */
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Deep copy: keys are copied and each non-null value is cloned. The clone's capacity
        // derives from size, not from the source capacity.
        int size = this.size;
        SparseItemArray clone = new SparseItemArray(size);

        int[] keys = this.keys;
        int[] cloneKeys = clone.keys;
        System.arraycopy(keys, 0, cloneKeys, 0, size);

        SparseItem[] items = this.values;
        for (int i = 0; i < size; i++) {
            SparseItem item = items[i];
            if (item != null) {
                SparseItem sparseItem = (SparseItem) item.clone();
                clone.values[i] = sparseItem;
            }
        }

        clone.size = size;
        return clone;
    }

    /**
     * Returns the number of key-value mappings that this SparseItemArray
     * currently stores.
     */
    final int size() {
        return this.size;
    }

    /**
     * Returns the value corresponding to the given index.
     *
     * @throws ArrayIndexOutOfBoundsException if the index is out of
     *                                        range (index can range from 0 inclusive to the result of
     *                                        size() exclusive).
     */
    final SparseItem valueAt(int index) {
        return values[index];
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof SparseItemArray)) {
            return false;
        }

        SparseItemArray other = (SparseItemArray) object;
        int size = this.size;
        if (size != other.size) {
            return false;
        }

        int[] keys = this.keys;
        int[] otherKeys = other.keys;
        // Pairs are compared by position, so equal mappings stored in a different order are
        // unequal. Capacity beyond size is ignored.
        for (int i = 0; i < size; i++) {
            if (keys[i] != otherKeys[i]) {
                return false;
            }
        }

        SparseItem values[] = this.values;
        SparseItem otherValues[] = other.values;
        size = this.size;
        for (int i = 0; i < size; i++) {
            if (!values[i].equals(otherValues[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 17;
        int[] keys = this.keys;
        SparseItem values[] = this.values;

        // Hashes the same first size pairs in the same order as equals, keeping the two
        // consistent.
        for (int i = 0, size = this.size; i < size; i++) {
            hash = 31 * hash + keys[i];
            hash = 31 * hash + values[i].hashCode();
        }

        return hash;
    }

    /**
     * Constructs a SparseItemArray of the given size.
     */
    private SparseItemArray(int initialCapacity) {
        // Capacity is rounded so the byte size of the backing int array is a power of two minus
        // 12.
        initialCapacity = idealIntArraySize(initialCapacity);

        keys = new int[initialCapacity];
        values = new SparseItem[initialCapacity];
        size = 0;
    }

    private static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    private static int idealByteArraySize(int need) {
        // Picks the smallest 2^i - 12 from i = 4 that fits need; for example, 40 gives 52. Needs
        // above every candidate come back unchanged.
        for (int i = 4; i < 32; i++) {
            if (need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }

        return need;
    }

    /**
     * The keys corresponding to the values in this array.
     */
    private int[] keys;

    /**
     * The values corresponding to the keys in this array.
     */
    private SparseItem[] values;

    /**
     * The current number of entries in the array.
     */
    private int size;
}
