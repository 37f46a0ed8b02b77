package com.pelterel.fd.codec.bean.tlv.encode;

import com.pelterel.fd.util.NumberCodec;

import java.lang.reflect.Field;

/**
 * 一次编码所需的信息: 值的类型, 值所在的字段, 数字编码和编码器仓库
 */
public class TLVEncodeContext {

    private final Class<?> valueType;
    private final Field valueField;
    private final NumberCodec numberCodec;
    private final TLVEncoderRepository encoderRepository;

    public TLVEncodeContext(Class<?> valueType, Field valueField, NumberCodec numberCodec,
            TLVEncoderRepository encoderRepository) {
        this.valueType = valueType;
        this.valueField = valueField;
        this.numberCodec = numberCodec;
        this.encoderRepository = encoderRepository;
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

    public TLVEncoderRepository getEncoderRepository() {
        return encoderRepository;
    }
}
