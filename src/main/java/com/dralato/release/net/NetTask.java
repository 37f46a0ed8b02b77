package com.dralato.release.net;

import android.os.AsyncTask;

/**
 * 在后台执行一个Request，结果在主线程交给它的IHttpResponse
 */
public class NetTask extends AsyncTask<Request, Integer, String> {

    /**
     * 1：使用并行线程池执行；其他值：串行执行。由meta-data ASYNC_TASK_CONFIG配置
     */
    public static int ASYNC_TASK_CONFIG = 0;

    private Request mRequest;

    public void postExecute(Request request) {
        if (ASYNC_TASK_CONFIG == 1) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } else {
            execute(request);
        }
    }

    @Override
    protected String doInBackground(Request... requests) {
        mRequest = requests[0];
        return HttpEngine.executeRequest(mRequest.getUrl(), mRequest.getParams(), mRequest.getMethod());
    }

    @Override
    protected void onPostExecute(String result) {
        if (mRequest.getHttpResponse() != null) {
            mRequest.getHttpResponse().response(result);
        }
    }
}
