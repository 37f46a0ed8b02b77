package com.fenterex;

/**
 * 请求 / 响应 / 异常上报用到的 JSON 键名
 */
public final class EncodedStrings {
    /** 请求体带此键时，发出前改为 {@link HostRotator#FLAG_VALUE} */
    public static final String ENCODE_FLAG_KEY = SdkStrings.keyJsonType;
    public static final String CODE_KEY = SdkStrings.keyCode;
    public static final String MESSAGE_KEY = SdkStrings.keyMsg;

    public static final String KEY_URL = SdkStrings.keyUrl;
    public static final String KEY_ERROR = "error";
    public static final String KEY_TYPE = SdkStrings.keyType;
    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_MODEL = "model";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_OS_VERSION = "os_version";
    public static final String KEY_PACKAGE = "package";
    /** AppUtil.getExtraA：渠道标识 */
    public static final String KEY_EXTRA_A = SdkStrings.keyRefer;
    /** AppUtil.getExtraB：SDK 版本 */
    public static final String KEY_EXTRA_B = SdkStrings.keySver;
}
