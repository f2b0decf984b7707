/*
 * Contract for an output target that takes bytes and ints and can be read back as a byte array.
 */
package unnamed;

import java.io.IOException;

public interface ByteStream {
    void writeByte(byte value);

    void writeBytes(byte[] bytes);

    int remaining();

    void close() throws IOException;

    byte[] toByteArray();

    void writeInt(int value);

    void skip(int count);
}
