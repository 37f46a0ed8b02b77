package com.brilerix.fxcenter.pack;

import android.Manifest;
import android.app.Activity;

import com.brilerix.fxcenter.framework.permission.PermissionUtils;

import java.util.List;

/**
 * 初始化、登录、支付和切换账号前确认SDK需要的运行时权限（读取设备号）
 */
public class PermissionGate {

    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    public static void check(Activity activity, final PermissionListener listener) {
        PermissionUtils.permission(PERMISSIONS)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        listener.onGranted();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        listener.onDenied();
                    }
                })
                .request();
    }

    public static void request(Activity activity, PermissionListener listener) {
        check(activity, listener);
    }
}
