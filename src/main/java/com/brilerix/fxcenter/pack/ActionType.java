package com.brilerix.fxcenter.pack;

/**
 * 悬浮窗事件：类型 2 展示悬浮球，类型 3 移除全部悬浮窗
 */
public class ActionType {
    public int type;

    public ActionType(int type) {
        this.type = type;
    }

    public static ActionType forTypeTwo() {
        return new ActionType(2);
    }

    public static ActionType forTypeThree() {
        return new ActionType(3);
    }

    public int getType() {
        return type;
    }
}
