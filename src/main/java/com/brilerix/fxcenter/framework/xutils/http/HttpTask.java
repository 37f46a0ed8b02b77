package com.brilerix.fxcenter.framework.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.common.task.Priority;
import com.brilerix.fxcenter.framework.xutils.common.util.IOUtil;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpResponse;
import com.brilerix.fxcenter.framework.xutils.http.app.ResponseParser;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;
import com.brilerix.fxcenter.framework.xutils.x;
import com.brilerix.fxcenter.pack.PriorityRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

/**
 * 一个请求任务：在线程池中请求，在主线程回调。
 * 结果类型取自回调的泛型参数：File 为下载（带进度、断点续传），
 * 带 {@link HttpResponse} 注解的类型由注解的解析器解析回复文本。
 */
public class HttpTask<ResultType> implements Runnable, Callback.Cancelable {
    public static final String TAG = "HttpTask";
    public static final long LOADING_UPDATE_SPAN = 300;

    public final String method;
    public final RequestParams params;
    public final Callback.CommonCallback<ResultType> callback;
    public final Type resultType;
    public final Class<?> resultClass;
    public volatile boolean cancelled;
    public volatile UriRequest request;
    // 只在主线程读写
    public boolean finished;

    public HttpTask(String method, RequestParams params, Callback.CommonCallback<ResultType> callback) {
        this.method = method;
        this.params = params;
        this.callback = callback;
        this.resultType = findResultType(callback.getClass());
        if (resultType instanceof ParameterizedType) {
            this.resultClass = (Class<?>) ((ParameterizedType) resultType).getRawType();
        } else if (resultType instanceof Class) {
            this.resultClass = (Class<?>) resultType;
        } else {
            this.resultClass = Object.class;
        }
    }

    public static Type findResultType(Class<?> callbackClass) {
        for (Class<?> cls = callbackClass; cls != null; cls = cls.getSuperclass()) {
            for (Type type : cls.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && Callback.CommonCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    public void start(Executor executor) {
        if (callback instanceof Callback.ProgressCallback) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    if (!finished) {
                        ((Callback.ProgressCallback<ResultType>) callback).onWaiting();
                    }
                }
            });
        }
        executor.execute(new PriorityRunnable(Priority.DEFAULT, this));
    }

    @Override
    public void run() {
        Object result = null;
        Throwable error = null;
        try {
            if (cancelled) {
                throw new Callback.CancelledException("cancelled before request");
            }
            if (callback instanceof Callback.ProgressCallback) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished) {
                            ((Callback.ProgressCallback<ResultType>) callback).onStarted();
                        }
                    }
                });
            }
            if (x.isDebug()) {
                Log.d(TAG, method + " " + params.getUri());
            }
            request = new UriRequest(params, method);
            result = load(request);
        } catch (Throwable ex) {
            error = ex;
        } finally {
            if (request != null) {
                request.close();
            }
        }
        deliver(result, error);
    }

    public Object load(UriRequest request) throws Throwable {
        if (resultClass == File.class) {
            return download(request);
        }
        HttpResponse httpResponse = resultClass.getAnnotation(HttpResponse.class);
        if (httpResponse == null) {
            throw new IllegalArgumentException("unsupported result type: " + resultType);
        }
        ResponseParser parser = httpResponse.parser().getDeclaredConstructor().newInstance();
        request.sendRequest();
        parser.checkResponse(request);
        String text = IOUtil.readStr(request.getInputStream(), params.getCharset());
        if (x.isDebug()) {
            Log.d(TAG, params.getUri() + " -> " + text);
        }
        return parser.parse(resultType, resultClass, text);
    }

    /**
     * 下载到 saveFilePath：先写入 .tmp 文件，autoResume 时从已下载的长度续传，完成后改名
     */
    public File download(UriRequest request) throws Throwable {
        File target = new File(params.getSaveFilePath());
        File temp = new File(target.getPath() + ".tmp");
        long start = params.isAutoResume() && temp.exists() ? temp.length() : 0;
        if (start > 0) {
            request.setHeader("Range", "bytes=" + start + "-");
        }
        request.sendRequest();
        if (request.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
            start = 0;
        }
        long contentLength = request.getContentLength();
        long total = contentLength < 0 ? -1 : start + contentLength;
        File dir = temp.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        InputStream in = request.getInputStream();
        OutputStream out = new FileOutputStream(temp, start > 0);
        long current = start;
        try {
            postLoading(total, current);
            byte[] buffer = new byte[4096];
            long lastUpdate = System.currentTimeMillis();
            int len;
            while ((len = in.read(buffer)) != -1) {
                if (cancelled) {
                    throw new Callback.CancelledException("download cancelled");
                }
                out.write(buffer, 0, len);
                current += len;
                long now = System.currentTimeMillis();
                if (now - lastUpdate >= LOADING_UPDATE_SPAN) {
                    lastUpdate = now;
                    postLoading(total, current);
                }
            }
            out.flush();
        } finally {
            IOUtil.closeQuietly(out);
        }
        postLoading(total, current);
        if (params.isAutoRename()) {
            String name = fileNameOf(request.getResponseHeader("Content-Disposition"));
            if (!TextUtils.isEmpty(name)) {
                target = new File(target.getParentFile(), name);
            }
        }
        if ((target.exists() && !target.delete()) || !temp.renameTo(target)) {
            throw new IOException("can't save the download to " + target);
        }
        return target;
    }

    /**
     * Content-Disposition 中的 filename，没有时为 null
     */
    public static String fileNameOf(String disposition) {
        int index = disposition == null ? -1 : disposition.indexOf("filename=");
        if (index < 0) {
            return null;
        }
        String name = disposition.substring(index + "filename=".length());
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        return new File(name.replace("\"", "").trim()).getName();
    }

    public void postLoading(final long total, final long current) {
        if (callback instanceof Callback.ProgressCallback) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    if (!finished && !cancelled) {
                        ((Callback.ProgressCallback<ResultType>) callback).onLoading(total, current, true);
                    }
                }
            });
        }
    }

    /**
     * 在主线程给出结果：取消、出错或成功其中之一，然后 onFinished，只回调一次
     */
    public void deliver(final Object result, final Throwable error) {
        postToMain(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (finished) {
                    return;
                }
                finished = true;
                try {
                    if (cancelled) {
                        callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    } else if (error != null) {
                        callback.onError(error, false);
                    } else {
                        callback.onSuccess((ResultType) result);
                    }
                } catch (Throwable ex) {
                    callback.onError(ex, true);
                } finally {
                    callback.onFinished();
                }
            }
        });
    }

    public static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        UriRequest current = request;
        if (params.isCancelFast() && current != null) {
            current.close();
        }
        deliver(null, null);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
