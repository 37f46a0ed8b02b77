package com.pelterel.fd.codec.bean.tlv.encode;

import java.util.List;

public interface TLVEncoder {

    List<byte[]> encode(Object input, TLVEncodeContext encodeContext);
}
