package com.fenterex;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public final class AdIdFetcher implements ErrorHandler {

    private final Context context;

    public AdIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void fetch(final ResultListener resultListener) {

        Intent serviceIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
        serviceIntent.setPackage("com.google.android.gms");

        AdIdHelper.bindAndFetch(context, serviceIntent, resultListener, new AdIdHelper.AdIdServiceCallback() {
            @Override
            public String getAdId(IBinder service) throws RemoteException {
                AdIdService adIdService = AdIdService.Proxy.wrap(service);
                adIdService.setTrackingLimited(true);
                return adIdService.getId();
            }
        });
    }

    @Override
    public boolean isSupported() {
        try {
            return context.getPackageManager().getPackageInfo("com.android.vending", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
