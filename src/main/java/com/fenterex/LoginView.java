/*
 * Shows a one-tap login screen for a remembered account. initViews picks the account to show from
 * the last saved credentials or the newest stored account and keeps its password in lastAccount
 * and lastPassword. The login button sends those fields, not the displayed text. bindListeners
 * wires four buttons to one click listener that branches on view identity. A pick in the account
 * popup replaces the shown account, its credentials and its last-login text together. The
 * presenter must be set before any click, because every branch uses it.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenterex.lib.utils.ToastUtil;

import java.util.List;

public final class LoginView extends BaseLoginView {
   private View accountLayout;
   private View qaButton;
   private CheckBox accMoreCheckBox;
   public TextView accountText;
   private TextView lastLoginTimeText;
   private TextView otherAccountButton;
   private TextView loginButton;
   private LoginPresenter presenter;
   /**
    * Credentials sent on login. They are set from storage in initViews or from a popup pick, and
    * stay null when neither source has an account.
    */
   public String lastAccount;
   public String lastPassword;

   public LoginView(Context context) {
      super(context, "ls_view_login");
   }

   public final void setPresenter(LoginPresenter presenter) {
      this.presenter = presenter;
   }

   public final void setPresenter(Object presenter) {
      this.setPresenter((LoginPresenter)presenter);
   }

   @Override
   public final void bindListeners() {
      View.OnClickListener listener = new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            Animation anim = LoginView.this.getAnimation();
            // Taps are ignored while an attached animation is still running.
            if (anim == null || anim.hasEnded()) {
               if (v == LoginView.this.qaButton) {
                  LoginPresenter presenter = LoginView.this.presenter;
                  if (presenter.dialog == null) {
                     presenter.dialog = new BrowserView(presenter.activity);
                  }

                  presenter.dialog.show();
               } else if (v == LoginView.this.accMoreCheckBox) {
                  LoginPresenter presenter = LoginView.this.presenter;
                  View anchor = LoginView.this.accountLayout;
                  CheckBox trigger = LoginView.this.accMoreCheckBox;
                  AccountPopup.AccountPickListener pickListener = new AccountPopup.AccountPickListener() {
                     @Override
                     public final void onManage() {
                        // 4 is View.INVISIBLE, so the toggle keeps its layout space after the
                        // manage action.
                        LoginView.this.accMoreCheckBox.setVisibility(4);
                     }

                     @Override
                     public final void onSelect(String account, String password, long loginTime) {
                        LoginView.this.accountText.setText(account);
                        LoginView.this.lastAccount = account;
                        LoginView.this.lastPassword = password;
                        // The relative text comes from the picked entry's own login time, so the
                        // shown time always matches the shown account.
                        LoginView.this.lastLoginTimeText.setText(AppUtil.getLastLoginText(LoginView.this.context, loginTime));
                     }
                  };
                  presenter.accountPopup = new AccountPopup(presenter.activity, "ls_account_time_item");
                  presenter.accountPopup.toggle(anchor, trigger, 93, pickListener);
               } else if (v == LoginView.this.loginButton) {
                  LoginPresenter presenter = LoginView.this.presenter;
                  // Validation reads the stored fields, so a popup pick changes what is sent even
                  // though nothing is typed on this screen.
                  String account = LoginView.this.lastAccount;
                  String password = LoginView.this.lastPassword;
                  if (TextUtils.isEmpty(account)) {
                     // The account is checked first. Toasts and the login call use the presenter's
                     // appContext, while the activity serves as the callback.
                     ToastUtil.toast(presenter.appContext, "请输入账号");
                  } else if (TextUtils.isEmpty(password)) {
                     ToastUtil.toast(presenter.appContext, "请输入密码");
                  } else {
                     LoginManager.getInstance().loginByPhone(presenter.appContext, account, password, presenter.activity);
                  }
               } else if (v == LoginView.this.otherAccountButton) {
                  LoginView.this.presenter.activity.switchState(4);
               }
            }
         }
      };
      this.qaButton.setOnClickListener(listener);
      this.accMoreCheckBox.setOnClickListener(listener);
      this.loginButton.setOnClickListener(listener);
      this.otherAccountButton.setOnClickListener(listener);
   }

   @Override
   public final void initViews(Context context) {
      this.accountLayout = this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_account_layout"));
      this.qaButton = this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_iv_qa"));
      this.accMoreCheckBox = (CheckBox)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_cb_account_more"));
      this.accountText = (TextView)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_tv_acc"));
      this.lastLoginTimeText = (TextView)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_tv_last_login_time"));
      this.otherAccountButton = (TextView)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_tv_login_with_other_acc"));
      this.loginButton = (TextView)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_btn_login"));
      String account = LocalStore.getLastAccount(this.context);
      String pwd = LocalStore.getLastPassword(this.context);
      List<UserInfo> accounts = AccountStore.loadAccounts();
      // With fewer than two stored accounts the picker toggle is hidden as INVISIBLE, whereas the
      // account form removes it with GONE.
      if (accounts == null || accounts.size() < 2) {
         this.accMoreCheckBox.setVisibility(4);
      }

      if (!account.equals("") && !"".equals(pwd)) {
         this.accountText.setText(account);
         this.lastAccount = account;
         this.lastPassword = pwd;
         // Builds a per-account key: for account 12345 it reads the time stored under
         // lastLoginTimeKey followed by "_12345".
         String key = PrefKeys.lastLoginTimeKey + "_" + account;
         this.lastLoginTimeText.setText(AppUtil.getLastLoginText(this.context, LocalStore.getLastLoginTime(this.context, key)));
      } else if (accounts != null && accounts.size() > 0) {
         // The fallback takes the last list entry and uses that entry's own login time instead of
         // the per-account preference.
         UserInfo userInfo = accounts.get(accounts.size() - 1);
         String account1 = userInfo.getAccount();
         this.lastAccount = account1;
         this.accountText.setText(account1);
         String password = userInfo.getPassword();
         this.lastPassword = password;
         this.lastLoginTimeText.setText(AppUtil.getLastLoginText(this.context, userInfo.getLoginTime()));
      }
   }
}
