package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.ICallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.platform.Iplatform;

public class SetGameInfoService {

    private Activity mActivity;
    private Iplatform mIplatform;

    public SetGameInfoService(Activity activity, Iplatform iplatform) {
        mActivity = activity;
        mIplatform = iplatform;
    }

    /**
     * @param showFloat 进入游戏后是否显示悬浮窗
     */
    public void setGameInfo(GameInfo gameInfo, final boolean showFloat, final ICallback callback) {
        mIplatform.setGameInfo(mActivity, gameInfo, new SetGameInfoListener() {
            @Override
            public void onSuccess() {
                if (showFloat) {
                    mIplatform.showFloat(mActivity);
                }
                callback.setGameInfoSuccess("");
            }
        });
    }

    public interface SetGameInfoListener {

        void onSuccess();
    }
}
