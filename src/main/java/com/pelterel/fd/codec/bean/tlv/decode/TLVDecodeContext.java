package com.pelterel.fd.codec.bean.tlv.decode;

import com.pelterel.fd.util.NumberCodec;

import java.lang.reflect.Field;

/**
 * 一次解码所需的信息: 值的类型, 值所在的字段, 数字编码和解码器仓库
 */
public class TLVDecodeContext {

    private final Class<?> valueType;
    private final Field valueField;
    private final NumberCodec numberCodec;
    private final TLVDecoderRepository decoderRepository;

    public TLVDecodeContext(Class<?> valueType, Field valueField, NumberCodec numberCodec,
            TLVDecoderRepository decoderRepository) {
        this.valueType = valueType;
        this.valueField = valueField;
        this.numberCodec = numberCodec;
        this.decoderRepository = decoderRepository;
    }

    public Class<?> getValueType() {
        return valueType;
    }

    public Field getValueField() {
        return valueField;
    }

    public NumberCodec getNumberCodec() {
        return numberCodec;
    }

    public TLVDecoderRepository getDecoderRepository() {
        return decoderRepository;
    }
}
