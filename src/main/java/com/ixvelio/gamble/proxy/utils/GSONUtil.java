/*
 * Wraps one shared Gson instance for converting between objects, JSON strings and maps. Each
 * method logs any exception and returns null instead of throwing.
 */
package com.ixvelio.gamble.proxy.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GSONUtil {

    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private GSONUtil() {
    }

    public static String convertToString(Object o) {
        String gsonStr = null;
        try {
            if (gson != null) {
                gsonStr = gson.toJson(o);
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return gsonStr;
    }

    public static <T> T convertToModel(String gsonString, Class<T> cls) {
        T t = null;
        try {
            if (gson != null) {
                t = gson.fromJson(gsonString, cls);
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return t;
    }

    public static <T> Map<String, T> convertToMap(String gsonString) {
        Map<String, T> map = null;
        try {
            if (gson != null) {
                // T is erased at runtime, so the TypeToken only gives Gson the map shape. Values
                // come back as Gson's default types, so a JSON number becomes a Double whatever T
                // the caller names.
                map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
                }.getType());
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return map;
    }
}
