/*
 * Shows loaded Drawables on an ImageView. Both constructors pass the view to dl4, and setResource
 * hands each resource, null included, to setImageDrawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class DrawableImageViewTarget extends dl4<Drawable> {
  public DrawableImageViewTarget(ImageView view) {
    super(view);
  }

  @Deprecated
  public DrawableImageViewTarget(ImageView view, boolean waitForLayout) {
    super(view, waitForLayout);
  }

  @Override
  protected void setResource(@Nullable Drawable resource) {
    b.setImageDrawable(resource);
  }
}
