package com.ixvelio.gamble.proxy;

public final class SdkConstants {

    public static final String PACKAGE_NAME = "com.ixvelio.gamble.proxy";
    @Deprecated
    public static final String DEPRECATED_PACKAGE_NAME = "com.ixvelio.gamble.proxy";

    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean IS_ENABLED = Boolean.parseBoolean("true");
}
