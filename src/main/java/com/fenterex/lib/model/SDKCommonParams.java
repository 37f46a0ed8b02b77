/*
 * Common SDK parameters copied once from a Defaults holder at construction, so later changes to
 * the holder leave built instances unchanged.
 */
package com.fenterex.lib.model;

public class SDKCommonParams {
    public String refer;
    public String sVersion;
    public String dev;
    public boolean debugStatus;

    public SDKCommonParams(Defaults defaults) {
        this.refer = defaults.refer;
        this.sVersion = defaults.sVersion;
        this.dev = defaults.dev;
        this.debugStatus = defaults.debugStatus;
    }

    /**
     * Only refer is public and stays null unless set; sVersion 1.0.0, dev empty and debugStatus
     * false can be changed only by code in this package.
     */
    public static final class Defaults {
        public String refer;
        String sVersion = "1.0.0";
        String dev = "";
        boolean debugStatus = false;
    }
}
