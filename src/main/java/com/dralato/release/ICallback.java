package com.dralato.release;

import com.dralato.release.model.UserInfoModel;

/**
 * 发行SDK回调给游戏的结果
 */
public interface ICallback {

    void initSuccess();

    void loginSuccess(UserInfoModel userInfoModel);

    void setGameInfoSuccess(String msg);

    void createRoleSuccess();

    void logoutSuccess();

    void paySuccess(String orderId);

    /**
     * @param code 1 初始化失败，2 登录失败，3 支付失败
     */
    void onError(int code, String msg);

    void exitSuccess();
}
