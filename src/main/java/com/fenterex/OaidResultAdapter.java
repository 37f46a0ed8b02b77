package com.fenterex;

/**
 * 把设备标识的查询结果记进 OaidHelper，再交给原来的监听
 */
public final class OaidResultAdapter implements ResultListener {
    private final ResultListener listener;

    public OaidResultAdapter(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        OaidHelper helper = OaidHelper.InstanceHolder.instance;
        helper.oaid = result;
        helper.failed = true;
        listener.onSuccess(result);
    }

    @Override
    public void onError(Exception exception) {
        OaidHelper.InstanceHolder.instance.failed = true;
        listener.onError(exception);
    }
}
