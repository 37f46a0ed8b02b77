package com.pelterel.fd.codec;

import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContextFactory;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncoderRepository;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BooleanTLVEncoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.ByteArrayTLVEncoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.ByteTLVEncoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.DateTLVEncoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.IntTLVEncoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.LongTLVEncoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.MapTLVEncoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.ShortTLVEncoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.StringTLVEncoder;
import com.pelterel.fd.util.NumberCodec;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 编码上下文工厂 (单例, 数字按 big-endian 编码)
 */
public class EncodeContextFactory implements TLVEncodeContextFactory {

    private static EncodeContextFactory instance;

    private final NumberCodec numberCodec = new NumberCodec();
    private final TLVEncoderRepository encoderRepository = new TLVEncoderRepository();

    private EncodeContextFactory() {
        encoderRepository.add(String.class, new StringTLVEncoder());
        encoderRepository.add(Integer.class, new IntTLVEncoder());
        encoderRepository.add(int.class, new IntTLVEncoder());
        encoderRepository.add(Short.class, new ShortTLVEncoder());
        encoderRepository.add(short.class, new ShortTLVEncoder());
        encoderRepository.add(Byte.class, new ByteTLVEncoder());
        encoderRepository.add(byte.class, new ByteTLVEncoder());
        encoderRepository.add(Long.class, new LongTLVEncoder());
        encoderRepository.add(long.class, new LongTLVEncoder());
        encoderRepository.add(byte[].class, new ByteArrayTLVEncoder());
        encoderRepository.add(Boolean.class, new BooleanTLVEncoder());
        encoderRepository.add(boolean.class, new BooleanTLVEncoder());
        encoderRepository.add(Date.class, new DateTLVEncoder());
        encoderRepository.add(Map.class, new MapTLVEncoder());
        encoderRepository.add(HashMap.class, new MapTLVEncoder());
        encoderRepository.add(Object.class, new BeanTLVEncoder());
    }

    public static synchronized TLVEncodeContextFactory getInstance() {
        if (null == instance) {
            instance = new EncodeContextFactory();
        }
        return instance;
    }

    public TLVEncodeContext createEncodeContext(Class<?> type, Field field) {
        return new TLVEncodeContext(type, field, numberCodec, encoderRepository);
    }
}
