package com.fenterex;

import java.lang.reflect.Method;

public final class SystemPropertyUtil {

    /** 读取系统属性（android.os.SystemProperties.get），读不到时返回默认值 */
    public static String getSystemProperty(String key, String defValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }
}
