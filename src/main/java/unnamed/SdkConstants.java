/*
 * Compile-time constants for the SDK build: a debug flag set to false, two package-name constants
 * holding the same string, the build type, flavor, and version code and name.
 */
package unnamed;

public final class SdkConstants {
    public static final boolean DEBUG = false;

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.heytap.mcssdk";

    /**
     * 废弃的包名
     */
    @Deprecated
    public static final String DEPRECATED_PACKAGE_NAME = "com.heytap.mcssdk";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3503;
    public static final String VERSION_NAME = "3.5.3";
}
