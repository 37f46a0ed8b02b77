/*
 * Carries a status, message, numeric code and data string, and toString serializes all four into
 * JSON. The no-argument form stays at STATUS_IDLE with its message taken from
 * StringDecoder.decode; the (code, data) form sets STATUS_SUCCESS.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusInfo {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final String DEFAULT_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public int status = STATUS_IDLE;
    public String message;

    public int code;
    public String data;

    public StatusInfo() {
        this.message = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static StatusInfo create(int code, String data) {
        return new StatusInfo(code, data);
    }

    public static StatusInfo createEmpty() {
        return new StatusInfo();
    }

    /**
     * message is not assigned here and stays null, and org.json drops keys put with null, so
     * toString omits it; data is omitted the same way when null.
     */
    public StatusInfo(int code, String data) {
        this.status = STATUS_SUCCESS;
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Every key comes from StringDecoder.decode; on a JSON error the Object.toString form
            // is returned.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    public int getStatus() {
        return this.status;
    }


}
