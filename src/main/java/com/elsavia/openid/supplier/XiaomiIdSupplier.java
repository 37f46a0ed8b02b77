package com.elsavia.openid.supplier;

import android.content.Context;

import java.lang.reflect.Method;

public class XiaomiIdSupplier implements IdSupplier2 {

    @Override
    public String getId(Context context) throws Exception {
        // MIUI keeps the id provider in the framework
        Class<?> clazz = Class.forName("com.android.id.impl.IdProviderImpl");
        Method method = clazz.getMethod("getOAID", Context.class);
        return (String) method.invoke(clazz.newInstance(), context);
    }
}
