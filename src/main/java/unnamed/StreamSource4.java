/*
 * Template for opening a data source. Subclasses supply the raw stream, and openSource wraps each
 * new stream in an InputStreamDataSource. The wrapper method is final and synchronized, so
 * overrides cannot skip it and concurrent callers open one at a time. IOExceptions from openStream
 * pass straight through.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class StreamSource4 implements SourceOpener {
    protected abstract InputStream openStream() throws IOException;

    @Override
    public final synchronized DataSource openSource() throws IOException {
        return new InputStreamDataSource(openStream());
    }
}
