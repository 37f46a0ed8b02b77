/*
 * Encodes a Map as a run of length-prefixed key and value pairs without tags. Each entry gives a
 * 4-byte key length, the key bytes, a 4-byte value length, then the value bytes. Key and value
 * encoders are looked up by their runtime classes. Both receive the map's own context, so its
 * field annotation also governs them.
 */
package com.pelterel.fd.codec.bean.tlv.encode.encoders;

import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncoder;
import com.pelterel.fd.util.ByteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MapTLVEncoder implements TLVEncoder {

    public List<byte[]> encode(Object input, TLVEncodeContext encodeContext) {

        List<byte[]> mapBytes = new ArrayList<byte[]>();

        if (!(input instanceof Map<?, ?>)) {
            throw new RuntimeException("MapTLVEncoder: wrong source type. [" + input.getClass() + "]");
        }

        Map<?, ?> tlvMap = (Map<?, ?>) input;

        // empty
        if (tlvMap.isEmpty()) {
            // An empty map yields an immutable empty list, which totals zero bytes.
            return Collections.emptyList();
        }

        // Entries come out in the map's key iteration order.
        for (Object keyObject : tlvMap.keySet()) {
            Object valueObject = tlvMap.get(keyObject);
            // null key or null value, skip the entry
            if (null == keyObject || null == valueObject) {
                continue;
            }
            // TLV Encode key
            TLVEncoder keyEncoder = encodeContext.getEncoderRepository().getEncoderOf(keyObject.getClass());
            // TLV Encode Value
            TLVEncoder valueEncoder = encodeContext.getEncoderRepository().getEncoderOf(valueObject.getClass());

            // An entry is dropped entirely when either side has no registered encoder, so no
            // half-written pair appears.
            if (null != keyEncoder && null != valueEncoder) {

                // encode the key
                List<byte[]> keyListBytes = keyEncoder.encode(keyObject, encodeContext);

                // Example: a String key "ab" encoded as UTF-8 gives 2, so a 4-byte length 2
                // precedes its two bytes.
                int keyBufferLength = ByteUtils.totalByteSizeOf(keyListBytes);

                // write down the length of map object's key
                mapBytes.add(encodeContext.getNumberCodec().int2Bytes(keyBufferLength,
                        4));

                mapBytes.addAll(keyListBytes);

                // encode the value
                List<byte[]> valueListBytes = valueEncoder.encode(valueObject, encodeContext);

                int valueBufferLength = ByteUtils.totalByteSizeOf(valueListBytes);

                // append the length to result list
                mapBytes.add(encodeContext.getNumberCodec().int2Bytes(valueBufferLength,
                        4));

                // append the value byte array to result list
                mapBytes.addAll(valueListBytes);
            }
        }

        return mapBytes;

    }
}
