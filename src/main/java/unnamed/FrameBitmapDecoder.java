/*
 * Adapts frame sources to the bitmap decoding interface. Each decode call takes the source's next
 * frame and passes it with the pool to BitmapResource.obtain, ignoring the requested width, height
 * and options. Every source is accepted.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * A {@link ResourceDecoder} that decodes Bitmap from {@link StreamSource2}.
 */
public final class FrameBitmapDecoder implements ResourceDecoder<StreamSource2, Bitmap> {

  private final BitmapPool bitmapPool;

  public FrameBitmapDecoder(BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  @Override public Resource<Bitmap> decode(
      @NonNull StreamSource2 source, int width, int height, @NonNull Options options) {
    return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
  }

  @Override public boolean handles(@NonNull StreamSource2 source, @NonNull Options options) {
    return true;
  }
}
