/*
 * Holds a payment outcome as an integer code and a message. It is built directly, through the
 * success and failure factories, or copied from an OPayEv or StatusEvent, and toString renders
 * both fields as a JSON object.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OPayEv;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果，可由 {@link OPayEv} 或 {@link StatusEvent} 转换得到。
 */
public class PayResult {
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAILURE = 0;
    public int code;
    public String message;

    public PayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static PayResult success(String message) {
        return new PayResult(TYPE_SUCCESS, message);
    }

    public static PayResult failure(String message) {
        return new PayResult(TYPE_FAILURE, message);
    }


    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Both keys come from StringDecoder.decode; if building the JSON throws, the
            // Object.toString form is returned.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    /**
     * The code is the event's ret value copied as it is, so it may differ from TYPE_SUCCESS and
     * TYPE_FAILURE.
     */
    public PayResult(OPayEv event) {
        this.code = event.getRet();
        this.message = event.getPayMsg();
    }

    public PayResult(StatusEvent event) {
        this.code = event.getCode();
        this.message = event.getMessage();
    }

}
