/*
 * Reads MediaInput chunks, with a settable ElementProcessor listener and a reset.
 */
package unnamed;

import java.io.IOException;

interface ChunkReader {
    boolean readChunk(MediaInput chunk) throws IOException;

    void setListener(ElementProcessor callback);

    void reset();

}
