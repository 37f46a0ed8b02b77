package com.ixvelio.gamble.proxy.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ixvelio.gamble.proxy.views.GambleDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * @description: 权限检测类（主要用于android6.0的动态权限检测）
 */
public class PermissionManager {

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }

    /**
     * The host Activity must forward onRequestPermissionsResult and onActivityResult so these
     * codes reach this class.
     */
    public final static int PERMISSION_REQUEST_CODE = 20001;
    public final static int SETTINGS_REQUEST_CODE = 20002;

    // 所有申请的权限描述映射表
    private final static LinkedHashMap<String, String> permissionDescriptions = new LinkedHashMap<>();

    /**
     * Lazy creation is not synchronized, so getInstance must be called from a single thread.
     */
    private static PermissionManager instance;

    // 请求未通过的权限
    private ArrayList<String> requiredPermissions;
    // 拒绝且勾选了“不再提示”按钮的权限
    private ArrayList<String> deniedPermissions;

    private PermissionCallback callback;

    private PermissionManager() {

        // The map is static and filled once. Only permissions listed here appear in the denied
        // dialog.
        if (permissionDescriptions.size() == 0){
            permissionDescriptions.put("android.permission.READ_PHONE_STATE", "设备信息读取");
            permissionDescriptions.put("android.permission.WRITE_EXTERNAL_STORAGE", "手机内存存储");
        }
        if (requiredPermissions == null)
            requiredPermissions = new ArrayList<>();
        if (deniedPermissions == null)
            deniedPermissions = new ArrayList<>();
    }

    public static PermissionManager getInstance(){
        if (instance == null)
            instance = new PermissionManager();
        return instance;
    }

    /**
     * 添加要检测的权限
     * @param permissions 要添加的权限名称数组
     */
    public void addPermissions(ArrayList<String> permissions){
        // Duplicates are skipped, and the list keeps growing across calls until permissions are
        // granted.
        for (String permission : permissions) {
            if (!requiredPermissions.contains(permission)) {
                requiredPermissions.add(permission);
            }
        }
    }

    /**
     * Must be set before checking: every path calls callback without a null check.
     */
    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * 检测权限，如果没有，请求用户申请权限
     * @param activity 用于调用Activity的申请权限方法
     * @param isManual 为true时先显示说明弹出框，否则直接申请权限
     */
    public void checkPermissions(Activity activity, boolean isManual) {

        // Below API 23 permissions are granted at install, so success is reported at once.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> tempList = new ArrayList<>();
            // Granted entries are collected first and removed afterwards, because removing inside
            // a for-each would throw ConcurrentModificationException.
            for (String permission : requiredPermissions) {
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                    tempList.add(permission);
            }
            for (String permission : tempList)
                requiredPermissions.remove(permission);

            tempList = new ArrayList<>();
            for (String permission : deniedPermissions) {
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                    tempList.add(permission);
            }
            for (String permission : tempList)
                deniedPermissions.remove(permission);

            // With nothing left to request: no denials means onGranted. Denials that have a
            // description show the settings dialog. Denials without one report onDenied directly.
            if (requiredPermissions.size() == 0 ) {
                if (deniedPermissions.size() == 0)
                    callback.onGranted();
                else if (hasDeniedDescriptions())
                    showDeniedDialog(activity);
                else
                    callback.onDenied();
            } else {
                if (isManual)
                    showRationaleDialog(activity);
                else
                    requestPermissions(activity);
            }
        } else {
            callback.onGranted();
        }
    }

    /**
     * 请求权限
     * @param activity 触发申请权限服务的Activity
     */
    public void requestPermissions(Activity activity) {

        if (Build.VERSION.SDK_INT >= 23)
            activity.requestPermissions(requiredPermissions.toArray(new String[requiredPermissions.size()]), PERMISSION_REQUEST_CODE);
    }

    /**
     * 当Activity 或 Fragment 收到申请请求时的处理方法
     * @param activity 收到请求的Activity
     * @param requestCode 请求码
     * @param permissions 申请的权限组
     * @param grantResults 权限申请结果
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        // 检测requestCode是否是权限申请的requestCode
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // 当没有任何授权信息返回的时候直接return
            if (grantResults.length == 0)
                return;
            // 进行权限结果检查，当有权限返回未通过且系统没办法再持续申请该权限时放进一个list中，
            // 统一提示，无法再获取弹出框上“允许”按钮的那个权限的描述
            if (Build.VERSION.SDK_INT >= 23) {
                // permissions and grantResults are parallel arrays indexed together.
                for (int i=0; i < grantResults.length; i++) {
                    String currentPermission = permissions[i];
                    // 当授予本权限的时候，排除这个权限
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        requiredPermissions.remove(currentPermission);
                    else {
                        // 否则当用户禁用掉某个权限，且勾上"不再提示"按钮时，当调用shouldShowRequestPermissionRationale(方法)为false返回，
                        // 而且没授予这个权限，那么将这个权限描述信息放进deniedPermissions list中。
                        if (!activity.shouldShowRequestPermissionRationale(currentPermission)) {
                            // A denial with no rationale allowed is treated as permanent and moved
                            // to deniedPermissions, so it is not requested again. A plain denial
                            // stays in requiredPermissions for the next check.
                            requiredPermissions.remove(currentPermission);
                            deniedPermissions.add(currentPermission);
                        }
                    }
                }

                // 所有权限均已授予时回调通过，否则回调拒绝并提示手动开启被禁止的权限
                if (requiredPermissions.size() == 0 && deniedPermissions.size() == 0) {
                    callback.onGranted();
                } else {
                    // onDenied is reported before the dialog shows, and the dialog's cancel
                    // reports onDenied a second time.
                    callback.onDenied();
                    showDeniedDialog(activity);
                }
            }
        }
    }

    /**
     * 当Activity 或 Fragment 收到ActivityResult请求时的处理方法
     * @param activity 收到请求的Activity
     * @param requestCode 请求码
     */
    public void onActivityResult(Activity activity, int requestCode){
        // Returning from app settings re-checks without the rationale dialog.
        if (requestCode == SETTINGS_REQUEST_CODE){
            checkPermissions(activity, false);
        }
    }

    /**
     * 显示权限请求的对话框
     * @param activity 用于创建对话框的Activity
     */
    private void showRationaleDialog(final Activity activity) {

        new GambleDialog(activity).BuildConfirm("游戏权限申请", "请同意以下游戏所需权限,避免游戏运行崩溃!", "确定", "继续游戏", false,
                new GambleDialog.GambleDialogListener(){
                    @Override
                    public void ensure() {
                        // Confirming re-enters checkPermissions with isManual false, which
                        // requests directly.
                        checkPermissions(activity, false);
                    }

                    @Override
                    public void cancel() {
                        callback.onDenied();
                    }
                }).show();
    }

    /**
     * 显示权限请求被拒绝的对话框
     * @param activity 用于创建对话框的Activity
     */
    private void showDeniedDialog(final Activity activity) {

        // The leading newline puts the list on its own line; two entries give "\n1 A\n2 B". With
        // no described entries, deleting the last character leaves "", and no dialog is shown.
        StringBuilder msgBuilder = new StringBuilder("\n");
        int index = 1;

        for (String permission : deniedPermissions) {
            if (permissionDescriptions.containsKey(permission)) {
                msgBuilder.append(index + " " + permissionDescriptions.get(permission) + "\n");
                index++;
            }
        }
        // 删去最后一个换行符
        msgBuilder.deleteCharAt(msgBuilder.length() - 1);

        // 当没有任何显示的权限的时候，不显示弹出对话框
        if (msgBuilder.length() == 0)
            return;

        new GambleDialog(activity).BuildConfirm("游戏权限申请", "检测到您禁止了以下游戏所需权限,为避免游戏运行崩溃,请手动打开:" + msgBuilder,
                "确定", "继续游戏", false, new GambleDialog.GambleDialogListener(){
                    @Override
                    public void ensure() {
                        openAppSettings(activity);
                    }

                    @Override
                    public void cancel() {
                        callback.onDenied();
                    }
                }).show();
    }

    private boolean hasDeniedDescriptions() {
        for (String permission : deniedPermissions) {
            if (permissionDescriptions.containsKey(permission))
                return true;
        }
        return false;
    }

    public void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // The result comes back through onActivityResult with SETTINGS_REQUEST_CODE.
        activity.startActivityForResult(intent, PermissionManager.SETTINGS_REQUEST_CODE);
    }
}
