package com.pelterel.fd.codec.bean.tlv.decode.decoders;

import com.pelterel.fd.codec.DecodeContextFactory;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContextFactory;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecoder;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecoderOfBean;
import com.pelterel.fd.codec.bean.tlv.meta.TLVCodecUtils;
import com.pelterel.fd.util.FieldUtils;
import com.pelterel.fd.util.NumberCodec;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BeanTLVDecoder implements TLVDecoderOfBean {

    @SuppressWarnings("unchecked")
    public Object decode(int length, byte[] bytes, TLVDecodeContext decodeContext) {

        Class<?> clazz = decodeContext.getValueType();
        NumberCodec numberCodec = decodeContext.getNumberCodec();

        try {
            Object bean = clazz.getDeclaredConstructor().newInstance();

            // tag -> field, 子类的字段覆盖父类同 tag 的字段
            Map<Integer, Field> fieldOfTag = new HashMap<Integer, Field>();
            for (Field field : TLVCodecUtils.getTLVFieldsOf(clazz)) {
                fieldOfTag.put(field.getAnnotation(TLVAttribute.class).tag(), field);
            }

            int offset = 0;
            while (offset + 8 <= length) {
                // 1. tag 2. length 3. value
                int tag = numberCodec.bytes2Int(Arrays.copyOfRange(bytes, offset, offset + 4), 4);
                int valueLength = numberCodec.bytes2Int(Arrays.copyOfRange(bytes, offset + 4, offset + 8), 4);
                offset += 8;
                if (valueLength < 0 || offset + valueLength > length) {
                    throw new RuntimeException("BeanTLVDecoder: bad length " + valueLength + " of tag " + tag);
                }
                byte[] valueBytes = Arrays.copyOfRange(bytes, offset, offset + valueLength);
                offset += valueLength;

                Field field = fieldOfTag.get(tag);
                if (null == field) {
                    // 不认识的 tag, 跳过
                    continue;
                }

                // 如果注解的type不是TLVAttribute, 则以注解类型为准. 否则以field的类型为准
                Class<?> fieldClazz = field.getAnnotation(TLVAttribute.class).type();
                if (TLVAttribute.class.equals(fieldClazz)) {
                    fieldClazz = field.getType();
                }

                if (fieldClazz.equals(ArrayList.class)) {
                    // List<?> 的每一项都以同一个 tag 出现, 逐项追加
                    Class<?> listComponentClass = FieldUtils.getComponentClass(field);
                    TLVDecoder subDecoder = decodeContext.getDecoderRepository().getDecoderOf(listComponentClass);
                    if (null != subDecoder) {
                        ArrayList<Object> list = (ArrayList<Object>) field.get(bean);
                        if (null == list) {
                            list = new ArrayList<Object>();
                            field.set(bean, list);
                        }
                        list.add(subDecoder.decode(valueLength, valueBytes,
                                getDecodeContextFactory().createDecodeContext(listComponentClass, field)));
                    }
                } else {
                    TLVDecoder subDecoder = decodeContext.getDecoderRepository().getDecoderOf(fieldClazz);
                    if (null != subDecoder) {
                        field.set(bean, subDecoder.decode(valueLength, valueBytes,
                                getDecodeContextFactory().createDecodeContext(fieldClazz, field)));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("BeanTLVDecoder: can not decode " + clazz, e);
        }
    }

    public TLVDecodeContextFactory getDecodeContextFactory() {
        return DecodeContextFactory.getInstance();
    }
}
