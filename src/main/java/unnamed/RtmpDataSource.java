/*
 * Reads an RTMP stream through RtmpClient as a data source that reports its transfer events.
 * Factory builds instances and attaches its listener, if one is set, to each new source. open
 * creates and opens the client and reports the start, read passes bytes through and counts them,
 * and close reports the end once and releases the client.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import io.antmedia.rtmp_client.RtmpClient;

import java.io.IOException;

/** A reader for RTMP. */
public final class RtmpDataSource extends BaseTransferSource {

  /** {@link DataSource.Factory} for {@link RtmpDataSource}. */
  public static final class Factory implements DataSource.Factory {

    @Nullable private TransferListener transferListener;

    @Override
    public RtmpDataSource createDataSource() {
      RtmpDataSource dataSource = new RtmpDataSource();
      if (transferListener != null) {
        dataSource.addTransferListener(transferListener);
      }
      return dataSource;
    }

    public RtmpDataSource.Factory setTransferListener(
        @Nullable TransferListener transferListener) {
      this.transferListener = transferListener;
      return this;
    }
  }

  static {
    LibraryInfo.registerModule("goog.exo.rtmp");
  }

  @Nullable private RtmpClient rtmpClient;
  @Nullable private Uri uri;

  public RtmpDataSource() {
    super(true);
  }


  @Override
  public long open(DataSpec dataSpec) throws RtmpClient.RtmpIOException {
    // Initialisation is reported before the connection attempt, but the start is reported only
    // after open succeeds; if open throws, uri stays null and close will not report an end.
    transferInitializing(dataSpec);

    rtmpClient = new RtmpClient();
    rtmpClient.open(dataSpec.uri.toString(), false);

    uri = dataSpec.uri;
    transferStarted(dataSpec);
    // Length is unknown for a live stream
    return -1L;
  }

  @Override
  public void close() {
    // A non-null uri marks an open transfer, so transferEnded fires once per successful open even
    // when close is called twice.
    if (uri != null) {
      uri = null;
      transferEnded();
    }
    if (rtmpClient != null) {
      rtmpClient.close();
      rtmpClient = null;
    }
  }

  @Override
  @Nullable
  public Uri getUri() {
    return uri;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    // Calling read before open, or after close, fails on the null client.
    int bytesRead = MediaUtil.requireNonNull(rtmpClient).read(buffer, offset, readLength);
    if (bytesRead == -1) {
      // End of stream is returned without counting any bytes.
      return -1;
    }
    bytesTransferred(bytesRead);
    return bytesRead;
  }
}
