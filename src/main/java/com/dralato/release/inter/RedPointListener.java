package com.dralato.release.inter;

public interface RedPointListener {

    /**
     * @param count 小红点数量
     */
    void onResult(int code, String msg, long count);
}
