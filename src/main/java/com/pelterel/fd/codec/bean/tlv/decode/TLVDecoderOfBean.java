package com.pelterel.fd.codec.bean.tlv.decode;

public interface TLVDecoderOfBean extends TLVDecoder {

    TLVDecodeContextFactory getDecodeContextFactory();
}
