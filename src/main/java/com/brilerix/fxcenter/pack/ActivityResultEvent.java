package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;

/**
 * 游戏Activity的onActivityResult，转给网页对话框(文件选择)
 */
public class ActivityResultEvent {
    public int requestCode;
    public int resultCode;
    public Intent data;
    public Activity activity;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data, Activity activity) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.activity = activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
