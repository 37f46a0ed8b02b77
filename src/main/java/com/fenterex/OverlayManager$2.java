package com.fenterex;

import android.content.DialogInterface;

public final class OverlayManager$2 implements DialogInterface.OnClickListener {

    final OverlayManager overlayManager;

    public OverlayManager$2(OverlayManager overlayManager) {
        this.overlayManager = overlayManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        SpUtils.putBoolean(overlayManager.context, "request_overLay_permission_tips", false);
    }
}
