package com.fenterex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

/**
 * 绑定提供广告 ID 的服务，连上后在后台线程读出 ID 再解绑
 */
public final class AdIdHelper {

    public interface AdIdServiceCallback {
        String getAdId(IBinder service) throws RemoteException;
    }

    public static void bindAndFetch(final Context context, Intent intent, final ResultListener resultListener,
                                    final AdIdServiceCallback callback) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder service) {
                final ServiceConnection connection = this;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String id = callback.getAdId(service);
                            if (TextUtils.isEmpty(id)) {
                                resultListener.onError(new SdkRuntimeException("Advertising id is empty"));
                            } else {
                                resultListener.onSuccess(id);
                            }
                        } catch (Exception e) {
                            resultListener.onError(e);
                        } finally {
                            context.unbindService(connection);
                        }
                    }
                }).start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            resultListener.onError(new SdkRuntimeException("Advertising id service binding failed"));
        }
    }
}
