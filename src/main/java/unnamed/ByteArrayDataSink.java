/*
 * Collects everything written between open and close in memory. Each open replaces the buffer, and
 * getData returns the bytes so far as a new array, or null before the first open.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ByteArrayDataSink implements DataOutputSink {

  private ByteArrayOutputStream outputStream;

  @Override
  public void open(com.google.android.exoplayer2.upstream.DataSpec dataSpec) {
    // A length of -1 means unknown, so the buffer grows from its default size.
    if (dataSpec.length == -1L) {
      outputStream = new ByteArrayOutputStream();
    } else {
      // A known length presizes the buffer and must fit in an int.
      Preconditions.checkArgument(dataSpec.length <= Integer.MAX_VALUE);
      outputStream = new ByteArrayOutputStream((int) dataSpec.length);
    }
  }

  @Nullable
  public byte[] getData() {
    return outputStream == null ? null : outputStream.toByteArray();
  }

  @Override
  public void close() throws IOException {
    MediaUtil.castNonNull(outputStream).close();
  }

  @Override
  public void write(byte[] buffer, int offset, int length) {
    MediaUtil.castNonNull(outputStream).write(buffer, offset, length);
  }

}
