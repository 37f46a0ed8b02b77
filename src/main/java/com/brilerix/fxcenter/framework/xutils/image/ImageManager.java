package com.brilerix.fxcenter.framework.xutils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.brilerix.fxcenter.framework.xutils.common.task.Priority;
import com.brilerix.fxcenter.framework.xutils.common.task.PriorityExecutor;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;
import com.brilerix.fxcenter.pack.PriorityRunnable;

import java.util.concurrent.Executor;

/**
 * 把网络图片显示到 ImageView：先显示占位图，在线程池中下载解码，主线程显示结果或失败图
 */
public class ImageManager {
    public static final String TAG = "ImageManager";
    public static final int IMAGE_POOL_SIZE = 3;
    public final Executor executor = new PriorityExecutor(IMAGE_POOL_SIZE, true);

    public void bind(final ImageView view, final String url, final ImageOptions options) {
        if (options.loadingDrawableId != 0) {
            view.setImageResource(options.loadingDrawableId);
        }
        if (TextUtils.isEmpty(url)) {
            show(view, null, options);
            return;
        }
        executor.execute(new PriorityRunnable(Priority.DEFAULT, new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                UriRequest request = new UriRequest(new RequestParams(url), "GET");
                try {
                    request.sendRequest();
                    bitmap = BitmapFactory.decodeStream(request.getInputStream());
                } catch (Throwable ex) {
                    Log.w(TAG, "load image failed: " + url, ex);
                } finally {
                    request.close();
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        show(view, result, options);
                    }
                });
            }
        }));
    }

    public static void show(ImageView view, Bitmap bitmap, ImageOptions options) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (options.failureDrawableId != 0) {
            view.setImageResource(options.failureDrawableId);
        }
    }
}
