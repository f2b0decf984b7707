/*
 * Contract for a readable byte stream with a position, peek, reset and skip, plus an InputStream
 * it can open that may be null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.io.IOException;
import java.io.InputStream;

public interface PeekableStream {
    void close() throws IOException;

    int getPosition();

    byte peek() throws IOException;

    int available() throws IOException;

    int read(@NonNull byte[] buffer, int offset, int length) throws IOException;

    void reset() throws IOException;

    long skip(long count) throws IOException;

    @Nullable
    InputStream openStream() throws IOException;
}
