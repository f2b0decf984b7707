package unnamed;

/**
 * Compile-time constants; flags such as ENABLE_LOGGING are inlined where they are read, so
 * changing them needs those callers recompiled.
 */
public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalnenor.fourth";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "domestic";
  public static final boolean ENABLE_LOGGING = false;
  public static final boolean ENABLE_UPDATE_CHECK = true;
}
