package com.fenterex;

import com.fenterex.lib.http.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证的结果：code 为 0 时存下身份证号（user_idcard）再 onSuccess，否则 onFailure(msg)
 */
public final class BindIdSubmitCallback implements Callback {
    final AccountBinder binder;
    final String idCard;
    final AccountBinder.BindCallback callback;

    public BindIdSubmitCallback(AccountBinder binder, String idCard, AccountBinder.BindCallback callback) {
        this.binder = binder;
        this.idCard = idCard;
        this.callback = callback;
    }

    @Override
    public final void callback(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code", -1) != 0) {
                this.callback.onFailure(json.optString("msg"));
                return;
            }
            LocalStore.putString(this.binder.activity, PrefKeys.pref04, this.idCard);
            this.callback.onSuccess();
        } catch (JSONException e) {
            e.printStackTrace();
            this.callback.onFailure(e.getMessage());
        }
    }
}
