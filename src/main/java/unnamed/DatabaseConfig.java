/*
 * Compile-time constants for a release, non-debug build and its database package name.
 */
package unnamed;

public final class DatabaseConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String DATABASE_PACKAGE = "com.google.android.exoplayer2.database";
}
