package com.fenterex;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SDK 的域名与地址。接口请求走 {@link #getHosts()} 中当前下标的域名，超时后 HttpRequestTask 换下一个。
 */
public final class HostRotator {
    private static final String DOMAIN = new String(Base64.getDecoder().decode(SdkStrings.base64Short), StandardCharsets.UTF_8);

    public static final String HOST_A = SdkStrings.sdkApiHostPrefix + DOMAIN;
    public static final String HOST_B = SdkStrings.apiHostPrefix + DOMAIN;
    public static final String HOST_C = SdkStrings.mobileHostPrefix + DOMAIN;
    public static final String HOST_D = SdkStrings.staticHostPrefix + DOMAIN;

    /** 请求体 {@link EncodedStrings#ENCODE_FLAG_KEY} 的值：请求体是 JSON */
    public static final String FLAG_VALUE = "1";

    /** 用户协议 / 隐私政策页 */
    public static final String PRIMARY_URL = SdkStrings.httpScheme + HOST_C + SdkStrings.helpServerDescPath;
    public static final String BACKUP_URL = SdkStrings.httpScheme + HOST_C + SdkStrings.helpPrivacyPath;

    public static String serviceAgreementUrl = PRIMARY_URL;
    public static String privacyPolicyUrl = BACKUP_URL;
    public static String floatMenuUrl = SdkStrings.httpScheme + HOST_C + SdkStrings.myIndexPath;
    public static String logPath = SdkStrings.httpScheme + HOST_A + SdkStrings.eventGgPath;

    /** 最近一次下单返回的收银台地址、订单号 */
    public static String tradeUrl = "";
    public static String osn = "";

    private static final List<String> hosts = Arrays.asList(HOST_A, HOST_B);
    private static int index = 0;

    public static List<String> getHosts() {
        return hosts;
    }

    public static int getIndex() {
        return index;
    }

    public static void setIndex(int index) {
        HostRotator.index = index;
    }

    /** 当前接口域名上的地址 */
    static String apiUrl(String path) {
        return SdkStrings.httpScheme + hosts.get(index) + path;
    }

    /** 地址的域名是接口域名时换成当前下标的域名 */
    public static String rotate(String url) {
        Matcher matcher = Pattern.compile("://([^/]+)").matcher(url);
        if (matcher.find() && hosts.contains(matcher.group(1))) {
            return matcher.replaceFirst("://" + hosts.get(index));
        }
        return url;
    }
}
