package com.dralato.release.inter;

/**
 * 修改防沉迷实名认证状态的回调
 */
public interface StringCallBack {

    /**
     * @param result 认证后的实名状态 realname_type（1已认证 0已提交）
     */
    void onResult(String result);
}
