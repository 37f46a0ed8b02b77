/*
 * Annotation on a type that holds one int value and is kept at runtime, so reflection can read it.
 */
package com.brilerix.fxcenter.framework.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置InjectContentView.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();

}
