package com.fenterex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;

/**
 * 登录页账号框下的已保存账号下拉列表（账号文件中的账号，可选、可删）
 */
public final class AccountPopup implements AccountActionListener {
    private LoginRegisterActivity activity;
    private String itemLayoutName;
    private PopupWindow popupWindow;
    private AccountPickListener pickListener;

    public interface AccountPickListener {
        /** 账号不足两个，不再需要下拉 */
        void onManage();

        void onSelect(String account, String password, long loginTime);
    }

    public AccountPopup(LoginRegisterActivity activity, String itemLayoutName) {
        this.activity = activity;
        this.itemLayoutName = itemLayoutName;
    }

    /** trigger 勾选时在 anchor 下弹出列表，列表关闭时取消勾选 */
    public final void toggle(View anchor, final CheckBox trigger, int heightDp, AccountPickListener listener) {
        this.pickListener = listener;
        if (!trigger.isChecked()) {
            if (this.popupWindow != null) {
                this.popupWindow.dismiss();
            }
            return;
        }
        ListView listView = new ListView(this.activity);
        this.popupWindow = new PopupWindow(listView, anchor.getWidth(), DensityUtil.dpToPx(this.activity, heightDp), true);
        this.popupWindow.setBackgroundDrawable(ResourceUtil2.getDrawable(this.activity, "ls_bg_common_white"));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                trigger.setChecked(false);
            }
        });
        listView.setAdapter(new AccountListAdapter(this.activity, this.popupWindow, LayoutInflater.from(this.activity),
                AccountStore.loadAccounts(), this.itemLayoutName, this));
        this.popupWindow.showAsDropDown(anchor);
    }

    @Override
    public final void onLogin(Bundle account) {
        this.pickListener.onSelect(account.getString("uname"), account.getString("upwd"), account.getLong("loginTime"));
    }

    @Override
    public final void onAccountSwitched(String account, String password, long loginTime) {
        this.pickListener.onSelect(account, password, loginTime);
    }

    @Override
    public final void onFewAccountsLeft() {
        this.pickListener.onManage();
        this.popupWindow.dismiss();
    }
}
