package com.alnelio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.farmkeeper.business";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "1.0.6";
  public static final String BASE_URL = "http://api.agriservice.example/businessTreasure";
  public static final String GIT_REVISION_HASH = "3dca775";
}
