package com.pelterel.fd.util;

/**
 * big-endian 的数字编解码. bytes 是字节数: 编码时多于数字宽度的高位补符号位, 少于时取低位;
 * 解码时读 bytes 的前 byteLength 个字节
 */
public class NumberCodec {

    public byte[] int2Bytes(int value, int bytes) {
        return long2Bytes(value, bytes);
    }

    public byte[] short2Bytes(short value, int bytes) {
        return long2Bytes(value, bytes);
    }

    public byte[] long2Bytes(long value, int bytes) {
        byte[] result = new byte[bytes];
        for (int i = 0; i < bytes; i++) {
            result[bytes - 1 - i] = (byte) (value >> Math.min(8 * i, 63));
        }
        return result;
    }

    public int bytes2Int(byte[] bytes, int byteLength) {
        return (int) bytes2Long(bytes, byteLength);
    }

    public short bytes2Short(byte[] bytes, int byteLength) {
        return (short) bytes2Long(bytes, byteLength);
    }

    public long bytes2Long(byte[] bytes, int byteLength) {
        long value = 0;
        for (int i = 0; i < byteLength; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }
}
