/*
 * Passes a byte array through unchanged as a value.
 */
package com.pelterel.fd.codec.bean.tlv.encode.encoders;

import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncoder;

import java.util.Arrays;
import java.util.List;

public class ByteArrayTLVEncoder implements TLVEncoder {

    public List<byte[]> encode(Object input, TLVEncodeContext encodeContext) {
        // Arrays.asList on a byte[] yields a one-element list holding that array itself.
        byte[] tmp = (byte[]) input;
        return Arrays.asList(tmp);
    }
}
