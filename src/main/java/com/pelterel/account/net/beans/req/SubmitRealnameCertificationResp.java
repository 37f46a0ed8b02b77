/*
 * Response bean for a real-name certification submission. It adds the user's authentication
 * details and the authentication status to BaseResp, and each field carries its own TLV tag so the
 * codec can match it.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.UserAuthen;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class  SubmitRealnameCertificationResp         extends BaseResp {

    /**免费用户实名认证信息*/
    @TLVAttribute(tag = 20111150)
    private UserAuthen userAuthen;
    /**免费用户实名认证状态*/
    @TLVAttribute(tag = 20111152)
    private Short authenStatus;
    
    public UserAuthen getUserAuthen() {
        return userAuthen;
    }
    public void setUserAuthen(UserAuthen userAuthen) {
        this.userAuthen = userAuthen;
    }
    /**
     * The status is boxed, so it reads null until a value is set.
     */
    public Short getAuthenStatus() {
        return authenStatus;
    }
    public void setAuthenStatus(Short authenStatus) {
        this.authenStatus = authenStatus;
    }

}
