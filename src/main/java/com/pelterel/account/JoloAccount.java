/*
 * Stores one saved account: its user bean, the last login time, a bit set of state flags and the
 * string the player logged in with. The constructor stamps the current time. setFlag adds bits
 * with OR and removeFlag clears them, so flags build up across calls.
 */
package com.pelterel.account;

import com.pelterel.account.beans.UserBean;

public class JoloAccount {

    public static final int FLAG_REMEMBER_PWD = 0X00000001; //记住密码
    public static final int FLAG_UNCHANGE_PWD = 0X00000002; //不需要修改密码
    public static final int FLAG_HAS_BINDED_PHONE = 0X00000004; //已绑定手机号

    private UserBean user;
    private long lastLoginTime;
    private int flag;
    private String loginStr; //玩家当前登录的帐号或绑定手机号

    public JoloAccount() {
        this.user = new UserBean();
        this.lastLoginTime = System.currentTimeMillis();
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        // This ORs rather than assigns. For example, setFlag(0x4) and then setFlag(0x2) leaves
        // 0x6, and the only way to drop a bit is removeFlag.
        this.flag |= flag;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void removeFlag(int flag) {
        // Clears only the given bits. For example, flag 0x7 with removeFlag(0x1) gives 0x6.
        this.flag &= ~flag;
    }

    public boolean isRememberPWD() {
        // Checks the stored password rather than FLAG_REMEMBER_PWD, so that flag bit has no effect
        // on this answer.
        return (user.password != null);
    }

    public boolean isUnchangePWD() {
        return ( (this.flag & FLAG_UNCHANGE_PWD) != 0);
    }

    public boolean hasBindPhone() {
        return ( (this.flag & FLAG_HAS_BINDED_PHONE) != 0);
    }

    public String getLoginStr (){
        return loginStr;
    }

    /**
     * 记录当前用帐号登录还是手机号登录
     */
    public void setLoginStr (String loginStr) {
        this.loginStr = loginStr;
    }
}
