package com.dralato.release.service;

import android.app.Activity;
import android.util.Log;

import com.dralato.release.ICallback;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.platform.Iplatform;

public class InitService {

    private static final String TAG = "InitService";
    private Activity mActivity;
    private Iplatform mIplatform;

    public InitService(Activity activity, Iplatform iplatform) {
        mActivity = activity;
        mIplatform = iplatform;
    }

    public void init(final ICallback callback) {
        mIplatform.init(mActivity, new GameInitListener() {
            @Override
            public void initSuccess(boolean autoLogin, UserInfoModel userInfoModel) {
                Log.e(TAG, "initSuccess: autoLogin = " + autoLogin);
                callback.initSuccess();
            }
        }, callback);
    }

    public interface GameInitListener {

        void initSuccess(boolean autoLogin, UserInfoModel userInfoModel);
    }
}
