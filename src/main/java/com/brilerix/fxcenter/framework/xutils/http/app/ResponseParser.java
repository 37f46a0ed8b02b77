package com.brilerix.fxcenter.framework.xutils.http.app;

import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * 回复解析器：同一个实例先 checkResponse 再 parse
 */
public interface ResponseParser {
    void checkResponse(UriRequest request) throws Throwable;

    Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
