package com.quicksdk.apiadapter.undefined.widget;

/**
 * 游戏需要转发给QuickSDK的生命周期和账号事件
 */
public interface LifecycleListener {
    void onInit();

    void onStart();

    void onPause();

    void onRestart();

    void onStop();

    void onDestroy();

    void onResume();

    void onLogin();

    void onLogout();

    void onCreateRole();

    void onExit();

    void onBackPressed();
}
