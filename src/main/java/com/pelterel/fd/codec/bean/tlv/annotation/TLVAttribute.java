package com.pelterel.fd.codec.bean.tlv.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个要按TLV编解码的字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TLVAttribute {

    /**
     * TLV 中的 tag
     */
    int tag();

    /**
     * 编解码时使用的类型. 默认(TLVAttribute.class)表示以字段的类型为准
     */
    Class<?> type() default TLVAttribute.class;

    /**
     * 字符串的编码. 空时使用 UTF-8
     */
    String charset() default "";

    String description() default "";

    /**
     * 数字占用的字节数. -1 表示使用类型的默认长度
     */
    int bytes() default -1;
}
