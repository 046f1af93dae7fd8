package com.talrator.channel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.examapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qudao1008";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "v1.6.3";
}
