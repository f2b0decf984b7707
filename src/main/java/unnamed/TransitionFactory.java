package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * Creates a {@link Transition} for a resource loaded from a {@link DataSource}.
 *
 * @param <R> The type of the resource.
 */
public interface TransitionFactory<R> {
  /**
   * isFirstResource tells whether this is the first resource delivered for the request.
   */
  Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
