/*
 * Shows a payment page in a dialog, using a parameter map supplied by the caller. start stores the
 * activity and the map, then opens the dialog on the raw payUrl. submitOrder builds a signed query
 * from SDK session values, device ids and the order fields in params, appends it to payUrl, and
 * reopens the dialog. Both paths go through showDialog, which replaces any dialog already open.
 * start must run before submitOrder or showDialog, since both read params and activity.
 */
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
        String url = data.get("payUrl");
        showDialog(url);
    }

    public final void submitOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("partnerId", SDKData.getSdkPartnerID());
        map.put("gid", SDKData.getSdkGID());
        map.put("referPkg", SDKData.getSdkReferPkg());
        map.put("deviceId", DeviceIdStore.getInstance().getMd5Id());
        map.put("appVer", AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));
        map.put("sdkVer", SDKData.getSdkVer());
        // Whole seconds since the epoch, as a decimal string, for example 1700000000123 ms becomes
        // "1700000000". The same string is used in the signature below, so the two always match.
        String timeStamp = (System.currentTimeMillis() / 1000L) + "";
        map.put("time", timeStamp);
        map.put("token", SDKData.getSdkUserToken());
        map.put("uid", SDKData.getSdkUserId());
        map.put("username", SDKData.getSdkUserName());
        map.put("cpOrderId", params.get("cpOrderId"));
        map.put("productId", params.get("productId"));
        map.put("productName", params.get("productName"));
        map.put("productDesc", params.get("productDesc"));
        map.put("amount", params.get("amount"));
        map.put("count", params.get("count"));
        map.put("roleId", params.get("roleId"));
        map.put("roleName", params.get("roleName"));
        map.put("serverId", params.get("serverId"));
        map.put("serverName", params.get("serverName"));
        map.put("ext", params.get("ext"));
        map.put("mac", DeviceIdStore.getInstance().fetchMacId());
        map.put("imei", DeviceIdStore.getInstance().fetchImeiId());
        // The pieces are joined with no separators in a fixed order: partner id, gid, time, app
        // key, user id, amount. The app key appears only here, not as a parameter. Reordering the
        // pieces changes the digest.
        String sign = SDKData.getSdkPartnerID() + SDKData.getSdkGID() + timeStamp + SDKData.getSdkAppKey() + SDKData.getSdkUserId()+params.get("amount");
        // The MD5 digest is sent as lowercase hex.
        map.put("sign", EncryptUtils.encryptMD5ToString(sign).toLowerCase());
        String url = RequestUtils.appendParams(params.get("payUrl"), map);
        showDialog(url);
    }

    public final void showDialog(String url) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared so that a new dialog is always built, even when the old one was
        // not showing.
        dialog = null;
        // Only the exact string "1" selects full screen. A missing or different value gives false.
        boolean typeMatches="1".equals(params.get("fullScreen"));
        dialog = new BaseDialog2(activity, url, typeMatches,finishListener);
        dialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    /**
     * Created as a field so it already exists when showDialog passes it to the dialog. It posts a
     * failure to the bus, and the event type depends on the platform check.
     */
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
