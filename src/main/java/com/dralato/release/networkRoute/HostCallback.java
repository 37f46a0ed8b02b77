package com.dralato.release.networkRoute;

/**
 * Receives one host's ping result along with its index in the input list.
 */
public interface HostCallback {

    void getHost(String ip, int index, boolean isSuccess);
}
