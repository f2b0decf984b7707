package cn.com.privemex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "cn.com.privemex";
  public static final String BUILD_TYPE = "release";
  public static final String API_HOST = "http://api-host.example/community/api/";
  public static final String FIND_API_HOST = "http://find-host.example:8801";
}
