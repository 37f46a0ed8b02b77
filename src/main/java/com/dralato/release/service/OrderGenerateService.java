package com.dralato.release.service;

import android.app.Activity;
import android.util.Log;

import com.dralato.release.ICallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.platform.Iplatform;

public class OrderGenerateService {

    private static final String TAG = "OrderGenerateService";
    private Activity mActivity;
    private Iplatform mIplatform;

    public OrderGenerateService(Activity activity, Iplatform iplatform) {
        mActivity = activity;
        mIplatform = iplatform;
    }

    public void dopay(GameInfo gameInfo, GamePayInfo payInfo, final ICallback callback) {
        mIplatform.pay(mActivity, payInfo, payInfo.getExtInfo(), gameInfo, payInfo.getProductId(), new OrderGenerateListener() {
            @Override
            public void onSuccess(String orderId) {
                Log.e(TAG, "pay onSuccess: " + orderId);
                callback.paySuccess(orderId);
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG, "pay onFail: " + msg);
                callback.onError(3, msg);
            }
        });
    }

    public interface OrderGenerateListener {

        void onSuccess(String orderId);

        void onFail(String msg);
    }
}
