package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/**
 * Listener for image loads. R is the loaded resource type, and each method returns a boolean
 * result.
 */
public interface ImageLoadListener<R> {

  /** Called when a resource has been loaded. */
  boolean onResourceReady(
      R resource, Object model, ImageTarget<R> target, DataSource dataSource, boolean isFirstResource);

  /** Called when a load fails. */
  boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget<R> target, boolean isFirstResource);
}
