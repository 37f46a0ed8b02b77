package com.dralato.release.net;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把服务器返回的body解析为JSONObject
 */
public class JsonResponse implements IHttpResponse {

    private static final String TAG = "JsonResponse";

    @Override
    public void response(String response) {
        if (TextUtils.isEmpty(response)) {
            requestError("请求失败，返回为空");
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            requestError(e.toString());
            return;
        }
        requestSuccess(jsonObject);
    }

    public void requestSuccess(JSONObject jsonObject) {
        Log.e(TAG, "requestSuccess: " + jsonObject);
    }

    public void requestError(String msg) {
        Log.e(TAG, "requestError: " + msg);
    }
}
