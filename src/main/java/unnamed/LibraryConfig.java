/*
 * Fixed build settings held as compile-time constants: a debug flag, a library package name and a
 * build type.
 */
package unnamed;

public final class LibraryConfig {
    public LibraryConfig() {
    }

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.google.android.exoplayer2";
    public static final String BUILD_TYPE = "release";
}
