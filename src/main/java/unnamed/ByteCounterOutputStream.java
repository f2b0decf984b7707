/*
 * An output stream that keeps no data and only tallies how many bytes were written, which getCount
 * returns.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.OutputStream;

final class ByteCounterOutputStream extends OutputStream {
    private long count = 0;

    final long getCount() {
        return this.count;
    }

    @Override // java.io.OutputStream
    public final void write(int i) {
        this.count++;
    }

    @Override // java.io.OutputStream
    public final void write(@NonNull byte[] buffer, int offset, int length) {
        // Same bounds rules as OutputStream.write; the last test catches offset plus length
        // overflowing int, e.g. offset 1 with length Integer.MAX_VALUE wraps negative.
        if (offset < 0 || offset > buffer.length || length < 0 || offset + length > buffer.length || offset + length < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += length;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] buffer) {
        // Counts the whole array with no range to check.
        this.count += buffer.length;
    }
}
