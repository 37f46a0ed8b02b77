package com.pelterel.fd.codec.bean.tlv.meta;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TLVCodecUtils {

    private static final Map<Class<?>, List<Field>> TLV_FIELDS = new ConcurrentHashMap<Class<?>, List<Field>>();

    /**
     * 带 TLVAttribute 注解的字段, 父类的字段在前
     */
    public static List<Field> getTLVFieldsOf(Class<?> clazz) {
        List<Field> fieldList = TLV_FIELDS.get(clazz);
        if (null == fieldList) {
            fieldList = new ArrayList<Field>();
            if (null != clazz.getSuperclass()) {
                fieldList.addAll(getTLVFieldsOf(clazz.getSuperclass()));
            }
            for (Field field : clazz.getDeclaredFields()) {
                if (null != field.getAnnotation(TLVAttribute.class)) {
                    field.setAccessible(true);
                    fieldList.add(field);
                }
            }
            fieldList = Collections.unmodifiableList(fieldList);
            TLV_FIELDS.put(clazz, fieldList);
        }
        return fieldList;
    }
}
