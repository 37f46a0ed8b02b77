/*
 * Shared helper for the numeric encoders: it reads the byte width configured on the field being
 * encoded, so each subclass can fall back to its own default width when none is set.
 */
package com.pelterel.fd.codec.bean.tlv.encode.encoders;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;

import java.lang.reflect.Field;

/**
 * 此类是数据类TLVEncoder的父类
 */
public class AbstractNumberTLVEncoder {

    /**
     * 获得注解中的字节大小. 没有注解时返回 -1
     */
    protected static int getAnnotationByteSize(TLVEncodeContext encodeContext) {
        Field valueField = encodeContext.getValueField();
        if (null != valueField) {
            TLVAttribute annotation = valueField.getAnnotation(TLVAttribute.class);
            if (null != annotation) {
                return annotation.bytes();
            }
        }
        return -1;
    }

}
