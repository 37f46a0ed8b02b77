package com.fenterex;

import android.content.Context;

/**
 * 移动安全联盟（MSA）通用标识服务：没有可用的查询方式，报不支持
 */
public final class GenericIdProvider extends VendorIdProvider {

    public GenericIdProvider(Context context) {
        super(context, "com.mdid.msa", null);
    }
}
