package unnamed;

import android.text.TextUtils;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads little-endian integers from the wrapped source. All reads on one thread share one scratch
 * array, so each value is decoded before the next read.
 */
public class LittleEndianReader extends ForwardingInputStream {
    /**
     * Creates a reader that wraps an existing {@link DataSource}.
     *
     * @param source A source to read from.
     */
    public LittleEndianReader(DataSource source) {
        super(source);
    }


    /**
     * One 4-byte buffer per thread, so readers on different threads never share scratch bytes and
     * no array is allocated per read.
     */
    private static ThreadLocal<byte[]> scratchBuffer = new ThreadLocal<byte[]>();

    protected static byte[] getScratchBuffer() {
        byte[] buffer = scratchBuffer.get();
        if (buffer == null) {
            buffer = new byte[4];
            scratchBuffer.set(buffer);
        }
        return buffer;
    }

    /**
     * Read 3 bytes, little endian, and add one.
     * @return Read integer value plus one.
     */
    public int readMediumOffset() throws IOException {
        // Adds one to the 3-byte value, so the result is 1 to 16777216.
        return readMediumLE() + 1;
    }

    /**
     * Read 4 bytes, little endian.
     * @return Read integer value.
     */
    public int readIntLE() throws IOException {
        byte[] scratchBuffer = getScratchBuffer();
        readFully(scratchBuffer, 4);
        // Masking each byte with 0xff stops sign extension. For example, stream bytes 01 02 03 04
        // give 0x04030201. A top byte of 0x80 or more makes the result negative.
        return scratchBuffer[0] & 0xff | (scratchBuffer[1] & 0xff) << 8 |
                (scratchBuffer[2] & 0xff) << 16 | (scratchBuffer[3] & 0xff) << 24;
    }

    /**
     * Read 2 bytes, little endian.
     * @return Read integer value.
     */
    public int readShortLE() throws IOException {
        byte[] scratchBuffer = getScratchBuffer();
        readFully(scratchBuffer, 2);
        return scratchBuffer[0] & 0xff | (scratchBuffer[1] & 0xff) << 8;
    }

    /**
     * Read 3 bytes, little endian.
     * @return Read integer value.
     */
    public int readMediumLE() throws IOException {
        byte[] scratchBuffer = getScratchBuffer();
        readFully(scratchBuffer, 3);
        return scratchBuffer[0] & 0xff | (scratchBuffer[1] & 0xff) << 8 | (scratchBuffer[2] & 0xff) << 16;
    }

    public int readIntLEChecked() throws IOException {
        byte[] scratchBuffer = getScratchBuffer();
        readFully(scratchBuffer, 4);
        return scratchBuffer[0] & 0xff | (scratchBuffer[1] & 0xff) << 8 |
                (scratchBuffer[2] & 0xff) << 16 | (scratchBuffer[3] & 0xff) << 24;
    }

    private void readFully(byte[] buffer, int length) throws IOException {
        int offset = 0;
        while (offset < length) {
            int count = this.read(buffer, offset, length - offset);
            if (count < 0) {
                throw new EOFException();
            }
            offset += count;
        }
    }

    /**
     * Reads 4 bytes and compares them with the given four-character code.
     */
    public boolean matchesFourCC(String cc) throws IOException {
        // Null, empty or non-four-character codes return false without consuming any bytes.
        if (TextUtils.isEmpty(cc) || cc.length() != 4) {
            return false;
        }
        // Four bytes are consumed even when the match fails.
        int v = readIntLE();
        for (int i = 0; i < 4; i++) {
            // Byte i in stream order is compared with character i, so characters above 255 never
            // match.
            if (((v >> (i * 8)) & 0xff) != cc.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
