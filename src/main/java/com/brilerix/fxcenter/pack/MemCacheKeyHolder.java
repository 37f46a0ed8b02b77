/*
 * Lets an object carry a CacheKey that callers can read and replace.
 */
package com.brilerix.fxcenter.pack;

public interface MemCacheKeyHolder {

    CacheKey getMemCacheKey();
    void setMemCacheKey(CacheKey key);
}
