/*
 * Returns the fixed SDK version string held in a constant.
 */
package com.baijiayun.livecore.utils;

public class LPSdkVersionUtils {
    private static final String SDK_VERSION = "1.0.0";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
