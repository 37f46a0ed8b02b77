package com.pelterel.fd.codec.bean.tlv.decode;

import java.util.HashMap;
import java.util.Map;

/**
 * 类型到解码器的对应表
 */
public class TLVDecoderRepository {

    private final Map<Class<?>, TLVDecoder> decoders = new HashMap<Class<?>, TLVDecoder>();

    public void add(Class<?> type, TLVDecoder decoder) {
        decoders.put(type, decoder);
    }

    /**
     * 先找类型本身, 找不到时逐级找父类 (Object 对应 bean 解码器)
     */
    public TLVDecoder getDecoderOf(Class<?> type) {
        for (Class<?> clazz = type; null != clazz; clazz = clazz.getSuperclass()) {
            TLVDecoder decoder = decoders.get(clazz);
            if (null != decoder) {
                return decoder;
            }
        }
        return null;
    }
}
