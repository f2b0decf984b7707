/*
 * Stores items in an append-only chain of fixed-size arrays, and each array has one extra slot at
 * index blockSize that links to the next array. add writes into the tail array at cursor and links
 * in a new block when the tail is full. forEach and testEach both walk from head through those
 * links and stop inside a block at the first null slot.
 */
package unnamed;

import io.reactivex.functions.Predicate;

class ChunkedList<T> {

    private final int blockSize;
    private final Object[] head;
    private Object[] tail;
    /**
     * Index of the next free slot in tail, from 0 to blockSize; blockSize means the tail is full.
     */
    private int cursor;

    ChunkedList(int blockSize) {
        this.blockSize = blockSize;
        head = new Object[blockSize + 1];
        tail = head;
    }

    void forEach(final SubjectBase<? super T> biConsumer) {
        Object[] node = head;
        int blockSize = this.blockSize;
        while (node != null) {
            for (int i = 0; i < blockSize; i++) {
                final Object item = node[i];
                if (item == null)
                    break;
                biConsumer.accept((T) item);
            }
            // The last block's link slot stays null, which ends the outer loop.
            node = (Object[]) node[blockSize];
        }
    }

    void add(final T item) {
        Object[] tail = this.tail;
        int blockSize = this.blockSize;
        int cursor = this.cursor;
        // With blockSize 4, the fifth add finds cursor 4, links a new 5-slot array into tail[4],
        // and stores the item at index 0 of that array.
        if (cursor == blockSize) {
            Object[] empty = new Object[blockSize + 1];
            tail[blockSize] = empty;
            this.tail = tail = empty;
            cursor = 0;
        }
        tail[cursor] = item;
        this.cursor = ++cursor;
    }

    void testEach(final Filter<? super T> filter) {
        Object[] node = head;
        int blockSize = this.blockSize;
        while (node != null) {
            for (int i = 0; i < blockSize; i++) {
                final Object item = node[i];
                // Returns as soon as the filter answers true. A null slot marks the unused end of
                // the last block, so a null item would also end the walk here and in forEach.
                if (item == null || filter.test((T) item))
                    return;
            }
            node = (Object[]) node[blockSize];
        }
    }

    public interface Filter<T> extends Predicate<T> {

        @Override
        boolean test(T item);
    }
}
