package com.welrebex.Src.Util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    // 读取assets中的文本，不存在返回null
    public static String getFromAssets(Context context, String path) {
        try {
            return new String(readBytes(context.getAssets().open(path)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // 读取文件文本，不存在返回null
    public static String readFile(String path) {
        try {
            return new String(readBytes(new FileInputStream(path)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // 删除文件或整个目录
    public static void removeFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeFile(child.getPath());
            }
        }
        file.delete();
    }

    public static void writeToFile(String dirPath, String fileName, String content) {
        new File(dirPath).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static byte[] readBytes(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }
}
