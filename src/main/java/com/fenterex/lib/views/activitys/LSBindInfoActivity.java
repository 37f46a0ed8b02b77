/*
 * Walks the user through binding a phone number, a real-name identity, or both, depending on the
 * SdkGlobals flags. onCreate either asks which binding to do or calls showStep directly. showStep
 * inflates the layout, wires only the panels the flags need, and adds a step indicator. onClick
 * sends each panel's input through AccountBinder or SdkApi. The success callbacks clear the
 * matching flags and either move to the next panel with switchStep or finish. The resend
 * countdown's label doubles as the store of the remaining seconds. Forced flags hide the close
 * view and block Back, and onDestroy reports the outcome to the login side when the activity was
 * started through createIntent.
 */
package com.fenterex.lib.views.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.CodeEditView;
import com.fenterex.AccountBinder;
import com.fenterex.BindIdSubmitCallback;
import com.fenterex.BindPhoneSubmitCallback;
import com.fenterex.SeparatorView;
import com.fenterex.StepColorRunnable;
import com.fenterex.StepIndicatorView;
import com.fenterex.UserInfo;
import com.fenterex.SdkGlobals;
import com.fenterex.SdkApi;
import com.fenterex.LoginManager;
import com.fenterex.DotView;
import com.fenterex.ResourceUtil2;
import com.fenterex.DensityUtil;
import com.fenterex.ShakeHelper;
import com.fenterex.AppUtil;

import java.util.Locale;

/**
 * The three panels llInputPhone, llInputCode and llInputId share one content area, and exactly one
 * is meant to be visible at a time. Several methods, including onBackPressed, rely on this by
 * testing isShown() to decide which step is active.
 */
public class LSBindInfoActivity extends Activity implements View.OnClickListener {
    private LinearLayout llInputPhone;
    private LinearLayout llInputCode;
    private TextView tvSendPhone;
    private TextView tvErrorTips;
    private RelativeLayout rlContent;
    private Button btnNext;
    private Button btnBindCode;
    private Button btnBindId;
    private EditText etPhone;
    private TextView tvUserAccount;
    private TextView tvRetry;
    /**
     * Created only by initPhoneViews, so it stays null when only the identity step is needed. Its
     * tick text in tvRetry is also read back by getRemainingSeconds.
     */
    private CountDownTimer countDownTimer;
    private CodeEditView codeEditView;
    private EditText etIdName;
    private EditText etIdCard;
    private TextView tvChangePhone;
    private LinearLayout llInputId;
    /**
     * Both slide animations are built lazily on first use and then reused. Their distance is the
     * width of the change area measured at that first use.
     */
    private TranslateAnimation forwardAnimation;
    private TranslateAnimation backAnimation;
    /**
     * Stays null when only the identity step is shown, because that branch of showStep never calls
     * addStepView. switchStep and onClick both check for null before using it.
     */
    private StepIndicatorView stepView;
    private View viewShut;
    private AccountBinder accountBinder;
    /**
     * True only when the launching intent carried the extra that createIntent sets. It decides
     * whether onDestroy reports back to the login side.
     */
    private boolean loginCallback;
    /**
     * The number the last code was successfully sent to. btnNext compares against it during the
     * countdown, and tvRetry resends to it.
     */
    private String sentPhone;
    /**
     * Set by the finish override so that onDestroy can tell an explicit finish apart from the
     * system destroying the activity.
     */
    private boolean finishCalled;
    private ShakeHelper shakeAnimation = new ShakeHelper();

