/*
 * Compile-time constants for a non-debug release build of the Glide WebP integration package, with
 * an empty flavor and version name.
 */
package unnamed;

public final class WebpBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bumptech.glide.integration.webp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME_LEGACY = "com.bumptech.glide.integration.webp";
}
