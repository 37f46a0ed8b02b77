package com.dralato.release.inter;

public interface SupportFuncListener {

    /**
     * @param isSupport 功能是否存在/调用是否成功
     */
    void onResult(int code, String msg, boolean isSupport);
}
