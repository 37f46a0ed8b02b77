/*
 * Holds the result of a switch and has the same shape as the login result. getFail sets ret 1 with
 * a code and message, and getSucc sets ret 0 with user info. Each case leaves the other case's
 * fields at their defaults of 0 or null, so getRet must be checked before the rest is read.
 * toString writes all four fields as JSON.
 */
package com.brilerix.fxcenter.core.open.event;

import com.brilerix.fxcenter.pack.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OSwitchEv {

    private int ret;

    private String userInfo;

    /**
     * This is meaningful only when ret is 1; a successful switch leaves it at 0.
     */
    private int switchCode;

    private String switchMsg;

    private OSwitchEv(int switchCode, String switchMsg) {
        this.ret = 1;
        this.switchCode = switchCode;
        this.switchMsg = switchMsg;
    }

    private OSwitchEv(String userInfo) {
        this.ret = 0;
        this.userInfo = userInfo;
    }

    public static OSwitchEv getFail(int switchCode, String switchMsg) {
        return new OSwitchEv(switchCode, switchMsg);
    }

    public static OSwitchEv getSucc(String userInfo) {
        return new OSwitchEv(userInfo);
    }

    public int getRet() {
        return ret;
    }

    public int getSwitchCode() {
        return switchCode;
    }

    public String getSwitchMsg() {
        return switchMsg;
    }

    public String getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        // A JSONException prints its trace and falls back to Object.toString.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ret);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfo);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), switchCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), switchMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
