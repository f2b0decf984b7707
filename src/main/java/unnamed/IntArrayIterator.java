/*
 * Walks an int array from the front, handing out one element per nextInt call, and reports through
 * hasNext whether any remain.
 */
package unnamed;

import java.util.NoSuchElementException;

final class IntArrayIterator extends IntIterator {
    /**
     * Position of the next element to return. It starts at 0 and ends at array.length.
     */
    private int index;
    @NonNull
    private final int[] array;

    public IntArrayIterator(@NonNull int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public int nextInt() {
        try {
            int[] iArr = this.array;
            int i = this.index;
            this.index = i + 1;
            return iArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // The index was advanced before the failed read, so it is stepped back to
            // array.length, keeping hasNext false. The out-of-range error is rethrown as the
            // NoSuchElementException that iterators are expected to throw.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
