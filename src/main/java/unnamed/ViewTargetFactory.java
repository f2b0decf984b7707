/*
 * Chooses an ImageView target by the requested resource class. Bitmap gets a BitmapViewTarget, any
 * Drawable type gets a di2, and anything else throws IllegalArgumentException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ViewTargetFactory {
  @NonNull
  public <Z> qqa<ImageView, Z> buildTarget(@NonNull ImageView view, @NonNull Class<Z> clazz) {
    // Bitmap must match exactly, while isAssignableFrom also accepts every Drawable subclass.
    if (Bitmap.class.equals(clazz)) {
      return (qqa<ImageView, Z>) new BitmapViewTarget(view);
    } else if (Drawable.class.isAssignableFrom(clazz)) {
      return (qqa<ImageView, Z>) new di2(view);
    } else {
      throw new IllegalArgumentException("Unhandled class: " + clazz
          + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}
