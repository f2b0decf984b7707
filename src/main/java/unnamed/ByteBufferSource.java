/*
 * Subclasses supply only a ByteBuffer; each provide() call wraps whatever getByteBuffer() returns
 * at that moment in a new ByteBufferStream.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class ByteBufferSource implements ValueProvider3 {
   @NonNull
   @Override
   public PeekableStream provide() throws IOException {
      return new ByteBufferStream(this.getByteBuffer());
   }

   @NonNull
   public abstract ByteBuffer getByteBuffer();
}
