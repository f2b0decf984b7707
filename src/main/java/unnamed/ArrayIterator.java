/*
 * Walks a fixed array from index zero to its end as a read-only Iterator, with one cursor that
 * only next advances.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class ArrayIterator<T> implements Iterator<T>, BaseListener2 {
    private int position;
    @NonNull
    private final T[] array;

    public ArrayIterator(@NonNull T[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.position < this.array.length;
    }

    @Override
    public T next() {
        try {
            // Past the end, position++ has already run when the access throws, so the catch steps
            // it back, keeping hasNext false, and rethrows NoSuchElementException.
            return this.array[this.position++];
        } catch (ArrayIndexOutOfBoundsException exception) {
            --this.position;
            throw new NoSuchElementException(exception.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @NonNull
    public final T[] getArray() {
        return this.array;
    }
}
