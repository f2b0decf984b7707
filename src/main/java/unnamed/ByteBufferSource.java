package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class ByteBufferSource implements ValueProvider3 {
   @NonNull2
   @Override
   public PeekableStream provide() throws IOException {
      return new ByteBufferStream(this.getByteBuffer());
   }

   @NonNull2
   public abstract ByteBuffer getByteBuffer();
}
