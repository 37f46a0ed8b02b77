/*
 * Encodes a String as raw bytes in a charset taken from the field's annotation. UTF-8 is used when
 * there is no field, no annotation or an empty charset name.
 */
package com.pelterel.fd.codec.bean.tlv.encode.encoders;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncoder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class StringTLVEncoder implements TLVEncoder {

    public List<byte[]> encode(Object input, TLVEncodeContext encodeContext) {

        // The cast throws ClassCastException for non-String input, rather than the wrong-type
        // message the other encoders give.
        String inputObj = (String) input;

        // 1. default charset, used unless the annotation specifies one
        String charsetName = "UTF-8";

        // 2. take the charset name from the annotation if it is set and
        // not empty
        Field valueField = encodeContext.getValueField();
        if (null != valueField) {
            TLVAttribute annotation = valueField.getAnnotation(TLVAttribute.class);
            if (null != annotation) {

                String str = annotation.charset();
                if (!"".equals(str)) {
                    charsetName = str;
                }
            }

        }

        try {
            // An unknown charset name makes getBytes throw UnsupportedEncodingException, and this
            // method then returns null instead of a list.
            byte[] encodedByte = inputObj.getBytes(charsetName);
            return Arrays.asList(encodedByte);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

}
