// Stand-in for Reyun Tracking's InitParameters (com.reyun.tracking.sdk): the settings callers fill in.
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
    public String oaid;
}
