package com.pelterel.fd.codec.bean.tlv.encode;

import java.util.HashMap;
import java.util.Map;

/**
 * 类型到编码器的对应表
 */
public class TLVEncoderRepository {

    private final Map<Class<?>, TLVEncoder> encoders = new HashMap<Class<?>, TLVEncoder>();

    public void add(Class<?> type, TLVEncoder encoder) {
        encoders.put(type, encoder);
    }

    /**
     * 先找类型本身, 找不到时逐级找父类 (Object 对应 bean 编码器)
     */
    public TLVEncoder getEncoderOf(Class<?> type) {
        for (Class<?> clazz = type; null != clazz; clazz = clazz.getSuperclass()) {
            TLVEncoder encoder = encoders.get(clazz);
            if (null != encoder) {
                return encoder;
            }
        }
        return null;
    }
}
