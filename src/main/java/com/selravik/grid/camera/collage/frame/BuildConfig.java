package com.selravik.grid.camera.collage.frame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selravik.grid.camera.collage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.3";
  public static final boolean DEV_MODE = false;
  public static final String SERVER_ENDPOINT = System.getProperty("server.endpoint", "http://203.0.113.10/");
}
