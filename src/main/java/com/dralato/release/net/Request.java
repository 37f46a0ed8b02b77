package com.dralato.release.net;

import java.util.Map;

public interface Request {

    String getUrl();

    HttpEngine.Method getMethod();

    Map<String, String> getParams();

    IHttpResponse getHttpResponse();
}
