package com.fenterex;

/**
 * 没有可用的设备标识来源
 */
public final class UnsupportedErrorHandler implements ErrorHandler {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void fetch(ResultListener resultListener) {
        resultListener.onError(new SdkRuntimeException("OAID is not supported on this device"));
    }
}
