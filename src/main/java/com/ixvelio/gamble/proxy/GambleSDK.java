package com.ixvelio.gamble.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.ixvelio.gamble.proxy.beans.GamePayParams;
import com.ixvelio.gamble.proxy.beans.GameRoleInfo;
import com.ixvelio.gamble.proxy.callbacks.IExitListener;
import com.ixvelio.gamble.proxy.callbacks.IIdentificationListener;
import com.ixvelio.gamble.proxy.callbacks.IInitListener;
import com.ixvelio.gamble.proxy.callbacks.ILoginListener;
import com.ixvelio.gamble.proxy.callbacks.ILogoutListener;
import com.ixvelio.gamble.proxy.callbacks.IPayListener;
import com.ixvelio.gamble.proxy.callbacks.IPreparationListener;
import com.ixvelio.gamble.proxy.callbacks.ISubmitRoleInfoListener;
import com.ixvelio.gamble.proxy.proxy.ChannelProxy;
import com.ixvelio.gamble.proxy.proxy.ChannelProxyLoader;
import com.ixvelio.gamble.proxy.proxy.SdkInitializer;
import com.ixvelio.gamble.proxy.utils.ConfigReaderUtil;
import com.ixvelio.gamble.proxy.utils.LogUtil;
import com.ixvelio.gamble.proxy.utils.PermissionManager;
import com.ixvelio.gamble.proxy.views.GambleDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SDK 入口
 * 业务代码只与本SDK打交道，不要直接与渠道交互
 */
public class GambleSDK {

    private static volatile GambleSDK _instance = null;
    /**
     * 渠道代理类实例
     */
    private ChannelProxy channelProxy;
    /**
     * 初始化应用级别上下文
     * 一般在Application中进行初始化
     */
    private Context applicationContext;

    /**
     * 标识预备完成后是否已经执行过渠道初始化
     */
    private boolean hadPrepare = false;

