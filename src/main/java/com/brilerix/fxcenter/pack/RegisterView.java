/*
 * Runs a phone-number registration screen. It binds the inflated layout's widgets, swaps icons on
 * focus, toggles password masking and wires two buttons to network posts. Requesting a code posts
 * the trimmed phone number and, on success, locks the send button behind a 60-second countdown
 * that unlocks it when it ends. Submitting checks phone, code and password in that order, then
 * chains two posts: phone and code first, then, only on that post's success, phone and password.
 * The loading indicator stays up across both posts, and the final result or error goes to the
 * host's account object as a register-type login.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

/**
 * Typed with itself so that inherited methods such as release return RegisterView.
 */
public class RegisterView extends BaseLoadingDialog<RegisterView> {
    public Button submitButton;
    public Button sendCodeButton;
    public ImageView phoneIcon;
    public ImageView codeIcon;
    public ClearEditText phoneInput;
    public ClearEditText codeInput;
    public RelativeLayout agreementLayout;
    public ImageButton passwordToggleButton;
    public ImageView passwordIcon;
    public ClearEditText passwordInput;
    /**
     * Starts false, meaning the text is masked; each toggle click flips it, and the input type and
     * eye icon follow it.
     */
    public boolean passwordVisible = false;
    /**
     * The phone, code and password fields hold the trimmed values read by the last submit click,
     * set one by one as each check passes.
     */
    public String phone;
    public String code;
    public String password;
    /**
     * Bound to the main looper; the timer callbacks post through it so that button changes run on
     * the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // 60 second cooldown before another verification code can be requested
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(final long millisUntilFinished) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Shows whole seconds left, followed by the text from StringDecoder; for
                    // example, 42,300 ms left gives "42" because integer division drops the
                    // fraction.
                    sendCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });


        }

        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Undoes the locked styling that sendCodeRequest sets on success: clickable
                    // again, orange text, the send-code background and label, and size 12 instead
                    // of 15.
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setTextColor(Color.parseColor("#FF6600"));
                    // Only the background lookup is guarded; if it throws, the stack trace is
                    // printed and the label and size resets below still run.
                    try {
                        sendCodeButton.setBackgroundResource(ResUtil.getDrawableID("jh_bg_send_code", RegisterView.this.context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendCodeButton.setText(ResUtil.getStringID("jh_send_code", RegisterView.this.context));
                    sendCodeButton.setTextSize(12);
                }
            });
        }
    };


    public RegisterView(AccountHost router, Activity context) {
        super(router, context);
    }

    @Override
    public RegisterView release() {
        // Cancels the countdown so that no further ticks or the onFinish reset are posted against
        // the button after release; then the base release runs.
        countDownTimer.cancel();
        return super.release();
    }

    @Override
    public View createContentView() {
        // Resource ids are looked up by name at runtime through ResUtil. The listeners in
        // onViewReady use the fields assigned here, so this method must run before that one.
        View view = LayoutInflater.from(context).inflate(
                ResUtil.getLayoutID("jh_page_register", context), null);
        submitButton = (Button) view.findViewById(ResUtil.getID("jh_register_submit", context));
        sendCodeButton = (Button) view.findViewById(ResUtil.getID("jh_send_code_btn", context));
        phoneIcon = (ImageView) view.findViewById(ResUtil.getID("jh_phone_icon", context));
        codeIcon = (ImageView) view.findViewById(ResUtil.getID("jh_code_icon", context));
        phoneInput = (ClearEditText) view.findViewById(ResUtil.getID("jh_phone_edit", context));
        codeInput = (ClearEditText) view.findViewById(ResUtil.getID("jh_code_edit", context));
        agreementLayout = (RelativeLayout) view.findViewById(ResUtil.getID("jh_back_layout", context));
        passwordToggleButton = (ImageButton) view.findViewById(ResUtil.getID("jh_pwd_toggle", context));
        passwordIcon = (ImageView) view.findViewById(ResUtil.getID("jh_pwd_icon", context));
        passwordInput = (ClearEditText) view.findViewById(ResUtil.getID("jh_pwd_edit", context));
        return view;
    }

    @Override
    public void onViewReady() {
        // Empties all three inputs each time the view becomes ready, so earlier entries are not
        // shown again.
        phoneInput.getText().clear();
        codeInput.getText().clear();
        passwordInput.getText().clear();
        // Tapping this layout sends the host back without submitting anything.
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterView.this.host.goBack();
            }
        });
        // Numeric keyboard for the phone number
        phoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Focus only swaps the phone icon between its on and off drawables; the code and password
        // fields below follow the same pattern.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneIcon.setImageResource(ResUtil.getDrawableID("jh_icon_phone_on", context));
                } else {
                    phoneIcon.setImageResource(ResUtil.getDrawableID("jh_icon_phone_off", context));
                }
            }
        });
        // Numeric keyboard for the verification code
        codeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeIcon.setImageResource(ResUtil.getDrawableID("jh_icon_code_on", context));
                } else {
                    codeIcon.setImageResource(ResUtil.getDrawableID("jh_icon_code_off", context));
                }
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked after trimming. For example, "  " becomes "" and shows
                // a tip with no request sent, while any non-empty text is posted unchanged.
                String minput = phoneInput.getText().toString().trim();


                if (TextUtils.isEmpty(minput)) {
                    RegisterView.this.showTips(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    sendCodeRequest(minput);
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int resid = ResUtil.getDrawableID("jh_icon_pwd_on", context);
                    passwordIcon.setImageResource(resid);
                } else {
                    int resid = ResUtil.getDrawableID("jh_icon_pwd_off", context);
                    passwordIcon.setImageResource(resid);
                }
            }
        });

        // Each time the view is ready, the toggle returns to the masked state with the eye-off
        // icon.
        passwordVisible = false;
        passwordToggleButton.setImageResource(ResUtil.getDrawableID("jh_icon_eye_off", context));

        passwordToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first; the branch below then applies the input type and icon that
                // match the new value.
                if (RegisterView.this.passwordVisible) {
                    RegisterView.this.passwordVisible = false;
                } else {
                    RegisterView.this.passwordVisible = true;
                }

                if (!RegisterView.this.passwordVisible) {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordToggleButton.setImageResource(ResUtil.getDrawableID("jh_icon_eye_off", context));
                } else {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordToggleButton.setImageResource(ResUtil.getDrawableID("jh_icon_eye_on", context));
                }
                // Changing the input type can move the cursor, so it is placed back at the end of
                // the text.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in the order phone, code, password. The first empty one shows a tip
                // and returns, so one click shows at most one tip and sends nothing.
                RegisterView.this.phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(RegisterView.this.phone)) {
                    RegisterView.this.showTips(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                RegisterView.this.code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(RegisterView.this.code)) {
                    RegisterView.this.showTips(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // The password is trimmed too, so leading or trailing spaces never reach the
                // request and a password of only spaces counts as empty.
                RegisterView.this.password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(RegisterView.this.password)) {
                    RegisterView.this.showTips(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                submitRegister(RegisterView.this.phone,
                        RegisterView.this.code, RegisterView.this.password);
            }
        });

    }


    public final void sendCodeRequest(String phone) {
        // The loading indicator is shown before the post; the success and error callbacks each
        // hide it.
        showLoading();
        SendCodeRequest client = new SendCodeRequest(phone);
        x.http().post(client, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
                RegisterView.this.hideLoading();
                RegisterView.this.showTips(result.msg);
                // The countdown starts only on success; after an error the button stays clickable
                // for another try.
                countDownTimer.start();
                // Locks the button with a cleared background, no clicks, grey text and size 15
                // until countDownTimer's onFinish restores it.
                sendCodeButton.setBackgroundColor(0);
                sendCodeButton.setClickable(false);
                sendCodeButton.setTextColor(Color.parseColor("#999999"));
                sendCodeButton.setTextSize(15);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                RegisterView.this.hideLoading();
                // A ServerException2 carries a server message that is shown as is; any other
                // failure shows a fixed tip.
                if (ex instanceof ServerException2) {
                    RegisterView.this.showTips(((ServerException2) ex).getServerMsg());
                } else {
                    RegisterView.this.showTips(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

        });
    }

    public final void submitRegister(final String phone, String code, final String password) {
        // Loading stays up across this request and postRegister. On success it is not hidden here,
        // because postRegister hides it when its own request ends.
        showLoading();
        ResetVerifyRequest client = new ResetVerifyRequest(phone, code);
        x.http().post(client, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
                // Reached only when the phone-and-code post succeeds; the code is not passed any
                // further.
                postRegister(phone, password);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                RegisterView.this.hideLoading();
                if (ex instanceof ServerException2) {
                    RegisterView.this.showTips(((ServerException2) ex).getServerMsg());
                } else {
                    RegisterView.this.showTips(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

        });
    }

    // 验证码通过后用手机号和密码注册，注册成功即登录
    public final void postRegister(String phone, final String password) {
        // Called only from submitRegister's success path, so the loading indicator opened there is
        // still showing.
        RegisterRequest client = new RegisterRequest(phone, password);
        x.http().post(client, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
                RegisterView.this.hideLoading();
                // The success overload receives the server result together with the password; the
                // error overload below receives only the exception.
                RegisterView.this.host.getJHAccount().onLoginResult(LoginFlowController.TYPE_REGISTER, result, password);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                RegisterView.this.hideLoading();
                // Errors from this last step go to the account object rather than being shown as
                // tips, unlike the two earlier requests.
                RegisterView.this.host.getJHAccount().onLoginResult(LoginFlowController.TYPE_REGISTER, ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

        });
    }
}
