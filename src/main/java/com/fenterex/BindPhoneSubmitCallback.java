package com.fenterex;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机的结果：code 为 0 时把手机号记到当前账号（本地账号记录一并更新）再 onSuccess，否则 onFailure(msg)
 */
public final class BindPhoneSubmitCallback implements Callback {
    final AccountBinder binder;
    final String phone;
    final AccountBinder.BindCallback callback;

    public BindPhoneSubmitCallback(AccountBinder binder, String phone, AccountBinder.BindCallback callback) {
        this.binder = binder;
        this.phone = phone;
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
            UserInfo user = CoreData.getInstance().getUser();
            user.setPhone(this.phone);
            ResponseValidator.saveLoginInfo(this.binder.activity, user.getUid(), user.getAccount(), user.getPassword(), this.phone);
            this.callback.onSuccess();
        } catch (JSONException e) {
            e.printStackTrace();
            this.callback.onFailure(e.getMessage());
        }
    }
}
