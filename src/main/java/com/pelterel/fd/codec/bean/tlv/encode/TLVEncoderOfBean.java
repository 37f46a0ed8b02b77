package com.pelterel.fd.codec.bean.tlv.encode;

public interface TLVEncoderOfBean extends TLVEncoder {

    TLVEncodeContextFactory getEncodeContextFactory();
}
