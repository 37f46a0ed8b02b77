/*
 * Keeps two persisted records of logins: a list of LoginInfo entries stored as one JSON array
 * through UserRecordStore, and a single last-login entry stored through SDKData. Each list change
 * runs load, edit, save: loadLogins parses the stored array, the method edits the list, and the
 * list is written back through LoginInfo.toJsonObject and UserRecordStore.saveUserInfo. Entries
 * are matched by session token when they are added or removed, and by user name when their appId
 * is updated. saveLogin applies an appId to both records, and buildLoginJson turns one login into
 * a request payload.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginHistory {

    /**
     * Needs a non-empty user name and appId. It drops any stored entry with the same non-empty
     * session token and puts the new one first, so stored [A(t1), B(t2)] plus C(t1) becomes [C,
     * B].
     */
    public static void addLogin(LoginInfo loginInfo) {
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getUserName()) || TextUtils.isEmpty(loginInfo.getAppId()))
            return;

        LinkedList<LoginInfo> loginLists = loadLogins();

        if (loginLists != null) {
            if (!loginLists.isEmpty()) {
                Iterator<LoginInfo> iterator = loginLists.iterator();
                while (iterator.hasNext()) {
                    LoginInfo item = iterator.next();
                    // An empty token on the new login removes nothing, so the new entry is added
                    // next to all existing ones.
                    if
                            (
                            !TextUtils.isEmpty(loginInfo.getSessionToken()) &&
                                    !TextUtils.isEmpty(item.getSessionToken()) &&
                                    loginInfo.getSessionToken().equals(item.getSessionToken())
                    ) {
                        iterator.remove();
                    }
                }
            }
            loginLists.addFirst(loginInfo);
        }

        // addFirst has just run, so the list holds at least the new entry here.
        if (loginLists != null && !loginLists.isEmpty()) {
            try {
                JSONArray jArray = new JSONArray();
                for (int i = 0; i < loginLists.size(); i++) {
                    JSONObject jObject = LoginInfo.toJsonObject(loginLists.get(i));
                    // Entries that don't serialize are skipped; if none serialize, the stored
                    // value stays as it was.
                    if (jObject != null)
                        jArray.put(jObject);
                }
                if (jArray.length() > 0) {
                    UserRecordStore.saveUserInfo(jArray.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every stored entry whose session token equals the given one. A null login, an empty
     * token or an empty stored list changes nothing.
     */
    public static void removeLogin(LoginInfo loginInfo) {
        LinkedList<LoginInfo> loginLists = loadLogins();

        if (loginLists != null && !loginLists.isEmpty() && loginInfo != null && !TextUtils.isEmpty(loginInfo.getSessionToken())) {
            Iterator<LoginInfo> iterator = loginLists.iterator();
            while (iterator.hasNext()) {
                LoginInfo item = iterator.next();
                if
                        (
                        !TextUtils.isEmpty(loginInfo.getSessionToken()) &&
                                !TextUtils.isEmpty(item.getSessionToken()) &&
                                loginInfo.getSessionToken().equals(item.getSessionToken())
                ) {
                    iterator.remove();
                }
            }

            if (!loginLists.isEmpty()) {
                try {
                    JSONArray jArray = new JSONArray();
                    for (int i = 0; i < loginLists.size(); i++) {
                        JSONObject jObject = LoginInfo.toJsonObject(loginLists.get(i));
                        if (jObject != null)
                            jArray.put(jObject);
                    }
                    // If every remaining entry fails to serialize, nothing is written and the
                    // stored value stays as it was.
                    if (jArray.length() > 0) {
                        UserRecordStore.saveUserInfo(jArray.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An emptied list is stored as "", which loadLogins reads back as an empty list.
                UserRecordStore.saveUserInfo("");
            }
        }
    }

    /**
     * Overwrites the single last-login record; the stored list is not touched.
     */
    public static void setLastLogin(LoginInfo loginInfo) {
        SDKData.setUserLastLogin(LoginInfo.toJsonString(loginInfo));
    }

    /**
     * loginInfo must be non-null because its getters are called at once. A missing token, user
     * name or device id returns a decoded fixed string, and a JSONException returns null, so
     * callers can get either of those instead of JSON.
     */
    public static String buildLoginJson(LoginInfo loginInfo) {
        String result = "";
        if (TextUtils.isEmpty(loginInfo.getSessionToken())
                || TextUtils.isEmpty(loginInfo.getUserName())
                || TextUtils.isEmpty(loginInfo.getDeviceId()))
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", loginInfo.getSessionToken());
            jsonObject.put("username", loginInfo.getUserName());
            jsonObject.put("deviceId", loginInfo.getDeviceId());
            // partnerId comes from the SDK configuration, not from loginInfo.
            jsonObject.put("partnerId", SDKApplication.getSdkConfig().getPartnerId());
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Copies loginInfo's appId onto every stored entry with the same non-empty user name, then
     * writes the list back even if no entry matched. loginInfo must be non-null.
     */
    public static void updateLoginToken(LoginInfo loginInfo) {
        LinkedList<LoginInfo> loginLists = loadLogins();
        if (loginLists != null && !loginLists.isEmpty()) {
            for (LoginInfo info : loginLists) {
                if (!TextUtils.isEmpty(info.getUserName()) && !TextUtils.isEmpty(loginInfo.getUserName()) && info.getUserName().equals(loginInfo.getUserName())) {
                    info.setAppId(loginInfo.getAppId());
                }
            }
        }
        if (loginLists != null && !loginLists.isEmpty()) {
            try {
                JSONArray jArray = new JSONArray();
                for (int i = 0; i < loginLists.size(); i++) {
                    JSONObject jObject = LoginInfo.toJsonObject(loginLists.get(i));
                    if (jObject != null)
                        jArray.put(jObject);
                }
                if (jArray.length() > 0) {
                    UserRecordStore.saveUserInfo(jArray.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Changes the last-login record only when its user name equals the given one; otherwise it is
     * left as it is.
     */
    public static void updateLastLoginToken(LoginInfo loginInfo) {
        LoginInfo lastLoginInfo = getLastLogin();
        if (lastLoginInfo != null && !TextUtils.isEmpty(lastLoginInfo.getUserName()) && !TextUtils.isEmpty(loginInfo.getUserName()) && lastLoginInfo.getUserName().equals(loginInfo.getUserName())) {
            lastLoginInfo.setAppId(loginInfo.getAppId());
            setLastLogin(lastLoginInfo);
        }
    }

    /**
     * Always returns a new list and never null; it is empty when nothing is stored. The catch is
     * outside the loop, so a bad element keeps the entries parsed before it and drops the rest.
     * addLast keeps the stored order, so index 0 is the most recent entry written by addLogin.
     */
    public static LinkedList<LoginInfo> loadLogins() {
        LinkedList<LoginInfo> loginLists = new LinkedList<>();

        String loginStr = UserRecordStore.loadUserInfo();
        if (!TextUtils.isEmpty(loginStr)) {
            try {
                JSONArray array = new JSONArray(loginStr);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                        LoginInfo loginInfo = LoginInfo.fromJson(jsonObject.toString());
                        if (loginInfo != null)
                            loginLists.addLast(loginInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return loginLists;
    }

    /**
     * Returns whatever LoginInfo.fromJson gives for the stored string, so callers check for null,
     * as updateLastLoginToken does.
     */
    public static LoginInfo getLastLogin() {
        return LoginInfo.fromJson(SDKData.getUserLastLogin());
    }

    /**
     * The temporary LoginInfo only carries the user name used for matching and the appId to copy.
     * The last-login record is updated before the list.
     */
    public static void saveLogin(String userName,String appId){
        if (TextUtils.isEmpty(appId)||TextUtils.isEmpty(userName))
            return;
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setAppId(appId);
        loginInfo.setUserName(userName);
        updateLastLoginToken(loginInfo);
        updateLoginToken(loginInfo);
    }
}
