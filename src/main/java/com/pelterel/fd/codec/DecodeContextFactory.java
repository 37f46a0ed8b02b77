package com.pelterel.fd.codec;

import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContextFactory;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecoderRepository;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BooleanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.ByteArrayTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.ByteTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.DateTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.IntTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.LongTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.ShortTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.StringTLVDecoder;
import com.pelterel.fd.util.NumberCodec;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * 解码上下文工厂 (单例, 数字按 big-endian 解码)
 */
public class DecodeContextFactory implements TLVDecodeContextFactory {

    private static DecodeContextFactory instance;

    private final NumberCodec numberCodec = new NumberCodec();
    private final TLVDecoderRepository decoderRepository = new TLVDecoderRepository();

    private DecodeContextFactory() {
        decoderRepository.add(String.class, new StringTLVDecoder());
        decoderRepository.add(Integer.class, new IntTLVDecoder());
        decoderRepository.add(int.class, new IntTLVDecoder());
        decoderRepository.add(Short.class, new ShortTLVDecoder());
        decoderRepository.add(short.class, new ShortTLVDecoder());
        decoderRepository.add(Byte.class, new ByteTLVDecoder());
        decoderRepository.add(byte.class, new ByteTLVDecoder());
        decoderRepository.add(Long.class, new LongTLVDecoder());
        decoderRepository.add(long.class, new LongTLVDecoder());
        decoderRepository.add(byte[].class, new ByteArrayTLVDecoder());
        decoderRepository.add(Boolean.class, new BooleanTLVDecoder());
        decoderRepository.add(boolean.class, new BooleanTLVDecoder());
        decoderRepository.add(Date.class, new DateTLVDecoder());
        decoderRepository.add(Object.class, new BeanTLVDecoder());
    }

    public static synchronized TLVDecodeContextFactory getInstance() {
        if (null == instance) {
            instance = new DecodeContextFactory();
        }
        return instance;
    }

    public TLVDecodeContext createDecodeContext(Class<?> type, Field field) {
        return new TLVDecodeContext(type, field, numberCodec, decoderRepository);
    }
}
