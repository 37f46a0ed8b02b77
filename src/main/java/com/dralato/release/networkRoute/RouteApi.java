package com.dralato.release.networkRoute;

import com.dralato.release.api.Url;
import com.dralato.release.net.StringRequest;

/**
 * 获取可用线路，返回 {"result": 首尾各加一个字符的 Base64("[\"https://host1/\",...]")}
 */
public class RouteApi extends StringRequest {

    @Override
    public String getUrl() {
        return Url.BASE_URL + "network/route";
    }
}
