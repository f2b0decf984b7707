package unnamed;

/**
 * Build constants for a release build with debug turned off.
 */
public final class BuildConfig4 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.polidea.rxandroidble2";
    public static final String BUILD_TYPE = "release";

}
