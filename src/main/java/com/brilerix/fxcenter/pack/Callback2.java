package com.brilerix.fxcenter.pack;

public interface Callback2 {
    /**
     * 完成
     */
    public void onComplete();
}
