/*
 * A growable list of primitive longs backed by an array, which avoids boxing. add appends and
 * doubles the capacity when the array is full, get checks bounds, and toArray returns a copy
 * trimmed to size.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayList {
    private static final int DEFAULT_CAPACITY = 32;
    private long[] elements;
    private int size;

    public LongArrayList() {
        this(DEFAULT_CAPACITY);
    }

    public final void add(long value) {
        int i = this.size;
        long[] oldElements = this.elements;
        if (i == oldElements.length) {
            // Doubles the capacity on growth; Math.max with 1 lets a list created with capacity 0
            // grow to 1 instead of staying at 0.
            this.elements = Arrays.copyOf(oldElements, Math.max(i * 2, 1));
        }
        long[] currentElements = this.elements;
        int i2 = this.size;
        this.size = i2 + 1;
        currentElements[i2] = value;
    }

    public final long get(int index) {
        if (index < 0 || index >= this.size) {
            int i = this.size;
            StringBuilder sb = new StringBuilder(46);
            sb.append("Invalid index ");
            sb.append(index);
            sb.append(", size is ");
            sb.append(i);
            throw new IndexOutOfBoundsException(sb.toString());
        }
        return this.elements[index];
    }

    public final int size() {
        return this.size;
    }

    /**
     * Copies only the first size slots, so later adds don't show in the returned array.
     */
    public final long[] toArray() {
        return Arrays.copyOf(this.elements, this.size);
    }

    public LongArrayList(int initialCapacity) {
        // A negative capacity makes this allocation throw NegativeArraySizeException.
        this.elements = new long[initialCapacity];
    }
}
