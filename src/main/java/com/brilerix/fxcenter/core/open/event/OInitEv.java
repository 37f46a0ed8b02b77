/*
 * Holds the result of an initialisation attempt and is built only through its two factories.
 * getFail stores a code and message with ret 1, while getSucc sets ret 0 and leaves the code at 0
 * and the message null. toString renders the three fields as a JSON string.
 */
package com.brilerix.fxcenter.core.open.event;

import com.brilerix.fxcenter.pack.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OInitEv {

    private int ret;
    private int initCode;
    private String initMsg;

    private OInitEv(int initCode, String initMsg) {
        this.ret = 1;
        this.initCode = initCode;
        this.initMsg = initMsg;
    }

    private OInitEv() {
        this.ret = 0;
    }

    public static OInitEv getFail(int initCode, String initMsg) {
        return new OInitEv(initCode, initMsg);
    }

    public static OInitEv getSucc() {
        return new OInitEv();
    }

    public int getInitCode() {
        return initCode;
    }

    public String getInitMsg() {
        return initMsg;
    }

    public int getRet() {
        return ret;
    }

    @Override
    public String toString() {
        // If building the JSON throws JSONException, the trace is printed and Object.toString
        // (class name and hash) is returned instead, so a JSON failure still yields a string.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ret);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), initCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), initMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
