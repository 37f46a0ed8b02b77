package com.fenterex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenterex.lib.bean.LSLogActionData;
import com.fenterex.lib.http.Callback;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 服务端接口：账号登录、渠道账号、绑定手机 / 实名、事件、在线时长、支付日志、设备激活、异常上报
 */
public final class SdkApi {
    private static SdkApi instance;

    private SdkApi() {
    }

    public static synchronized SdkApi getInstance() {
        if (instance == null) {
            instance = new SdkApi();
        }
        return instance;
    }

    public static SdkApi beginRequest() {
        return getInstance();
    }

    /** 支付二次请求：调用方给地址 */
    public void postMap(Context context, String url, HashMap<String, String> params, Callback callback) {
        HttpRequester.post(context, url, params, callback);
    }

    /** 渠道账号（logAction 的 Reg / Login）换 SDK 用户，响应 data.user */
    public void submitAccount(Context context, String openId, String ext, Callback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SdkStrings.keyPuid, openId);
        params.put(SdkStrings.keyExt, ext);
        HttpRequester.post(context, HostRotator.apiUrl(SdkStrings.userPartnerLoginPath), params, callback, true, false);
    }

    /** 下单 / 付费日志，type "0" 下单，"1" 付费 */
    public void reportPayment(Context context, String type, LSLogActionData.Pay pay) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SdkStrings.keyType, type);
        params.put(SdkStrings.keyDpname, pay.getName());
        params.put(SdkStrings.keyDpid, pay.getId());
        params.put("num", "" + pay.getNum());
        params.put("pay_channel", pay.getPay_channel());
        params.put(SdkStrings.keyDunit, pay.getCurrency());
        params.put(SdkStrings.keyMoney, "" + pay.getPayAmount());
        params.put(SdkStrings.keyPuid, pay.getOpenId());
        params.put(SdkStrings.keyDext, pay.getExt());
        params.put(SdkStrings.keyDrid, pay.getDrid());
        params.put(SdkStrings.keyDrname, pay.getDrname());
        params.put(SdkStrings.keyDrlevel, pay.getDrlevel());
        params.put(SdkStrings.keyDsid, pay.getDsid());
        params.put(SdkStrings.keyDsname, pay.getDsname());
        HttpRequester.post(context, HostRotator.apiUrl(SdkStrings.orderPayLogPath), params, null, false, false);
    }

    /** 设备激活上报（公共参数即设备信息） */
    public void reportDeviceDetails(Context context, Callback callback) {
        HttpRequester.post(context, HostRotator.apiUrl(SdkStrings.activePath), new HashMap<String, String>(), callback, false, false);
    }

    /** 角色事件上报；带角色等级时记下，在线时长上报按它定间隔 */
    public void reportJson(Context context, JSONObject data) {
        String level = data.optString(SdkStrings.keyDrlevel);
        if (!TextUtils.isEmpty(level)) {
            LocalStore.putString(context, SdkStrings.keyDrlevel, level);
        }
        HttpRequester.post(context, HostRotator.apiUrl(SdkStrings.eventPath), data, null, false, false);
    }

    /** 账号密码登录 */
    public void reportWithFlag(Context context, String account, String password, boolean showDialog, Callback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SdkStrings.keyAccount, account);
        params.put(SdkStrings.keyPwd, password);
        HttpRequester.post(context, HostRotator.apiUrl(SdkStrings.userLoginPath), params, callback, showDialog, false);
    }

    public static void bindPhone(Activity activity, String phone, String code, String token, Callback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SdkStrings.keyPhone, phone);
        params.put(SdkStrings.keyCode, code);
        params.put(SdkStrings.keyToken, token);
        HttpRequester.post(activity, HostRotator.apiUrl(SdkStrings.idCardBindPhonePath), params, callback, true, false);
    }

    public static void bindIdCard(Activity activity, String name, String idCard, String token, Callback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SdkStrings.keyRealName, name);
        params.put(SdkStrings.keyIdcardNo, idCard);
        params.put(SdkStrings.keyToken, token);
        HttpRequester.post(activity, HostRotator.apiUrl(SdkStrings.idCardIdPath), params, callback, true, false);
    }

    /** 在线时长上报：角色信息加起止时间 */
    public static void reportOrderLog(Context context, JSONObject gameInfo, String etime, String stime, Callback callback) {
        JSONObject params = new JSONObject();
        try {
            params = new JSONObject(gameInfo.toString());
            params.put(SdkStrings.keyStime, stime);
            params.put(SdkStrings.keyEtime, etime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequester.post(context, HostRotator.apiUrl(SdkStrings.onlineIndexPath), params, callback, false, false);
    }

    /** 在当前线程发出加密请求，返回解密后的响应，失败时 null */
    String postNow(String path, String body) {
        StringCipher cipher = new TripleDesCipher();
        try {
            HttpResult result = HttpClient.post(HostRotator.apiUrl(path), cipher.encrypt(body));
            return result.isSuccess() ? cipher.decrypt(result.data) : null;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 异常上报，在崩溃处理的线程里同步发出 */
    public static class CrashUploadTask implements Runnable {
        private final SdkApi api;
        private final String body;
        private final Callback callback;

        public CrashUploadTask(SdkApi api, String body, Callback callback) {
            this.api = api;
            this.body = body;
            this.callback = callback;
        }

        @Override
        public void run() {
            String response = api.postNow(SdkStrings.exceptionUploadPath, body);
            if (callback != null) {
                callback.callback(response);
            }
        }
    }
}
