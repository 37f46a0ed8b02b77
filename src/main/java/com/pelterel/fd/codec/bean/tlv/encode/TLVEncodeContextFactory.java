package com.pelterel.fd.codec.bean.tlv.encode;

import java.lang.reflect.Field;

public interface TLVEncodeContextFactory {

    /**
     * @param type  要编码的值的类型
     * @param field 值所在的字段, 顶层 bean 时为 null
     */
    TLVEncodeContext createEncodeContext(Class<?> type, Field field);
}
