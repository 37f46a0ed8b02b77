package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

import com.elsavia.openid.supplier.IdSupplier2;

/**
 * 厂商的设备标识（OAID）：机器上有厂商的标识服务时，在后台线程用它的查询取值。
 * 没有查询方式（supplier 为 null）即不支持；packageName 为 null 时查询了才知道有没有。
 */
class VendorIdProvider implements ErrorHandler {
    final Context context;
    private final String packageName;
    private final IdSupplier2 supplier;

    VendorIdProvider(Context context, String packageName, IdSupplier2 supplier) {
        this.context = context;
        this.packageName = packageName;
        this.supplier = supplier;
    }

    @Override
    public boolean isSupported() {
        if (supplier == null) {
            return false;
        }
        if (packageName == null) {
            return true;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void fetch(final ResultListener resultListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String id = supplier.getId(context);
                    if (TextUtils.isEmpty(id)) {
                        resultListener.onError(new SdkRuntimeException("OAID is empty"));
                    } else {
                        resultListener.onSuccess(id);
                    }
                } catch (Exception e) {
                    resultListener.onError(e);
                }
            }
        }).start();
    }
}
