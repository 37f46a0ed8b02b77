/*
 * Encodes an Integer or Long into the field's configured byte width, or into 4 bytes when the
 * annotation reports -1 or is absent. The conversion and byte layout come from the context's
 * number codec.
 */
package com.pelterel.fd.codec.bean.tlv.encode.encoders;

import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncoder;

import java.util.Arrays;
import java.util.List;

public class IntTLVEncoder extends AbstractNumberTLVEncoder implements TLVEncoder {

    private static final int DEFAULT_BYTE_SIZE = 4;

    public List<byte[]> encode(Object input, TLVEncodeContext encodeContext) {

        int bytes = getAnnotationByteSize(encodeContext);
        // 如果没有配置长度, 那么就使用默认的 byte 长度
        if (-1 == bytes) {
            bytes = DEFAULT_BYTE_SIZE;
        }

        byte[] result;

        if (input instanceof Integer) {
            result = encodeContext.getNumberCodec().int2Bytes((Integer) input, bytes);
        } else if (input instanceof Long) {
            // A Long is also written at this width, so by default it takes 4 bytes rather than 8.
            result = encodeContext.getNumberCodec().long2Bytes((Long) input, bytes);
        } else {
            throw new RuntimeException("IntTLVEncoder: wrong source type. [" + input.getClass() + "]");
        }

        return Arrays.asList(result);

    }
}
