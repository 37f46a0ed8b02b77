package com.dralato.release.inter;

/**
 * 修改防沉迷实名认证状态的回调
 */
public interface StringCallBack {
}
