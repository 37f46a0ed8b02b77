/*
 * Encodes a Boolean as a single byte, 0x01 for true and 0x00 for false, ignoring any field
 * annotation; any other input type raises a RuntimeException naming the class.
 */
package com.pelterel.fd.codec.bean.tlv.encode.encoders;

import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncoder;

import java.util.Arrays;
import java.util.List;

public class BooleanTLVEncoder implements TLVEncoder {

    public List<byte[]> encode(Object input, TLVEncodeContext encodeContext) {

        if (!(input instanceof Boolean)) {
            throw new RuntimeException("BooleanTLVEncoder: wrong source type. [" + input.getClass() + "]");
        }

        byte value = (Boolean) input ? (byte) 0x01 : (byte) 0x00;
        byte[] tmp = new byte[] { value };

        return Arrays.asList(tmp);

    }
}
