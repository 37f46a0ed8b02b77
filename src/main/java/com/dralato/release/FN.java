package com.dralato.release;

/**
 * 渠道标识：返回渠道平台实现类的类名
 */
public interface FN {

    String getFN();
}
