package com.dralato.release.api;

public class Url {

    /**
     * 发行SDK服务器
     */
    public static String BASE_URL = "https://api.yyrelease.example/";
}
