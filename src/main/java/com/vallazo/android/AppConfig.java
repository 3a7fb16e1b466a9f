package com.vallazo.android;

/**
 * Fixed build constants for the release build of com.vallazo.android.
 */
public final class AppConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.vallazo.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 36;
    public static final String VERSION_NAME = "3.1.24";

}
