package cn.com.jalnenor.common_sr;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "cn.com.jalnenor.common_sr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "domestic";
  public static final String BASE_URL_AR = "http://app-ops.example:8602";
}
