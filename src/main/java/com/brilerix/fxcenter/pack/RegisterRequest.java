package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(
        url = "https://ucenter.example/reg/index",
        builder = UrlOnlyParamsBuilder.class
)
public class RegisterRequest extends BaseRequest {

    public RegisterRequest(String mobile, String pwd) {
        buildJunSInfo(mobile, pwd);
    }

    private void buildJunSInfo(String mobile, String pwd) {
        try {
            jhJson.put(StringDecoder.decode(new byte[]{
            }, new byte[]{
}), mobile);
            jhJson.put(StringDecoder.decode(new byte[]{
            }, new byte[]{
}), pwd);
            jhJson.put(StringDecoder.decode(new byte[]{
            }, new byte[]{
}), buildSign(mobile , pwd));

            encryptGInfo(StringDecoder.decode(new byte[]{
            }, new byte[]{
}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
