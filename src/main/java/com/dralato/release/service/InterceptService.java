/*
 * Sends an interception check for a user to the server when the object is constructed, and turns
 * the JSON reply into callback calls. The constructor fills an InterceptApi request from its
 * arguments, the shared phone information and stored device ids, then posts it through NetTask.
 * The anonymous JsonResponse then reports success or error to the given ICallback, passing along
 * the user model the service was built with.
 */
package com.dralato.release.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dralato.release.ICallback;
import com.dralato.release.YYReleaseSDK;
import com.dralato.release.api.InterceptApi;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.net.JsonResponse;
import com.dralato.release.net.NetTask;
import com.dralato.release.util.PhoneInformation;
import com.dralato.release.util.SpUtil;

import org.json.JSONObject;

public class InterceptService {

    /**
     * 是否在主线程运行
     */

    private final boolean isRunOnMainThread = Looper.myLooper() == Looper.getMainLooper();
    private static final String TAG = "--------InterceptService-------";
    private ICallback mICallback;

    private UserInfoModel mUserInfoModel;
    private Activity mActivity;

    public InterceptService(final Activity activity, String appId, String platformId, String uid,
                            UserInfoModel userInfoModel, ICallback callback) {
        this.mUserInfoModel = userInfoModel;
        mICallback = callback;
        mActivity = activity;

        final PhoneInformation pi = YYReleaseSDK.phoneInformation;

        InterceptApi api = new InterceptApi();
        api.appId = appId;
        api.platformId = platformId;
        api.uid = uid;
        api.deviceId = pi.getDeviceCode();
        api.androidId = SpUtil.merge_androidId;
        api.oaid = SpUtil.merge_oaid;
        api.guestid = "";

        // Instance field initializers, including response below, run before the constructor body,
        // so response is already set here.
        api.setResponse(response);
        new NetTask().postExecute(api);

    }

    JsonResponse response = new JsonResponse() {
        @Override
        @SuppressLint("LongLogTag")
        public void requestSuccess(JSONObject jsonObject) {
            Log.e(TAG, jsonObject.toString());
            // With no callback, a short toast is shown and the reply is otherwise ignored.
            if (mICallback == null) {
                Toast.makeText(mActivity, "Callback不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // optInt returns 0 when "code" is missing or not numeric, so such a reply takes the
            // success branch.
            int code = jsonObject.optInt("code");
            if (code == 1) {
                String msg = jsonObject.optString("msg");
                Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
            } else if (code == 0) {
                // When the service was built off the main thread, the callback runs on a fresh
                // thread instead of the current one.
                if (isRunOnMainThread) mICallback.loginSuccess(mUserInfoModel);
                else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mICallback.loginSuccess(mUserInfoModel);
                        }
                    }).start();
                }
            } else {
                Log.e(TAG, "返回其他状态码");
            }

        }

        @Override
        public void requestError(String errorMessage) {
            super.requestError(errorMessage);

            if (mICallback == null) {
                Toast.makeText(mActivity, "Callback不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any request error is reported as code 2, using the same thread choice as the success
            // path.
            if (isRunOnMainThread) {
                mICallback.onError(2, "InterceptService Failed");
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mICallback.onError(2, "InterceptService Failed");
                    }
                }).start();
            }
        }
    };

}
