/*
 * Carries an init outcome: a code and message built through of(), or an empty result from
 * newEmpty(), with success set to 1 or 0 respectively. toString renders the three fields as a JSON
 * object.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class InitEvent {
    public int success;
    public int code;
    public String message;

    public static InitEvent of(int code, String message) {
        return new InitEvent(code, message);
    }

    public static InitEvent newEmpty() {
        return new InitEvent();
    }

    public InitEvent(int code, String message) {
        success = 1;
        this.code = code;
        this.message = message;
    }

    public InitEvent() {
        success = 0;
    }

    public String getMessage() {
        return message;
    }

    public int getSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), success);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Falls back to Object.toString only if building the JSON fails, so callers always get a
        // non-null string.
        return super.toString();
    }
}
