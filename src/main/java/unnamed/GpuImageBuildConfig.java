/*
 * Holds release build constants: the debug flag off, an application id, build type, empty flavor,
 * a MAX_SIZE value and a version name.
 */
package unnamed;

public final class GpuImageBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.cyberagent.android.gpuimage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int MAX_SIZE = 256;
  public static final String VERSION_NAME = "1.4.1";
}
