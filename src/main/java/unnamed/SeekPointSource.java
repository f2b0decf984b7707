package unnamed;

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
  @NonNull2
  SeekPoints getSeekPoints(long timeUs);
}
