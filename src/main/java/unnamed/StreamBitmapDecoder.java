/*
 * Decodes an InputStream into a Bitmap resource by handing both handles and decode straight to the
 * Downsampler. Format support, sizing and failures are all decided there.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
   private final Downsampler downsampler;
   private final ByteArrayPool byteArrayPool;

   public StreamBitmapDecoder(Downsampler downsampler, ByteArrayPool byteArrayPool) {
      this.downsampler = downsampler;
      this.byteArrayPool = byteArrayPool;
   }

   @Override
   public Resource<Bitmap> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
      // The requested width, height and options pass through unchanged.
      return this.downsampler.decode(source, width, height, options);
   }

   @Override
   public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
      return this.downsampler.handles(source, options);
   }
}
