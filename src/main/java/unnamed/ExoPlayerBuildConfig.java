/*
 * Compile-time constants marking a non-debug release build of one library package.
 */
package unnamed;

public final class ExoPlayerBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.google.android.exoplayer2.decoder";
  public static final String BUILD_TYPE = "release";
}
