package com.dralato.release.service;

public interface ITokenListener {

    void onGetTokenListener(String token);

    void onError(String msg);
}
