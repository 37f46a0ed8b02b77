/*
 * Sets up shared framework services when the application starts. globalReady initialises Utils and
 * x.Ext with the application, then passes one debug flag to x.Ext, the default Bus,
 * SdkWebViewClient and the logger. The one-argument overload uses the DEBUG constant, which is
 * false. preReady runs only Utils.init, so globalReady is still needed for the other services.
 */
package com.brilerix.fxcenter.framework;

import android.app.Application;

import com.brilerix.fxcenter.framework.logger.AndroidLogAdapter;
import com.brilerix.fxcenter.framework.logger.Logger;
import com.brilerix.fxcenter.framework.logger.PrettyFormatStrategy;
import com.brilerix.fxcenter.framework.utils.Utils;
import com.brilerix.fxcenter.framework.webview.SdkWebViewClient;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.x;
import com.brilerix.fxcenter.pack.StringDecoder;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * The type Jh framework.
 */
public class JHFramework {

    /**
     * The constant DEBUG.
     */
    public static final boolean DEBUG = false;

    /**
     * The constant TAG.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Init logger.
     *
     * @param isDebug the is debug
     */
    public static void initLogger(boolean isDebug) {
        // With a false flag no adapter is added here.
        if (isDebug) {
            // Each entry shows thread info and five method frames, tagged with TAG.
            PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(true)
                    .methodCount(5)
                    .tag(TAG)
                    .build();
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        }
    }

    /**
     * Global ready.
     *
     * @param application the application
     */
    public static void globalReady(Application application) {
        // Because DEBUG is false, this overload never turns on debug settings or logging.
        globalReady(application, DEBUG);
    }

    /**
     * preReady.
     *
     * @param application the application
     */
    public static void preReady(Application application) {
        // x.Ext, Bus, SdkWebViewClient and the logger are not touched here.
        Utils.init(application);
    }

    /**
     * Global ready.
     *
     * @param application the application
     * @param isDebug     the is debug
     */
    public static void globalReady(Application application, boolean isDebug) {
        // Calling preReady and then globalReady runs Utils.init twice.
        Utils.init(application);

        // x.Ext is initialised before the hostname verifier and debug setters below are applied to
        // it.
        x.Ext.init(application);
        if (isDebug) {
            x.Ext.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }

        // The same flag goes to all three components, so their debug modes match.
        x.Ext.setDebug(isDebug);
        Bus.getDefault().setDebug(isDebug);
        SdkWebViewClient.setDebug(isDebug);

        initLogger(isDebug);
    }
}
