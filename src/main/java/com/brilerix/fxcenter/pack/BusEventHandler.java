/*
 * Receives bus events for login, account switch, pay, order query, pause, exit and logout results,
 * and forwards each to a caller-supplied callback object. It calls that object's onSuccess,
 * onFail, onFinish or onLogout method by reflection. Callbacks are plain Objects registered
 * through the setters, and every receiver logs first. All of them then return early when their
 * callback is null, except the exit receiver, which instead finishes the current activity and
 * exits the process. Order-pay events trigger an HTTP query whose QueryCallback records pay
 * analytics, may show a WebDialog for a returned url, and then routes the original PayResult to
 * dispatchQueryResult.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.http.params.MPayQueryParam;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusEventHandler {
    /**
     * Callback targets are untyped and reached only by method name through ReflectUtils, so any
     * object exposing matching onSuccess, onFail, onFinish or onLogout methods can be registered.
     */
    public Object loginCallback;
    public Object logoutCallback;
    /**
     * Current payment web dialog; replaced whenever a query response carries a non-empty url, and
     * dismissed by release if showing.
     */
    public WebDialog dialog;
    public Object payCallback;
    /**
     * Stored by setResumeCallback and notified by onSwitchResult.
     */
    public Object pauseCallback;
    /**
     * Stored by setExitCallback and notified by onExitEvent.
     */
    public Object resumeCallback;
    public Object queryCallback;
    /**
     * Stored by setPauseCallback and notified by onPauseResult.
     */
    public Object pauseResultCallback;
    /**
     * Set by onResumeEvent so the next successful onLoginResult does not call onSuccess a second
     * time; cleared when a new login callback is registered.
     */
    public boolean skipCallback = false;
    /**
     * Owner instance used to replay a pending login; set to null by release.
     */
    public JHSdkImpl host;

    /**
     * Static accessors let the nested QueryCallback reach this instance's query dispatch and
     * dialog field.
     */
    public static void notifyQueryResult(BusEventHandler busEventHandler, PayResult payResult) {
        busEventHandler.dispatchQueryResult(payResult);
    }

    public static WebDialog getDialog(BusEventHandler busEventHandler) {
        return busEventHandler.dialog;
    }

    /**
     * Returns the value just stored so callers can use it inline.
     */
    public static WebDialog setDialog(BusEventHandler busEventHandler, WebDialog dialog) {
        busEventHandler.dialog = dialog;
        return dialog;
    }

    public BusEventHandler(JHSdkImpl sdkState) {
        this.host = sdkState;
    }

    @BusReceiver
    public void onLoginResult(ApiResult apiResult) {
        // Logging happens before the callback check, so events are logged even when nobody is
        // registered.
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + apiResult.toString());
        if (this.loginCallback == null) {
            return;
        }
        // Reached only with a login callback registered; the started flag is cleared on both
        // success and failure.
        AppStarter.setStarted(false);
        // Ret 0 is success: an ads activation event, an optional onSuccess with the session JSON,
        // then init is marked done.
        if (apiResult.getRet() == 0) {
            JHAds.getInstance().onEvActive(JHSdkImpl.getCurrentActivity());
            if (!this.skipCallback) {
                ReflectUtils.reflect(this.loginCallback).method("onSuccess", apiResult.toSessionJson());
            }
            JHSdkImpl.setInitDone(true);
            // A login that was queued as pending is replayed on the host, and the pending flag is
            // cleared only after the replay; without a host the flag stays set.
            if (JHSdkImpl.isLoginPending() && this.host != null) {
                this.host.resumePendingLogin();
                JHSdkImpl.setLoginPending(false);
                return;
            }
            return;
        }
        // Failure reports the init code and init message, not the ret value.
        ReflectUtils.reflect(this.loginCallback).method("onFail", Integer.valueOf(apiResult.getInitCode()), apiResult.getInitMsg());
    }

    @BusReceiver
    public void onResumeEvent(PayloadBuilder dataBuilder) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + dataBuilder.toString());
        if (this.loginCallback == null) {
            return;
        }
        // The session is delivered here, so the following successful onLoginResult skips its own
        // onSuccess.
        this.skipCallback = true;
        ReflectUtils.reflect(this.loginCallback).method("onSuccess", dataBuilder.toJsonString());
    }

    @BusReceiver
    public void onSwitchResult(SwitchResult switchResult) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + switchResult.toString());
        if (this.pauseCallback == null) {
            return;
        }
        // Ret 0 marks the login session active before notifying; any other value goes to onFail
        // with the switch code and message.
        if (switchResult.getRet() == 0) {
            JHSdkImpl.setLoginSessionActive(true);
            ReflectUtils.reflect(this.pauseCallback).method("onSuccess", switchResult.getUserInfo());
            return;
        }
        ReflectUtils.reflect(this.pauseCallback).method("onFail", Integer.valueOf(switchResult.getSwitchCode()), switchResult.getSwitchMsg());
    }

    @BusReceiver
    public void onPayResult(LoginEvent loginEvent) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + loginEvent.toString());
        if (this.payCallback == null) {
            return;
        }
        // A success value of 0 activates the session and passes the user info; other values report
        // the login code and message.
        if (loginEvent.getSuccess() == 0) {
            JHSdkImpl.setLoginSessionActive(true);
            ReflectUtils.reflect(this.payCallback).method("onSuccess", loginEvent.getUserInfo());
            return;
        }
        ReflectUtils.reflect(this.payCallback).method("onFail", Integer.valueOf(loginEvent.getLoginCode()), loginEvent.getLoginMsg());
    }

    @BusReceiver
    public void onOrderPayEvent(PayResult payResult) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + payResult.toString());
        if (this.queryCallback == null) {
            return;
        }
        // The event's own PayResult is not sent; a new query param is posted, and the PayResult
        // travels in QueryCallback to be reported after the query.
        MPayQueryParam mPayQueryParam = new MPayQueryParam();
        x.http().post(mPayQueryParam, new QueryCallback(this, payResult));
    }

    @BusReceiver
    public void onPauseResult(final StatusInfo statusInfo) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + statusInfo.toString());
        if (this.pauseResultCallback == null) {
            return;
        }
        // Status 0 reports the message; otherwise the code plus the data go to onFail.
        if (statusInfo.getStatus() == 0) {
            ReflectUtils.reflect(this.pauseResultCallback).method("onSuccess", statusInfo.getMessage());
            return;
        }
        ReflectUtils.reflect(this.pauseResultCallback).method("onFail", Integer.valueOf(statusInfo.getCode()), statusInfo.getData());
    }

    @BusReceiver
    public void onExitEvent(ExitResult exitResult) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + exitResult.toString());
        // Without an exit callback, the current activity is finished and the process terminates
        // with status 1; with no current activity nothing happens.
        if (this.resumeCallback == null) {
            if (JHSdkImpl.getCurrentActivity() != null) {
                JHSdkImpl.getCurrentActivity().finish();
                System.exit(1);
                return;
            }
            return;
        }
        if (exitResult.getRet() == 0) {
            // Ads are told about the exit only on success.
            JHAds.getInstance().onExit(JHSdkImpl.getCurrentActivity());
            ReflectUtils.reflect(this.resumeCallback).method("onSuccess", exitResult.getExitInfo());
            return;
        }
        ReflectUtils.reflect(this.resumeCallback).method("onFail", Integer.valueOf(exitResult.getExitCode()), exitResult.getExitMsg());
    }

    @BusReceiver
    public void onLogoutEvent(PlaceholderHolder placeholderHolder) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.logoutCallback == null) {
            return;
        }
        // The session is deactivated and the SDK logout flag set before the callback runs.
        JHSdkImpl.setLoginSessionActive(false);
        SDKData.setIsDoLogout(true);
        ReflectUtils.reflect(this.logoutCallback).method("onLogout");
    }

    /**
     * The decision uses the original PayResult's code, not the query response: 0 calls onFinish,
     * anything else onFail, both with the PayResult message.
     */
    public final void dispatchQueryResult(PayResult payResult) {
        if (payResult.getCode() == 0) {
            ReflectUtils.reflect(this.queryCallback).method("onFinish", payResult.getMessage());
            return;
        }
        ReflectUtils.reflect(this.queryCallback).method("onFail", payResult.getMessage());
    }

    /**
     * Registering a login callback resets skipCallback, so a fresh login delivers onSuccess again.
     */
    public void setLoginCallback(Object callback) {
        this.loginCallback = callback;
        this.skipCallback = false;
    }

    public void setPayCallback(Object callback) {
        this.payCallback = callback;
    }

    public void setLogoutCallback(Object callback) {
        this.logoutCallback = callback;
    }

    public void setPauseCallback(Object callback) {
        this.pauseResultCallback = callback;
    }

    public void setExitCallback(Object callback) {
        this.resumeCallback = callback;
    }

    public void setQueryCallback(Object callback) {
        this.queryCallback = callback;
    }

    public void setResumeCallback(Object callback) {
        this.pauseCallback = callback;
    }

    /**
     * After this, every receiver returns early except exit, which then falls back to finishing the
     * activity and exiting the process.
     */
    public void release() {
        this.loginCallback = null;
        this.logoutCallback = null;
        this.payCallback = null;
        this.pauseCallback = null;
        this.queryCallback = null;
        this.resumeCallback = null;
        this.pauseResultCallback = null;
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.host = null;
    }

    /**
     * Reports the saved PayResult on error, on success without a usable url, after a parse
     * failure, or when the web dialog finishes; cancellation reports nothing.
     */
    public class QueryCallback implements Callback.CommonCallback<JHResponse> {
        public final PayResult payResult;
        public final BusEventHandler outer;

        public QueryCallback(BusEventHandler this$0, PayResult payResult) {
            this.outer = this$0;
            this.payResult = payResult;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            BusEventHandler.notifyQueryResult(this.outer, this.payResult);
        }

        @Override
        public void onSuccess(JHResponse result) {
            try {
                // The outer try covers parsing and the url lookup; a failure there falls through
                // to immediate reporting.
                JSONObject retJson = new JSONObject(result.data);
                // The inner try isolates the analytics: a missing orderId, currency, total or
                // backup key skips the pay events but still allows the url check.
                try {
                    // Value unused; the call only requires the key to exist, since getString
                    // throws when it is absent.
                    retJson.getString("orderId");
                    String currency = retJson.getString("currency");
                    String total = retJson.getString("total");
                    JSONArray backupList = retJson.getJSONArray("backup");
                    if (backupList != null && backupList.length() > 0) {
                        // One onEvPay per backup entry with the same order, total and currency;
                        // for example, three entries produce three events.
                        for (int i = 0; i < backupList.length(); i++) {
                            String backup = backupList.getString(i);
                            JHAds.getInstance().onEvPay(JHSdkImpl.getCurrentActivity(), SDKData.getCurrentMPayOrder(), total, currency, backup);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (retJson.has("url")) {
                    String url = retJson.getString("url");
                    // An empty url falls through to immediate reporting instead of opening a
                    // dialog.
                    if (!TextUtils.isEmpty(url)) {
                        // Any previous dialog is dismissed and cleared before the new one takes
                        // its place.
                        if (BusEventHandler.getDialog(this.outer) != null && BusEventHandler.getDialog(this.outer).isShowing()) {
                            BusEventHandler.getDialog(this.outer).dismiss();
                        }
                        BusEventHandler.setDialog(this.outer, null);
                        BusEventHandler.setDialog(this.outer, new WebDialog(JHSdkImpl.getCurrentActivity(), url, new DialogFinishListener(this)));
                        BusEventHandler.getDialog(this.outer).show();
                        // Returns without reporting; DialogFinishListener reports once the page
                        // finishes.
                        return;
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            BusEventHandler.notifyQueryResult(this.outer, this.payResult);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }

        /**
         * Forwards the saved PayResult through the outermost handler when the web dialog signals
         * finish.
         */
        public class DialogFinishListener implements WebDialog.FinishListener {
            public final QueryCallback outer;

            public DialogFinishListener(QueryCallback this$1) {
                this.outer = this$1;
            }

            @Override
            public void onFinish() {
                BusEventHandler.notifyQueryResult(this.outer.outer, this.outer.payResult);
            }
        }
    }
}
