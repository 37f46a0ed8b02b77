/*
 * Carries a login outcome and can render it as a JSON object. The factories set success from the
 * SUCCESS and FAILURE constants. The OLoginEv and AccountEvent constructors copy all four fields
 * from those events as they are, so there success is whatever the source reports and is not
 * limited to 1 or 0.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OLoginEv;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEvent {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;

    public int success;
    public int loginCode;
    public String loginMsg;
    public String userInfo;

    public static LoginEvent ofUserInfo(String userInfo) {
        return new LoginEvent(userInfo);
    }

    public static LoginEvent ofLoginResult(int loginCode, String loginMsg) {
        return new LoginEvent(loginCode, loginMsg);
    }

    /**
     * Sets success to SUCCESS and leaves userInfo null.
     */
    public LoginEvent(int loginCode, String loginMsg) {
        success = SUCCESS;
        this.loginCode = loginCode;
        this.loginMsg = loginMsg;
    }

    /**
     * Sets success to FAILURE and leaves loginCode at 0 and loginMsg null.
     */
    public LoginEvent(String userInfo) {
        success = FAILURE;
        this.userInfo = userInfo;
    }

    public LoginEvent(OLoginEv ev) {
        success = ev.getRet();
        loginCode = ev.getLoginCode();
        loginMsg = ev.getLoginMsg();
        userInfo = ev.getUserInfo();
    }

    public LoginEvent(AccountEvent event) {
        success = event.getState();
        loginCode = event.getCode();
        loginMsg = event.getMsg();
        userInfo = event.getData();
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public int getSuccess() {
        return success;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public int getLoginCode() {
        return loginCode;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), success);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfo);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only if JSON building throws, so callers always receive a string.
        return super.toString();
    }
}
