/*
 * Adapts a Glide Downsampler to the SourceDecoder contract for ByteBuffer input: decode passes the
 * buffer, target width and height, and options straight through and returns its result.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes bitmaps from a {@link ByteBuffer} by delegating to a downsampler.
 */
public class ByteBufferBitmapDecoder2 implements SourceDecoder<ByteBuffer, Bitmap> {
  private final com.bumptech.glide.load.resource.bitmap.Downsampler decoder;

  public ByteBufferBitmapDecoder2(com.bumptech.glide.load.resource.bitmap.Downsampler decoder) {
    this.decoder = decoder;
  }

  @Override
  public DecodedResource<Bitmap> decode(@NonNull ByteBuffer source, int width, int height,
                                 @NonNull DecodeOptions options) throws IOException {
    return decoder.decode(source, width, height, options);
  }

  @Override
  public boolean canDecode(@NonNull ByteBuffer source, @NonNull DecodeOptions options) {
    // The options argument plays no part; only the buffer decides the answer.
    return decoder.handles(source);
  }
}
