package com.fenterex;

import android.content.Context;

import org.json.JSONObject;

/**
 * 不经 HttpRequester 发出的请求体（异常上报）：加上公共参数
 */
public abstract class AbstractEncoder {

    public static Object encode(Context context, JSONObject json) {
        return ParamsBuilder.addCommonParams(context, json);
    }
}
