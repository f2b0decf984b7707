/*
 * Supplies a non-null PeekableStream on each provide call, which may fail with IOException.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.io.IOException;

public interface ValueProvider3 {

    @NonNull
    PeekableStream provide() throws IOException;

}
