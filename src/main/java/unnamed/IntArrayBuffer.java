/*
 * Collects ints into a fixed-size array, using PrimitiveArrayBuffer's position counter to track
 * the next slot. toArray copies them out into a new array sized by totalSize.
 */
package unnamed;

public final class IntArrayBuffer extends PrimitiveArrayBuffer<int[]> {
    @NotNull2
    private final int[] data;

    public IntArrayBuffer(int capacity) {
        super(capacity);
        this.data = new int[capacity];
    }

    /**
     * Has no bounds check, so adding past capacity throws ArrayIndexOutOfBoundsException after the
     * position has already been advanced.
     */
    public final void add(int elem) {
        int[] data = this.data;
        int position = this.getPosition();
        this.setPosition(position + 1);
        data[position] = elem;
    }

    @Override
    protected int sizeOf(@NotNull2 int[] array) {
        return array.length;
    }

    @NotNull2
    public final int[] toArray() {
        return this.copyTo(data, new int[this.totalSize()]);
    }
}
