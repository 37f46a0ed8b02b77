package com.fenterex;

/**
 * 设备标识记录（/systemgameinfo/devinfo.txt 中的 JSON 键 dev、devImei）
 */
public class DeviceInfo {
    private String dev;
    private String devImei;

    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public void setDevImei(String devImei) {
        this.devImei = devImei;
    }
}
