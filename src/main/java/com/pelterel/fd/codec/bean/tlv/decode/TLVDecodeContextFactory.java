package com.pelterel.fd.codec.bean.tlv.decode;

import java.lang.reflect.Field;

public interface TLVDecodeContextFactory {

    /**
     * @param type  要解码出的值的类型
     * @param field 值所在的字段, 顶层 bean 时为 null
     */
    TLVDecodeContext createDecodeContext(Class<?> type, Field field);
}
