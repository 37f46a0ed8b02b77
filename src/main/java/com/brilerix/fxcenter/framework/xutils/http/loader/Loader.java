package com.brilerix.fxcenter.framework.xutils.http.loader;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.io.InputStream;

/**
 * 把回复读成结果类型
 */
public abstract class Loader<T> {
    protected RequestParams params;

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public abstract Loader<T> newInstance();

    public abstract T load(InputStream in) throws Throwable;

    public abstract T load(UriRequest request) throws Throwable;

    public abstract T loadFromCache(DiskCacheEntity cacheEntity) throws Throwable;

    public abstract void save2Cache(UriRequest request);

    protected void saveStringCache(UriRequest request, String resultStr) {
        // 这一部分不带磁盘缓存，回复不做保存
    }
}
