/*
 * Annotation on a field that is kept at runtime for reflection, holding an int value and an
 * optional parent id that defaults to 0.
 */
package com.brilerix.fxcenter.framework.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义View注入注解.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();

    int parentId() default 0; // 父View的id.
}
