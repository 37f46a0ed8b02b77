/*
 * Loads images from URLs into ImageViews through three levels: a memory LruCache, a disk cache,
 * then the network. A single instance is created on the UI thread and owns one background
 * HandlerThread. On a memory miss, loadBitmap shows the default image at once and queues a task
 * that reads the disk or network. The task fills both caches and passes the drawable back to the
 * main thread. The weak view-to-URL map records the latest URL asked for by each view, so outdated
 * tasks are skipped and late results never overwrite a view that has since been given another URL.
 */
package com.pelterel.jolopay.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.pelterel.account.net.JoloX509TrustManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * <pre>
 * 此类：异步加载http图片
 *      图片缓存(内缓存，外缓存)
 *
 * Function List:
 *    setDefaultImgId -设置默认图片ID
 *    loadBitmap
 * </pre>
 */
public class PicMgr {

    private static final String TAG = "PicMgr";
    /**
     * Only gates the Log calls; no other behaviour depends on it.
     */
    private static boolean isDebug = false;

    /**
     * 0 means no default image; setImageAni then clears the view instead of setting a resource.
     */
    private int defImgID = 0;
    /**
     * Static so the static network helpers can reach getResources; it is set by the constructor.
     */
    private static Context mCtx = null;
    private static PicMgr sInstance = null;

    private static final String DISK_CACHE_SUBDIR = "thumbnails";
    /**
     * 10 * 1024 * 1024 = 10485760 bytes, passed to DiskLruCache.openCache as its size.
     */
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB

    /**
     * Weak keys let views that are no longer referenced drop out. The map is synchronized because
     * the loader thread reads it while the main thread writes it.
     */
    private static Map<ImageView, String> imageViews;

    /**
     * One loader thread, so queued loads run one at a time in the order they were posted.
     */
    private HandlerThread mLoaderThread;
    private Handler mLoaderHandler;
    public DiskLruCache mDiskCache;
    /**
     * Keyed by URL; its capacity and entry sizes are both counted in bytes, through sizeOf below.
     */
    public LruCache<String, Drawable> bitmapCache = null;

    private PicMgr(Context ctx) {
        // Enforces that the singleton is built on the main thread, the same thread loadBitmap
        // requires.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Cannot instantiate outside UI thread.");
        }
        if (ctx == null) {
            throw new NullPointerException("Context cannot be null");
        }

        mCtx = ctx;

        ActivityManager mgr = (ActivityManager) mCtx
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Per-app heap limit in megabytes, capped below at 32.
        int memoryClass = mgr.getMemoryClass();

        if (memoryClass > 32) {
            memoryClass = 32;
        }

        // Uses one eighth of the capped heap: a memory class of 64 is capped to 32, giving 32 *
        // 1024 * 1024 / 8 = 4194304 bytes. A class of 16 gives 2097152 bytes.
        final int cacheSize = memoryClass * 1024 * 1024 / 8;
        if (isDebug)
            Log.i(TAG, "cacheSize = " + cacheSize);

