/*
 * Plugs into the HTTP framework's loader scheme and returns a whole response body as a byte array,
 * with no disk caching. Cache reads return null and saving does nothing.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.common.util.IOUtil;
import com.brilerix.fxcenter.framework.xutils.http.loader.Loader;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.io.InputStream;

public class ByteArrayLoader extends Loader<byte[]>
{
    @Override
    public Loader<byte[]> newInstance()
    {
        // Returns a new loader rather than this one.
        return new ByteArrayLoader();
    }

    @Override
    public byte[] load(InputStream in) throws Throwable
    {
        return IOUtil.readBytes(in);
    }

    @Override
    public byte[] load(UriRequest request) throws Throwable
    {
        // The request has to be sent before its stream is read, and load(InputStream) then reads
        // the entire body into memory.
        request.sendRequest();
        return load(request.getInputStream());
    }

    @Override
    public byte[] loadFromCache(DiskCacheEntity cacheEntity) throws Throwable
    {
        // Returns null for every cache entry.
        return null;
    }

    @Override
    public void save2Cache(UriRequest request)
    {
        // no impl
    }
}
