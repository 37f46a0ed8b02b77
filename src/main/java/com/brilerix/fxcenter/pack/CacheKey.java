package com.brilerix.fxcenter.pack;

/**
 * 图片内存缓存的键
 */
public final class CacheKey {
}
