/*
 * Drives an account-and-password login screen. initViews finds each widget by resource name, fills
 * both inputs from the last saved credentials or the newest stored account, and keeps the login
 * button and clear icons in step with what is typed. bindListeners sends every button through one
 * shared click listener, which tells the buttons apart by view identity and passes work to the
 * presenter's activity, LoginManager or a browser view. The account popup can hide the
 * more-accounts toggle for good through the accMoreVisible flag. bindListeners uses fields that
 * initViews assigns, and clicks use the presenter, so both must be set before the user taps
 * anything.
 */
package com.fenterex;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.lib.utils.ToastUtil;

import java.util.List;

public final class AccountLoginView extends BaseLoginView {
   private TextView fastGameButton;
   private TextView phoneLoginButton;
   private View accountLayout;
   private View qaButton;
   private CheckBox accMoreCheckBox;
   private ImageView clearAccButton;
   private ImageView clearPwdButton;
   private View forgotPwdView;
   private EditText accountInput;
   private EditText pwdInput;
   private TextView loginButton;
   private CheckBox showPwdCheckBox;
   private View backButton;
   private LoginPageHolder presenter;
   /**
    * Set in initViews when two or more accounts are stored. Once the popup's manage action clears
    * it, setAccMoreBtnStatus stops touching the toggle.
    */
   private boolean accMoreVisible;

   public AccountLoginView(Context context) {
      super(context, "ls_view_login_by_acc");
   }

   /**
    * Changes the toggle's visibility only while accMoreVisible is true, so this method never shows
    * a toggle that was hidden for having fewer than two accounts.
    */
   private void setAccMoreBtnStatus(int visibility) {
      if (this.accMoreCheckBox != null && this.accMoreVisible) {
         this.accMoreCheckBox.setVisibility(visibility);
      }
   }

   public final void setPresenter(LoginPageHolder presenter) {
      this.presenter = presenter;
   }

   /**
    * Untyped overload that casts and delegates; a presenter of any other type throws
    * ClassCastException.
    */
   public final void setPresenter(Object presenter) {
      this.setPresenter((LoginPageHolder)presenter);
   }

