/*
 * Compile-time flags for a release, non-debug build of the domestic flavor, with logging disabled
 * and update checks enabled.
 */
package unnamed;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalnenor.common_bridge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "domestic";
  public static final boolean ENABLE_LOGGING = false;
  public static final boolean ENABLE_UPDATE_CHECK = true;
}
