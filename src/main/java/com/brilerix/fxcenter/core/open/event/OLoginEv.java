/*
 * Holds the outcome of a login and is built only through its factories: getFail stores a code and
 * message with ret 1, and getSucc stores the user info with ret 0. The two cases fill separate
 * fields. On success loginCode stays 0 and loginMsg stays null, and on failure userInfo stays
 * null, so callers should read getRet first. toString writes all four fields as JSON.
 */
package com.brilerix.fxcenter.core.open.event;

import com.brilerix.fxcenter.pack.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OLoginEv {

    private int ret;

    /**
     * Set only by the success factory; it stays null for a failed login.
     */
    private String userInfo;

    private int loginCode;
    private String loginMsg;

    private OLoginEv(int loginCode, String loginMsg) {
        this.ret = 1;
        this.loginCode = loginCode;
        this.loginMsg = loginMsg;
    }

    private OLoginEv(String userInfo) {
        this.ret = 0;
        this.userInfo = userInfo;
    }

    public static OLoginEv getFail(int loginCode, String loginMsg) {
        return new OLoginEv(loginCode, loginMsg);
    }

    public static OLoginEv getSucc(String userInfo) {
        return new OLoginEv(userInfo);
    }

    public int getLoginCode() {
        return loginCode;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public int getRet() {
        return ret;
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
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
