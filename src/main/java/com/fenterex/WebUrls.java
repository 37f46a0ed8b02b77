package com.fenterex;

/**
 * 悬浮菜单的三个页面：用户中心、礼包、更多
 */
public final class WebUrls {
    public static String userCenterUrl = SdkStrings.httpScheme + HostRotator.HOST_C + SdkStrings.myIndexPath;
    public static String giftUrl = SdkStrings.httpScheme + HostRotator.HOST_C + SdkStrings.giftIndexPath;
    public static String moreUrl = SdkStrings.httpScheme + HostRotator.HOST_C + SdkStrings.moreIndexPath;
}
