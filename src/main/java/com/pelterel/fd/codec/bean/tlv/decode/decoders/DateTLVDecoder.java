package com.pelterel.fd.codec.bean.tlv.decode.decoders;

import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecoder;

import java.util.Date;

public class DateTLVDecoder implements TLVDecoder {

    public Object decode(int length, byte[] bytes, TLVDecodeContext decodeContext) {
        return new Date(decodeContext.getNumberCodec().bytes2Long(bytes, length));
    }
}
