// Stand-in for UC's Gism ad SDK GismEventBuilder (renamed here to com.elsavia.sdk): builds the event
// description that GismSDK.onEvent logs.
package com.elsavia.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEventBuilder {
    private final String name;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private GismEventBuilder(String name) {
        this.name = name;
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public static GismEventBuilder onRoleEVent() {
        return new GismEventBuilder("role");
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        values.put("success", success);
        return this;
    }

    public GismEventBuilder registerType(String type) {
        values.put("type", type);
        return this;
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        values.put("success", success);
        return this;
    }

    public GismEventBuilder payAmount(float amount) {
        values.put("amount", amount);
        return this;
    }

    public GismEventBuilder putKeyValue(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String build() {
        return name + " " + values;
    }
}
