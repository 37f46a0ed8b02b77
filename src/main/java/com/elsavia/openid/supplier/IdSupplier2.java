package com.elsavia.openid.supplier;

import android.content.Context;

public interface IdSupplier2 {

    String getId(Context context) throws Exception;
}
