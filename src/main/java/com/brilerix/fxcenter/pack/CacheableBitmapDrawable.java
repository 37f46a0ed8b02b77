/*
 * Carries a memory-cache key alongside the bitmap; the key sits in a public field that the getter
 * and setter read and write directly, with no checks.
 */
package com.brilerix.fxcenter.pack;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class CacheableBitmapDrawable extends BitmapDrawable implements MemCacheKeyHolder {

    /**
     * Null until setMemCacheKey is called.
     */
    public CacheKey memCacheKey;

    public CacheableBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public CacheKey getMemCacheKey() {
        return memCacheKey;
    }

    @Override
    public void setMemCacheKey(CacheKey key) {
        this.memCacheKey = key;
    }
}
