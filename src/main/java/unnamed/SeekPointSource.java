package unnamed;

import androidx.annotation.NonNull;

/**
 * Represents a source of seek points.
 */
public interface SeekPointSource {

  /**
   * Returns the seek points for the given time.
   *
   * @param timeUs The time to look up.
   * @return The seek points.
   */
  @NonNull
  SeekPoints getSeekPoints(long timeUs);
}
