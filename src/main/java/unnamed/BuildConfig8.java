/*
 * Compile-time constants for a release, non-debug build: application id, build type, flavor and a
 * shop URL whose query values are placeholders.
 */
package unnamed;

public final class BuildConfig8 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.community";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "domestic";
  public static final String SHOP_URL = "https://shop.example/wscshop/showcase/feature?alias=ALIAS_PLACEHOLDER&kdt_id=SHOP_ID_PLACEHOLDER";
}
