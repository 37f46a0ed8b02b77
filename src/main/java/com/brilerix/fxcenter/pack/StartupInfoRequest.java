/*
 * Builds the body of the startup request. The constructor puts device, screen, OS, package,
 * network and first-activation fields into the inherited jhJson, adds a sign and a device id, and
 * then calls encryptGInfo. getJunSInfo turns the same object into text.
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
import org.json.JSONObject;

@HttpRequest(builder = UrlOnlyParamsBuilder.class, url = "https://api.sdk-service.example/startup/index")
public class StartupInfoRequest extends BaseRequest {
    public StartupInfoRequest() {
        buildJunSInfo();
    }

    private void buildJunSInfo() {
        try {
            // This is the width and height joined by "x", for example 1080 and 1920 give
            // "1080x1920".
            this.jhJson.put("screen", ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());
            this.jhJson.put("model", DeviceUtils.getModel());
            this.jhJson.put("os", "android");
            this.jhJson.put("osVer", JHConstants.OS_VER);
            this.jhJson.put("maker", DeviceUtils.getManufacturer());
            this.jhJson.put("package", JHSdkImpl.getCurrentActivity().getPackageName());
            this.jhJson.put("netType", JHUtils.getNetWorkTypeName());
            this.jhJson.put("operator", NetworkUtils.getNetworkOperatorName());
            // The first-activation flag is sent as the string "1" or "0", not as a boolean.
            if (SDKData.getSdkFirstActive()) {
                this.jhJson.put("firstActive", "1");
            } else {
                this.jhJson.put("firstActive", "0");
            }
            this.jhJson.put("sign", buildActiveSign());
            this.jhJson.put("randomId", DeviceIdStore.getInstance().getCachedDeviceId());
            // This runs after every field above has been put, so it sees the complete object.
            encryptGInfo("ginfo");
        } catch (JSONException e) {
            // If a put fails, the exception is only printed, and the request keeps whatever fields
            // were added before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public String getJunSInfo() {
        JSONObject json = this.jhJson;
        if (json == null) {
            return "";
        }
        // The removal changes jhJson itself, so that key is also gone from the object after this
        // call returns.
        if (json.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            this.jhJson.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return this.jhJson.toString();
    }
}
