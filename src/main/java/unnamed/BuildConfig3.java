/*
 * Compile-time constants describing this library build: debug flag, package names, build type,
 * version identifiers and user-agent string. As static final primitives and strings, they are
 * copied into any code that reads them when that code is compiled.
 */
package unnamed;

public final class BuildConfig3 {
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.mapbox.mapboxsdk";
    /**
     * Deprecated, but it holds the same value as LIBRARY_PACKAGE_NAME, so either one gives the
     * same package string.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.mapbox.mapboxsdk";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String GIT_SHA = "36d1dc7";
    public static final String USER_AGENT = "mapbox-maps-android/8.6.1";
    public static final String LIBRARY_NAME = "mapbox-maps-android";
    public static final String SDK_VERSION = "8.6.1";
    public static final String VERSION_STRING = "Mapbox/8.6.1";
}
