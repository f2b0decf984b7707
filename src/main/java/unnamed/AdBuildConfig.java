/*
 * Compile-time constants for this library build: debug off, release build type.
 */
package unnamed;

public final class AdBuildConfig {

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.brisarel.ad.library";

  public static final String BUILD_TYPE = "release";
}
