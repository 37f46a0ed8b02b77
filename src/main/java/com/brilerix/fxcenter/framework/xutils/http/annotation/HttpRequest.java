package com.brilerix.fxcenter.framework.xutils.http.annotation;

import com.brilerix.fxcenter.framework.xutils.http.app.ParamsBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求类的固定 url 和生成请求 uri 的 {@link ParamsBuilder}
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequest {
    String url();

    Class<? extends ParamsBuilder> builder();
}
