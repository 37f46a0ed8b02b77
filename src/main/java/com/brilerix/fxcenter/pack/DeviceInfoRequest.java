package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.api.JHConstants;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.JHUtils;
import com.brilerix.fxcenter.framework.utils.DeviceUtils;
import com.brilerix.fxcenter.framework.utils.NetworkUtils;
import com.brilerix.fxcenter.framework.utils.ScreenUtils;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * 上报设备信息
 */
@HttpRequest(builder = UrlOnlyParamsBuilder.class, url = "https://api.sdk-service.example/report/index")
public class DeviceInfoRequest extends BaseRequest {

    public DeviceInfoRequest(String action, String mpid) {
        buildJunSInfo(action, mpid);
    }

    /** 公共参数 */
    private void buildJunSInfo(String action, String mpid) {
        try {
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtils.getScreenWidth() + StringDecoder.decode(new byte[]{}, new byte[]{}) + ScreenUtils.getScreenHeight());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getModel());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), JHConstants.OS_VER);
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getManufacturer());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), JHSdkImpl.getCurrentActivity().getPackageName());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), JHUtils.getNetWorkTypeName());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.getNetworkOperatorName());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
            }
            if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
                jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mpid);
                jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getCurrentMPayOrder());
            }
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildSign());
            encryptGInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
