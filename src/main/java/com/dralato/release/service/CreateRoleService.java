package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.ICallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.platform.Iplatform;

public class CreateRoleService {

    private Activity mActivity;
    private Iplatform mIplatform;

    public CreateRoleService(Activity activity, Iplatform iplatform) {
        mActivity = activity;
        mIplatform = iplatform;
    }

    public void creatRole(GameInfo gameInfo, final ICallback callback) {
        mIplatform.createRole(mActivity, gameInfo, new CreateRoleListener() {
            @Override
            public void onSuccess() {
                callback.createRoleSuccess();
            }
        });
    }

    public interface CreateRoleListener {

        void onSuccess();
    }
}
