/*
 * Carries a login outcome across the event bus, either as an error (state 1 with a code and
 * message) or as a success payload (state 0 with a data string). toString renders all four fields
 * as one JSON object for logging.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountEvent {
    public int code;
    public String msg;
    public String data;
    public int state;


    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }


    /**
     * Error form: state becomes 1 while data stays null.
     */
    public AccountEvent(int code, String msg) {
        this.state = 1;
        this.code = code;
        this.msg = msg;
    }

    /**
     * Success form: state becomes 0, code stays 0 and msg stays null.
     */
    public AccountEvent(String data) {
        this.state = 0;
        this.data = data;
    }

    public static AccountEvent withCode(int code, String msg) {
        return new AccountEvent(code, msg);
    }

    public static AccountEvent withData(String data) {
        return new AccountEvent(data);
    }


    @Override
    public String toString() {
        // If any put throws JSONException, the trace is printed and Object's default identity
        // string is returned instead of JSON.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), state);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
