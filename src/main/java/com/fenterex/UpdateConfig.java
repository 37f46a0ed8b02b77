/*
 * Global mutable update settings with empty-string and zero defaults; apiKey alone starts as null.
 */
package com.fenterex;

public final class UpdateConfig {
    public static String channelName = "";
    public static String serverUrl = "";
    
    public static String appId = "";
    public static String apiKey;
    public static int buildType = 0;
    
    public static int updateMode = 0;
    public static int versionCode = 0;
    public static int minVersion = 0;
    public static int maxVersion = 0;
    
    public static int timeoutSeconds = 0;
    public static int retryCount = 0;
}
