package com.pelterel.fd.codec.bean.tlv.decode.decoders;

import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecoder;

import java.util.Arrays;

public class ByteArrayTLVDecoder implements TLVDecoder {

    public Object decode(int length, byte[] bytes, TLVDecodeContext decodeContext) {
        return Arrays.copyOf(bytes, length);
    }
}
