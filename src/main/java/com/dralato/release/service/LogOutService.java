package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.ICallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.platform.Iplatform;

public class LogOutService {

    private Activity mActivity;
    private Iplatform mIplatform;

    public LogOutService(Activity activity, Iplatform iplatform) {
        mActivity = activity;
        mIplatform = iplatform;
    }

    public void logout(GameInfo gameInfo, final ICallback callback) {
        mIplatform.logOut(mActivity, new GameLogoutListener() {
            @Override
            public void logoutSuccess() {
                callback.logoutSuccess();
            }
        }, gameInfo);
    }

    public interface GameLogoutListener {

        void logoutSuccess();
    }
}
