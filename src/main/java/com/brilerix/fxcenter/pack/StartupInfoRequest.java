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
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtils.getScreenWidth() + StringDecoder.decode(new byte[]{}, new byte[]{}) + ScreenUtils.getScreenHeight());
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getModel());
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), JHConstants.OS_VER);
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getManufacturer());
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), JHSdkImpl.getCurrentActivity().getPackageName());
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), JHUtils.getNetWorkTypeName());
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.getNetworkOperatorName());
            if (SDKData.getSdkFirstActive()) {
                this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildActiveSign());
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceIdStore.getInstance().getCachedDeviceId());
            encryptGInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getJunSInfo() {
        JSONObject json = this.jhJson;
        if (json == null) {
            return "";
        }
        if (json.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            this.jhJson.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return this.jhJson.toString();
    }
}
