package unnamed;

import java.util.Objects;

@zm2
@lw3(emulated = true)
final class ThreadLocalCharBuffer {
  private ThreadLocalCharBuffer() {}

  private static final ThreadLocal<char[]> buffers =
      new ThreadLocal<char[]>() {
        @Override
        protected char[] initialValue() {
          return new char[1024];
        }
      };

  /**
   * Each thread gets its own 1024-char array, reused on every call; callers must not keep it or
   * hand it to another thread.
   */
  static char[] getBuffer() {
    return Objects.requireNonNull(buffers.get());
  }
}
