package com.brisarel.motorcyclelib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.brisarel.motorcyclelib";
  public static final String BUILD_TYPE = "release";
}
