/*
 * Encodes only Long values into the field's configured byte width, defaulting to 8 bytes, via the
 * context's number codec.
 */
package com.pelterel.fd.codec.bean.tlv.encode.encoders;

import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncoder;

import java.util.Arrays;
import java.util.List;

public class LongTLVEncoder extends AbstractNumberTLVEncoder implements TLVEncoder {

    private static final int DEFAULT_BYTE_SIZE = 8;

    public List<byte[]> encode(Object input, TLVEncodeContext encodeContext) {
        // The type is checked before the width is read, so a wrong type fails even if the field
        // has no annotation.
        if (!(input instanceof Long)) {
            throw new RuntimeException("LongTLVEncoder: wrong source type. [" + input.getClass() + "]");
        }

        int bytes = getAnnotationByteSize(encodeContext);
        // 如果没有配置长度, 那么就使用默认的 byte 长度
        if (-1 == bytes) {
            bytes = DEFAULT_BYTE_SIZE;
        }

        return Arrays.asList(encodeContext.getNumberCodec().long2Bytes((Long) input, bytes));
    }
}
