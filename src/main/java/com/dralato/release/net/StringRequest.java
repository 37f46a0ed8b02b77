package com.dralato.release.net;

import java.util.HashMap;
import java.util.Map;

public abstract class StringRequest implements Request {

    private IHttpResponse httpResponse;

    @Override
    public abstract String getUrl();

    @Override
    public HttpEngine.Method getMethod() {
        return HttpEngine.Method.GET;
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<String, String>();
    }

    public void setResponse(IHttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }

    @Override
    public IHttpResponse getHttpResponse() {
        return httpResponse;
    }
}
