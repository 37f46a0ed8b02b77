package com.brilerix.fxcenter.framework.xbus.annotation;

import com.brilerix.fxcenter.framework.xbus.Bus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记总线事件的接收方法（只有一个参数，参数类型即事件类型）
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusReceiver {

    Bus.EventMode mode() default Bus.EventMode.Main;
}
