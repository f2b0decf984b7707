package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

/**
 * An {@link qi8} that uses an underlying {@link qi8} to write bitmap data to disk from
 * the bitmap contained in a {@link android.graphics.drawable.BitmapDrawable}. The resource provided <b>must</b> contain
 * a {@link android.graphics.drawable.BitmapDrawable}.
 */
public class BitmapDrawableEncoder implements qi8<BitmapDrawable> {
  /**
   * The pool is only passed on with the bitmap for bitmapEncoder's use; this class never reads it.
   */
  private final ja0 bitmapPool;
  private final qi8<Bitmap> bitmapEncoder;

  public BitmapDrawableEncoder(ja0 bitmapPool, qi8<Bitmap> bitmapEncoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapEncoder = bitmapEncoder;
  }

  /**
   * The strategy is whatever bitmapEncoder chooses for these options.
   */
  @Override
  @NonNull
  public EncodeStrategy a(@NonNull bh7 options) {
    return bitmapEncoder.a(options);
  }

  /**
   * Write the data contained in the {@link android.graphics.Bitmap} contained in the given resource to disk
   * using the given options.
   */
  @Override
  public boolean b(
      @NonNull ki8<BitmapDrawable> resource, @NonNull File file, @NonNull bh7 options) {
    // The drawable's bitmap is rewrapped with bitmapPool so bitmapEncoder gets a Bitmap resource.
    // Only the bitmap is written, never drawable state.
    return bitmapEncoder.b(
        new pa0(resource.get().getBitmap(), bitmapPool), file, options);
  }
}
