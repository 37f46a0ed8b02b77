package com.pelterel.fd.util;

import java.util.List;

public class ByteUtils {

    public static int totalByteSizeOf(List<byte[]> byteList) {
        int size = 0;
        for (byte[] bytes : byteList) {
            size += bytes.length;
        }
        return size;
    }

    /**
     * 把多个字节数组按顺序拼成一个
     */
    public static byte[] union(List<byte[]> byteList) {
        byte[] result = new byte[totalByteSizeOf(byteList)];
        int offset = 0;
        for (byte[] bytes : byteList) {
            System.arraycopy(bytes, 0, result, offset, bytes.length);
            offset += bytes.length;
        }
        return result;
    }
}
