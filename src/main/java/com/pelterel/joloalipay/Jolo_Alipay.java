package com.pelterel.joloalipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.pelterel.jolopay.utils.SLog;

import java.util.Map;

/**
 * 调起支付宝支付: 在子线程中调用支付宝 SDK, resultStatus 为 9000 时为支付成功, 结果回到主线程通知
 */
public class Jolo_Alipay {
    private static final String TAG = "Jolo_Alipay";
    private static final String RESULT_STATUS = "resultStatus";
    private static final String STATUS_SUCCESS = "9000";

    private final Activity mActivity;
    private final JoloAliPayListener mListener;
    private final boolean mShowPayLoading;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * @param showPayLoading 支付宝是否显示加载中的界面
     */
    public Jolo_Alipay(Activity activity, JoloAliPayListener listener, boolean showPayLoading) {
        mActivity = activity;
        mListener = listener;
        mShowPayLoading = showPayLoading;
    }

    /**
     * @param orderInfo 服务器下单返回的支付宝订单信息
     */
    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                Map<String, String> result = payTask.payV2(orderInfo, mShowPayLoading);
                SLog.i(TAG, "alipay result = " + result);
                final boolean isSuccess = result != null && STATUS_SUCCESS.equals(result.get(RESULT_STATUS));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.payNotify(isSuccess);
                        }
                    }
                });
            }
        }).start();
    }
}
