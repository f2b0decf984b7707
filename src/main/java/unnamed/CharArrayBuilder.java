/*
 * Collects chars one at a time in a buffer of fixed capacity, keeps the fill position in the
 * PrimitiveArrayBuilder base, and copies out the filled part when asked.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class CharArrayBuilder extends PrimitiveArrayBuilder<char[]> {

    @NonNull
    private final char[] buffer;

    public CharArrayBuilder(final int capacity) {
        super(capacity);
        this.buffer = new char[capacity];
    }

    public final void append(final char t) {
        char[] values = this.buffer;
        int position = getPosition();
        // The slot written is the old position; the stored position already points one past it.
        setPosition(position + 1);
        values[position] = t;
    }

    @Override
    protected int getSize(@NonNull char[] array) {
        NullChecks.checkNotNull(array, "<this>");
        return array.length;
    }

    @NonNull
    public final char[] toCharArray() {
        char[] values = this.buffer;
        // The result length comes from size() in the base class.
        char[] result = new char[size()];
        return toArray(values, result);
    }
}
