/*
 * Payment outcome event holding an int code and a message. createSuccess gives code 1,
 * createFailure gives code 0, and toString renders both fields as JSON.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusEvent {

    public String message;
    public int code;

    public StatusEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // On JSONException the trace is printed and Object's default string is returned instead.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            return json.toString();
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


    public static StatusEvent createSuccess(String message) {
        return new StatusEvent(1, message);
    }

    public static StatusEvent createFailure(String message) {
        return new StatusEvent(0, message);
    }

}
