/*
 * Builds a JSON request body holding the device ID read from the DeviceIdStore singleton; if
 * JSONException is thrown, it returns the result of StringDecoder.decode.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数构建器：输出 JSON 字符串。
 */
public class PayloadBuilder {
    public static final int DEFAULT_TYPE = 0;
    public int type = DEFAULT_TYPE;

    public static PayloadBuilder create() {
        return new PayloadBuilder();
    }

    public String toJsonString() {
        try {
            JSONObject jsonObject = new JSONObject();
            DeviceIdStore store = DeviceIdStore.getInstance();
            String deviceId = store.getDeviceId();

            // With org.json, putting a null value removes the key, so a null device ID yields
            // "{}".
            jsonObject.put("deviceId", deviceId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
