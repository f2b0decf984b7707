/*
 * Wraps a stream and inserts a CR before any LF that is not already preceded by a CR, using the
 * state field as a small state machine that persists across calls. read() drives the conversion.
 * The bulk read loops over read(), bounded by available(), which also counts a held-back LF.
 * Marking is reported as unsupported.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Expands bare LF line endings into CRLF.
public final class LineEndingInputStream extends FilterInputStream {
    private static final int STATE_CARRIAGE_RETURN = 1;
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_PENDING_LINE_FEED = 2;
    /**
     * 0 is the default, 1 means the last byte returned was CR, and 2 means a CR was just emitted
     * for an LF that must come next; these values match the STATE_ constants.
     */
    private int state;

    public LineEndingInputStream(InputStream inputStream) {
        super(inputStream);
        this.state = 0;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int available() throws IOException {
        int available = this.in.available();
        // A pending LF is one byte already decided but not yet taken from the wrapped stream, so
        // it is added to the count.
        return this.state == 2 ? available + 1 : available;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final boolean markSupported() {
        return false;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        // Delivers the LF held back after an inserted CR, without reading from the wrapped stream.
        if (this.state == 2) {
            this.state = 0;
            return 10;
        }
        int value = this.in.read();
        // Trace for input a then LF: the a returns with state 0; the LF, seen in state 0, sets
        // state 2 and returns CR; the next call returns the LF. For CR then LF, the CR sets state
        // 1, so the LF passes through unchanged.
        if (value != 10) {
            if (value == 13) {
                this.state = 1;
                return 13;
            }
        } else if (this.state != 1) {
            this.state = 2;
            return 13;
        }
        // Reached for ordinary bytes, for end of stream (-1) and for an LF right after a CR; each
        // of these resets state.
        this.state = 0;
        return value;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer, int off, int len) throws IOException {
        if (len < 1) {
            return 0;
        }
        // Limits the read to bytes reported available, but always attempts at least one byte, so
        // the call blocks for data rather than returning 0.
        int available = available();
        if (len > available) {
            len = available;
        }
        if (len < 1) {
            len = 1;
        }
        int value = read();
        // -1 is returned only when the very first byte hits end of stream, so nothing has been
        // copied yet.
        if (value == -1) {
            return -1;
        }
        int index = off;
        while (true) {
            int next = index + 1;
            buffer[index] = (byte) value;
            len--;
            // Stops when the budget is used up or at end of stream; end of stream after some bytes
            // returns the count so far, and the next call then reports -1.
            if (len <= 0 || (value = read()) == -1) {
                return next - off;
            }
            index = next;
        }
    }
}
