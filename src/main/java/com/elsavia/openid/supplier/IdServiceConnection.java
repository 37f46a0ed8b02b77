package com.elsavia.openid.supplier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Binds a vendor id service and reads one string from it through a plain binder transaction. */
public class IdServiceConnection implements ServiceConnection {

    private static final long TIMEOUT_MILLIS = 3000;

    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    public static String call(Context context, Intent intent, String descriptor, String... args) throws Exception {
        IdServiceConnection connection = new IdServiceConnection();
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        try {
            IBinder binder = connection.binders.poll(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            if (binder == null) {
                return null;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(descriptor);
                for (String arg : args) {
                    data.writeString(arg);
                }
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service != null) {
            binders.offer(service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
