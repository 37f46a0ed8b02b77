/*
 * A dialog that shows the signed-in user's name, bound phone and real name, and hosts several
 * account forms inside one inflated layout by switching which panel is visible. setupInfoView is
 * the hub: the summary rows open the account, bind-phone, phone-change and real-name screens, and
 * the back button on every one of those screens calls setupInfoView again. Each form checks that
 * its trimmed inputs are not empty and then posts a request object. On failure it shows either the
 * server's message or a fixed tip. On success it may update mUserPhone or mUserRealName and redraw
 * the summary. Each code-sending request starts its own 60-second CountDownTimer field, which
 * keeps the matching button disabled. Changing a bound phone is a chain: submitRecovery hands the
 * verified old-phone code to showBindPhoneStep, whose submit sends it with the new phone to
 * verifyDelBind.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.SizeUtils;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below stay null until onCreateView assigns them, so setUiBeforeShow and every
 * setup method depend on onCreateView having run first. The type parameter is the class itself.
 */
public class UserInfoDialog extends BaseDialog<UserInfoDialog> {

    /**
     * Hidden on the summary screen and shown on every form screen, where its click listener always
     * returns to setupInfoView.
     */
    public RelativeLayout backLayout;
    public RelativeLayout closeLayout;
    public View contentView;
    public TextView titleText;
    /**
     * The summary panel with the account, phone and real-name rows; it is shown only by
     * setupInfoView.
     */
    public LinearLayout infoLayout;
    public TextView userNameText;
    public TextView userPhoneText;
    public TextView realNameText;
    public RelativeLayout accountItemLayout;
    public RelativeLayout phoneItemLayout;
    public RelativeLayout realNameItemLayout;
    public ImageView phoneArrowImage;
    public TextView changePhoneText;
    public ImageView realNameArrowImage;
    /**
     * Each form panel below comes with its own inputs, buttons and icons. Which panel is visible
     * depends on the setup method that ran last.
     */
    public RelativeLayout accountVerifyLayout;
    public Button accountSubmitButton, accountCodeButton;
    public ImageView accountUserIcon;
    public ImageView accountCodeIcon;
    public ClearEditText accountInput, accountCodeInput;
    public RelativeLayout bindPhoneLayout;
    public Button bindPhoneSubmitButton, bindPhoneCodeButton;
    public ImageView bindPhoneIcon, bindCodeIcon;
    public ClearEditText bindPhoneInput, bindPhoneCodeInput;
    public RelativeLayout realNameLayout;
    public Button realNameSubmitButton;
    public ClearEditText realNameInput, idCardInput;
    public RelativeLayout oldPhoneLayout;
    /**
     * A plain EditText rather than a ClearEditText. setupPhoneVerifyView fills it with mUserPhone
     * and disables it, so the user can see the old number but not edit it.
     */
    public EditText oldPhoneInput;
    public ClearEditText oldPhoneCodeInput;
    public Button oldPhoneCodeButton, oldPhoneSubmitButton;
    public RelativeLayout newPhoneLayout;
    public ClearEditText newPhoneInput, newPhoneCodeInput;
    public Button newPhoneCodeButton, newPhoneSubmitButton;
    /**
     * Used as the context for resource-id lookups and for some tips. Other tips use mContext.
     */
    public Activity mActivity;
    /**
     * Shown read-only on the summary and used to prefill the account form.
     */
    public String mUserName;
    /**
     * An empty value makes the phone row offer binding, and a non-empty value makes it offer a
     * change. bindPhone and verifyDelBind overwrite it on success.
     */
    public String mUserPhone;
    /**
     * An empty value makes the real-name row open the real-name form. verifyRealName replaces it
     * with a masked form of the entered name on success.
     */
    public String mUserRealName;

