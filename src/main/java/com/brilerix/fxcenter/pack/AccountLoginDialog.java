/*
 * Builds the account-and-password login screen inside a loading-capable dialog. createContentView
 * inflates the layout and binds its views to fields, then onViewReady prefills credentials from
 * LoginHistory and wires the click, focus and checkbox listeners. The login button trims both
 * fields and shows a tip if either is empty; otherwise it calls confirmAgreement, which opens the
 * agreement dialog while the agreed flag is false and calls requestLogin only after the user
 * agrees. requestLogin posts a LoginRequest2 through the xutils HTTP client and passes success or
 * failure to the host's account object. The checkbox listener, both agreement callbacks and
 * confirmAgreement all read or write the agreed flag, which keeps them in step.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.SlideExit.SlideBottomExit;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import java.util.LinkedList;

/**
 * Typed on itself so that methods inherited from BaseLoadingDialog, such as release, return
 * AccountLoginDialog.
 */
public class AccountLoginDialog extends BaseLoadingDialog<AccountLoginDialog> {

    public ClearEditText accountEdit;
    public ClearEditText passwordEdit;
    public ImageButton accountDropdownButton;
    public Button loginButton;
    /**
     * A new popup is built on each dropdown click, but only while login history is non-empty, so
     * this stays null until then; release tears it down.
     */
    public PopupListMenu popupWindow;
    public View accountAnchor;
    public RelativeLayout accountSwitchLayout;
    /**
     * Flipped by passwordToggleButton; false selects the masked password input type and the
     * eye-off icon.
     */
    public boolean passwordVisible = false;
    /**
     * Mirrors the agreement checkbox; confirmAgreement reads it to decide whether the agreement
     * dialog must be shown before login.
     */
    public boolean agreed = false;
    public RelativeLayout serviceLayout;
    public CheckBox agreeCheckBox;
    public TextView agreementText2;
    public RelativeLayout oneKeyLayout;
    /**
     * Recreated on each click of the service entry, after any showing instance is dismissed, so
     * only one stays on screen.
     */
    public WebDialog serviceDialog;
    public WebGameDialog findPwdDialog;
    public RelativeLayout registerLayout;
    /**
     * Trimmed values captured by the login click; requestLogin sends these fields, not the live
     * text of the edits.
     */
    public String account;
    public String password;
    public ImageView passwordIcon;
    public ImageView accountIcon;
    public Button findPwdButton;
    public ImageButton passwordToggleButton;

    public AccountLoginDialog(AccountHost host, Activity activity) {
        super(host, activity);
    }

    @Override
    public AccountLoginDialog release() {
        // The popup exists only after a dropdown click, so it may still be null here.
        if (popupWindow != null) {
            popupWindow.release();
        }
        popupWindow = null;
        return super.release();
    }

    @Override
    public View createContentView() {
        // Views are found by resource name through ResUtil, and each cast must match the view type
        // used in the inflated layout.
        View contentView = LayoutInflater.from(context)
                .inflate(ResUtil.getLayoutID(
                        "jh_page_account_login", context), null);
        loginButton = (Button)contentView.findViewById(ResUtil.getID("jh_login_btn", context));
        findPwdButton = (Button)contentView.findViewById(ResUtil.getID("jh_find_pwd", context));
        accountDropdownButton = (ImageButton)contentView.findViewById(ResUtil.getID("jh_account_dropdown", context));
        passwordToggleButton = (ImageButton)contentView.findViewById(ResUtil.getID("jh_pwd_toggle", context));
        accountIcon = (ImageView)contentView.findViewById(ResUtil.getID("jh_account_icon", context));
        passwordIcon = (ImageView)contentView.findViewById(ResUtil.getID("jh_pwd_icon", context));
        accountEdit = (ClearEditText)contentView.findViewById(ResUtil.getID("jh_account_edit", context));
        passwordEdit = (ClearEditText)contentView.findViewById(ResUtil.getID("jh_pwd_edit", context));
        oneKeyLayout = (RelativeLayout)contentView.findViewById(ResUtil.getID("jh_one_key", context));
        serviceLayout = (RelativeLayout)contentView.findViewById(ResUtil.getID("jh_service", context));
        agreeCheckBox = (CheckBox)contentView.findViewById(ResUtil.getID("jh_agree_check", context));
        agreementText2 = (TextView)contentView.findViewById(ResUtil.getID("jh_agreement_text", context));
        accountAnchor = contentView.findViewById(ResUtil.getID("jh_account_anchor", context));
        accountSwitchLayout = (RelativeLayout)contentView.findViewById(ResUtil.getID("jh_account_switch", context));
        registerLayout = (RelativeLayout)contentView.findViewById(ResUtil.getID("jh_register", context));
        return contentView;
    }

