/*
 * Fixed build constants: debug off, release build type, application id.
 */
package unnamed;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.show.animated_webp";
  public static final String BUILD_TYPE = "release";
}
