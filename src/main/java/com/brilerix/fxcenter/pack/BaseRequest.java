package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.utils.Utils;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求的基类：公共参数放入jhJson，整个jhJson加密后作为一个表单参数发送
 */
public class BaseRequest extends RequestParams {

    public JSONObject jhJson = new JSONObject();

    /** 公共参数中的时间（秒），签名使用同一个值 */
    public String time = String.valueOf(System.currentTimeMillis() / 1000);

    public String appVer = AppUtils.getAppVersionName(Utils.getContext().getPackageName());

    public BaseRequest() {
        super();
        try {
            jhJson.put("partnerId", SDKData.getSdkPartnerID());
            jhJson.put("gid", SDKData.getSdkGID());
            jhJson.put("referPkg", SDKData.getSdkReferPkg());
            jhJson.put("sdkVer", SDKData.getSdkVer());
            jhJson.put("appVer", appVer);
            jhJson.put("deviceId", DeviceIdStore.getInstance().getDeviceId());
            jhJson.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求的明文，子类可去掉不发送的项
     */
    public String getJunSInfo() {
        return jhJson.toString();
    }

    /**
     * 把加密后的明文作为表单参数key加入请求体
     */
    public void encryptGInfo(String key) throws JSONException {
        addBodyParameter(key, JHEncrypt.encryptInfo(getJunSInfo()));
    }

    /**
     * 签名：md5(partnerId + gid + referPkg + appVer + sdkVer + time + appKey + args...)，小写
     */
    public String buildSign(String... args) {
        final StringBuilder sb = new StringBuilder();
        sb.append(SDKData.getSdkPartnerID());
        sb.append(SDKData.getSdkGID());
        sb.append(SDKData.getSdkReferPkg());
        sb.append(appVer);
        sb.append(SDKData.getSdkVer());
        sb.append(time);
        sb.append(SDKData.getSdkAppKey());
        for (String arg : args) {
            sb.append(arg);
        }
        return EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase();
    }

    /**
     * 激活签名：以本机的随机id签名
     */
    public String buildActiveSign() {
        return buildSign(DeviceIdStore.getInstance().getCachedDeviceId());
    }
}