    /**
     * 内部实例化
     */
    private GambleSDK() {

    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static GambleSDK getInstance() {
        if (_instance == null) {
            synchronized(GambleSDK.class) {
                if (_instance == null) {
                    _instance = new GambleSDK();
                }
            }
        }
        return _instance;
    }

    /**
     * 本接口应在Application.attachBaseContext(Context)中调用，请勿再次自定义wrap方法，影响渠道接入
     *
     * @param application Application
     * @param context     Context
     */
    public void onApplicationAttachBaseContext(Application application, Context context) {
        LogUtil.i("Gamble_Life", "onApplicationAttachBaseContext");
        LogUtil.i("Gamble_Life", "Application     " + application);
        applicationContext = context;
        SdkInitializer.getInstance().onApplicationAttachBaseContext(application, applicationContext);
        channelProxy = ChannelProxyLoader.getInstance().getChannelProxy(applicationContext);
        if (channelProxy != null) {
            channelProxy.onApplicationAttachBaseContext(application, context);
        } else {
            Log.e("Gamble_Common", "获取渠道代理类失败!请检查配置!");
        }
    }

    /**
     * @param application Application
     */
    public void onApplicationCreate(Application application) {
        LogUtil.i("Gamble_Life", "onApplicationCreate");
        SdkInitializer.getInstance().onApplicationCreate(application);
        if (channelProxy != null) {
            channelProxy.onApplicationCreate(application);
        }
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        LogUtil.i("Gamble_Life", "onApplicationConfigurationChanged");
        if (channelProxy != null) {
            channelProxy.onApplicationConfigurationChanged(application, newConfig);
        }
    }

    public void onApplicationTerminate(Application application) {
        LogUtil.i("Gamble_Life", "onApplicationTerminate");
        if (channelProxy != null) {
            channelProxy.onApplicationTerminate(application);
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * 必须调用，用来委托 Activity 声明周期
     */
    public void onStart() {
        LogUtil.i("Gamble_Life", "onStart");
        if (channelProxy != null) {
            channelProxy.onStart();
        }
    }

    /**
     * 必须调用，用来委托 Activity 声明周期
     */
    public void onResume() {
        LogUtil.i("Gamble_Life", "onResume");
        if (channelProxy != null) {
            channelProxy.onResume();
        }
    }

    /**
     * 必须调用，用来委托 Activity 声明周期
     */
    public void onPause() {
        LogUtil.i("Gamble_Life", "onPause");
        if (channelProxy != null) {
            channelProxy.onPause();
        }
    }

    /**
     * 必须调用，用来委托 Activity 声明周期
     */
    public void onStop() {
        LogUtil.i("Gamble_Life", "onStop");
        if (channelProxy != null) {
            channelProxy.onStop();
        }
    }

    /**
     * 必须调用，用来委托 Activity 声明周期
     */
    public void onRestart() {
        LogUtil.i("Gamble_Life", "onRestart");
        if (channelProxy != null) {
            channelProxy.onRestart();
        }
    }

    /**
     * 必须调用，用来委托 Activity 声明周期
     */
    public void onDestroy() {
        LogUtil.i("Gamble_Life", "onDestroy");
        if (channelProxy != null) {
            channelProxy.onDestroy();
        }
    }

    /**
     * 必须调用，用来委托 Activity 声明周期
     */
    public void onBackPressed() {
        LogUtil.i("Gamble_Life", "onBackPressed");
        if (channelProxy != null) {
            channelProxy.onBackPressed();
        }
    }

    /**
     * 必须调用，用来委托 Activity 声明周期
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        LogUtil.i("Gamble_Life", "onRequestPermissionsResult:" + requestCode + "   " + permissions.length + "   " + grantResults.length);
        PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        if (channelProxy != null) {
            channelProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 必须调用，用来委托 Activity 声明周期
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i("Gamble_Life", "onActivityResult");
        PermissionManager.getInstance().onActivityResult(activity, requestCode);
        if (channelProxy != null) {
            channelProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 委托 Activity 声明周期
     */
    public void onNewIntent(Intent intent) {
        LogUtil.i("Gamble_Life", "onNewIntent");
        if (channelProxy != null) {
            channelProxy.onNewIntent(intent);
        }
    }

    /**
     * 委托 Activity 声明周期
     */
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.i("Gamble_Life", "onConfigurationChanged");
        if (channelProxy != null) {
            channelProxy.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 委托 Activity 声明周期
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.i("Gamble_Life", "onWindowFocusChanged");
        if (channelProxy != null) {
            channelProxy.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * 初始化SDK
     *
     * @param activity 用于在初始化中请求权限、初始化渠道
     * @param listener 用于传出初始化结果
     */
    public void init(final Activity activity, final IInitListener listener) {
        LogUtil.i("Gamble_Life", "init" + activity);
        // 申请运行时权限
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            List<String> permissionList = new ArrayList<>();
            String[] requestPermissions = permissionList.toArray(new String[permissionList.size()]);

            //添加需要请求的权限
            ArrayList<String> permissions = new ArrayList<>();
            Collections.addAll(permissions, requestPermissions);
            PermissionManager.getInstance().setCallback(new PermissionManager.PermissionCallback() {
                @Override
                public void onGranted() {
                    LogUtil.e("Gamble_Common", "onGranted");
                }

                @Override
                public void onDenied() {
                    LogUtil.e("Gamble_Common", "onDeny");
                }
            });
            PermissionManager.getInstance().addPermissions(permissions);
            PermissionManager.getInstance().checkPermissions(activity, false);
        }
        initChannel(activity, listener);
    }

    private void initChannel(final Activity activity, final IInitListener listener) {
        CrashReport.initCrashReport(activity.getApplication());
        if (channelProxy != null) {
            final GambleDialog waitDialog = new GambleDialog(activity).BuildWaiting("初始化中");
            waitDialog.show();
            LogUtil.i("Gamble_Life", "Channel Name:" + channelProxy.getChannelName());
            //预处理完成才能调用渠道的初始化方法,否则不进行任何操作
            SdkInitializer.getInstance().addPreparationListener(new IPreparationListener() {
                @Override
                public void onSuccess() {
                    if (hadPrepare) {
                        waitDialog.dismiss();
                    } else {
                        hadPrepare = true;
                        channelProxy.init(activity, new IInitListener() {
                            @Override
                            public void onSuccess(String message) {
                                waitDialog.dismiss();
                                listener.onSuccess(message);
                            }

                            @Override
                            public void onFail(String message) {
                                waitDialog.dismiss();
                                listener.onFail(message);
                            }
                        });
                    }
                }
            });
        } else {
            listener.onFail("获取渠道代理类失败!请检查配置!");
        }
    }

    /**
     * 登录
     *
     * @param activity 用于传出当前界面
     * @param listener 用于传出登录结果
     */
    public void login(Activity activity, final ILoginListener listener) {
        LogUtil.i("Gamble_Life", "login");
        if (channelProxy != null) {
            channelProxy.login(activity, listener);
        }
    }

    /**
     * 监听注销
     *
     * @param listener 用于传出注销结果
     */
    public void addLogoutListener(final ILogoutListener listener) {
        LogUtil.i("Gamble_Life", "logout");
        if (channelProxy != null) {
            channelProxy.addLogoutListener(listener);
        }
    }

    /**
     * 退出登录
     *
     * @param activity 用于传出当前界面
     */
    public void logout(Activity activity) {
        LogUtil.i("Gamble_Life", "logout");
        if (channelProxy != null) {
            channelProxy.logout(activity);
        }
    }

    /**
     * 角色信息上报
     *
     * @param activity 用于传出当前界面
     * @param info     角色信息
     * @param listener 用于传出角色信息上报结果
     */
    public void submitRoleInfo(Activity activity, GameRoleInfo info, final ISubmitRoleInfoListener listener) {
        LogUtil.i("Gamble_Life", "submitRoleInfo");
        if (channelProxy != null) {
            channelProxy.submitRoleInfo(activity, info, listener);
        }
    }

    /**
     * 充值
     *
     * @param activity 用于传出当前界面
     * @param info     充值信息
     * @param listener 用于传出充值结果
     */
    public void pay(Activity activity, GamePayParams info, final IPayListener listener) {
        LogUtil.i("Gamble_Life", "pay");
        if (channelProxy != null) {
            channelProxy.pay(activity, info, listener);
        }
    }

    /**
     * 监听退出游戏
     *
     * @param listener 用于传出退出游戏结果
     */
    public void addExitListener(final IExitListener listener) {
        LogUtil.i("Gamble_Life", "addExitListener");
        if (channelProxy != null) {
            channelProxy.addExitListener(listener);
        }
    }

    /**
     * 退出游戏
     *
     * @param activity 用于传出当前界面
     */
    public void exit(Activity activity) {
        LogUtil.i("Gamble_Life", "exit");
        if (channelProxy != null) {
            channelProxy.exit(activity);
        }
    }

    /**
     * 调用实名
     */
    public void doIdentify() {
        LogUtil.i("Gamble_Life", "identify");
        if (channelProxy != null) {
            channelProxy.doIdentify();
        }
    }

    /**
     * 调用实名
     */
    public void doIdentify(IIdentificationListener listener) {
        LogUtil.i("Gamble_Life", "identify");
        if (channelProxy != null) {
            channelProxy.doIdentify(listener);
        }
    }

    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    public int getChannelID() {
        LogUtil.i("Gamble_Life", "getChannelID");
        if (channelProxy != null) {
            return channelProxy.getChannelID();
        }
        return 0;
    }

    /**
     * 获取包ID
     *
     * @return 包ID
     */
    public String getPackageID() {
        LogUtil.i("Gamble_Life", "getPackageID");
        String sdkPackageID = ConfigReaderUtil.getSDKParam("Gamble_PackageID");
        return sdkPackageID;
    }
}
