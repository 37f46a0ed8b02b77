/*
 * Routes every decode call to one shared JHStringFogImpl, passing key and data through unchanged.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.safe.JHStringFogImpl;

public final class StringDecoder {
    public static final JHStringFogImpl decoder = new JHStringFogImpl();

    public static String decode(byte[] key, byte[] data) {
        return decoder.decrypt(key, data);
    }
}
