package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;

/**
 * 账号弹窗：先显示账号登录页，可切换到手机号登录和注册
 */
public class AccountDialog extends BaseDialog<AccountDialog> implements AccountHost {

    public Activity activity;
    public LoginFlowController account;
    public PageController pageController;

    public AccountDialog(Activity activity, LoginFlowController account) {
        super(activity, false);
        this.activity = activity;
        this.account = account;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_account", mContext), null);
        FrameLayout container = (FrameLayout) view.findViewById(ResUtil.getID("jh_account_container", mContext));
        pageController = new PageController(this, activity, container);
        pageController.show(AccountLoginDialog.class);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                pageController.release();
            }
        });
        return view;
    }

    @Override
    public void setUiBeforeShow() {
    }

    @Override
    public LoginFlowController getJHAccount() {
        return account;
    }

    @Override
    public void openRegister() {
        pageController.show(RegisterView.class);
    }

    @Override
    public void openAccountSwitch() {
        pageController.show(LoginPage.class);
    }

    @Override
    public void switchToAccountLogin() {
        pageController.show(AccountLoginDialog.class);
    }

    @Override
    public void switchToRegister() {
        pageController.show(RegisterView.class);
    }

    @Override
    public void goBack() {
        pageController.goBack();
    }
}
