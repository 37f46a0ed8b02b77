package com.quicksdk.apiadapter.undefined.widget;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录游戏转发的每个生命周期事件的调用次数
 */
public class LifecycleHandler implements LifecycleListener {
    private final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();

    public LifecycleHandler() {
        String[] names = {"onInit", "onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
                "onLogin", "onCreateRole", "onLogout", "onExit", "onBackPressed"};
        for (String name : names) {
            counts.put(name, 0);
        }
    }

    private void count(String name) {
        counts.put(name, counts.get(name) + 1);
    }

    /** 事件名 -> 调用次数，按生命周期顺序 */
    public Map<String, Integer> getCounts() {
        return new LinkedHashMap<String, Integer>(counts);
    }

    @Override
    public void onInit() {
        count("onInit");
    }

    @Override
    public void onStart() {
        count("onStart");
    }

    @Override
    public void onPause() {
        count("onPause");
    }

    @Override
    public void onRestart() {
        count("onRestart");
    }

    @Override
    public void onStop() {
        count("onStop");
    }

    @Override
    public void onDestroy() {
        count("onDestroy");
    }

    @Override
    public void onResume() {
        count("onResume");
    }

    @Override
    public void onLogin() {
        count("onLogin");
    }

    @Override
    public void onLogout() {
        count("onLogout");
    }

    @Override
    public void onCreateRole() {
        count("onCreateRole");
    }

    @Override
    public void onExit() {
        count("onExit");
    }

    @Override
    public void onBackPressed() {
        count("onBackPressed");
    }
}
