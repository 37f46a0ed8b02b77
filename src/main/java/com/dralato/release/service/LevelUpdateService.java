package com.dralato.release.service;

import android.app.Activity;
import android.util.Log;

import com.dralato.release.model.GameInfo;
import com.dralato.release.platform.Iplatform;

public class LevelUpdateService {

    private static final String TAG = "LevelUpdateService";
    private Activity mActivity;
    private Iplatform mIplatform;

    public LevelUpdateService(Activity activity, Iplatform iplatform) {
        mActivity = activity;
        mIplatform = iplatform;
    }

    public void levelUpdate(final GameInfo gameInfo) {
        mIplatform.levelUpdate(mActivity, gameInfo, new LevelUpdateListener() {
            @Override
            public void LevelUpdateSuccess() {
                Log.e(TAG, "LevelUpdateSuccess: " + gameInfo.getRoleLevel());
            }
        });
    }

    public interface LevelUpdateListener {

        void LevelUpdateSuccess();
    }
}
