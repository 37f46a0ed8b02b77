package com.brilerix.fxcenter.framework.xutils.http;

import com.brilerix.fxcenter.framework.xutils.common.util.KeyValue;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 请求参数：uri、表单参数和下载设置
 */
public class RequestParams {
    private String uri;
    private String charset = "UTF-8";
    private final List<KeyValue> bodyParams = new ArrayList<>();
    private boolean autoResume = true;
    private boolean autoRename = false;
    private String saveFilePath;
    private Executor executor;
    private boolean cancelFast;

    /**
     * 子类使用：uri 由类上 {@link HttpRequest} 注解的 builder 生成
     */
    public RequestParams() {
        HttpRequest httpRequest = getClass().getAnnotation(HttpRequest.class);
        if (httpRequest != null) {
            try {
                uri = httpRequest.builder().getDeclaredConstructor().newInstance().buildUri(this, httpRequest);
            } catch (Throwable ex) {
                throw new IllegalStateException("can't build the uri of " + getClass().getName(), ex);
            }
        }
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public String getCharset() {
        return charset;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new KeyValue(name, value));
    }

    public List<KeyValue> getBodyParams() {
        return bodyParams;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public boolean isCancelFast() {
        return cancelFast;
    }

    public void setCancelFast(boolean cancelFast) {
        this.cancelFast = cancelFast;
    }

    @Override
    public String toString() {
        return uri;
    }
}
