/*
 * Listener for the step whose result is stored as the oaid; success and failure both send message
 * 1 to the core handler, so start-up continues either way.
 */
package com.fenterex.lib.core;

import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.fenterex.ResultListener;

final class InitResultListener implements ResultListener {
    final GameCore core;

    InitResultListener(GameCore core) {
        this.core = core;
    }

    @Override
    public final void onError(Exception e) {
        core.handler.sendEmptyMessage(1);
    }

    @Override
    public final void onSuccess(String arg) {
        ActionLogImp.setOaid(arg);
        core.handler.sendEmptyMessage(1);
    }
}
