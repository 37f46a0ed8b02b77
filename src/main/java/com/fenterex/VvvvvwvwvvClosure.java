/*
 * Handles a failed phone login. It parses the response as JSON and, when code is not 0, shows its
 * msg field as a toast on the login activity.
 */
package com.fenterex;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议加载的通用结果回调：
 *   - code == 0 → 静默；
 *   - code != 0 → 用 toast 提示 msg。
 */
public final class VvvvvwvwvvClosure
        implements Callback {
    final LoginWebTabs loginWebTabs;

    public VvvvvwvwvvClosure(LoginWebTabs loginWebTabs) {
        this.loginWebTabs = loginWebTabs;
    }

    @Override
    public final void callback(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing code defaults to -1, so a response like {"msg":"x"} still shows the toast
            // "x".
            int code = json.optInt("code", -1);
            if(code != 0) {
                ToastUtil.mctoast(this.loginWebTabs.activity, json.optString("msg"), 0L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
