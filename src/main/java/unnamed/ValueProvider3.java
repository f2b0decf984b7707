package unnamed;

import java.io.IOException;

public interface ValueProvider3 {

    @NonNull2
    PeekableStream provide() throws IOException;

}
