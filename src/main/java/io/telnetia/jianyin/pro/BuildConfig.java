package io.telnetia.jianyin.pro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.telnetia.jianyin.pro";
    public static final String BUILD_TYPE = "production";
    public static final String FLAVOR = "Shoujizhushou";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "1.0.0";
    public static final String BASE_URL = "https://app-server.example/app";
    public static final boolean DEV_MODE = false;
    public static final String DATA_PATH = "JianYin";
}
