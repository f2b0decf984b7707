package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * A {@link DataSource} that runs the data it reads from an upstream source through a cipher in
 * decrypt mode.
 */
public final class EncryptingDataSource implements DataSource {

  private final DataSource upstream;
  private final byte[] key;

  @Nullable
  private CipherState cipher;

  /**
   * Constructs a new instance.
   *
   * @param key The cipher key.
   * @param upstream The upstream {@link DataSource}.
   */
  public EncryptingDataSource(byte[] key, DataSource upstream) {
    this.upstream = upstream;
    this.key = key;
  }

  @Override
  public long open(DataSpec spec) throws IOException {
    long bytesRead = upstream.open(spec);
    // A new cipher state is built on every open, so nothing carries over between opens. It is
    // created only after upstream.open succeeds.
    cipher = new CipherState(Cipher.DECRYPT_MODE, key, spec.i, spec.b + spec.g);
    return bytesRead;
  }

  @Override
  public void close() throws IOException {
    // Cleared before upstream.close, so the state is gone even if close throws.
    cipher = null;
    upstream.close();
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    Preconditions.g(transferListener);
    upstream.addTransferListener(transferListener);
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Override
  @Nullable
  public Uri getUri() {
    return upstream.getUri();
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    // A zero-length read returns 0 without touching upstream.
    if (length == 0) {
      return 0;
    }

    int bytesRead = upstream.read(buffer, offset, length);
    // End of input is passed through without updating the cipher.
    if (bytesRead == -1) {
      return -1;
    }
    // Only the bytesRead bytes are run through the cipher, in place in the caller's buffer.
    Util.castNonNull(cipher).update(buffer, offset, bytesRead);
    return bytesRead;
  }
}
