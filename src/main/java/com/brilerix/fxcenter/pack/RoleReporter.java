package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报角色信息，结果回复给提交角色的回调
 */
@HttpRequest(url = "https://api.sdk-service.example/role/index", builder = UrlOnlyParamsBuilder.class)
public class RoleReporter extends BaseRequest {

    public RoleReporter(HashMap<String, String> role, int type) {
        buildJunSInfo(role, type);
    }

    private void buildJunSInfo(HashMap<String, String> role, int type) {
        try {
            for (Map.Entry<String, String> entry : role.entrySet()) {
                jhJson.put(entry.getKey(), entry.getValue());
            }
            jhJson.put("type", type);
            jhJson.put("uid", SDKData.getSdkUserId());
            jhJson.put("token", SDKData.getSdkUserToken());
            jhJson.put("sign", buildSign(SDKData.getSdkUserId(), role.get("roleId"), role.get("serverId")));
            encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void report(HashMap<String, String> role, int type) {
        x.http().post(new RoleReporter(role, type), new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
                Bus.getDefault().post(StatusInfo.createEmpty());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException2) {
                    Bus.getDefault().post(StatusInfo.create(101, ((ServerException2) ex).getServerMsg()));
                } else {
                    Bus.getDefault().post(StatusInfo.create(101, "角色信息上报失败：" + ex.getMessage()));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
