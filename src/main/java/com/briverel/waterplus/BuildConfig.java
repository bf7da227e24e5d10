package com.briverel.waterplus;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.briverel.waterplus";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20250909;
  public static final String VERSION_NAME = "V1.9.5";
}
