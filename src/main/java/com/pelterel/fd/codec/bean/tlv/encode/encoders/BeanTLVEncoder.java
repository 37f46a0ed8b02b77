/*
 * Encodes an annotated object as a sequence of TLV records, one for each non-null annotated field
 * that has a registered encoder. For each field it resolves the value's class and fetches the
 * child encoder from the context's repository. It encodes the value with a context built for that
 * field, then appends a 4-byte tag, a 4-byte length equal to the child's total byte count, and the
 * child bytes. An ArrayList field yields one such record per element, all under the field's tag.
 */
package com.pelterel.fd.codec.bean.tlv.encode.encoders;

import com.pelterel.fd.codec.EncodeContextFactory;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContextFactory;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncoder;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncoderOfBean;
import com.pelterel.fd.codec.bean.tlv.meta.TLVCodecUtils;
import com.pelterel.fd.util.ByteUtils;
import com.pelterel.fd.util.FieldUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BeanTLVEncoder implements TLVEncoderOfBean {

    public List<byte[]> encode(Object input, TLVEncodeContext encodeContext) {

        // A null root object is rejected outright, while null field values further down are only
        // skipped.
        if (null == input) {
            throw new RuntimeException("null == tlvBean.");
        }

        List<byte[]> codedFieldByteList = new ArrayList<byte[]>();

        Class<?> clazz = input.getClass();

        List<Field> fieldList = TLVCodecUtils.getTLVFieldsOf(clazz);

        for (Field field : fieldList) {
            TLVAttribute annotation = field.getAnnotation(TLVAttribute.class);
            if (null != annotation) {
                // 开始处理
                field.setAccessible(true);

                // Read or access failures are treated like a null value, so such a field is left
                // out rather than aborting the encode.
                Object fieldObject = null;
                try {
                    fieldObject = field.get(input);
                } catch (IllegalArgumentException e1) {
                    fieldObject = null;
                } catch (IllegalAccessException e1) {
                    fieldObject = null;
                }
                if (null != fieldObject) {

                    // 1. 如果注解的type不是TLVAttribute, 则以注解类型为准. 否则以field的类型为准
                    Class<?> fieldClazz = annotation.type();
                    // TLVAttribute.class in type() marks "not set". In that case the runtime class
                    // of the value picks the encoder, e.g. an Integer field holding 7 is looked up
                    // as Integer.class.
                    if (TLVAttribute.class.equals(fieldClazz)) {
                        fieldClazz = fieldObject.getClass();
                    }

                    // 3. 取出fieldClazz对应的encoder
                    if (fieldClazz.equals(ArrayList.class)) {
                        // 处理子子节点. 如果是List<?>, 则逐项编码
                        Class<?> listComponentClass = FieldUtils.getComponentClass(field);
                        // --3. 取出fieldClazz对应的encoder
                        TLVEncoder subEncoder = encodeContext.getEncoderRepository().getEncoderOf(listComponentClass);
                        // Reaching here requires the resolved class to be exactly ArrayList, so
                        // other List types take the single-value branch. The element encoder comes
                        // from the field's declared component type; if none is registered, the
                        // list field adds nothing.
                        if (null != subEncoder) {
                            ArrayList<?> listInputRawObj = (ArrayList<?>) fieldObject;
                            try {
                                for (Object item : listInputRawObj) {
                                    // Each element gets a context built for the component class
                                    // but still pointing at the list field, so its annotation
                                    // settings such as bytes or charset apply to every element.
                                    // Each element gets its own length.
                                    List<byte[]> codedListChild = subEncoder.encode(item,
                                            getEncodeContextFactory().createEncodeContext(listComponentClass, field));
                                    // 2. tag
                                    codedFieldByteList.add(encodeContext.getNumberCodec().int2Bytes(annotation.tag(),
                                            4));
                                    // 3. TL
                                    codedFieldByteList
                                            .add(encodeContext.getNumberCodec().int2Bytes(
                                                    ByteUtils.totalByteSizeOf(codedListChild),
                                                    4));
                                    // 4. encoded to byteList
                                    codedFieldByteList.addAll(codedListChild);
                                }
                            } catch (Exception e) {
                                // Any failure from an element encoder is wrapped unchecked,
                                // aborting the whole bean encode.
                                throw new RuntimeException(e);
                            }

                        }

                    } else {
                        // 处理子节点
                        // 2. 取出fieldClazz对应的encoder
                        TLVEncoder subEncoder = encodeContext.getEncoderRepository().getEncoderOf(fieldClazz);
                        // Without a registered encoder the field adds nothing. Example: for tag 5,
                        // if the child returns one 4-byte array, the record is a 4-byte tag 5, a
                        // 4-byte length 4 and those 4 value bytes, 12 bytes in all.
                        if (null != subEncoder) {
                            // 3. 取出fieldClazz对应的encoder进行转换
                            List<byte[]> codedListChild = subEncoder.encode(fieldObject,
                                    getEncodeContextFactory().createEncodeContext(fieldClazz, field));
                            // 2. tag
                            codedFieldByteList.add(encodeContext.getNumberCodec().int2Bytes(annotation.tag(),
                                    4));
                            // 3. TL
                            codedFieldByteList.add(encodeContext.getNumberCodec().int2Bytes(ByteUtils.totalByteSizeOf(codedListChild),
                                    4));
                            // 4. encoded to byteList
                            codedFieldByteList.addAll(codedListChild);
                        }
                    }

                }
            }
        }
        return codedFieldByteList;
    }

    public TLVEncodeContextFactory getEncodeContextFactory() {
        return EncodeContextFactory.getInstance();
    }
}
