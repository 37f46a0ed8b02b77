package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.ICallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.platform.Iplatform;

public class ExitService {

    private Activity mActivity;
    private Iplatform mIplatform;

    public ExitService(Activity activity, Iplatform iplatform) {
        mActivity = activity;
        mIplatform = iplatform;
    }

    public void exit(GameInfo gameInfo, final ICallback callback) {
        mIplatform.exit(mActivity, new GameExitListener() {
            @Override
            public void exitSuccess() {
                callback.exitSuccess();
            }
        }, gameInfo);
    }

    public interface GameExitListener {

        void exitSuccess();
    }
}
