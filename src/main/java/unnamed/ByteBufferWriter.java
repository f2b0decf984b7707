/*
 * Writes bytes into a little-endian heap ByteBuffer that is replaced only when a larger capacity
 * is requested; the constructor starts it at 10240 bytes.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteBufferWriter implements ByteStream {
    protected ByteBuffer buffer;

    public ByteBufferWriter() {
        writeInt(10240);
    }

    @Override
    public void writeByte(byte b) {
        this.buffer.put(b);
    }

    @Override
    public void writeBytes(byte[] bytes) {
        this.buffer.put(bytes);
    }

    /**
     * Returns the write position, meaning the number of bytes written since the last clear, not
     * the space left.
     */
    @Override
    public int remaining() {
        return this.buffer.position();
    }

    @Override
    public void close() {
    }

    @Override
    public byte[] toByteArray() {
        // Hands back the whole backing array, including bytes past the write position.
        return this.buffer.array();
    }

    @Override
    public void writeInt(int capacity) {
        ByteBuffer byteBuffer = this.buffer;
        if (byteBuffer == null || capacity > byteBuffer.capacity()) {
            this.buffer = ByteBuffer.allocate(capacity);
            this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        ((Buffer) this.buffer).clear();
    }

    @Override
    public void skip(int count) {
        ((Buffer) this.buffer).position(count + remaining());
    }
}
