/*
 * Shifts the length and positions reported by ForwardingInput down by a fixed offset, and shifts
 * incoming retry positions up by the same amount. With offset 100, a super position of 150 reads
 * as 50, and setRetryPosition(10) passes 110 on.
 */
package unnamed;

final class OffsetExtractorInput extends ForwardingInput {

  private final long offset;

  public OffsetExtractorInput(SeekableInput input, long offset) {
    super(input);
    // The input must already be at or past offset when wrapped, so a shifted position starts at
    // zero or above.
    Preconditions.checkArgument(input.getPosition() >= offset);
    this.offset = offset;
  }

  @Override
  public long getLength() {
    return super.getLength() - offset;
  }

  @Override
  public long getPeekPosition() {
    return super.getPeekPosition() - offset;
  }

  @Override
  public long getPosition() {
    return super.getPosition() - offset;
  }

  @Override
  public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
    super.setRetryPosition(position + offset, e);
  }
}
