// Stand-in for Tencent VasDolly's ChannelReaderUtil (com.tencent.vasdolly.helper): reads the channel that
// VasDolly writes into the APK's v2 signing block (id 0x881155ff); null when the APK holds none.
package com.tencent.vasdolly.helper;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

public class ChannelReaderUtil {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;

    public static String getChannel(Context context) {
        try {
            return readChannel(new File(context.getApplicationInfo().sourceDir));
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannel(File apk) throws IOException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            FileChannel channel = file.getChannel();
            // end of central directory record: 22 bytes plus a comment of up to 65535 bytes
            ByteBuffer tail = read(channel, Math.max(0, channel.size() - 22 - 65535), (int) Math.min(channel.size(), 22 + 65535));
            int end = tail.limit() - 22;
            while (end >= 0 && tail.getInt(end) != 0x06054b50) {
                end--;
            }
            if (end < 0) {
                return null;
            }
            long centralDirectory = tail.getInt(end + 16) & 0xffffffffL;
            // signing block: size, id-value pairs, size, "APK Sig Block 42"; it ends where the central directory starts
            ByteBuffer footer = read(channel, centralDirectory - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = read(channel, centralDirectory - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(pairs.array(), pairs.position(), (int) (length - 4), StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + (int) (length - 4));
            }
            return null;
        } finally {
            file.close();
        }
    }

    private static ByteBuffer read(FileChannel channel, long position, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(buffer, position);
        buffer.flip();
        return buffer;
    }
}
