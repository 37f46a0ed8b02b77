package com.fenterex;

import android.os.Bundle;

/**
 * 账号列表（AccountListAdapter）的操作回调
 */
public interface AccountActionListener {
    /** 点了某个账号：uname、upwd、gamename、loginTime */
    void onLogin(Bundle account);

    /** 删掉了当前账号，换成列表中的第一个（没有账号时为空串与 0） */
    void onAccountSwitched(String account, String password, long loginTime);

    /** 删除后剩下不到两个账号 */
    void onFewAccountsLeft();
}
