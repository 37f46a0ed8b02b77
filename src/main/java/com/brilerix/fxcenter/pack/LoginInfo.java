/*
 * Carries a login session: user name, session token, app id, extra, an optional device id and an
 * int type that defaults to 2. It converts that session to and from JSON. toJsonString and
 * toJsonObject return null unless token, user name, app id and extra are all non-empty, and they
 * add deviceId only when it is set. fromJson reverses them and rejects results whose token, app id
 * or user name is empty. toString builds a separate JSON view that needs no field to be set.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import org.json.JSONObject;

public class LoginInfo {
    public String appId;
    public String extra;
    public String userName;
    public String deviceId;
    public String sessionToken;


    /**
     * Kept when fromJson finds no "type" key.
     */
    public int type = 2;

    public static String toJsonString(LoginInfo loginInfo){
        // Any empty core field yields null rather than a partial JSON string.
        if(loginInfo != null && !TextUtils.isEmpty(loginInfo.getSessionToken()) &&
                !TextUtils.isEmpty(loginInfo.getUserName()) && !TextUtils.isEmpty(loginInfo.getAppId())
                && !TextUtils.isEmpty(loginInfo.getExtra())){
            try {
                JSONObject jhJson = new JSONObject();
                jhJson.put("userName", loginInfo.getUserName());
                jhJson.put("sessionToken", loginInfo.getSessionToken());
                jhJson.put("appId", loginInfo.getAppId());
                jhJson.put("extra", loginInfo.getExtra());
                jhJson.put("type", loginInfo.getType());
                if (!TextUtils.isEmpty(loginInfo.getDeviceId())) {
                    jhJson.put("deviceId", loginInfo.getDeviceId());
                }
                return jhJson.toString();
            } catch (Exception e) {
                // A failure while building also yields null, the same result as failed validation.
                e.printStackTrace();
                return null;
            }
        }else
            return null;
    }

    /**
     * Same checks and keys as toJsonString, but returns the JSONObject itself instead of its
     * string.
     */
    public static JSONObject toJsonObject(LoginInfo loginInfo){
        if(loginInfo != null && !TextUtils.isEmpty(loginInfo.getSessionToken()) &&
                !TextUtils.isEmpty(loginInfo.getUserName()) && !TextUtils.isEmpty(loginInfo.getAppId())
                && !TextUtils.isEmpty(loginInfo.getExtra())){
            try {
                JSONObject jhJson = new JSONObject();
                jhJson.put("userName", loginInfo.getUserName());
                jhJson.put("sessionToken", loginInfo.getSessionToken());
                jhJson.put("appId", loginInfo.getAppId());
                jhJson.put("extra", loginInfo.getExtra());
                if (!TextUtils.isEmpty(loginInfo.getDeviceId())) {
                    jhJson.put("deviceId", loginInfo.getDeviceId());
                }
                jhJson.put("type", loginInfo.getType());
                return jhJson;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }else
            return null;
    }

    public String getUserName() {
        return userName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExtra() {
        return extra;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        // Always writes user name, token and type, and writes app id, extra and device id only
        // when non-empty. On any exception it falls back to Object.toString.
        try {
            JSONObject jhJson = new JSONObject();
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userName);
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionToken);
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            if(!TextUtils.isEmpty(appId))
                jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appId);
            if(!TextUtils.isEmpty(extra))
                jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
            if (!TextUtils.isEmpty(deviceId)) {
                jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            }
            return jhJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns null for null or empty input, malformed JSON, or a missing userName, sessionToken,
     * appId or extra key, since getString throws for a missing key.
     */
    public static LoginInfo fromJson(String json){
        if(TextUtils.isEmpty(json))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.userName = jsonObject.getString("userName");
            loginInfo.sessionToken = jsonObject.getString("sessionToken");
            loginInfo.appId = jsonObject.getString("appId");
            loginInfo.extra = jsonObject.getString("extra");
            // type and deviceId are optional. Without "type" the default 2 stays.
            if (jsonObject.has("type")) {
                loginInfo.type = jsonObject.getInt("type");
            }
            if (jsonObject.has("deviceId")) {
                loginInfo.deviceId = jsonObject.getString("deviceId");
            }
            // extra is not checked here, so
            // {"userName":"a","sessionToken":"t","appId":"1","extra":""} parses to an object whose
            // toJsonString then returns null.
            if(TextUtils.isEmpty(loginInfo.getSessionToken()) || TextUtils.isEmpty(loginInfo.getAppId())
                    || TextUtils.isEmpty(loginInfo.getUserName()))
                return null;
            return loginInfo;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
