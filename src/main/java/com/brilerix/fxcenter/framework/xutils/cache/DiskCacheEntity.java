package com.brilerix.fxcenter.framework.xutils.cache;

/**
 * 缓存条目的文本内容
 */
public class DiskCacheEntity {
    public String textContent;

    public String getTextContent() {
        return textContent;
    }
}
