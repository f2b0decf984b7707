/*
 * Build constants for a library package: release build type, debugging off.
 */
package unnamed;

public final class ImmersionBarKtxBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.gyf.immersionbar.ktx";
    public static final String BUILD_TYPE = "release";
}
