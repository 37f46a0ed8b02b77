package com.brilerix.fxcenter.framework.utils;

import com.brilerix.fxcenter.pack.CommonUtils3;

public final class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return CommonUtils3.isEmpty(s);
    }
}
