package com.dralato.release.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dralato.release.inter.StringCallBack;
import com.pelterel.sdk.TordaRex;

/**
 * 修改防沉迷实名认证状态：打开聚乐实名认证界面，认证结果(onActivityResult 110)回调给游戏
 */
public class RealInfoHand {

    private static final String TAG = "RealInfoHand";
    private static StringCallBack mStringCallBack;

    public static void changeAntiAddiction(Activity activity, StringCallBack stringCallBack) {
        mStringCallBack = stringCallBack;
        TordaRex.doVerified(activity);
    }

    static void onVerified(Intent intent) {
        int realnameType = intent.getIntExtra("realname_type", 3);
        Log.e(TAG, "onVerified: realname_type = " + realnameType);
        if (mStringCallBack != null) {
            mStringCallBack.onResult(String.valueOf(realnameType));
            mStringCallBack = null;
        }
    }
}
