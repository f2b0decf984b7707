/*
 * Compile-time constants for a release, non-debug build of the full flavor. Being static final
 * primitives and strings, they are copied into callers when those are compiled.
 */
package unnamed;

public final class TelemetryBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.mapbox.android.telemetry";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "4.5.1";
}
