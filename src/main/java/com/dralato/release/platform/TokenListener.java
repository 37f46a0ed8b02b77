package com.dralato.release.platform;

import android.util.Log;

import com.dralato.release.model.UserInfoModel;
import com.dralato.release.service.ITokenListener;
import com.dralato.release.service.LoginService;

/**
 * 拿到发行SDK服务器的token后完成平台登录
 */
public class TokenListener implements ITokenListener {

    private static final String TAG = "TokenListener";
    private UserInfoModel mUserInfoModel;
    private LoginService.GameLoginListener mLoginListener;

    public TokenListener(UserInfoModel userInfoModel, LoginService.GameLoginListener loginListener) {
        mUserInfoModel = userInfoModel;
        mLoginListener = loginListener;
    }

    @Override
    public void onGetTokenListener(String token) {
        Log.e(TAG, "onGetTokenListener: " + token);
        mUserInfoModel.udtoken = token;
        mLoginListener.LoginSuccess(mUserInfoModel);
    }

    @Override
    public void onError(String msg) {
        Log.e(TAG, "onError: " + msg);
        mLoginListener.LoginFail(msg);
    }
}
