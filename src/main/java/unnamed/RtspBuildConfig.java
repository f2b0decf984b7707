/*
 * Constants that mark this package's build as release, with debugging off.
 */
package unnamed;

public final class RtspBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.google.android.exoplayer2.source.rtsp";
  public static final String BUILD_TYPE = "release";
}
