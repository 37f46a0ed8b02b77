package com.fenterex;

import android.app.Activity;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 绑定页的请求：给要绑定的手机号发验证码（绑定手机、实名的提交见 SdkApi.bindPhone / bindIdCard）
 */
public final class AccountBinder {
    public Activity activity;

    public interface BindCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    public AccountBinder(LSBindInfoActivity activity) {
        this.activity = activity;
    }

    /** 向 phone 发绑定验证码：code 为 0 时 onSuccess，否则 onFailure(msg) */
    public void submitBindInfo(String phone, final BindCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SdkStrings.keyPhone, phone);
        params.put(SdkStrings.keyToken, CoreData.getInstance().getUser().getToken());
        HttpRequester.post(this.activity, HostRotator.apiUrl(SdkStrings.smsSendIdCardPath), params, new Callback() {
            @Override
            public void callback(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code", -1) == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(e.getMessage());
                }
            }
        }, true, false);
    }
}