   @Override
   public final void bindListeners() {
      // One listener serves all nine buttons and picks its branch by comparing the clicked view
      // with each field by reference.
      View.OnClickListener listener = new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            Animation anim = AccountLoginView.this.getAnimation();
            // Clicks are dropped while an animation is attached and still running, so taps during
            // a transition do nothing.
            if (anim == null || anim.hasEnded()) {
               if (v == AccountLoginView.this.fastGameButton) {
                  LoginPageHolder presenter = AccountLoginView.this.presenter;
                  // Registers a guest account keyed by the device's unique id; the activity is
                  // passed both as the context and as the callback.
                  String guestId = AppUtil.getUniqueId();
                  LoginManager.getInstance().registerByAccount(presenter.activity, guestId, presenter.activity);
               } else if (v == AccountLoginView.this.phoneLoginButton) {
                  AccountLoginView.this.presenter.activity.switchState(4);
               } else if (v == AccountLoginView.this.qaButton) {
                  LoginPageHolder presenter = AccountLoginView.this.presenter;
                  // The browser view is created once and kept on the presenter, so this branch and
                  // the forgot-password branch reuse the same instance.
                  if (presenter.browser == null) {
                     presenter.browser = new BrowserView(presenter.activity);
                  }

                  presenter.browser.show();
               } else if (v == AccountLoginView.this.accMoreCheckBox) {
                  LoginPageHolder presenter = AccountLoginView.this.presenter;
                  View anchor = AccountLoginView.this.accountLayout;
                  CheckBox trigger = AccountLoginView.this.accMoreCheckBox;
                  AccountPopup.AccountPickListener pickListener = new AccountPopup.AccountPickListener() {
                     @Override
                     public final void onManage() {
                        // The toggle must be hidden before accMoreVisible is cleared, because
                        // setAccMoreBtnStatus ignores calls once the flag is false. The value 4 is
                        // View.INVISIBLE.
                        AccountLoginView.this.setAccMoreBtnStatus(4);
                        AccountLoginView.this.accMoreVisible = false;
                     }

                     @Override
                     public final void onSelect(String user, String pwd, long loginTime) {
                        AccountLoginView.this.accountInput.setText(user);
                        // Moves the cursor to the end of the picked text, for example after the
                        // eighth character of an eight-character account.
                        AccountLoginView.this.accountInput.setSelection(user.length());
                        AccountLoginView.this.pwdInput.setText(pwd);
                        AccountLoginView.this.pwdInput.setSelection(pwd.length());
                     }
                  };
                  // Each click builds a fresh popup and stores it over any earlier one, with the
                  // account row as the anchor and the toggle as the trigger.
                  presenter.page = new AccountPopup(presenter.activity, "ls_account_item");
                  presenter.page.toggle(anchor, trigger, 120, pickListener);
               } else if (v == AccountLoginView.this.clearAccButton) {
                  AccountLoginView.this.accountInput.setText("");
               } else if (v == AccountLoginView.this.clearPwdButton) {
                  AccountLoginView.this.pwdInput.setText("");
               } else if (v == AccountLoginView.this.forgotPwdView) {
                  LoginPageHolder presenter = AccountLoginView.this.presenter;
                  AccountLoginView.this.accountInput.getText().toString().trim();
                  if (presenter.browser == null) {
                     presenter.browser = new BrowserView(presenter.activity);
                  }

                  presenter.browser.show();
               } else if (v == AccountLoginView.this.backButton) {
                  AccountLoginView.this.presenter.activity.switchState(1);
               } else if (v == AccountLoginView.this.loginButton) {
                  LoginPageHolder presenter = AccountLoginView.this.presenter;
                  String account = AccountLoginView.this.accountInput.getText().toString();
                  String pwd = AccountLoginView.this.pwdInput.getText().toString();
                  // The account is checked before the password, so with both empty only the
                  // account prompt is shown and no login call is made.
                  if (TextUtils.isEmpty(account)) {
                     ToastUtil.toast(presenter.activity, "请输入账号");
                  } else if (TextUtils.isEmpty(pwd)) {
                     ToastUtil.toast(presenter.activity, "请输入密码");
                  } else {
                     LoginManager.getInstance().loginByPhone(presenter.activity, account, pwd, presenter.activity);
                  }
               }
            }
         }
      };
      this.fastGameButton.setOnClickListener(listener);
      this.phoneLoginButton.setOnClickListener(listener);
      this.qaButton.setOnClickListener(listener);
      this.accMoreCheckBox.setOnClickListener(listener);
      this.clearAccButton.setOnClickListener(listener);
      this.clearPwdButton.setOnClickListener(listener);
      this.forgotPwdView.setOnClickListener(listener);
      this.loginButton.setOnClickListener(listener);
      this.backButton.setOnClickListener(listener);
      this.showPwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked shows the password in plain text; unchecked masks it again.
            AccountLoginView.this.pwdInput.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
         }
      });
   }

   /**
    * Widgets are looked up by resource name through getIdentifier, and three buttons get
    * backgrounds built in code rather than from the layout.
    */
   @Override
   public final void initViews(Context context) {
      this.forgotPwdView = this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_tv_forgot_pwd"));
      this.accountLayout = this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_account_layout"));
      this.qaButton = this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_iv_qa"));
      this.accMoreCheckBox = (CheckBox)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_cb_account_more"));
      this.clearAccButton = (ImageView)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_iv_clear_acc"));
      this.clearPwdButton = (ImageView)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_iv_clear_pwd"));
      this.fastGameButton = (TextView)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_tv_fast_game"));
      this.fastGameButton.setBackground(ButtonDrawables.createSecondaryBackground());
      this.phoneLoginButton = (TextView)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_tv_login_phone"));
      this.phoneLoginButton.setBackground(ButtonDrawables.createSecondaryBackground());
      this.accountInput = (EditText)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_et_acc"));
      this.pwdInput = (EditText)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_et_pwd"));
      this.loginButton = (TextView)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_btn_login"));
      this.loginButton.setBackground(PhoneLoginView.createLoginButtonBackground(this.getContext()));
      this.showPwdCheckBox = (CheckBox)this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_cb_show_pwd"));
      this.backButton = this.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_iv_back"));
      EditText editText = this.accountInput;
      editText.setSelection(editText.getText().length());
      // Input type 2 is InputType.TYPE_CLASS_NUMBER, so the account field opens a numeric
      // keyboard.
      this.accountInput.setInputType(2);
      // This watcher is added before the saved credentials are filled in below. The setText calls
      // there therefore run it and set the button and clear icon for the pre-filled text.
      this.accountInput.addTextChangedListener(new TextWatcher() {
         @Override
         public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public final void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public final void afterTextChanged(Editable editable) {
            // Login is enabled only when both fields are non-empty; the password watcher makes the
            // same check from the other field.
            if (editable.length() > 0 && AccountLoginView.this.pwdInput.getText().length() > 0) {
               AccountLoginView.this.loginButton.setEnabled(true);
            } else {
               AccountLoginView.this.loginButton.setEnabled(false);
            }

            // 8 is View.GONE and 0 is View.VISIBLE, so the clear icon shows only while there is
            // text to clear.
            AccountLoginView.this.clearAccButton.setVisibility(editable.length() == 0 ? 8 : 0);
         }
      });
      editText = this.pwdInput;
      editText.setSelection(editText.getText().length());
      this.pwdInput.addTextChangedListener(new TextWatcher() {
         @Override
         public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public final void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public final void afterTextChanged(Editable editable) {
            if (editable.length() > 0 && AccountLoginView.this.accountInput.getText().length() > 0) {
               AccountLoginView.this.loginButton.setEnabled(true);
            } else {
               AccountLoginView.this.loginButton.setEnabled(false);
            }

            AccountLoginView.this.clearPwdButton.setVisibility(editable.length() == 0 ? 8 : 0);
         }
      });
      this.pwdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Action id 6 is EditorInfo.IME_ACTION_DONE. The Done key acts as a login tap only
            // while the button is enabled, and returning true consumes the action.
            if (actionId == 6 && AccountLoginView.this.loginButton.isEnabled()) {
               AccountLoginView.this.loginButton.performClick();
               return true;
            } else {
               return false;
            }
         }
      });
      String account = LocalStore.getLastAccount(this.context);
      String pwd = LocalStore.getLastPassword(this.context);
      List<UserInfo> accounts = AccountStore.loadAccounts();
      // Saved credentials are used only when both are non-empty; otherwise the last entry of the
      // stored list is used. The account is set first while the password is still empty, so the
      // button stays disabled until the password's setText enables it.
      if (!account.equals("") && !"".equals(pwd)) {
         this.accountInput.setText(account);
         this.pwdInput.setText(pwd);
      } else if (accounts != null && accounts.size() > 0) {
         this.accountInput.setText(accounts.get(accounts.size() - 1).getAccount());
         this.pwdInput.setText(accounts.get(accounts.size() - 1).getPassword());
      }

      // With no stored accounts the back button is made invisible (4) but keeps its space in the
      // layout.
      if (accounts == null || accounts.isEmpty()) {
         this.backButton.setVisibility(4);
      }

      // The picker toggle only makes sense when there is another account to choose. With fewer
      // than two accounts it is removed (GONE) and the flag is cleared.
      if (accounts != null && accounts.size() >= 2) {
         this.accMoreCheckBox.setVisibility(0);
         this.accMoreVisible = true;
      } else {
         this.accMoreCheckBox.setVisibility(8);
         this.accMoreVisible = false;
      }
   }
}
