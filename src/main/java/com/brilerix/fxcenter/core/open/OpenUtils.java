/*
 * Logs a user into the SDK server and broadcasts the outcome as OLoginEv events on the default
 * Bus. Each loginToServer overload ends in one of two methods that post a TokenRequest. On
 * success, dealReqSuccess stores uid, username, token and an optional puid in SDKData, then
 * dealNotice may show a WebDialog notice before dealCallback posts the success event with a user
 * string. On error a tip is shown and a fail event with code 101 is posted. The two static dialog
 * fields are shared across calls, so a new notice replaces any still showing.
 */
package com.brilerix.fxcenter.core.open;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.open.event.OLoginEv;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.brilerix.fxcenter.pack.ServerException2;
import com.brilerix.fxcenter.pack.StringDecoder;
import com.brilerix.fxcenter.pack.TokenRequest;
import com.brilerix.fxcenter.pack.WebDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenUtils {
    /**
     * Reused across logins: before a notice of the same kind is created, the previous dialog is
     * dismissed if it is still showing.
     */
    private static WebDialog loginNoticeDialog;
    private static WebDialog loginNoticeDialog2;

    /**
     * Optional hook that receives JHResponse.toString() after the success response has been
     * processed.
     */
    public interface OLoginCallBack {
        void onFinish(String json);
    }

    private static void dealReqSuccess(JHResponse jhResponse) {
        try {
            // Empty data, or data equal to a fixed decoded marker, counts as failure. So does any
            // exception while parsing, including a missing uid, username or token, because
            // getString throws for absent keys.
            if (TextUtils.isEmpty(jhResponse.data) || jhResponse.data.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Bus.getDefault().post(OLoginEv.getFail(101, StringDecoder.decode(new byte[]{}, new byte[]{})));
                return;
            }
            JSONObject object = new JSONObject(jhResponse.data);
            String cpUid = object.getString("uid");
            String cpName = object.getString("username");
            String cpToken = object.getString("token");
            // optString returns an empty string for an absent key, so pUserId is only overwritten
            // when the server sends a non-empty puid.
            if (!object.optString("puid").equals("")) {
                SDKData.setpUserId(object.optString("puid"));
            }
            // These are stored before any notice is shown, so SDKData already holds the new
            // session while a dialog is open.
            SDKData.setSdkUserId(cpUid);
            SDKData.setSdkUserName(cpName);
            SDKData.setSdkUserToken(cpToken);
            dealNotice(object, cpUid, cpName, cpToken);
        } catch (Exception e) {
            e.printStackTrace();
            Bus.getDefault().post(OLoginEv.getFail(101, StringDecoder.decode(new byte[]{},
                    new byte[]{})));
        }
    }

    private static void dealReqFail(Throwable throwable) {
        // ServerException2 carries a server-supplied message, while other throwables fall back to
        // getMessage(), which can be null.
        if (throwable instanceof ServerException2) {
            Bus.getDefault().post(OLoginEv.getFail(101, ((ServerException2) throwable).getServerMsg()));
        } else {

            Bus.getDefault().post(OLoginEv.getFail(101, throwable.getMessage()));
        }
    }

    /**
     * A non-empty alert takes precedence and defers the success event until its dialog finishes.
     * Otherwise a non-empty alert2 shows a dialog with an empty finish listener, and the method
     * returns without posting. With neither, the success event is posted at once. A JSONException
     * in one check only skips that check.
     */
    private static void dealNotice(final JSONObject jsonObject, final String cpUid, final String cpName, final String cpToken) {
        try {
            if (jsonObject.has("alert")) {
                String alert = jsonObject.getString("alert");
                if (!TextUtils.isEmpty(alert)) {
                    if (loginNoticeDialog != null && loginNoticeDialog.isShowing()) {
                        loginNoticeDialog.dismiss();
                    }
                    // Rebuilt on each login, so the finish listener captures this login's uid,
                    // name and token.
                    loginNoticeDialog = null;
                    loginNoticeDialog = new WebDialog(JHSdkImpl.getCurrentActivity(), alert, new WebDialog.FinishListener() {
                        @Override
                        public void onFinish() {
                            dealCallback(cpUid, cpName, cpToken);
                        }
                    });
                    loginNoticeDialog.show();
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (jsonObject.has("alert2")) {
                String alert2 = jsonObject.getString("alert2");
                if (!TextUtils.isEmpty(alert2)) {
                    if (loginNoticeDialog2 != null && loginNoticeDialog2.isShowing()) {
                        loginNoticeDialog2.dismiss();
                    }
                    loginNoticeDialog2 = null;
                    loginNoticeDialog2 = new WebDialog(JHSdkImpl.getCurrentActivity(), alert2, new WebDialog.FinishListener() {
                        @Override
                        public void onFinish() {

                        }
                    });
                    loginNoticeDialog2.show();
                    return;
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        dealCallback(cpUid, cpName, cpToken);
    }

    private static void dealCallback(String cpUid, String cpName, String cpToken) {
        // The user string may be a JSON object, null or a fixed decoded fallback, and it is posted
        // as it is.
        final String exists = toOpenUser(cpUid, cpName, cpToken);
        Bus.getDefault().post(OLoginEv.getSucc(exists));
    }

    /**
     * When uid, name and token are all non-empty, returns a JSON object with those three fields
     * plus one decoded key set to 1; for example uid "7", name "a" and token "t" give four fields.
     * If any input is null or empty it returns a fixed decoded string, and it returns null if
     * building the JSON fails.
     */
    private static String toOpenUser(String cpUid, String cpName, String cpToken) {
        if (!TextUtils.isEmpty(cpUid) && !TextUtils.isEmpty(cpName) && !TextUtils.isEmpty(cpToken)) {
            try {
                JSONObject openUser = new JSONObject();
                openUser.put("uid", cpUid);
                openUser.put("username", cpName);
                openUser.put("token", cpToken);
                openUser.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), 1);
                return openUser.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void loginToServer(final String cpUid) {
        // Shortest form: name, token and sn all pass on as null.
        loginToServer(cpUid, null);
    }

    public static void loginToServer(final String cpUid, final String sn) {
        loginToServer(cpUid, null, null, sn);
    }

    public static void loginToServer(final String cpUid, final String sn, final OLoginCallBack ologinCb) {
        // ologinCb must be non-null, because the success handler calls it directly.
        loginToServer(cpUid, null, null, sn, ologinCb);
    }

    /**
     * The result arrives only through Bus events; nothing is returned and no direct callback is
     * made.
     */
    public static void loginToServer(final String cpUid, final String cpName, final String cpToken, final String sn) {
        TokenRequest sRq = new TokenRequest(cpUid, cpName, cpToken, sn);
        x.http().post(sRq, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A tip is shown first, using the server message when available or else a fixed
                // decoded text; then the same error is posted as a fail event.
                if (ex instanceof ServerException2) {
                    ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(), ((ServerException2) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(), StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                dealReqFail(ex);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(JHResponse result) {
                dealReqSuccess(result);
            }


        });
    }

    /**
     * Same flow as the four-argument overload, except that success also hands ologinCb the
     * response as JSON text.
     */
    public static void loginToServer(final String cpUid, final String cpName, final String cpToken, final String sn, final OLoginCallBack ologinCb) {
        TokenRequest sRq = new TokenRequest(cpUid, cpName, cpToken, sn);
        x.http().post(sRq, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // ologinCb is not called on error or cancellation; only the Bus fail event reports
                // the error.
                if (ex instanceof ServerException2) {
                    ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(), ((ServerException2) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(), StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                dealReqFail(ex);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(JHResponse result) {
                // dealReqSuccess runs first, so SDKData is updated and the event is posted or a
                // dialog shown before ologinCb sees the response. ologinCb still runs when
                // dealReqSuccess posted a failure for empty data.
                dealReqSuccess(result);
                ologinCb.onFinish(result.toString());
            }


        });
    }
}
