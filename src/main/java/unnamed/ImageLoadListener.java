package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * Listener for image loads. R is the loaded resource type, and each method returns a boolean
 * result.
 */
public interface ImageLoadListener<R> {

  /** Called when a resource has been loaded. */
  boolean onResourceReady(
      R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);

  /** Called when a load fails. */
  boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource);
}
