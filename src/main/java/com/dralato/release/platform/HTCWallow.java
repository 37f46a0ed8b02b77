/*
 * Describes a GET request to the platform wallow path under Url.BASE_URL that carries five string
 * fields as request parameters. Callers fill the fields with the chained setters, attach a handler
 * with setRespons, and pass the object to exe, which runs it through a new NetTask. getParams
 * builds a new map from the current fields on each call, so any field left unset goes in as a null
 * value.
 */
package com.dralato.release.platform;

import com.dralato.release.api.Url;
import com.dralato.release.net.HttpEngine;
import com.dralato.release.net.IHttpResponse;
import com.dralato.release.net.NetTask;
import com.dralato.release.net.Request;
import com.dralato.release.net.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class HTCWallow extends StringRequest {
    private String ygAppId;
    private String platformId;
    private String uid;
    private String gamecode;
    private String sessionid;

    @Override
    public String getUrl() {
        return Url.BASE_URL + "platform/htc/wallow";
    }

    @Override
    public HttpEngine.Method getMethod() {
        return HttpEngine.Method.GET;
    }

    @Override
    public Map<String, String> getParams() {
        // Keys match the field names; a new HashMap is built each time, so changing a field later
        // changes the next request.
        Map<String, String> params = new HashMap<String, String>();

        params.put("ygAppId", ygAppId);
        params.put("platformId", platformId);
        params.put("uid", uid);
        params.put("gamecode", gamecode);
        params.put("sessionid", sessionid);

        return params;
    }

    public HTCWallow setYgAppId(String ygAppId) {
        this.ygAppId = ygAppId;
        return this;
    }

    public HTCWallow setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public HTCWallow setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public HTCWallow setGamecode(String gamecode) {
        this.gamecode = gamecode;
        return this;
    }

    public HTCWallow setSessionid(String sessionid) {
        this.sessionid = sessionid;
        return this;
    }

    /**
     * Delegates to StringRequest.setResponse but returns this, so the handler can be set inside
     * the setter chain.
     */
    public HTCWallow setRespons(IHttpResponse iHttpResponse) {
        super.setResponse(iHttpResponse);
        return this;
    }

    public String getYgAppId() {
        return ygAppId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getUid() {
        return uid;
    }

    public String getGamecode() {
        return gamecode;
    }

    public String getSessionid() {
        return sessionid;
    }

    @Override
    public String toString() {
        return "HTCWallow{" +
                "ygAppId='" + ygAppId + '\'' +
                ", platformId='" + platformId + '\'' +
                ", uid='" + uid + '\'' +
                ", gamecode='" + gamecode + '\'' +
                ", sessionid='" + sessionid + '\'' +
                '}';
    }

    /**
     * Each call uses a fresh NetTask with a one-element request array; this uses execute, while
     * BasePlatform.getToken uses postExecute.
     */
    public static void exe(HTCWallow api) {
        new NetTask().execute(new Request[]{api});
    }
}
