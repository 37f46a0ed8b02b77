/*
 * Sends a request built from a parameter map and reports the outcome. start stores the activity,
 * map and listener in fields before posting, because the asynchronous callbacks read them later.
 * On success onResponse reads the response data: authType "1" or "2" shows BindIdCardDialog (with
 * true or false) and stops, and otherwise parseParams copies selected fields into the same map and
 * passes it to the listener. A server error is checked for authType the same way and otherwise
 * shown in a tips dialog; other failures and unusable responses post a PayResult on the default
 * Bus.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.view.common.TipsDialog;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequester {
    /**
     * All three fields are set by start and read by the callbacks after the request returns.
     */
    public Activity activity;
    public HashMap<String, String> params;
    public ResultCallback listener;

    /**
     * Call this rather than post2 directly. Otherwise params is null when parseParams calls put,
     * the NullPointerException is caught, and the result goes to the Bus instead of the listener.
     */
    public void start(Activity activity, HashMap<String, String> params, ResultCallback listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        post2(params);
    }


    /**
     * Wraps params in a LoginRequest and posts it; success goes to onResponse and failures to
     * onError below.
     */
    public final void post2(HashMap<String, String> params) {
        LoginRequest request = new LoginRequest(params);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
                onResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A ServerException2 carries both server data and a message; the data gets the
                // same authType check as a successful response.
                if (ex instanceof ServerException2) {
                    try {
                        // If the server data isn't a JSON object, the JSONException is caught and
                        // control falls through to the tips dialog.
                        JSONObject jsonObject = new JSONObject(((ServerException2) ex).getServerData());
                        if (jsonObject.has("authType")) {
                            String authType = jsonObject.getString("authType");
                            if (authType.equals("1")) {
                                BindIdCardDialog.show(activity, true, new BindIdCardDialog.BindResultListener() {
                                    @Override
                                    public void onResult(boolean isValid, String message) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                // Returning here skips the tips dialog, so the bind dialog is the
                                // only feedback.
                                return;
                            } else if (authType.equals("2")) {
                                BindIdCardDialog.show(activity, false, new BindIdCardDialog.BindResultListener() {
                                    @Override
                                    public void onResult(boolean isValid, String message) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                return;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // For a server error with no handled authType, the server message is shown,
                    // and it is posted to the Bus only once the user confirms.
                    ViewUtils.showTipsConfirm(activity, ((ServerException2) ex).getServerMsg(), new TipsDialog.TipsConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            Bus.getDefault().post(PayResult.success(((ServerException2) ex).getServerMsg()));
                        }
                    });
                } else {
                    // Other errors post right away: a decoded prefix plus the exception message,
                    // which string concatenation turns into "null" if the message is null.
                    Bus.getDefault().post(PayResult.success(StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage()));
                }
            }

            // Cancellation and finish do nothing, so a cancelled request reports to neither the
            // listener nor the Bus.
            @Override
            public void onCancelled(Callback.CancelledException cex) {


            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * result.data must be a JSON object. An authType other than "1" or "2", or none at all, goes
     * on to parseParams, and data that fails to parse posts a decoded message.
     */
    public final void onResponse(JHResponse result) {
        try {
            JSONObject jsonObject = new JSONObject(result.data);
            if (jsonObject.has("authType")) {
                String authType = jsonObject.getString("authType");
                if (authType.equals("1")) {
                    BindIdCardDialog.show(activity, true, new BindIdCardDialog.BindResultListener() {
                        @Override
                        public void onResult(boolean isValid, String message) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                } else if (authType.equals("2")) {
                    BindIdCardDialog.show(activity, false, new BindIdCardDialog.BindResultListener() {
                        @Override
                        public void onResult(boolean isValid, String message) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }
            }

            parseParams(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
            Bus.getDefault().post(PayResult.success(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * "orderId" is required: getString throws when it is missing, and the catch below leads to the
     * Bus post. Each local holds the key it is read from (userName carries payUrl), and the
     * optional keys are written into the caller's map only when present and non-empty. So
     * {"orderId":"42","payUrl":""} sets orderId=42 and leaves any earlier payUrl in place.
     */
    public final void parseParams(JSONObject data) {
        try {
            String userId = data.getString("orderId");
            String userName;
            String mineName;
            String sessionToken;
            String appId;
            String authState;
            String authRealName;

            if (data.has("payUrl"))
                userName = data.getString("payUrl");
            else userName = null;

            if (data.has("fullScreen"))
                mineName = data.getString("fullScreen");
            else mineName = null;

            if (data.has("localPay"))
                sessionToken = data.getString("localPay");
            else sessionToken = null;

            if (data.has("appId"))
                appId = data.getString("appId");
            else appId = null;
            if (data.has("authState"))
                authState = data.getString("authState");
            else authState = null;
            if (data.has("authRealName"))
                authRealName = data.getString("authRealName");
            else authRealName = null;

            if (!TextUtils.isEmpty(userId)) {
                params.put("orderId", userId);
                if (!TextUtils.isEmpty(mineName))
                    params.put("fullScreen", mineName);
                if (!TextUtils.isEmpty(sessionToken))
                    params.put("localPay", sessionToken);
                if (!TextUtils.isEmpty(userName))
                    params.put("payUrl", userName);

                if (!TextUtils.isEmpty(appId))
                    params.put("appId", appId);

                if (!TextUtils.isEmpty(authState))
                    params.put("authState", authState);
                if (!TextUtils.isEmpty(authRealName))
                    params.put("authRealName", authRealName);

                // The listener gets the same map instance that was passed to start, now updated.
                if (listener != null) {
                    listener.onResult(params);
                    return;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for an empty orderId, a null listener, or any exception during parsing.
        Bus.getDefault().post(PayResult.success(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Receives the caller's parameter map after parseParams has copied the response fields into
     * it.
     */
    public interface ResultCallback {
        public void onResult(HashMap<String, String> params);
    }
}
