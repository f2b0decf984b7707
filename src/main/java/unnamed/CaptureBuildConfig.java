/*
 * Compile-time constants for a release, non-debug build and its application identifier.
 */
package unnamed;

public final class CaptureBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.capture";
  public static final String BUILD_TYPE = "release";
}
