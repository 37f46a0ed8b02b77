package com.fenterex;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.fenterex.lib.CoreData;

public final class OverlayManager$1 implements DialogInterface.OnClickListener {

    final OverlayManager overlayManager;

    public OverlayManager$1(OverlayManager overlayManager) {
        this.overlayManager = overlayManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            Intent overlayPermissionIntent =
                    new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + overlayManager.context.getPackageName()));

            CoreData.getInstance().getContext().startActivity(overlayPermissionIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