        bitmapCache = new LruCache<String, Drawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                // The cast relies on load only ever storing BitmapDrawable values, which it does.
                Bitmap bmp = ((BitmapDrawable) value).getBitmap();
                if (isDebug)
                    Log.i(TAG, "LruCache bitmap size = " + bmp.getRowBytes() * bmp.getHeight());
                // Counts the bitmap's pixel bytes, so eviction starts once the summed bitmap bytes
                // pass cacheSize.
                return bmp.getRowBytes() * bmp.getHeight();
            }
        };

        imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

        File cacheDir = DiskLruCache.getDiskCacheDir(mCtx, DISK_CACHE_SUBDIR);
        if (isDebug)
            Log.i(TAG, "cacheDir = " + cacheDir.getAbsolutePath());

        mDiskCache = DiskLruCache.openCache(mCtx, cacheDir, DISK_CACHE_SIZE);
        if (isDebug)
            Log.i(TAG, "mDiskCache = " + mDiskCache);
        mDiskCache.setCompressParams(Bitmap.CompressFormat.PNG, 85);

        mLoaderThread = new HandlerThread("image-load", android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
        mLoaderThread.start();
        // Handler bound to the loader thread's looper; load posts its background work here.
        mLoaderHandler = new Handler(mLoaderThread.getLooper());
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore ctx.
     */
    public static PicMgr getInstance(Context ctx) {
        if (sInstance == null) {
            synchronized (PicMgr.class) {
                if (sInstance == null) {
                    sInstance = new PicMgr(ctx);
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置默认图片ID
     */
    public void setDefaultImgId(int defId) {
        defImgID = defId;
    }

    /**
     * Delivers a finished drawable on the main thread, together with the URL it was loaded for, so
     * the receiver can check it is still wanted.
     */
    private interface ImageCallback {
        public void onLoad(Drawable drawable, String url);
    }

    public void loadBitmap(ImageView iv, final String url) {
        loadBitmap(iv, url, defImgID);
    }

    /**
     * A memory hit is shown straight away. Otherwise the default (or nothing) is shown now, and
     * the callback later cross-fades in the loaded image.
     */
    public void loadBitmap(final ImageView iv, final String url, final int defId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Cannot instantiate outside UI thread.");
        }

        if (TextUtils.isEmpty(url)) {
            if (isDebug)
                Log.w(TAG, "url is empty!!!!");
            setImage(iv, null, defId);
            return;
        }
        // Must come before load, because the queued task exits early unless some view still maps
        // to this URL.
        imageViews.put(iv, url);

        Drawable d = load(url, new ImageCallback() {
            @Override
            public void onLoad(Drawable drawable, String dri) {
                if (drawable == null) {
                    return;
                }
                String imgUrl = imageViews.get(iv);
                // A reused view may have been given a new URL while this one loaded; only the
                // view's latest URL is applied.
                if (!TextUtils.isEmpty(imgUrl) && imgUrl.equals(dri)) {
                    setImageAni(iv, drawable, defId, true);
                }
            }

        });
        // After a memory miss, load returns null here, so this shows defId or clears the view.
        setImage(iv, d, defId);
    }

    public void removeAllTasks() {
        if(null!=mLoaderHandler) {
            // Drops loads not yet started. Clearing the map also makes callbacks from loads
            // already under way find no URL for their view, so they are ignored.
            mLoaderHandler.removeCallbacksAndMessages(null);
            imageViews.clear();
        }
    }

    /**
     * Returns the memory-cached drawable, or null after queuing a background load that reports
     * through callback.
     */
    private Drawable load(final String url, final ImageCallback callback) {
        if (url == null) {
            return null;
        }
        Drawable d = bitmapCache.get(url);
        if (d != null) {
            if (isDebug) {
                Log.i(TAG, "bitmapCache = " + bitmapCache);
            }
            return d;
        }

        // A no-argument Handler binds to the calling thread's looper. loadBitmap runs on the main
        // thread, so onLoad also runs there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Drawable d = (Drawable) msg.obj;
                callback.onLoad(d, url);
            }
        };

        mLoaderHandler.post(new Runnable() {
            @Override
            public void run() {

                // containsValue scans every entry; a URL no view wants any more is not fetched.
                if (!imageViews.containsValue(url)) {
                    if (isDebug)
                        Log.w(TAG, "url is outdate!!!! ,url = " + url);
                    return;
                }

                Drawable bitmap = null;
                // Disk is checked before the network, and only network results are written back to
                // disk below.
                Bitmap getBitmap = mDiskCache.get(url);
                if (getBitmap != null) {
                    bitmap = new BitmapDrawable(mCtx.getResources(), getBitmap);
                }
                // Timing feeds only the debug log.
                long a = System.currentTimeMillis();
                if (bitmap == null) {
                    bitmap = getBitmapFromNet(url);
                    if (bitmap != null) {
                        mDiskCache.put(url, ((BitmapDrawable) bitmap).getBitmap());
                    }
                }
                long b = System.currentTimeMillis();
                long dt = b - a;
                if (isDebug)
                    Log.i(TAG, "dt = " + dt + "ms ,url = " + url);
                if (bitmap != null) {
                    // The memory cache is filled from the loader thread, and the main thread reads
                    // it in load.
                    bitmapCache.put(url, bitmap);
                    Message msg = Message.obtain();
                    msg.obj = bitmap;
                    // Hands the drawable to the main-thread handler, which calls onLoad. Nothing
                    // is sent when both disk and network fail.
                    handler.sendMessage(msg);
                }
            }
        });
        // Reaching this point means a memory miss, so d is null.
        return d;
    }

    private void setImage(ImageView iv, Drawable d, int defId) {
        setImageAni(iv, d, defId, false);
    }

    /**
     * With no drawable and a non-zero defId, the resource is shown. A drawable is set directly, or
     * with a 300 ms cross-fade when isExc is true. With neither, the view is cleared.
     */
    private void setImageAni(ImageView iv, Drawable d, int defId, boolean isExc) {
        if (iv == null) {
            return;
        }
        if (d == null && defId != 0) {
            iv.setImageResource(defId);
        } else {
            if (d != null) {
                if (isExc) {
                    TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                            new ColorDrawable(android.R.color.transparent), d });
                    td.setCrossFadeEnabled(true);
                    iv.setImageDrawable(td);
                    td.startTransition(300);
                } else {
                    iv.setImageDrawable(d);
                }
            } else {
                iv.setImageDrawable(null);
            }
        }
    }

    private static Drawable getBitmapFromNet(String url) {
        Bitmap bitmap = get(url);
        if (bitmap != null) {
            return new BitmapDrawable(mCtx.getResources(), bitmap);
        }
        return null;
    }

    /**
     * Returns null for a null URL, for any exception during connect or read, or when the data
     * cannot be decoded as an image.
     */
    private static Bitmap get(String url) {
        InputStream is = null;

        if (null == url) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            TrustManager[] tm = { new JoloX509TrustManager() };
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, tm, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            URL imgUrl = new URL(url);
            HttpURLConnection connection = null;

            if ("https".equals(url)) {
                connection = (HttpsURLConnection) imgUrl.openConnection();
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                // Only the read timeout is set, 5000 ms; no connect timeout is set.
                connection.setReadTimeout(5000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
            } else {
                connection = (HttpURLConnection) imgUrl.openConnection();
                connection.setReadTimeout(5000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
            }

            is = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);


        } catch (Exception e) {
            // load failure: return whatever was decoded (null)
        } finally {
            // The stream is closed on every path once it has been opened, including after a decode
            // failure.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * 从缓存中获取Bitmap
     */
    public Bitmap getBitmapByUrl(String imgUrl){
        //从磁盘缓存
        Bitmap bitmap = mDiskCache.get(imgUrl);
        return bitmap;
    }

}
