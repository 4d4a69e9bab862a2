package com.ixrovel.vpn;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.appspace.fast.secure.vpn";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "11.4.385";
    public static final int VERSION_CODE = 385;
}
