/*
 * Builds the device report request: it fills the inherited jhJson with screen size, model, OS,
 * maker, package, network type and operator plus the action, then adds sign and encrypts into
 * "ginfo".
 */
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

    /**
     * mpid is used only for the "pay" action, where it is sent as the amount.
     */
    public DeviceInfoRequest(String action, String mpid) {
        buildJunSInfo(action, mpid);
    }

    /** 公共参数 */
    private void buildJunSInfo(String action, String mpid) {
        try {
            // The screen is sent as width x height, for example "1080x1920".
            jhJson.put("screen", ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());
            jhJson.put("model", DeviceUtils.getModel());
            jhJson.put("os", "android");
            jhJson.put("osVer", JHConstants.OS_VER);
            jhJson.put("maker", DeviceUtils.getManufacturer());
            jhJson.put("package", JHSdkImpl.getCurrentActivity().getPackageName());
            jhJson.put("netType", JHUtils.getNetWorkTypeName());
            jhJson.put("operator", NetworkUtils.getNetworkOperatorName());
            jhJson.put("action", action);
            if (action.equals("register")) {
                jhJson.put("uid", SDKData.getSdkUserId());
            }
            // A pay report also carries the user id, the amount and the current order id.
            if (action.equals("pay")) {
                jhJson.put("uid", SDKData.getSdkUserId());
                jhJson.put("amount", mpid);
                jhJson.put("orderId", SDKData.getCurrentMPayOrder());
            }
            jhJson.put("sign", buildSign());
            encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
