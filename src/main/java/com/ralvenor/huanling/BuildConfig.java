package com.ralvenor.huanling;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.oasis.hlxxz.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo6121";
  public static final int VERSION_CODE = 181;
  public static final String VERSION_NAME = "1.8.1";
}
