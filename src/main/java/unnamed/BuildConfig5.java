/*
 * Build constants for a release, non-debug build of this module.
 */
package unnamed;

public final class BuildConfig5 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.common_roomdb";
  public static final String BUILD_TYPE = "release";
}
