package com.pelterel.fd.codec.bean.tlv.decode.decoders;

import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecoder;

public class ByteTLVDecoder implements TLVDecoder {

    public Object decode(int length, byte[] bytes, TLVDecodeContext decodeContext) {
        return (byte) decodeContext.getNumberCodec().bytes2Int(bytes, length);
    }
}
