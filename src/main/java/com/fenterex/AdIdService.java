package com.fenterex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Google Play 服务的广告 ID 接口（IAdvertisingIdService）
 */
public interface AdIdService {

    String getId() throws RemoteException;

    /** 问用户是否限制了广告跟踪 */
    boolean setTrackingLimited(boolean limited) throws RemoteException;

    final class Proxy implements AdIdService {
        private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        private final IBinder remote;

        private Proxy(IBinder remote) {
            this.remote = remote;
        }

        public static AdIdService wrap(IBinder service) {
            return new Proxy(service);
        }

        @Override
        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public boolean setTrackingLimited(boolean limited) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(limited ? 1 : 0);
                remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
