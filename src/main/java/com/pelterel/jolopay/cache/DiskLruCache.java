package com.pelterel.jolopay.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片磁盘缓存: 每张图片按 url 的 MD5 存成一个文件, 总大小超过上限时删除最久未用的文件
 */
public class DiskLruCache {
    private static final String TAG = "DiskLruCache";
    private static final String CACHE_FILENAME_PREFIX = "cache_";

    private final File mCacheDir;
    private final long maxCacheByteSize;
    private long cacheByteSize = 0;
    private final Map<String, String> mLinkedHashMap =
            Collections.synchronizedMap(new LinkedHashMap<String, String>(32, 0.75f, true));

    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
    private int mCompressQuality = 70;

    private DiskLruCache(File cacheDir, long maxByteSize) {
        mCacheDir = cacheDir;
        maxCacheByteSize = maxByteSize;
    }

    /**
     * 外部存储可用时用外部缓存目录, 否则用应用内部缓存目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }

    /**
     * 打开缓存目录; 目录不可写时改用应用内部缓存目录
     */
    public static DiskLruCache openCache(Context context, File cacheDir, long maxByteSize) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        if (!cacheDir.isDirectory() || !cacheDir.canWrite()) {
            cacheDir = context.getCacheDir();
        }
        return new DiskLruCache(cacheDir, maxByteSize);
    }

    public void setCompressParams(Bitmap.CompressFormat compressFormat, int quality) {
        mCompressFormat = compressFormat;
        mCompressQuality = quality;
    }

    public void put(String url, Bitmap data) {
        if (url == null || data == null) {
            return;
        }
        String file = createFilePath(url);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (data.compress(mCompressFormat, mCompressQuality, out)) {
                out.close();
                out = null;
                put(url, file);
                flushCache();
            }
        } catch (Exception e) {
            Log.e(TAG, "put " + url + " failed", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Bitmap get(String url) {
        if (url == null) {
            return null;
        }
        String file = mLinkedHashMap.get(url);
        if (file == null) {
            // 上次运行时缓存的文件
            file = createFilePath(url);
            if (!new File(file).exists()) {
                return null;
            }
            put(url, file);
        }
        return BitmapFactory.decodeFile(file);
    }

    private void put(String url, String file) {
        String old = mLinkedHashMap.put(url, file);
        if (old == null) {
            cacheByteSize += new File(file).length();
        }
    }

    /**
     * 总大小超过上限时, 按最久未使用的顺序删除文件
     */
    private void flushCache() {
        synchronized (mLinkedHashMap) {
            Iterator<Map.Entry<String, String>> it = mLinkedHashMap.entrySet().iterator();
            while (cacheByteSize > maxCacheByteSize && it.hasNext()) {
                File eldest = new File(it.next().getValue());
                cacheByteSize -= eldest.length();
                eldest.delete();
                it.remove();
            }
        }
    }

    private String createFilePath(String url) {
        return new File(mCacheDir, CACHE_FILENAME_PREFIX + MD5Utils.toMd5(url.getBytes())).getAbsolutePath();
    }
}
