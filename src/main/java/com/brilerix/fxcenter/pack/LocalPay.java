package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.Dialog;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;

import java.util.HashMap;

public class LocalPay {

    public HashMap<String, String> params;
    public Activity activity;
    public BaseDialog2 dialog;

    public void release() {

    }

    public void start(Activity activity, HashMap<String, String> data) {
        this.activity = activity;
        this.params = data;
        String url = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        showDialog(url);
    }

    public final void submitOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkPartnerID());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkGID());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkReferPkg());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceIdStore.getInstance().getMd5Id());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkVer());
        String timeStamp = (System.currentTimeMillis() / 1000L) + "";
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timeStamp);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceIdStore.getInstance().fetchMacId());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceIdStore.getInstance().fetchImeiId());
        String sign = SDKData.getSdkPartnerID() + SDKData.getSdkGID() + timeStamp + SDKData.getSdkAppKey() + SDKData.getSdkUserId()+params.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EncryptUtils.encryptMD5ToString(sign).toLowerCase());
        String url = RequestUtils.appendParams(params.get(StringDecoder.decode(new byte[]{}, new byte[]{})), map);
        showDialog(url);
    }

    public final void showDialog(String url) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        boolean typeMatches=StringDecoder.decode(new byte[]{}, new byte[]{}).equals(params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
        dialog = new BaseDialog2(activity, url, typeMatches,finishListener);
        dialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    public BaseDialog2.DialogFinishListener finishListener=new BaseDialog2.DialogFinishListener() {
        @Override
        public void onFinish() {
            if(SDKApplication.isMGPlatform()){
                Bus.getDefault().post(StatusEvent.createFailure(StringDecoder.decode(new byte[]{}, new byte[]{})));
                return;
            }
            Bus.getDefault().post(PayResult.failure(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    };
}
