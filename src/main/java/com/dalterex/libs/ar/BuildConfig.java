package com.dalterex.libs.ar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalterex.libs.ar";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "v1.0.11.260928";
}
