package com.pelterel.fd.codec.bean.tlv.decode.decoders;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecoder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

public class StringTLVDecoder implements TLVDecoder {

    public Object decode(int length, byte[] bytes, TLVDecodeContext decodeContext) {

        // 默认 UTF-8, 注解中设置了非空的 charset 时以注解为准
        String charsetName = "UTF-8";
        Field valueField = decodeContext.getValueField();
        if (null != valueField) {
            TLVAttribute annotation = valueField.getAnnotation(TLVAttribute.class);
            if (null != annotation && !"".equals(annotation.charset())) {
                charsetName = annotation.charset();
            }
        }

        try {
            return new String(bytes, 0, length, charsetName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
