package com.ixvelio.gamble.proxy.others;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 用来包装JPushMessageReceiver
 */
public class GambleJPushMessageReceiver extends JPushMessageReceiver {

}
