package unnamed;

import java.util.Arrays;

/** Simple automating library loader for use with native code modules. */
public abstract class NativeLibraryLoader3 {
  private static final String TAG = "LibraryLoader";

  private boolean attempted;
  private boolean succeeded;
  private String[] libraryNames;

  public NativeLibraryLoader3(String... libraryNames) {
    this.libraryNames = libraryNames;
  }

  /**
   * Attempts to load the specified libraries.
   *
   * @return True if the libraries were successfully loaded (either by this call or a previous
   *     one), or false if the libraries are unavailable.
   */
  public synchronized boolean load() {
    // Only the first call tries to load; later calls return the stored outcome, so a failed load
    // is never retried.
    if (attempted) {
      return succeeded;
    }
    attempted = true;
    try {
      // Libraries load in array order. The first failure ends the loop and leaves succeeded false,
      // even if earlier libraries loaded.
      for (String library : libraryNames) {
        loadLibrary(library);
      }
      succeeded = true;
      return true;
    } catch (UnsatisfiedLinkError exception) {
      // For names "a" and "b" this logs "Failed to load [a, b]".
      String message = String.valueOf(Arrays.toString(libraryNames));
      AppLog.w(TAG, message.length() != 0 ? "Failed to load " .concat(message) : new String("Failed to load "));
      return false;
    }
  }

  public synchronized void setLibraryNames(String... libraryNames) {
    // Names are fixed once load has run, because the stored result would not reflect new names.
    Preconditions.checkState(!attempted, "Cannot set libraries after loading");
    this.libraryNames = libraryNames;
  }

  /**
   * Loads the named library.
   *
   * @param name The library to load.
   * @throws UnsatisfiedLinkError if the library could not be loaded.
   */
  protected abstract void loadLibrary(String name);
}
