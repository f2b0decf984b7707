/*
 * Writer contract with random access: write a byte range, seek to an offset, set the length, flush
 * and close.
 */
package unnamed;

import java.io.IOException;

public interface SeekableWriter {
    void flush() throws IOException;

    void close() throws IOException;

    void seek(long offset) throws IOException, IllegalAccessException;

    void setLength(long length) throws IOException, IllegalAccessException;

    void write(byte[] bytes, int off, int len) throws IOException;
}
