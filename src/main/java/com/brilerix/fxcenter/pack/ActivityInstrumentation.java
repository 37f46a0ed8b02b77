package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.brilerix.fxcenter.core.sdk.SDKApplication;

/**
 * 代理Instrumentation
 * 用于修正要创建的Activity类名
 */
public class ActivityInstrumentation extends Instrumentation {

    public Instrumentation baseInstrumentation;

    public static final String defaultActivityName = StringDecoder.decode(new byte[]{}, new byte[]{});


    public ActivityInstrumentation (Instrumentation baseInstrumentation){
        this.baseInstrumentation =baseInstrumentation;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        SDKApplication.realFirstActivityName = className;//记录真实的第一个启动类
        if (SDKApplication.isIsDoPrivacy()){
            return baseInstrumentation.newActivity(cl,className,intent);
        }else {
            className = StringDecoder.decode(new byte[]{}, new byte[]{});
            return baseInstrumentation.newActivity(cl, className, intent);
        }
    }
}
