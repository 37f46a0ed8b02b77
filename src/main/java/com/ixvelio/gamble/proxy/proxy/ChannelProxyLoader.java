/*
 * Lazily builds one ChannelProxy for the app by reflection. The implementation class name is read
 * from the SDK config key GambleImp, that class is loaded, and its no-argument constructor is
 * invoked. The result is cached in the process-wide loader instance, and getChannelProxy drives
 * the whole sequence.
 */
package com.ixvelio.gamble.proxy.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.ixvelio.gamble.proxy.utils.ConfigReaderUtil;
import com.ixvelio.gamble.proxy.utils.LogUtil;

import java.lang.reflect.Constructor;

/**
 * 渠道SDK加载器
 */
public class ChannelProxyLoader {
    /**
     * 渠道实现类名
     */
    private String impName;

    private ChannelProxy channelProxy;
    private static volatile ChannelProxyLoader instance = null;

    private ChannelProxyLoader() {
    }

    /**
     * Double-checked locking: the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static ChannelProxyLoader getInstance() {
        if (instance == null) {
            synchronized (ChannelProxyLoader.class) {
                if (instance == null) {
                    instance = new ChannelProxyLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 从配置读取渠道实现类名
     */
    private void loadImpName(Context context) {
        impName = ConfigReaderUtil.getSDKParam("GambleImp");
        if (!TextUtils.isEmpty(impName)) {
            LogUtil.i("Gamble_Common", "Current impName:" + impName);
        } else {
            LogUtil.e("Gamble_Common", "Did imp have been declared?");
        }
    }

    /**
     * Any failure, such as a missing class, no no-argument constructor or an inaccessible
     * constructor, is logged and yields null.
     */
    private <T extends ChannelProxy> T createChannelProxy() {
        try {
            if (TextUtils.isEmpty(impName)) {
                LogUtil.e("Gamble_Common", "Did imp have been declared?");
                return null;
            }
            Class<? extends ChannelProxy> cls = (Class<? extends ChannelProxy>) Class.forName(impName);
            Constructor<? extends ChannelProxy> constructor = cls.getDeclaredConstructor();
            return (T) constructor.newInstance();
        } catch (Exception e) {
            LogUtil.exception(e);
            return null;
        }
    }

    public ChannelProxy getChannelProxy(Context context) {
        // A blank name is re-read on every call and a null proxy is re-created, so a failed load
        // is retried next time rather than cached.
        if (TextUtils.isEmpty(this.impName)) {
            this.loadImpName(context);
        }
        if (channelProxy == null) {
            channelProxy = this.createChannelProxy();
        }
        return channelProxy;
    }

}
