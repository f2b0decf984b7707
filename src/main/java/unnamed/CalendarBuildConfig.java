/*
 * Compile-time constants for a release, non-debug build with a fixed application identifier.
 */
package unnamed;

public final class CalendarBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.common_calendar";
  public static final String BUILD_TYPE = "release";
}
