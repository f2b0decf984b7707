package unnamed;

/**
 * Mutable address and length pair; neither value is checked, so length may be negative.
 */
public final class MemorySlice {
  /**
   * The base address of this segment.
   */
  public long address;
  /**
   * Length of this segment.
   */
  public int length;

  /**
   * Construct a slice with the provided address and length.
   *
   * @param address The base address.
   * @param length  The length.
   */
  public MemorySlice(long address, int length) {
    this.address = address;
    this.length = length;
  }

}
