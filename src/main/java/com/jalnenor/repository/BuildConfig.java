package com.jalnenor.repository;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalnenor.repository";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "http://server.vendor.example:8801";
  public static final String BASE_URL1 = "http://server-ap.regional.example:8801";
  public static final String BASE_URL2 = "http://server-me.regional.example:8801";
  public static final String BASE_URL3 = "http://server-ap-south.regional.example:8801";
  public static final String BASE_URL4 = "http://server-eu.regional.example:8801";
  public static final String BASE_URL5 = "http://server-af.regional.example:8801";
  public static final String BASE_URL6 = "http://server-sa.regional.example:8801";
  public static final String YI_CA_RECHARGE_URL = "https://wechat.e-car.cn/platformsSafety/wx/renewH5/index.html?iccid=";
  public static final String YI_CA_RECHARGE_URL_OVERSEA = "https://cmp.e-car.cn/#/device?iccid=";
}
