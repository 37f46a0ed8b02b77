package com.dralato.release.model;

public class UserInfoModel {

    public String sessionId;
    public String pid;
    public String userName;
    public String udtoken;
    public String id;
    public String appId;
}
