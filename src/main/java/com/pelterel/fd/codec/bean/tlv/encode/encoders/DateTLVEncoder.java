/*
 * Encodes a Date as its millisecond time value, written by the number codec into a fixed 8 bytes.
 * The field's bytes setting is not consulted, and non-Date input is rejected.
 */
package com.pelterel.fd.codec.bean.tlv.encode.encoders;

import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncoder;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DateTLVEncoder implements TLVEncoder {

    private static final int BYTE_SIZE = 8;

    public List<byte[]> encode(Object input, TLVEncodeContext encodeContext) {

        if (!(input instanceof Date)) {
            throw new RuntimeException("DateTLVEncoder: wrong source type. [" + input.getClass() + "]");
        }

        return Arrays.asList(encodeContext.getNumberCodec().long2Bytes(((Date) input).getTime(), BYTE_SIZE));
    }
}
