package com.fenterex;

import android.content.Context;

/**
 * 设备标识（OAID）的结果缓存：GameCore 选定的来源查完后由 OaidResultAdapter 写入，读取不等待
 */
public final class OaidHelper {
    /** 查询已结束（成功或失败） */
    public boolean failed;
    public String oaid;

    public static String getOaid(Context context) {
        return InstanceHolder.instance.oaid;
    }

    public static final class InstanceHolder {
        public static final OaidHelper instance = new OaidHelper();
    }
}
