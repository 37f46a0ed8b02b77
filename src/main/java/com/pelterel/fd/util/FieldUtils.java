package com.pelterel.fd.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class FieldUtils {

    /**
     * 泛型字段 (如 ArrayList&lt;E&gt;) 的第一个类型参数, 没有时返回 null
     */
    public static Class<?> getComponentClass(Field field) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class<?>) {
                return (Class<?>) argument;
            }
        }
        return null;
    }
}
