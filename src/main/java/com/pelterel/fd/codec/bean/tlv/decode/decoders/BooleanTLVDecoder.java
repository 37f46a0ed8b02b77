package com.pelterel.fd.codec.bean.tlv.decode.decoders;

import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecoder;

public class BooleanTLVDecoder implements TLVDecoder {

    public Object decode(int length, byte[] bytes, TLVDecodeContext decodeContext) {
        return length > 0 && 0x00 != bytes[0];
    }
}
