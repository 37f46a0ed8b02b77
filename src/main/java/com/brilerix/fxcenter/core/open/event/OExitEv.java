package com.brilerix.fxcenter.core.open.event;

public class OExitEv {

    private int ret;
    private String exitInfo;
    private int exitCode;
    private String exitMsg;

    private OExitEv(int exitCode, String exitMsg) {
        this.ret = 1;
        this.exitCode = exitCode;
        this.exitMsg = exitMsg;
    }

    private OExitEv() {
        this.ret = 0;
        this.exitInfo = "";
    }

    public static OExitEv getFail(int exitCode, String exitMsg) {
        return new OExitEv(exitCode, exitMsg);
    }

    public static OExitEv getSucc() {
        return new OExitEv();
    }

    public String getExitInfo() {
        return exitInfo;
    }

    public int getExitCode() {
        return exitCode;
    }

    public String getExitMsg() {
        return exitMsg;
    }

    public int getRet() {
        return ret;
    }
}
