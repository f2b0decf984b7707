/*
 * Fixed build constants for a non-debug release build of one application id.
 */
package unnamed;

public final class BuildConfigCircleIndicator {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.relex.circleindicator";
  public static final String BUILD_TYPE = "release";
}