    /**
     * Only stores the arguments; no view is touched until onCreateView runs.
     */
    public UserInfoDialog(Activity context, String userName, String userPhone, String realName) {
        super(context, false);
        this.mActivity = context;
        this.mUserName = userName;
        this.mUserPhone = userPhone;
        this.mUserRealName = realName;
        // Writes the passed real name to the error log, after a decoded prefix; the tag is also
        // decoded.
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.mUserRealName);
    }

    @Override
    public View onCreateView() {
        // Every view is found by a resource name resolved through ResUtil. The strings here must
        // therefore match the ids in the layout exactly, or findViewById returns null and the
        // later setup calls fail.
        View inflate = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_user_info", mContext), null);
        backLayout = (RelativeLayout) inflate.findViewById(ResUtil.getID("jh_uc_back", mActivity));
        closeLayout = (RelativeLayout) inflate.findViewById(ResUtil.getID("jh_uc_close", mActivity));
        titleText = (TextView) inflate.findViewById(ResUtil.getID("jh_uc_title", mActivity));
        infoLayout = (LinearLayout) inflate.findViewById(ResUtil.getID("jh_uc_info", mActivity));
        userNameText = (TextView) inflate.findViewById(ResUtil.getID("jh_uc_username", mActivity));
        userPhoneText = (TextView) inflate.findViewById(ResUtil.getID("jh_uc_phone", mActivity));
        realNameText = (TextView) inflate.findViewById(ResUtil.getID("jh_uc_real_name", mActivity));
        accountItemLayout = (RelativeLayout) inflate.findViewById(ResUtil.getID("jh_uc_account_item", mActivity));
        phoneItemLayout = (RelativeLayout) inflate.findViewById(ResUtil.getID("jh_uc_phone_item", mActivity));
        realNameItemLayout = (RelativeLayout) inflate.findViewById(ResUtil.getID("jh_uc_real_name_item", mActivity));
        phoneArrowImage = (ImageView) inflate.findViewById(ResUtil.getID("jh_uc_phone_arrow", mActivity));
        changePhoneText = (TextView) inflate.findViewById(ResUtil.getID("jh_uc_change_phone", mActivity));
        realNameArrowImage = (ImageView) inflate.findViewById(ResUtil.getID("jh_uc_real_name_arrow", mActivity));
        accountVerifyLayout = (RelativeLayout) inflate.findViewById(ResUtil.getID("jh_uc_account_verify", mActivity));
        accountSubmitButton = (Button) inflate.findViewById(ResUtil.getID("jh_uc_account_submit", mActivity));
        accountCodeButton = (Button) inflate.findViewById(ResUtil.getID("jh_uc_account_code_btn", mActivity));
        accountUserIcon = (ImageView) inflate.findViewById(ResUtil.getID("jh_uc_account_icon", mActivity));
        accountCodeIcon = (ImageView) inflate.findViewById(ResUtil.getID("jh_uc_account_code_icon", mActivity));
        accountInput = (ClearEditText) inflate.findViewById(ResUtil.getID("jh_uc_account_edit", mActivity));
        accountCodeInput = (ClearEditText) inflate.findViewById(ResUtil.getID("jh_uc_account_code_edit", mActivity));
        bindPhoneLayout = (RelativeLayout) inflate.findViewById(ResUtil.getID("jh_uc_bind_phone", mActivity));
        bindPhoneSubmitButton = (Button) inflate.findViewById(ResUtil.getID("jh_uc_bind_submit", mActivity));
        bindPhoneCodeButton = (Button) inflate.findViewById(ResUtil.getID("jh_uc_bind_code_btn", mActivity));
        bindPhoneIcon = (ImageView) inflate.findViewById(ResUtil.getID("jh_uc_bind_phone_icon", mActivity));
        bindCodeIcon = (ImageView) inflate.findViewById(ResUtil.getID("jh_uc_bind_code_icon", mActivity));
        bindPhoneInput = (ClearEditText) inflate.findViewById(ResUtil.getID("jh_uc_bind_phone_edit", mActivity));
        bindPhoneCodeInput = (ClearEditText) inflate.findViewById(ResUtil.getID("jh_uc_bind_code_edit", mActivity));
        realNameLayout = (RelativeLayout) inflate.findViewById(ResUtil.getID("jh_uc_real_name_layout", mActivity));
        realNameSubmitButton = (Button) inflate.findViewById(ResUtil.getID("jh_uc_real_name_submit", mActivity));
        realNameInput = (ClearEditText) inflate.findViewById(ResUtil.getID("jh_uc_real_name_edit", mActivity));
        idCardInput = (ClearEditText) inflate.findViewById(ResUtil.getID("jh_uc_id_card_edit", mActivity));
        oldPhoneLayout = (RelativeLayout) inflate.findViewById(ResUtil.getID("jh_uc_old_phone_layout", mActivity));
        // Cast to EditText, not ClearEditText, to match the oldPhoneInput field type.
        oldPhoneInput = (EditText) inflate.findViewById(ResUtil.getID("jh_uc_old_phone_edit", mActivity));
        oldPhoneCodeInput = (ClearEditText) inflate.findViewById(ResUtil.getID("jh_uc_old_code_edit", mActivity));
        oldPhoneCodeButton = (Button) inflate.findViewById(ResUtil.getID("jh_uc_old_code_btn", mActivity));
        oldPhoneSubmitButton = (Button) inflate.findViewById(ResUtil.getID("jh_uc_old_submit", mActivity));
        newPhoneLayout = (RelativeLayout) inflate.findViewById(ResUtil.getID("jh_uc_new_phone_layout", mActivity));
        newPhoneInput = (ClearEditText) inflate.findViewById(ResUtil.getID("jh_uc_new_phone_edit", mActivity));
        newPhoneCodeInput = (ClearEditText) inflate.findViewById(ResUtil.getID("jh_uc_new_code_edit", mActivity));
        newPhoneCodeButton = (Button) inflate.findViewById(ResUtil.getID("jh_uc_new_code_btn", mActivity));
        newPhoneSubmitButton = (Button) inflate.findViewById(ResUtil.getID("jh_uc_new_submit", mActivity));
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // Taps outside the dialog are ignored, while the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // The close control dismisses the dialog from any screen; its listener is set once here
        // and never replaced.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The dialog opens on the summary screen.
        setupInfoView();
    }

    public final void setupInfoView() {
        // The back control is hidden because the summary is the top level.
        backLayout.setVisibility(View.GONE);
        titleText.setText(ResUtil.getStringID("jh_uc_title_info", mActivity));
        // Every form panel is hidden here so that returning from any screen leaves only the
        // summary visible.
        oldPhoneLayout.setVisibility(View.GONE);
        newPhoneLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        accountVerifyLayout.setVisibility(View.GONE);
        bindPhoneLayout.setVisibility(View.GONE);
        realNameLayout.setVisibility(View.GONE);
        userNameText.setText(mUserName);
        // setOnClickListener replaces the previous listener, so calling setupInfoView again after
        // each form does not pile up listeners.
        accountItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a bound phone the account form is not opened; only a tip is shown.
                if (TextUtils.isEmpty(mUserPhone)) {
                    ViewUtils.sdkShowTips(mActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    setupAccountLoginView();
                }
            }
        });
        // With a phone bound, the row shows the number, and only the change link leads anywhere,
        // to the old-phone verification step.
        if (!TextUtils.isEmpty(mUserPhone)) {
            userPhoneText.setText(mUserPhone);
            phoneArrowImage.setVisibility(View.GONE);
            changePhoneText.setVisibility(View.VISIBLE);
            // This comes after no listener is set on the row in this branch. It stops taps on the
            // row, including a listener left from an earlier pass in which the phone was still
            // empty.
            phoneItemLayout.setClickable(false);
            changePhoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setupPhoneVerifyView();
                }
            });
        } else {
            // Setting a click listener also makes the row clickable again. That undoes an earlier
            // setClickable(false) if the phone was cleared.
            phoneItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setupOneKeyView();
                }
            });
            changePhoneText.setVisibility(View.GONE);
            phoneArrowImage.setVisibility(View.VISIBLE);
        }
        // Once a real name is known, the row becomes display-only. The text is moved to the
        // parent's right edge, with a 12 dp end margin, in place of the hidden arrow.
        if (!TextUtils.isEmpty(mUserRealName)) {
            realNameText.setText(mUserRealName);
            // The existing layout params object is changed in place, so the rule and margin apply
            // to the same params the view already holds.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) realNameText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(12), 0);
            realNameArrowImage.setVisibility(View.GONE);
            // This blocks taps so that a listener left from an earlier pass, before verification,
            // no longer opens the form.
            realNameItemLayout.setClickable(false);
        } else {
            // An empty real name makes the row open setupResetPasswordView, which shows the
            // real-name panel.
            realNameItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setupResetPasswordView();
                }
            });
            realNameArrowImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The account-verification screen. The account field and a code field are sent to
     * requestResetVerify, which fetches a password and stores it.
     */
    public final void setupAccountLoginView() {
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupInfoView();
            }
        });
        titleText.setText(ResUtil.getStringID("jh_uc_title_account", mActivity));
        oldPhoneLayout.setVisibility(View.GONE);
        newPhoneLayout.setVisibility(View.GONE);
        accountVerifyLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
        bindPhoneLayout.setVisibility(View.GONE);
        realNameLayout.setVisibility(View.GONE);
        // Prefilled with mUserName. Whatever this field holds is what the code and submit buttons
        // send, even though the local variables are named phoneText.
        accountInput.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        accountInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        accountInput.setText(mUserName);
        accountCodeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // The code button sends the current account text to requestSmsCode. An empty field shows a
        // tip and sends nothing.
        accountCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneText = accountInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    requestSmsCode(phoneText);
                }
            }
        });
        // Fields are checked in order, account first and then code. The first empty one shows a
        // tip and stops the request.
        accountSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneText = accountInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                String codeText = accountCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(codeText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    requestResetVerify(phoneText, codeText);
                }
            }
        });
    }

    /**
     * The bind-phone screen, reachable only from the summary while mUserPhone is empty. It sends a
     * code to the typed number and binds it on submit.
     */
    public final void setupOneKeyView() {
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupInfoView();
            }
        });
        titleText.setText(ResUtil.getStringID("jh_uc_title_bind_phone", mActivity));
        oldPhoneLayout.setVisibility(View.GONE);
        newPhoneLayout.setVisibility(View.GONE);
        bindPhoneLayout.setVisibility(View.VISIBLE);
        accountVerifyLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        realNameLayout.setVisibility(View.GONE);
        // Numeric keyboard for both the phone and code fields.
        bindPhoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        bindPhoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        bindPhoneCodeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // The code button sends the typed phone number to requestBindCode; its countdown runs on
        // bindCodeTimer.
        bindPhoneCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneText = bindPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    requestBindCode(phoneText);
                }
            }
        });
        // On submit, the phone is checked before the code, and both go to bindPhone. On success,
        // bindPhone stores the number and returns to the summary.
        bindPhoneSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneText = bindPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                String codeText = bindPhoneCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(codeText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    bindPhone(phoneText, codeText);
                }
            }
        });
    }

    /**
     * The first step of changing a bound phone, reachable only through the change link. The user
     * proves control of the current number before entering a new one.
     */
    public final void setupPhoneVerifyView() {
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupInfoView();
            }
        });
        titleText.setText(ResUtil.getStringID("jh_uc_title_verify_phone", mActivity));
        oldPhoneLayout.setVisibility(View.VISIBLE);
        newPhoneLayout.setVisibility(View.GONE);
        accountVerifyLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        realNameLayout.setVisibility(View.GONE);
        oldPhoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        oldPhoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Prefilled with mUserPhone and then disabled. The empty checks below can only trip if
        // mUserPhone is empty.
        oldPhoneInput.setText(mUserPhone);
        oldPhoneInput.setEnabled(false);
        oldPhoneCodeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        oldPhoneCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneText = oldPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // requestPhoneCode takes no argument, so the number in this field is not part
                    // of the request.
                    requestPhoneCode();
                }
            }
        });
        oldPhoneSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneText = oldPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                String codeText = oldPhoneCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(codeText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // Only the code is sent. On success, submitRecovery passes the same code on to
                    // showBindPhoneStep.
                    submitRecovery(codeText);
                }
            }
        });
    }

    /**
     * Despite its name, this opens the real-name form: a name field and an ID-card field, sent to
     * verifyRealName.
     */
    public final void setupResetPasswordView() {
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupInfoView();
            }
        });
        titleText.setText(ResUtil.getStringID("jh_uc_title_real_name", mActivity));
        realNameLayout.setVisibility(View.VISIBLE);
        accountVerifyLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        bindPhoneLayout.setVisibility(View.GONE);
        idCardInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        realNameSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameText = realNameInput.getText().toString().trim();
                String cardText = idCardInput.getText().toString().trim();
                // The name is checked before the ID card. Both are trimmed, so input made only of
                // spaces counts as empty.
                if (TextUtils.isEmpty(nameText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                if (TextUtils.isEmpty(cardText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // The ID-card text is passed into verifyRealName's parameter named code.
                verifyRealName(nameText, cardText);
            }
        });
    }

    // oldCode is the code already verified for the current phone
    public final void showBindPhoneStep(final String oldCode) {
        // The second step of a phone change. oldCode exists only inside the listeners set below,
        // so pressing back discards it, and a new attempt must verify the old phone again.
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupInfoView();
            }
        });
        titleText.setText(ResUtil.getStringID("jh_uc_title_new_phone", mActivity));
        oldPhoneLayout.setVisibility(View.GONE);
        newPhoneLayout.setVisibility(View.VISIBLE);
        accountVerifyLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        realNameLayout.setVisibility(View.GONE);
        newPhoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        newPhoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        newPhoneCodeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // The code button sends a code to the new number through requestDelBindCode, with its
        // countdown on newPhoneCodeTimer.
        newPhoneCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneText = newPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    requestDelBindCode(phoneText);
                }
            }
        });
        newPhoneSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneText = newPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                String codeText = newPhoneCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(codeText)) {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // All three values are required: the new number, the old-phone code from the
                    // previous step and the new-phone code.
                    verifyDelBind(phoneText, oldCode, codeText);
                }
            }
        });
    }

    /**
     * Asks for a verification code for the account form. Every request method in this class
     * handles errors the same way, and onCancelled and onFinished do nothing because there is no
     * loading state to reset.
     */
    public final void requestSmsCode(String phone) {
        SendCodeRequest request = new SendCodeRequest(phone);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // A ServerException2 carries the server's own message, which is shown as is. Any
                // other failure shows a fixed tip.
                if (throwable instanceof ServerException2) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException2) throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }
            @Override
            public void onSuccess(JHResponse response) {
                // The server's msg text is shown as the success tip.
                ViewUtils.sdkShowTips(mContext, response.msg);
                // The button becomes clickable again only when accountCodeTimer.onFinish runs, so
                // the styling below stays for the whole 60-second countdown.
                accountCodeTimer.start();
                // A colour of 0 clears the background to transparent. Grey 9 sp text marks the
                // button as waiting.
                accountCodeButton.setBackgroundColor(0);
                accountCodeButton.setClickable(false);
                accountCodeButton.setTextColor(Color.parseColor("#999999"));
                accountCodeButton.setTextSize(9.0F);
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Same flow as requestSmsCode, but for the bind-phone panel, driving bindPhoneCodeButton and
     * bindCodeTimer.
     */
    public final void requestBindCode(String phone) {
        BindCodeRequest request = new BindCodeRequest(phone);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                if (throwable instanceof ServerException2) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException2) throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }
            @Override
            public void onSuccess(JHResponse response) {
                ViewUtils.sdkShowTips(mContext, response.msg);
                bindCodeTimer.start();
                bindPhoneCodeButton.setBackgroundColor(0);
                bindPhoneCodeButton.setClickable(false);
                bindPhoneCodeButton.setTextColor(Color.parseColor("#999999"));
                bindPhoneCodeButton.setTextSize(9.0F);
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Verifies the account with its code. On success it reads a password out of the response and
     * saves it for later logins.
     */
    public final void requestResetVerify(final String phone, String code) {
        ResetVerifyRequest request = new ResetVerifyRequest(phone, code);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                if (throwable instanceof ServerException2) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException2) throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }
            @Override
            public void onSuccess(JHResponse response) {
                String information;
                try {
                    // response.data is parsed as JSON. getString throws JSONException if the data
                    // is not valid JSON or has no "password" key; the catch then shows a tip and
                    // the form stays open.
                    information = new JSONObject(response.data).getString("password");
                    // Saved under the SDK's current user name, not under the text typed into the
                    // account field.
                    LoginHistory.saveLogin(SDKData.getSdkUserName(), information);
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The dialog returns to the summary only after the save and the tip.
                    setupInfoView();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Sends a code to the new phone during a phone change, then disables newPhoneCodeButton while
     * newPhoneCodeTimer runs.
     */
    public final void requestDelBindCode(String phone) {
        DelBindRequest request = new DelBindRequest(phone);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                if (throwable instanceof ServerException2) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException2) throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }
            @Override
            public void onSuccess(JHResponse response) {
                ViewUtils.sdkShowTips(mContext, response.msg);
                newPhoneCodeTimer.start();
                newPhoneCodeButton.setBackgroundColor(0);
                newPhoneCodeButton.setClickable(false);
                newPhoneCodeButton.setTextColor(Color.parseColor("#999999"));
                newPhoneCodeButton.setTextSize(9.0F);
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Submits a name and ID-card number. On success it marks the SDK user as verified and redraws
     * the summary with a masked name.
     */
    public final void verifyRealName(final String name, String code) {
        VCodeRequest request = new VCodeRequest(name, code);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                if (throwable instanceof ServerException2) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException2) throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }
            @Override
            public void onSuccess(JHResponse response) {
                // The verified flag is set before the summary is rebuilt.
                SDKData.setSdkUserIsVerify(true);
                ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The caller rejects an empty trimmed name, so there is always a first character
                // to keep. The rest of the name is replaced by a decoded suffix.
                String str = name.substring(0,1) + StringDecoder.decode(new byte[]{}, new byte[]{});
                mUserRealName = str;
                // mUserRealName is now non-empty, so setupInfoView takes the display-only branch
                // and the row stops opening the form.
                setupInfoView();
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Requests a code for the current bound phone with no number in the request, then runs the
     * countdown on oldPhoneCodeTimer.
     */
    public final void requestPhoneCode() {
        SendPhoneCodeRequest request = new SendPhoneCodeRequest();
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                if (throwable instanceof ServerException2) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException2) throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }
            @Override
            public void onSuccess(JHResponse response) {
                ViewUtils.sdkShowTips(mContext, response.msg);
                oldPhoneCodeTimer.start();
                oldPhoneCodeButton.setBackgroundColor(0);
                oldPhoneCodeButton.setClickable(false);
                oldPhoneCodeButton.setTextColor(Color.parseColor("#999999"));
                oldPhoneCodeButton.setTextSize(9.0F);
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The code is final so the success callback can hand it to the next step.
     */
    public final void submitRecovery(final String code) {
        SubmitRecoveryRequest request = new SubmitRecoveryRequest(code);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                if (throwable instanceof ServerException2) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException2) throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }
            @Override
            public void onSuccess(JHResponse response) {
                ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // This moves to the new-phone screen and carries the verified old code forward for
                // verifyDelBind.
                showBindPhoneStep(code);
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Binds the typed phone number using its code. The number is final so the success callback can
     * store it.
     */
    public final void bindPhone(final String phone, String code) {
        BindPhoneRequest request = new BindPhoneRequest(phone, code);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                if (throwable instanceof ServerException2) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException2) throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }
            @Override
            public void onSuccess(JHResponse response) {
                ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The stored phone goes through normalizePhone. setupInfoView then shows it and
                // switches the phone row to change mode.
                mUserPhone = normalizePhone(phone);
                setupInfoView();
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Completes a phone change by sending the new number with both codes. On success the new
     * number replaces mUserPhone.
     */
    public final void verifyDelBind(final String newPhone, final String oldCode, String code) {
        DelBindVerifyRequest request = new DelBindVerifyRequest(newPhone, oldCode, code);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                if (throwable instanceof ServerException2) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException2) throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }
            @Override
            public void onSuccess(JHResponse response) {
                ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The old number is overwritten only after the server accepts the change; on error
                // the summary still shows the old one.
                mUserPhone = normalizePhone(newPhone);
                setupInfoView();
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Only delegates to cleanPhone and adds no logic of its own.
     */
    public static String normalizePhone(String str) {
        return cleanPhone(str);
    }

    /**
     * replaceAll treats its first argument as a regular expression and replaces every match. A
     * null str throws NullPointerException, but both callers pass trimmed text that was already
     * checked for emptiness.
     */
    public static String cleanPhone(String str) {
        return str.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Bound to the main looper. The timers below post their button updates through it, so those
     * updates run on the UI thread whichever thread delivers the timer callback.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // Each timer shows a 60-second countdown on its code button, then restores the button.
    public CountDownTimer accountCodeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onFinish() {
            // Restores the waiting style that requestSmsCode applied: clickable again, orange
            // text, the send-code background and label, and a 9 sp size.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    accountCodeButton.setClickable(true);
                    accountCodeButton.setTextColor(Color.parseColor("#FF6600"));
                    // The drawable lookup is wrapped so that a failure there is only printed, and
                    // the label and size below are still restored.
                    try {
                        accountCodeButton.setBackgroundResource(ResUtil.getDrawableID("jh_bg_send_code", mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    accountCodeButton.setText(ResUtil.getStringID("jh_send_code", mContext));
                    accountCodeButton.setTextSize(9.0F);
                }
            });
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Integer division turns milliseconds left into whole seconds, rounded down;
                    // for example 45999 / 1000 gives 45. A decoded suffix is appended to the
                    // number.
                    accountCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
    };
    /**
     * Same countdown for bindPhoneCodeButton, started only by requestBindCode on success.
     */
    public CountDownTimer bindCodeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bindPhoneCodeButton.setClickable(true);
                    bindPhoneCodeButton.setTextColor(Color.parseColor("#FF6600"));
                    try {
                        bindPhoneCodeButton.setBackgroundResource(ResUtil.getDrawableID("jh_bg_send_code", mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bindPhoneCodeButton.setText(ResUtil.getStringID("jh_send_code", mContext));
                    bindPhoneCodeButton.setTextSize(9.0F);
                }
            });
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bindPhoneCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
    };
    /**
     * Same countdown for oldPhoneCodeButton, started only by requestPhoneCode on success.
     */
    public CountDownTimer oldPhoneCodeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    oldPhoneCodeButton.setClickable(true);
                    oldPhoneCodeButton.setTextColor(Color.parseColor("#FF6600"));
                    try {
                        oldPhoneCodeButton.setBackgroundResource(ResUtil.getDrawableID("jh_bg_send_code", mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    oldPhoneCodeButton.setText(ResUtil.getStringID("jh_send_code", mContext));
                    oldPhoneCodeButton.setTextSize(9.0F);
                }
            });
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    oldPhoneCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
    };
    /**
     * Same countdown for newPhoneCodeButton, started only by requestDelBindCode on success.
     */
    public CountDownTimer newPhoneCodeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    newPhoneCodeButton.setClickable(true);
                    newPhoneCodeButton.setTextColor(Color.parseColor("#FF6600"));
                    try {
                        newPhoneCodeButton.setBackgroundResource(ResUtil.getDrawableID("jh_bg_send_code", mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    newPhoneCodeButton.setText(ResUtil.getStringID("jh_send_code", mContext));
                    newPhoneCodeButton.setTextSize(9.0F);
                }
            });
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Same seconds label as the other timers: whole seconds left followed by the
                    // decoded suffix.
                    newPhoneCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
    };

}
