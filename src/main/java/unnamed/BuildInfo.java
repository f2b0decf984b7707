/*
 * Compile-time build constants: debug and logging flags both off, plus the application id, build
 * type, flavor and version.
 */
package unnamed;

public final class BuildInfo {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.com.jalnenor.dashcam";
    public static final String BUILD_TYPE = "minifiedRelease";
    public static final String FLAVOR = "domestic";
    public static final int VERSION_CODE = 272;
    public static final String VERSION_NAME = "7.0.2.272";
    public static final boolean LOGGING_ENABLED = false;
}
