package com.fenterex;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 读 APK 的签名块（APK Signing Block）：位置在中央目录之前，内容是 "长度 + ID + 值" 的条目
 */
final class MappedBufferParser {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    /** 签名块的条目：ID → 值（值与签名块共用一个堆上数组） */
    static Map<Integer, ByteBuffer> parse(ByteBuffer signingBlock) throws IOException {
        ByteBuffer block = signingBlock.duplicate();
        block.position(8);
        block.limit(block.capacity() - 24);
        ByteBuffer pairs = block.slice().order(ByteOrder.LITTLE_ENDIAN);
        Map<Integer, ByteBuffer> entries = new LinkedHashMap<Integer, ByteBuffer>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new IOException("Truncated APK Signing Block entry");
            }
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("Bad APK Signing Block entry length " + length);
            }
            int id = pairs.getInt();
            ByteBuffer value = pairs.slice();
            value.limit((int) length - 4);
            entries.put(id, value);
            pairs.position(pairs.position() + (int) length - 4);
        }
        return entries;
    }

    /** 签名块（整块读进内存）与它在文件中的偏移 */
    static Pair<ByteBuffer, Long> readMapped(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xFFFF);
        ByteBuffer tail = read(channel, fileSize - tailSize, tailSize);
        int eocd = -1;
        for (int i = tailSize - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            throw new IOException("Not a zip file");
        }
        long centralDirOffset = tail.getInt(eocd + 16) & 0xFFFFFFFFL;
        if (centralDirOffset < 32) {
            throw new IOException("No APK Signing Block");
        }
        ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new IOException("No APK Signing Block");
        }
        long blockSize = footer.getLong(0);
        long totalSize = blockSize + 8;
        long offset = centralDirOffset - totalSize;
        if (blockSize < 24 || totalSize > Integer.MAX_VALUE || offset < 0) {
            throw new IOException("Bad APK Signing Block size " + blockSize);
        }
        ByteBuffer signingBlock = read(channel, offset, (int) totalSize);
        if (signingBlock.getLong(0) != blockSize) {
            throw new IOException("APK Signing Block sizes differ");
        }
        return new Pair<ByteBuffer, Long>(signingBlock, offset);
    }

    private static ByteBuffer read(FileChannel channel, long position, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(channel.map(FileChannel.MapMode.READ_ONLY, position, size));
        buffer.flip();
        return buffer;
    }
}