    @Override
    public void onViewReady() {

        accountEdit.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        // Both fields are cleared first so the dialog starts blank before the history prefill
        // below.
        accountEdit.getText().clear();
        passwordEdit.getText().clear();
        // The one-key entry only hides and releases this dialog; it does not call the host.
        oneKeyLayout.setOnClickListener(new android.view.View.OnClickListener()
        {public void onClick(android.view.View view){hideAndRelease();}});
        // The service entry is hidden when SDKData.getKf is empty or null; otherwise a click opens
        // that value in a WebDialog whose finish listener does nothing.
        if (TextUtils.isEmpty(SDKData.getKf())) {
            serviceLayout.setVisibility(View.GONE);
        } else {
            serviceLayout.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View view) {
            if (serviceDialog != null && serviceDialog.isShowing()) {
                serviceDialog.dismiss();
            }
            serviceDialog = null;
            serviceDialog = new WebDialog(activity, true, SDKData.getKf(),
                    new WebDialog.FinishListener() {
                        @Override
                        public void onFinish() {

                        }
                    });
            serviceDialog.show();
        }
    });
        }
        agreementText2.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText2.setText(agreementText);
        // Stored in the inherited clickCallback; an agreement answered through it only updates
        // agreed and the checkbox, and it does not start a login.
        clickCallback = new AgreementDialog.AgreementListener() {
            @Override
            public void onAgree() {
                agreed = true;
                agreeCheckBox.setChecked(agreed);
            }

            @Override
            public void onRefuse() {
                agreed = false;
                agreeCheckBox.setChecked(agreed);
            }
        };
        // Prefill the last used account, else the most recent one from history
        LoginInfo lastLogin = LoginHistory.getLastLogin();
        LinkedList<LoginInfo> list = LoginHistory.loadLogins();
        if (lastLogin != null) {
            accountEdit.setText(lastLogin.getUserName());
            // The password field is filled from the entry's getAppId value, both here and when a
            // history item is picked.
            passwordEdit.setText(lastLogin.getAppId());
            // Placing the selection at the text length puts the cursor at the end; for the name
            // "abc" it lands at index 3.
            accountEdit.setSelection(accountEdit.getText().length());
            passwordEdit.setSelection(passwordEdit.getText().length());
        } else {
            if (list != null && !list.isEmpty()) {
                accountEdit.setText(list.getFirst().getUserName());
                passwordEdit.setText(list.getFirst().getAppId());
                accountEdit.setSelection(accountEdit.getText().length());
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        }
        accountDropdownButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // History is reloaded on every click rather than cached, so the menu reflects
                // entries added or removed since onViewReady.
                if (LoginHistory.loadLogins() != null && !LoginHistory.loadLogins().isEmpty()) {
                    // Rotation 180 flips the arrow while the menu is open; onDismiss sets 360,
                    // which looks the same as 0.
                    accountDropdownButton.setRotation(180);
                    // The menu width comes from the anchor at click time, after layout has
                    // measured it, so the list lines up with the account row.
                    popupWindow = new PopupListMenu(context, accountAnchor.getWidth(), LoginHistory.loadLogins(), new PopupListMenu.ItemSelectListener() {
                        @Override
                        public void onItemSelected(LoginInfo data) {
                            accountEdit.setText(data.getUserName());
                            passwordEdit.setText(data.getAppId());
                            accountEdit.setSelection(accountEdit.getText().length());
                            passwordEdit.setSelection(passwordEdit.getText().length());
                            accountAnchor.setBackgroundColor(Color.TRANSPARENT);
                        }

                        @Override
                        public void onDismiss() {
                            // If the history is empty when the menu closes, the prefilled fields
                            // are cleared so they do not show an account that is no longer listed.
                            if (LoginHistory.loadLogins() != null && LoginHistory.loadLogins().isEmpty()) {
                                accountEdit.getText().clear();
                                passwordEdit.getText().clear();
                            }
                            accountAnchor.setBackgroundColor(Color.TRANSPARENT);
                            accountDropdownButton.setRotation(360);
                        }
                    });
                    accountAnchor.setBackgroundColor(Color.TRANSPARENT);
                    popupWindow.show(accountAnchor);
                }
            }
        });
        // The icon beside each field switches to its on image while that field holds focus and
        // back to off when focus leaves.
        accountEdit.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            public void onFocusChange(android.view.View view, boolean z) {
                if (z) {
                    accountIcon.setImageResource(ResUtil.getDrawableID("jh_icon_account_on", context));
                } else {
                    accountIcon.setImageResource(ResUtil.getDrawableID("jh_icon_account_off", context));
                }
            }
        });
        passwordEdit.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            public void onFocusChange(android.view.View view, boolean z) {
                if (z) {
                    passwordIcon.setImageResource(ResUtil.getDrawableID("jh_icon_pwd_on", context));
                } else {
                    passwordIcon.setImageResource(ResUtil.getDrawableID("jh_icon_pwd_off", context));
                }
            }
        });
        passwordVisible = false;
        passwordToggleButton.setImageResource(ResUtil.getDrawableID("jh_icon_eye_off", context));
        passwordToggleButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The flag is inverted first, and the branch below then applies the input type and
                // icon for the new state.
                if (passwordVisible) {
                    passwordVisible = false;
                } else {
                    passwordVisible = true;
                }
                if (!passwordVisible) {
                    // Changing the input type can move the cursor, which is why the selection is
                    // put back at the end afterwards.
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordToggleButton.setImageResource(ResUtil.getDrawableID("jh_icon_eye_off", context));
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordToggleButton.setImageResource(ResUtil.getDrawableID("jh_icon_eye_on", context));
                }
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });
        registerLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Register and account-switch navigation is delegated to the host instead of being
                // handled by this dialog.
                host.openRegister();
            }
        });
        accountSwitchLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                host.openAccountSwitch();
            }
        });
        findPwdButton.setOnClickListener(new android.view.View.OnClickListener() {
            // Any showing find-password dialog is dismissed before a new WebGameDialog is built
            // from SDKData.getUserFindPwd.
            public void onClick(android.view.View view){ try{if(findPwdDialog != null&&findPwdDialog.isShowing()){findPwdDialog.dismiss();} findPwdDialog =
                null; findPwdDialog =new WebGameDialog(activity,StringDecoder.decode(new byte[]{},new byte[]{}),SDKData.getUserFindPwd());

                // Orientation is read from the system resources: landscape slides in and fades
                // out, while portrait bounces up from the bottom and slides down. An exception is
                // printed and swallowed, leaving the login screen as it was.
                if(Resources.getSystem().getConfiguration(). orientation==Configuration.ORIENTATION_LANDSCAPE){ findPwdDialog.showAnim(new SlideInAnimator()).dismissAnim(new FadeExitAnim()).dimEnabled(true).show(); } else { findPwdDialog.showAnim(new BounceBottomEnter()).dismissAnim(new SlideBottomExit()).dimEnabled(true).show(); } }catch(Exception num)
            { num.printStackTrace();}}});agreeCheckBox.setChecked(agreed); agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {public void
        onCheckedChanged(CompoundButton compoundButton,boolean z){if(z)
        {agreed=true;}else{
        // The checkbox only updates agreed; ticking it opens no dialog, and unticking it makes the
        // next login press ask again.
        agreed=false;

                } } }); loginButton.setOnClickListener(new android.view.View.OnClickListener() { @Override public void onClick(android.view.View view)
        {account=accountEdit.getText().toString().trim();password=passwordEdit.getText().toString().trim();if(TextUtils.isEmpty(account))
        {showTips(StringDecoder.decode(new byte[]{}, new byte[]{}));return;}
                // Both values were trimmed, so input of only spaces counts as empty and shows a
                // tip instead of reaching confirmAgreement.
                if (TextUtils.isEmpty(password)) {
                    showTips(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Reached only with a non-empty account and password.
                confirmAgreement();
            }
        });
    }

    // Asks for agreement first when the checkbox is not ticked
    public final void confirmAgreement() {
        if (!agreed) {
            showDialog(true, new AgreementDialog.AgreementListener() {
                @Override
                public void onAgree() {
                    // agreed is set before requestLogin, so a later login press skips this dialog.
                    agreed = true;
                    agreeCheckBox.setChecked(agreed);
                    requestLogin();
                }

                @Override
                public void onRefuse() {
                    // On refusal the login is abandoned, and the user must press the login button
                    // again.
                    agreed = false;
                    agreeCheckBox.setChecked(agreed);
                }
            });
        } else {
            requestLogin();
        }

    }
public final void requestLogin() {
    // The loading indicator is shown before the post and hidden in both onSuccess and onError.
    showLoading();
    // Built from the account and password fields set by the last login click.
    LoginRequest2 request =
    new LoginRequest2(account, password);
    x.http().post(request, new Callback.CommonCallback<JHResponse>() {
    @Override public void onSuccess(JHResponse response) {
    hideLoading();
    // Both onLoginResult overloads get 2 as their first argument; success also passes the password
    // that was sent, and error passes the Throwable instead.
    host.getJHAccount().onLoginResult(2, response, password);
    }

    @Override public void onError(Throwable throwable, boolean b) {
    hideLoading();
    // Any error reported by the HTTP client is passed on unchanged, with no retry or tip shown
    // here.
    host.getJHAccount().onLoginResult(2, throwable);
    }

    @Override public void onCancelled(Callback.CancelledException e) {

    }

    @Override public void onFinished() {

    }
});
    }
    }
