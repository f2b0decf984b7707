package cn.com.jalnenor.dashcam;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.jalnenor.dashcam";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "domestic";
  public static final int VERSION_CODE = 195;
  public static final String VERSION_NAME = "5.6.0.195";
  public static final boolean LOG_DEBUG = true;
}
