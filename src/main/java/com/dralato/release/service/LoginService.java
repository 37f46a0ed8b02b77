package com.dralato.release.service;

import android.app.Activity;
import android.util.Log;

import com.dralato.release.ICallback;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.platform.Iplatform;
import com.dralato.release.util.SDKUtils;

public class LoginService {

    private static final String TAG = "LoginService";
    private Activity mActivity;
    private Iplatform mIplatform;

    public LoginService(Activity activity, Iplatform iplatform) {
        mActivity = activity;
        mIplatform = iplatform;
    }

    public void login(final ICallback callback) {
        mIplatform.login(mActivity, new GameLoginListener() {
            @Override
            public void LoginSuccess(UserInfoModel userInfoModel) {
                Log.e(TAG, "LoginSuccess: uid = " + userInfoModel.id);
                //平台登录成功后经过登录拦截，结果由InterceptService回调给游戏
                new InterceptService(mActivity, SDKUtils.getAppId(mActivity), mIplatform.getPlatformId(),
                        userInfoModel.id, userInfoModel, callback);
            }

            @Override
            public void LoginFail(String msg) {
                Log.e(TAG, "LoginFail: " + msg);
                callback.onError(2, msg);
            }
        });
    }

    public interface GameLoginListener {

        void LoginSuccess(UserInfoModel userInfoModel);

        void LoginFail(String msg);
    }
}
