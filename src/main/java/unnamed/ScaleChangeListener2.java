package unnamed;

/**
 * Each change passes the current factor together with its focus point.
 */
public interface ScaleChangeListener2 {
  /**
   * Called whennever the scaling factor changes.
   *
   * @param scaleFactor the current scaling factor
   * @param focusX the focus X position of the scaling
   * @param focusY the focus Y position of the scaling
   */
  void onScaleChange(float scaleFactor, float focusX, float focusY);
}
