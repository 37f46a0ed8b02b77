/*
 * Holds fixed base addresses for backend services; msgUrl is the heartbeat endpoint that
 * DetectionReceiver posts to.
 */
package com.ixvelio.gamble.proxy.proxy;

public class ProxyUrls {
    public static final String apiUrl = "https://mapi.gamehub.example/";
    /**
     * 心跳包
     */
    public static final String msgUrl = "https://msg.gamehub.example/?";
    public static final String myUrl = "https://my.gamehub.example/";
    public static final String miUrl = "https://mi.gamehub.example/";
}