    /**
     * Recovers the countdown's remaining seconds by parsing the retry label rather than keeping a
     * separate counter. For example, "42s" drops its last character and becomes 42. Once the timer
     * has finished, or before it has ever ticked, the label is not a number plus one character, so
     * parsing throws and 0 is returned. A non-null timer does not mean the timer is running.
     */
    private int getRemainingSeconds() {
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            String charSequence = this.tvRetry.getText().toString();
            try {
                return Integer.parseInt(charSequence.substring(0, charSequence.length() - 1));
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Hides the current panel, shows the next one and slides it in from the right. The boolean is
     * the force flag of the step being entered: when true the close view becomes INVISIBLE (4),
     * otherwise VISIBLE (0). The indicator is advanced only if one exists. Any error text left
     * over from the previous step is cleared.
     */
    private void switchStep(View view, View view2, boolean z) {
        view.setVisibility(8);
        view2.setVisibility(0);
        this.viewShut.setVisibility(z ? 4 : 0);
        if (this.forwardAnimation == null) {
            // The start X is the change area's width, so the panel enters from just past the right
            // edge and settles at 0 over 200 ms.
            this.forwardAnimation = new TranslateAnimation(findViewById(ResourceUtil2.getResId(this, "id", "ls_fl_change_area")).getWidth(), 0.0f, 0.0f, 0.0f);
            this.forwardAnimation.setDuration(200L);
        }
        view2.startAnimation(this.forwardAnimation);
        StepIndicatorView stepIndicatorView = this.stepView;
        if (stepIndicatorView != null) {
            stepIndicatorView.nextStep2();
        }
        this.tvErrorTips.setText("");
    }

    /**
     * The labels are passed in step order, and showStep chooses that order. The indicator is laid
     * out MATCH_PARENT wide and WRAP_CONTENT tall, placed below the error text (rule 3, BELOW),
     * with 27 dp side margins and a 14 dp top margin.
     */
    private void addStepView(String... strArr) {
        this.stepView = new StepIndicatorView(this, strArr);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(3, ResourceUtil2.getResId(this, "id", "ls_tv_error_tips"));
        layoutParams.setMargins(DensityUtil.dpToPx(this, 27.0f), DensityUtil.dpToPx(this, 14.0f), DensityUtil.dpToPx(this, 27.0f), 0);
        this.rlContent.addView(this.stepView, layoutParams);
    }

    /**
     * Wires the identity panel. The bind button is enabled only while both the name field and the
     * ID field are non-empty. Each field has its own watcher that checks the other field, so
     * typing in either one updates the button.
     */
    private void initIdCardViews() {
        ((TextView) findViewById(ResourceUtil2.getResId(this, "id", "ls_tv_input_id_tips"))).setText(AppUtil.toSpanned(ResourceUtil2.getString(this, "ls_bind_id_tips")));
        this.btnBindId = (Button) findViewById(ResourceUtil2.getResId(this, "id", "ls_btn_bind_id"));
        this.btnBindId.setOnClickListener(this);
        this.etIdName = (EditText) findViewById(ResourceUtil2.getResId(this, "id", "ls_et_id_name"));
        this.etIdName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Background and enabled state change only on a real transition, so repeated
                // keystrokes do not reset the drawable each time.
                if (editable.length() <= 0 || LSBindInfoActivity.this.etIdCard.getText().length() <= 0) {
                    if (LSBindInfoActivity.this.btnBindId.isEnabled()) {
                        LSBindInfoActivity.this.btnBindId.setBackgroundResource(ResourceUtil2.getResId(LSBindInfoActivity.this, "drawable", "ls_bg_common_gray"));
                        LSBindInfoActivity.this.btnBindId.setEnabled(false);
                    }
                } else if (!LSBindInfoActivity.this.btnBindId.isEnabled()) {
                    LSBindInfoActivity.this.btnBindId.setBackgroundResource(ResourceUtil2.getResId(LSBindInfoActivity.this, "drawable", "ls_btn_bg"));
                    LSBindInfoActivity.this.btnBindId.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        this.etIdCard = (EditText) findViewById(ResourceUtil2.getResId(this, "id", "ls_et_id_card"));
        // Limits what the ID field accepts to the characters in a string resource, rather than
        // setting an input type.
        this.etIdCard.setKeyListener(DigitsKeyListener.getInstance(ResourceUtil2.getString(this, "ls_str_edittext_content")));
        this.etIdCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Action 6 is IME_ACTION_DONE. The keyboard's Done key submits only when the
                // button is already enabled; otherwise returning false lets the default handling
                // run.
                if (i != 6 || !LSBindInfoActivity.this.btnBindId.isEnabled()) {
                    return false;
                }
                LSBindInfoActivity.this.btnBindId.performClick();
                return true;
            }
        });
        this.etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() <= 0 || LSBindInfoActivity.this.etIdName.getText().length() <= 0) {
                    if (LSBindInfoActivity.this.btnBindId.isEnabled()) {
                        LSBindInfoActivity.this.btnBindId.setBackgroundResource(ResourceUtil2.getResId(LSBindInfoActivity.this, "drawable", "ls_bg_common_gray"));
                        LSBindInfoActivity.this.btnBindId.setEnabled(false);
                    }
                } else if (!LSBindInfoActivity.this.btnBindId.isEnabled()) {
                    LSBindInfoActivity.this.btnBindId.setBackgroundResource(ResourceUtil2.getResId(LSBindInfoActivity.this, "drawable", "ls_btn_bg"));
                    LSBindInfoActivity.this.btnBindId.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    /**
     * Wires the phone panel and the code panel together, since the code step needs the resend
     * timer and the number from the phone step. Next is enabled only for exactly 11 characters,
     * and Bind only once the code view reports exactly 4 characters.
     */
    private void initPhoneViews() {
        this.btnNext = (Button) findViewById(ResourceUtil2.getResId(this, "id", "ls_btn_next"));
        this.btnNext.setOnClickListener(this);
        this.btnBindCode = (Button) findViewById(ResourceUtil2.getResId(this, "id", "ls_btn_bind_code"));
        this.btnBindCode.setOnClickListener(this);
        this.tvSendPhone = (TextView) findViewById(ResourceUtil2.getResId(this, "id", "ls_tv_send_phone"));
        this.tvChangePhone = (TextView) findViewById(ResourceUtil2.getResId(this, "id", "ls_tv_input_phone_code_change"));
        this.tvChangePhone.setOnClickListener(this);
        this.etPhone = (EditText) findViewById(ResourceUtil2.getResId(this, "id", "ls_et_input_phone"));
        this.etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Action 5 is IME_ACTION_NEXT, so the keyboard's Next key behaves like tapping the
                // enabled Next button.
                if (i != 5 || !LSBindInfoActivity.this.btnNext.isEnabled()) {
                    return false;
                }
                LSBindInfoActivity.this.btnNext.performClick();
                return true;
            }
        });
        this.tvRetry = (TextView) findViewById(ResourceUtil2.getResId(this, "id", "ls_tv_input_phone_code_retry"));
        this.tvRetry.setOnClickListener(this);
        // Ticks every second for 60.5 s. The extra 500 ms makes the first tick read "60s" rather
        // than "59s". Without it, a value such as 59998 ms divided by 1000 would truncate to 59.
        this.countDownTimer = new CountDownTimer(60500L, 1000L) {
            @Override
            public final void onFinish() {
                // At the end the label becomes the retry text again, which also makes
                // getRemainingSeconds return 0 from then on.
                LSBindInfoActivity.this.tvRetry.setEnabled(true);
                LSBindInfoActivity.this.tvRetry.setText(ResourceUtil2.getString(LSBindInfoActivity.this, "ls_retry_send"));
                LSBindInfoActivity.this.tvRetry.setTextColor(ResourceUtil2.getColor(LSBindInfoActivity.this, "ls_blue"));
            }

            @Override
            public final void onTick(long j) {
                // Only the first tick disables and greys the label. Later ticks just rewrite the
                // seconds.
                if (LSBindInfoActivity.this.tvRetry.isEnabled()) {
                    LSBindInfoActivity.this.tvRetry.setEnabled(false);
                    LSBindInfoActivity.this.tvRetry.setTextColor(ResourceUtil2.getColor(LSBindInfoActivity.this, "ls_text_gray_dark"));
                }
                // The format "<seconds>s" is what getRemainingSeconds parses back by dropping the
                // last character.
                LSBindInfoActivity.this.tvRetry.setText((j / 1000) + "s");
            }
        };
        this.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any length other than 11 disables Next, whether the number is too short or too
                // long. No other check of the digits is made here.
                if (editable.length() != 11) {
                    if (LSBindInfoActivity.this.btnNext.isEnabled()) {
                        LSBindInfoActivity.this.btnNext.setBackgroundResource(ResourceUtil2.getResId(LSBindInfoActivity.this, "drawable", "ls_btn_bg_gray"));
                        LSBindInfoActivity.this.btnNext.setEnabled(false);
                    }
                    return;
                }
                if (!LSBindInfoActivity.this.btnNext.isEnabled()) {
                    LSBindInfoActivity.this.btnNext.setBackgroundResource(ResourceUtil2.getResId(LSBindInfoActivity.this, "drawable", "ls_btn_bg"));
                    LSBindInfoActivity.this.btnNext.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        this.codeEditView = (CodeEditView) findViewById(ResourceUtil2.getResId(this, "id", "ls_CodeEditView"));
        // actionDone without the fullscreen extract UI
        this.codeEditView.getEditText().setImeOptions(268435462);
        // The Done key on the code input submits only when a full 4-character code has enabled the
        // bind button.
        this.codeEditView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i != 6 || !LSBindInfoActivity.this.btnBindCode.isEnabled()) {
                    return false;
                }
                LSBindInfoActivity.this.btnBindCode.performClick();
                return true;
            }
        });
        this.codeEditView.setOnInputEndCallBack(new CodeEditView.OnInputEndCallBack() {
            @Override
            public void onInputEnd(String str) {
                // Enables the bind button only for exactly 4 characters and disables it for any
                // other length, including after clear().
                if (str.length() == 4) {
                    LSBindInfoActivity.this.btnBindCode.setBackgroundResource(ResourceUtil2.getResId(LSBindInfoActivity.this, "drawable", "ls_btn_bg"));
                    LSBindInfoActivity.this.btnBindCode.setEnabled(true);
                    return;
                }
                LSBindInfoActivity.this.btnBindCode.setBackgroundResource(ResourceUtil2.getResId(LSBindInfoActivity.this, "drawable", "ls_btn_bg_gray"));
                LSBindInfoActivity.this.btnBindCode.setEnabled(false);
            }
        });
    }

    /**
     * The loginCallback extra is what makes onDestroy report back. Intents built any other way
     * default it to false.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LSBindInfoActivity.class);
        intent.putExtra("loginCallback", true);
        return intent;
    }

    /**
     * Must run before any click or Back handling, because it calls setContentView and fills in the
     * view fields those handlers use. When both bindings are needed, forceBindPhone puts the phone
     * steps first, otherwise forceBindIdCard puts the identity step first, and with neither forced
     * the phone comes first but can be closed. Phone-only shows a two-step indicator.
     * Identity-only gets no indicator. If neither flag is set, only the shared header is shown.
     */
    private void showStep() {
        setContentView(ResourceUtil2.getResId(this, "layout", "ls_activity_bind_info"));
        setFinishOnTouchOutside(false);
        this.llInputPhone = (LinearLayout) findViewById(ResourceUtil2.getResId(this, "id", "ls_ll_input_phone"));
        this.llInputCode = (LinearLayout) findViewById(ResourceUtil2.getResId(this, "id", "ls_ll_input_code"));
        this.llInputId = (LinearLayout) findViewById(ResourceUtil2.getResId(this, "id", "ls_ll_input_id"));
        this.tvUserAccount = (TextView) findViewById(ResourceUtil2.getResId(this, "id", "ls_tv_user_acc"));
        // The account label is left unchanged when no user is stored.
        UserInfo user = CoreData.getInstance().getUser();
        if (user != null) {
            this.tvUserAccount.setText(user.getAccount());
        }
        this.viewShut = findViewById(ResourceUtil2.getResId(this, "id", "ls_view_shut"));
        this.viewShut.setOnClickListener(this);
        this.rlContent = (RelativeLayout) findViewById(ResourceUtil2.getResId(this, "id", "ls_rl_content"));
        this.tvErrorTips = (TextView) findViewById(ResourceUtil2.getResId(this, "id", "ls_tv_error_tips"));
        // Both panels are initialised in this branch because the success callbacks move from one
        // to the other within the same screen.
        if (SdkGlobals.needBindPhone && SdkGlobals.needBindIdCard) {
            initPhoneViews();
            initIdCardViews();
            String string = getString(ResourceUtil2.getResId(this, "string", "ls_input_phone"));
            String string2 = getString(ResourceUtil2.getResId(this, "string", "ls_verity_phone"));
            String string3 = getString(ResourceUtil2.getResId(this, "string", "ls_verity_id_card"));
            if (SdkGlobals.forceBindPhone) {
                this.llInputPhone.setVisibility(0);
                this.viewShut.setVisibility(4);
                addStepView(string, string2, string3);
                return;
            } else if (SdkGlobals.forceBindIdCard) {
                this.llInputId.setVisibility(0);
                this.viewShut.setVisibility(4);
                addStepView(string3, string, string2);
                return;
            } else {
                this.llInputPhone.setVisibility(0);
                this.viewShut.setVisibility(0);
                addStepView(string, string2, string3);
                return;
            }
        } else if (SdkGlobals.needBindPhone) {
            this.llInputPhone.setVisibility(0);
            initPhoneViews();
            addStepView(getString(ResourceUtil2.getResId(this, "string", "ls_input_phone")), getString(ResourceUtil2.getResId(this, "string", "ls_verity_phone")));
            if (SdkGlobals.forceBindPhone) {
                this.viewShut.setVisibility(4);
                return;
            } else {
                this.viewShut.setVisibility(0);
                return;
            }
        } else {
            if (SdkGlobals.needBindIdCard) {
                this.llInputId.setVisibility(0);
                initIdCardViews();
                if (SdkGlobals.forceBindIdCard) {
                    this.viewShut.setVisibility(4);
                    return;
                } else {
                    this.viewShut.setVisibility(0);
                    return;
                }
            }
            return;
        }
    }

    @Override
    public void finish() {
        this.finishCalled = true;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        boolean isShown = !this.llInputPhone.isShown() && !this.llInputCode.isShown() ? false : SdkGlobals.forceBindPhone;
        boolean isShown2 = !this.llInputId.isShown() ? false : SdkGlobals.forceBindIdCard;
        if (isShown || isShown2) {
            ToastUtil.toast(this, ResourceUtil2.getString(this, "ls_force_bind_tips"));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        StepIndicatorView stepIndicatorView = this.stepView;
        if (stepIndicatorView == null || !stepIndicatorView.animating) {
            if (view == this.btnNext) {
                final String obj = this.etPhone.getText().toString();
                // A positive value means a code was sent less than a minute ago. Re-entering the
                // same number skips resending and simply returns to the code panel. A different
                // number is refused with a toast and a shake until the countdown ends.
                int remainingSeconds = getRemainingSeconds();
                if (remainingSeconds > 0) {
                    if (!obj.equals(this.sentPhone)) {
                        ToastUtil.toast(this, "您需要等待" + remainingSeconds + "秒才能获取验证码");
                        this.rlContent.startAnimation(this.shakeAnimation);
                        return;
                    }
                    switchStep(this.llInputPhone, this.llInputCode, SdkGlobals.forceBindPhone);
                } else if (TextUtils.isEmpty(obj)) {
                    ToastUtil.toast(this, ResourceUtil2.getString(this, "ls_please_enter_correct_phone_number"));
                    this.rlContent.startAnimation(this.shakeAnimation);
                } else {
                    // The code panel is shown, and the countdown started, only after the send
                    // succeeds. On failure the user stays on the phone panel with the error text
                    // shown.
                    this.accountBinder.submitBindInfo(obj, new AccountBinder.BindCallback() {
                        @Override
                        public final void onFailure(String str) {
                            LSBindInfoActivity.this.tvErrorTips.setText(str);
                            LSBindInfoActivity.this.rlContent.startAnimation(LSBindInfoActivity.this.shakeAnimation);
                        }

                        @Override
                        public final void onSuccess() {
                            LSBindInfoActivity lSBindInfoActivity = LSBindInfoActivity.this;
                            lSBindInfoActivity.switchStep(lSBindInfoActivity.llInputPhone, LSBindInfoActivity.this.llInputCode, SdkGlobals.forceBindPhone);
                            LSBindInfoActivity.this.codeEditView.getEditText().setFocusable(true);
                            LSBindInfoActivity.this.codeEditView.getEditText().setFocusableInTouchMode(true);
                            LSBindInfoActivity.this.codeEditView.getEditText().requestFocus();
                            // The number is remembered only on success, so the resend button and
                            // the same-number check always use a number that actually received a
                            // code.
                            LSBindInfoActivity.this.sentPhone = obj;
                            TextView textView = LSBindInfoActivity.this.tvSendPhone;
                            Locale locale = Locale.CHINA;
                            LSBindInfoActivity lSBindInfoActivity2 = LSBindInfoActivity.this;
                            textView.setText(String.format(locale, lSBindInfoActivity2.getString(ResourceUtil2.getResId(lSBindInfoActivity2, "string", "ls_code_send_to_")), LSBindInfoActivity.this.sentPhone));
                            LSBindInfoActivity.this.tvRetry.setEnabled(false);
                            LSBindInfoActivity.this.tvRetry.setTextColor(ResourceUtil2.getColor(LSBindInfoActivity.this, "ls_text_gray_dark"));
                            LSBindInfoActivity.this.countDownTimer.start();
                        }
                    });
                }
            } else if (view == this.btnBindCode) {
                AccountBinder binder = this.accountBinder;
                // The phone is read again from the input field here, not from sentPhone. The code
                // view's text is what the server checks.
                String phone = this.etPhone.getText().toString();
                String code = this.codeEditView.getText();
                AccountBinder.BindCallback callback = new AccountBinder.BindCallback() {
                    @Override
                    public final void onFailure(String str) {
                        // The code is cleared on failure so the user retypes all four characters.
                        // Clearing also disables the bind button through the input-end callback.
                        LSBindInfoActivity.this.codeEditView.clear();
                        LSBindInfoActivity.this.rlContent.startAnimation(LSBindInfoActivity.this.shakeAnimation);
                        LSBindInfoActivity.this.tvErrorTips.setText(str);
                    }

                    @Override
                    public final void onSuccess() {
                        // Clearing these globals after a successful phone binding means a later
                        // showStep, and this activity's own identity callback, no longer treat the
                        // phone step as pending.
                        SdkGlobals.needBindPhone = false;
                        SdkGlobals.forceBindPhone = false;
                        SdkGlobals.askBindType = false;
                        // If identity binding is still required, the user continues to it on this
                        // screen. Otherwise the flow is complete and the activity held by the
                        // binder is finished.
                        if (SdkGlobals.needBindIdCard) {
                            LSBindInfoActivity lSBindInfoActivity = LSBindInfoActivity.this;
                            lSBindInfoActivity.switchStep(lSBindInfoActivity.llInputCode, LSBindInfoActivity.this.llInputId, SdkGlobals.forceBindIdCard);
                            LSBindInfoActivity.this.etIdName.setFocusable(true);
                            LSBindInfoActivity.this.etIdName.setFocusableInTouchMode(true);
                            LSBindInfoActivity.this.etIdName.requestFocus();
                            return;
                        }
                        LSBindInfoActivity.this.accountBinder.activity.finish();
                    }
                };
                // Each bind request is preceded by beginRequest. The submit callback is given the
                // binder, the bound value and the local callback.
                SdkApi.beginRequest();
                SdkApi.bindPhone(binder.activity, phone, code, CoreData.getInstance().getUser().getToken(), new BindPhoneSubmitCallback(binder, phone, callback));
            } else if (view == this.btnBindId) {
                AccountBinder binder = this.accountBinder;
                String name = this.etIdName.getText().toString();
                String idCard = this.etIdCard.getText().toString();
                AccountBinder.BindCallback callback = new AccountBinder.BindCallback() {
                    @Override
                    public final void onFailure(String str) {
                        LSBindInfoActivity.this.tvErrorTips.setText(str);
                        LSBindInfoActivity.this.rlContent.startAnimation(LSBindInfoActivity.this.shakeAnimation);
                    }

                    @Override
                    public final void onSuccess() {
                        // Mirrors the phone path: clear the identity flags, then go on to the
                        // phone panel if phone binding is still pending, otherwise finish.
                        SdkGlobals.needBindIdCard = false;
                        SdkGlobals.forceBindIdCard = false;
                        SdkGlobals.askBindType = false;
                        if (SdkGlobals.needBindPhone) {
                            LSBindInfoActivity lSBindInfoActivity = LSBindInfoActivity.this;
                            lSBindInfoActivity.switchStep(lSBindInfoActivity.llInputId, LSBindInfoActivity.this.llInputPhone, SdkGlobals.forceBindPhone);
                        } else {
                            LSBindInfoActivity.this.accountBinder.activity.finish();
                        }
                    }
                };
                SdkApi.beginRequest();
                SdkApi.bindIdCard(binder.activity, name, idCard, CoreData.getInstance().getUser().getToken(), new BindIdSubmitCallback(binder, idCard, callback));
            } else if (view == this.viewShut) {
                // The close view reuses the Back logic, so a forced step cannot be closed this way
                // either.
                onBackPressed();
            } else if (view == this.tvChangePhone) {
                // Returns from the code panel to the phone panel with a slide from the left, the
                // reverse of switchStep. The code is cleared so a stale code is not submitted for
                // a different number.
                this.codeEditView.clear();
                View codeLayout = this.llInputCode;
                View phoneLayout = this.llInputPhone;
                codeLayout.setVisibility(8);
                phoneLayout.setVisibility(0);
                if (this.backAnimation == null) {
                    this.backAnimation = new TranslateAnimation(-findViewById(ResourceUtil2.getResId(this, "id", "ls_fl_change_area")).getWidth(), 0.0f, 0.0f, 0.0f);
                    this.backAnimation.setDuration(200L);
                }
                phoneLayout.startAnimation(this.backAnimation);
                // move the step indicator back by one step
                StepIndicatorView indicator = this.stepView;
                // Rewinds the indicator by hand. Setting animating first makes onClick ignore taps
                // until it is reset. Being at step 0 here throws, because there is no earlier step
                // to return to.
                if (indicator != null && !indicator.animating) {
                    indicator.animating = true;
                    if (indicator.currentStep == 0) {
                        throw new IndexOutOfBoundsException("prevStep() called but there is not steps left to go bak.");
                    }
                    DotView currentDot = indicator.steps.get(indicator.currentStep).dot;
                    SeparatorView previousSeparator = indicator.steps.get(indicator.currentStep - 1).line;
                    TextView currentLabel = indicator.steps.get(indicator.currentStep).label;
                    StepColorRunnable endAction = new StepColorRunnable(indicator, currentLabel, previousSeparator);
                    // Shrinks the current step's visited marker to zero. When that finishes,
                    // StepColorRunnable is given the current label and the separator before it.
                    currentDot.visitedDot.animate().scaleX(0.0f).scaleY(0.0f).withEndAction(endAction);
                }
                this.tvErrorTips.setText("");
                // Moves focus back to the phone field so the user can edit the number straight
                // away.
                this.etPhone.setFocusable(true);
                this.etPhone.setFocusableInTouchMode(true);
                this.etPhone.requestFocus();
            } else if (view == this.tvRetry) {
                // Disabled before the request so repeated taps cannot send several codes. Failure
                // re-enables it. Success restarts the countdown, and the countdown re-enables it
                // when it finishes.
                this.tvRetry.setEnabled(false);
                this.accountBinder.submitBindInfo(this.sentPhone, new AccountBinder.BindCallback() {
                    @Override
                    public final void onFailure(String str) {
                        LSBindInfoActivity.this.tvRetry.setEnabled(true);
                        LSBindInfoActivity.this.tvErrorTips.setText(str);
                    }

                    @Override
                    public final void onSuccess() {
                        LSBindInfoActivity.this.tvRetry.setTextColor(ResourceUtil2.getColor(LSBindInfoActivity.this, "ls_text_gray_dark"));
                        LSBindInfoActivity.this.countDownTimer.start();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Soft input mode 1 is SOFT_INPUT_STATE_UNCHANGED, so opening the screen does not change
        // the keyboard's visibility.
        getWindow().setSoftInputMode(1);
        this.accountBinder = new AccountBinder(this);
        this.loginCallback = getIntent().getBooleanExtra("loginCallback", false);
        // When the user may choose, a dialog that cannot be cancelled asks which binding to do.
        // Each button sets the two need flags so exactly one is true, then builds the screen.
        // Until then showStep has not run and no layout is set.
        if (SdkGlobals.askBindType) {
            new AlertDialog.Builder(this).setMessage(ResourceUtil2.getString(this, "ls_force_bind_tips")).setCancelable(false).setPositiveButton("实名认证", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    SdkGlobals.needBindPhone = false;
                    SdkGlobals.needBindIdCard = true;
                    LSBindInfoActivity.this.showStep();
                }
            }).setNegativeButton("绑定手机", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    SdkGlobals.needBindPhone = true;
                    SdkGlobals.needBindIdCard = false;
                    LSBindInfoActivity.this.showStep();
                }
            }).show();
        } else {
            showStep();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if the phone panel was never initialised, hence the check before
        // cancelling.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (this.loginCallback) {
            ActivityInfo activityInfo = AppUtil.getActivityInfo(this);
            // Pending logins are flushed on an explicit finish, when the activity info cannot be
            // read, or when the launch mode is not singleTask (2). Only a singleTask instance
            // destroyed without finish() is reported to the listener as a failed login with code
            // -1.
            if (this.finishCalled || activityInfo == null || activityInfo.launchMode != 2) {
                LoginManager.getInstance().flushPendingLogins();
            } else {
                CoreData.getInstance().getListener().login(-1, "Abnormal shutdown");
            }
        }
    }
}
