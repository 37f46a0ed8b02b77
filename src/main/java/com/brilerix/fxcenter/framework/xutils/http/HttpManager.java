package com.brilerix.fxcenter.framework.xutils.http;

import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.common.task.PriorityExecutor;

import java.util.concurrent.Executor;

/**
 * 发起 GET/POST 请求；请求参数未指定线程池时用默认线程池
 */
public class HttpManager {
    public static final int HTTP_POOL_SIZE = 5;
    public final Executor defaultExecutor = new PriorityExecutor(HTTP_POOL_SIZE, true);

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("GET", params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("POST", params, callback);
    }

    public <T> Callback.Cancelable request(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        HttpTask<T> task = new HttpTask<>(method, params, callback);
        task.start(params.getExecutor() != null ? params.getExecutor() : defaultExecutor);
        return task;
    }
}
