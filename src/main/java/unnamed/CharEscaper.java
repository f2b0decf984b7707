package unnamed;

import com.google.common.base.Preconditions;

/**
 * An {@link Escaper} that escapes a string one character at a time, using {@link
 * #escapeChar(char)} to look up the replacement for each character.
 */
@GwtCompatible
@ExperimentalMarker
public abstract class CharEscaper extends Escaper {
  private static final int GROWTH_FACTOR = 2;
  /**
   * A negative size means the int size calculation overflowed. Only the first index chars are
   * copied, because they are the ones already written.
   */
  private static char[] growBuffer(char[] dest, int index, int size) {
    if (size < 0) {
      throw new AssertionError("Cannot increase internal buffer any further");
    }
    char[] copy = new char[size];
    if (index > 0) {
      System.arraycopy(dest, 0, copy, 0, index);
    }
    return copy;
  }

  protected CharEscaper() {}

  /**
   * Returns the escaped form of a given literal character, or {@code null} if this character
   * should not be escaped.
   *
   * <p>If an empty array is returned, this effectively strips the input character from the
   * resulting text.
   *
   * @param c the literal character to be escaped
   * @return the replacement characters, or {@code null} if no escaping was needed
   */
  protected abstract @NullableAnnotation char[] escapeChar(char c);

  @Override
  public String escape(String string) {
    Preconditions.checkNotNull(string);
    int length = string.length();
    // If no character needs escaping, the same string instance is returned and nothing is
    // allocated.
    for (int index = 0; index < length; index++) {
      if (escapeChar(string.charAt(index)) != null) {
        return escapeSlow(string, index);
      }
    }
    return string;
  }

  /**
   * Returns the escaped form of a given literal string, starting at the given index. This method
   * is called by the {@link #escape(String)} method when it discovers that escaping is required.
   *
   * @param s the literal string to be escaped
   * @param index the index to start escaping from
   * @return the escaped form of {@code string}
   * @throws NullPointerException if {@code string} is null
   */
  protected final String escapeSlow(String s, int index) {
    // Characters before index are copied unchanged as part of the first skipped run, because
    // lastEscape starts at 0.
    int slen = s.length();

    // Get a destination buffer and setup some loop variables.
    char[] dest = ThreadLocalCharBuffer.getBuffer();
    int destSize = dest.length;
    int destIndex = 0;
    int lastEscape = 0;

    // Loop through the rest of the string, replacing when needed into the destination buffer, which
    // gets grown as needed as well.
    for (; index < slen; index++) {

      // Get a replacement for the current character.
      char[] r = escapeChar(s.charAt(index));
      // If no replacement is needed, just continue.
      if (r == null) {
        continue;
      }

      int rlen = r.length;
      int charsSkipped = index - lastEscape;

      // This is the size needed to add the replacement, not the full size needed by the string.
      // We only regrow when we absolutely must, and when we do grow, grow enough to avoid future
      // renegotiations.
      int sizeNeeded = destIndex + charsSkipped + rlen;
      if (destSize < sizeNeeded) {
        // Grow by GROWTH_FACTOR, but at minimum, grow to sizeNeeded.
        destSize = sizeNeeded + GROWTH_FACTOR * (slen - index);
        dest = growBuffer(dest, destIndex, destSize);
      }

      // If we have skipped any characters, we need to copy them now that we know we have buffer
      // space.
      if (charsSkipped > 0) {
        // This copies the unescaped run [lastEscape, index) to the buffer.
        s.getChars(lastEscape, index, dest, destIndex);
        destIndex += charsSkipped;
      }

      // Copy the replacement string to our dest buffer, update the pointer to the end of the
      // buffer, and set last escape to the current character.
      if (rlen > 0) {
        System.arraycopy(r, 0, dest, destIndex, rlen);
        destIndex += rlen;
      }
      // An empty replacement still moves lastEscape past the character, so the character is
      // dropped.
      lastEscape = index + 1;
    }

    // Copy leftover characters if there are any.
    int charsLeft = slen - lastEscape;
    if (charsLeft > 0) {
      int sizeNeeded = destIndex + charsLeft;
      if (destSize < sizeNeeded) {
        // Regrow to size needed, since this one's the last addition to our dest buffer.
        destSize = sizeNeeded;
        dest = growBuffer(dest, destIndex, destSize);
      }
      s.getChars(lastEscape, slen, dest, destIndex);
      destIndex = sizeNeeded;
    }

    // Return a new string from the destination buffer, copying only the used section.
    return new String(dest, 0, destIndex);
  }
}
