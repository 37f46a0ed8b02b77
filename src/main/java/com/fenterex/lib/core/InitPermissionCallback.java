/*
 * Permission callback that continues start-up through GameCore.scheduleInit once the permission
 * request finishes, then stores false under PrefKeys.PERMISSION_REQUESTED.
 */
package com.fenterex.lib.core;

import com.fenterex.lib.CoreData;
import com.fenterex.SpUtils;
import com.fenterex.PermissionUtil2;
import com.fenterex.PrefKeys;

final class InitPermissionCallback implements PermissionUtil2.PermissionCallback {
    final GameCore core;

    InitPermissionCallback(GameCore core) {
        this.core = core;
    }

    @Override
    public final void onGranted() {
        core.scheduleInit();
        SpUtils.putBoolean(CoreData.getInstance().getContext(), PrefKeys.PERMISSION_REQUESTED, false);
    }

    @Override
    public final void onDenied(String[] permission) {
        // A denial naming at least one permission takes the same path as a grant; an empty array
        // does nothing.
        if (permission.length != 0) this.onGranted();
    }
}
