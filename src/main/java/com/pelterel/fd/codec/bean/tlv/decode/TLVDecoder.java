package com.pelterel.fd.codec.bean.tlv.decode;

public interface TLVDecoder {

    /**
     * @param length 要解码的字节数, 从 bytes 的开头算起
     */
    Object decode(int length, byte[] bytes, TLVDecodeContext decodeContext);
}
