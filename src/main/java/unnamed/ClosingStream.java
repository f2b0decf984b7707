package unnamed;

import java.io.IOException;
import java.io.InputStream;

class ClosingStream extends BaseTracker {

    private final dh9 source;
    private final InputStream stream;

    /**
     * Wraps the given reader and closes the underlying stream together with it.
     *
     * @param source the object that created this reader
     * @param reader the wrapped reader
     * @param stream the stream to close when this reader is closed
     */
    ClosingStream(final dh9 source, final AttributeReader reader, final InputStream stream) {
        super(reader);
        this.source = source;
        this.stream = stream;
    }

    @Override
    public void close() {
        super.close();
        try {
            stream.close();
        } catch (final IOException e) {
            // errors while closing are ignored
        }
    }

}
