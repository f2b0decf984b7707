/*
 * A sink that consumes and drops everything sent to it. The format and the sample metadata are
 * ignored, and for sample data the length is passed to data.T. f reads input into a fixed scratch
 * buffer and reports how many bytes it consumed.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.z0;

import java.io.EOFException;
import java.io.IOException;

/** Discards all data sent to it. */
public final class ek2 implements d2a {

  private final byte[] scratchBuffer;

  public ek2() {
    // Reused for every read. Its contents are never looked at.
    scratchBuffer = new byte[4096];
  }

  @Override
  public void b(z0 format) { }

  @Override
  public void a(al7 data, int length, int sampleDataPart) {
    data.T(length);
  }

  @Override
  public int f(DataReader2 input, int length, boolean allowEndOfInput, int sampleDataPart)
      throws IOException {
    // Caps each read at 4096 bytes, so a longer length takes repeated calls, and the return value
    // tells the caller how much was used.
    int sampleRead = Math.min(scratchBuffer.length, length);
    int bytesRead = input.read(scratchBuffer, 0, sampleRead);
    if (bytesRead == -1) {
      // Returns -1 at end of input only when the caller allows it. Otherwise it throws
      // EOFException.
      if (allowEndOfInput) {
        return -1;
      }
      throw new EOFException();
    }
    return bytesRead;
  }

  @Override
  public void e(long timeUs, int flags, int sampleSize, int remainingSampleBytes,
      @Nullable d2a.a cryptoData) {
    // Do nothing.
  }

}
