package com.brivomex.fashionshow.publicaudience;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brivomex.fashionshow.publicaudience.sugarwine";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.2";
  public static final String API_HOST = "http://203.0.113.10:9002/visitor/";
  public static final String API_WEB_HOST = "http://203.0.113.10:9003/";
  public static final String APK_TYPE = "online";
  public static final String EXHIBITION_ID = "1deb3c60eb6745d9bc95e6e5df1a144c";
}
