/*
 * Compile-time constants for a release build of the charting library package: debugging off, no
 * flavor, version code 3.
 */
package unnamed;

public final class BuildConfig6 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.github.mikephil.charting";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "3.1.0";
}
