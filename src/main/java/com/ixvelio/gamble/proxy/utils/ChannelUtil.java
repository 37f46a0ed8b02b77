package com.ixvelio.gamble.proxy.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @description 读取Walle写入APK签名块(v2)的渠道信息: {"channel":"...", 其它分包参数...}
 */
public class ChannelUtil {
    private static final int WALLE_BLOCK_ID = 0x71777777;

    public static String getChannel(Context context) {
        return getChannelParam(context, "channel");
    }

    public static String getChannelParam(Context context, String key) {
        try {
            String channelInfo = readChannelInfo(new File(context.getApplicationInfo().sourceDir));
            if (channelInfo == null) {
                return null;
            }
            JSONObject json = new JSONObject(channelInfo);
            return json.has(key) ? json.getString(key) : null;
        } catch (Exception e) {
            LogUtil.e("Gamble_Common", "读取渠道信息失败: " + e.toString());
            return null;
        }
    }

    private static String readChannelInfo(File apk) throws IOException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            // 中央目录结束记录: 22字节,其后最多65535字节注释
            int tailSize = (int) Math.min(file.length(), 22 + 65535);
            ByteBuffer tail = read(file, file.length() - tailSize, tailSize);
            int end = tailSize - 22;
            while (end >= 0 && tail.getInt(end) != 0x06054b50) {
                end--;
            }
            if (end < 0) {
                return null;
            }
            long centralDirectory = tail.getInt(end + 16) & 0xffffffffL;
            // 签名块: 长度, id-value对, 长度, "APK Sig Block 42", 紧接中央目录
            ByteBuffer footer = read(file, centralDirectory - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, "US-ASCII"))) {
                return null;
            }
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = read(file, centralDirectory - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long pairSize = pairs.getLong();
                int id = pairs.getInt();
                if (id == WALLE_BLOCK_ID) {
                    return new String(pairs.array(), pairs.position(), (int) (pairSize - 4), "UTF-8");
                }
                pairs.position(pairs.position() + (int) (pairSize - 4));
            }
            return null;
        } finally {
            file.close();
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long position, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(position);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
