package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;
import com.brilerix.fxcenter.framework.xutils.http.app.DefaultParamsBuilder;

/**
 * 直接使用注解中配置的url作为请求url，不拼接任何请求参数
 */
public class UrlOnlyParamsBuilder extends DefaultParamsBuilder
{

    /**
     * 重写此方法，将HttpRequest的注解中配置的固定请求的url作为最终请求的url直接返回
     *
     * @param params RequestParams
     * @param req    HttpRequest
     * @return 未拼接url参数的url字符串
     */
    @Override
    public String buildUri(final RequestParams params, final HttpRequest req) throws Throwable
    {
        // 忽略查询字符串
        return req.url();
    }
}
