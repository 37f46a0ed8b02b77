package com.brilerix.fxcenter.framework.xutils;

import android.app.Application;

import com.brilerix.fxcenter.framework.xutils.http.HttpManager;
import com.brilerix.fxcenter.framework.xutils.image.ImageManager;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * 入口：x.http() 发请求，x.image() 加载图片，x.Ext 初始化和设置
 */
public final class x {

    private x() {
    }

    public static HttpManager http() {
        return Ext.httpManager;
    }

    public static ImageManager image() {
        return Ext.imageManager;
    }

    public static Application app() {
        return Ext.app;
    }

    public static boolean isDebug() {
        return Ext.debug;
    }

    public static class Ext {
        public static final HttpManager httpManager = new HttpManager();
        public static final ImageManager imageManager = new ImageManager();
        public static Application app;
        public static volatile boolean debug;

        public static void init(Application app) {
            Ext.app = app;
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }

        /**
         * 之后打开的 https 连接用这个主机名校验
         */
        public static void setDefaultHostnameVerifier(HostnameVerifier hostnameVerifier) {
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        }
    }
}
