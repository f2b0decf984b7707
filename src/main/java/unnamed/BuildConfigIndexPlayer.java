/*
 * Fixed build constants for a non-debug release build of one application id.
 */
package unnamed;

public final class BuildConfigIndexPlayer {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.indexplayer";
  public static final String BUILD_TYPE = "release";
}
