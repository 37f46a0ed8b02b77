package com.brilerix.fxcenter.framework.xutils.http.app;

import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

public interface ParamsBuilder {
    /**
     * 由请求类的 {@link HttpRequest} 注解生成请求 uri
     */
    String buildUri(RequestParams params, HttpRequest httpRequest) throws Throwable;
}
