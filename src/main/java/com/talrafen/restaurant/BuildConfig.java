package com.talrafen.restaurant;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talrafen.app7633310";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "restaurant_3";
  public static final int VERSION_CODE = 185;
  public static final String VERSION_NAME = "20180405";
}
