/*
 * Builds the phone-number login screen: a phone field, a verification-code field with a send-code
 * button and 60-second countdown, a login button, a protocol checkbox with clickable agreement and
 * policy links, and shortcut buttons to other login paths. initViews looks up the views, wires
 * text watchers and editor actions, and creates the timer; bindListeners then routes all button
 * clicks through one shared listener, so it relies on initViews having filled the view fields.
 * Each action except help and clear needs the checkbox ticked, otherwise the agree dialog appears.
 * When the user agrees there, the blocked click is replayed. Link taps and login calls go through
 * the presenter given to setPresenter.
 */
package com.fenterex;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.ToastUtil;

import org.json.JSONObject;

public final class PhoneLoginView extends BaseLoginView {
    /**
     * Click stored while the protocol box was unticked; the agree dialog's onAgree runs it once
     * and then clears it.
     */
    private Runnable pendingClickAction;
    private EditText phoneInput;
    private TextView getCodeButton;
    /**
     * Created once in initViews; started only after the server accepts a send-code request.
     */
    public CountDownTimer countDownTimer;
    /**
     * True while the countdown runs, so that editing the phone number cannot re-enable the
     * send-code button before the timer's onFinish.
     */
    private boolean countingDown;
    private EditText verificationCodeInput;
    private TextView loginButton;
    private CheckBox protocolCheckBox;
    /**
     * Built lazily by getAgreePolicyTipsDialog and reused on later calls.
     */
    private LoginDialog agreePolicyTipsDialog;
    private View haveAccountView;
    private View fastGameView;
    private View backButton;
    private View clearButton;
    private View qaButton;
    /**
     * Must be set through setPresenter before the user taps a link or a button, since the click
     * handlers dereference it without a null check.
     */
    private LoginWebTabs presenter;

    public PhoneLoginView(Context context) {
        super(context, "ls_view_login_by_phone");
    }

    /**
     * Turns the tips text into a span string in which the agreement and policy titles are links
     * that switch the presenter to tab 0 or tab 1.
     */
    private void setProtocolTips(TextView view) {
        Resources tipsResources = view.getResources();
        int tipsId = ResourceUtil2.getResourceId(view.getContext(), "string", "ls_protocol_tips");
        String tips = tipsResources.getString(tipsId);
        SpannableString spannable = new SpannableString(tips);
        Resources agreementResources = view.getResources();
        int agreementId = ResourceUtil2.getResourceId(view.getContext(), "string", "ls_service_agreement");
        String agreement = agreementResources.getString(agreementId);
        byte agreementFlags = 33;
        // Each span also covers one character on each side of the found title: with the title at
        // index 10 and length 4, the span runs from 9 up to (not including) 15.
        int agreementIndex = tips.indexOf(agreement);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                PhoneLoginView.this.presenter.switchTab(0);
            }

            @Override
            public final void updateDrawState(TextPaint paint) {
                // A zero background and the theme colour make the link look like coloured text
                // instead of the default link style.
                byte bgColor = 0;
                int color = ResourceUtil2.getColor(PhoneLoginView.this.getContext(), "ls_theme_color_1");
                paint.setColor(color);
                paint.bgColor = bgColor;
            }
        }, agreementIndex - 1, agreementIndex + agreement.length() + 1, agreementFlags);
        Resources policyResources = view.getResources();
        int policyId = ResourceUtil2.getResourceId(view.getContext(), "string", "ls_privacy_policy");
        String policy = policyResources.getString(policyId);
        int policyFlags = 33;
        int policyIndex = tips.indexOf(policy);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                PhoneLoginView.this.presenter.switchTab(1);
            }

            @Override
            public final void updateDrawState(TextPaint paint) {
                byte bgColor = 0;
                int color = ResourceUtil2.getColor(PhoneLoginView.this.getContext(), "ls_theme_color_1");
                paint.setColor(color);
                paint.bgColor = bgColor;
            }
        }, policyIndex - 1, policyIndex + policy.length() + 1, policyFlags);
        view.setText(spannable);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // would not respond.
        MovementMethod movementMethod = LinkMovementMethod.getInstance();
        view.setMovementMethod(movementMethod);
        // A transparent highlight stops the pressed link from flashing a background colour.
        view.setHighlightColor(0);
    }

    /**
     * Builds the login button background from rounded rectangles with a 3dp corner radius, using
     * the theme colour normally and the light theme colour when pressed or disabled.
     */
    public static Drawable createLoginButtonBackground(Context context) {
        float radius = DensityUtil.dpToPx(context, 3.0F);
        int normalColor = ResourceUtil2.getColor(context, "ls_theme_color_1");
        GradientDrawable normal = createRoundedDrawable(radius, normalColor);
        int pressedColor = ResourceUtil2.getColor(context, "ls_theme_color_1_light");
        GradientDrawable pressed = createRoundedDrawable(radius, pressedColor);
        int disabledColor = ResourceUtil2.getColor(context, "ls_theme_color_1_light");
        GradientDrawable disabled = createRoundedDrawable(radius, disabledColor);
        // On the 0–255 alpha scale, 119 leaves the disabled shape at about 47% opacity.
        byte disabledAlpha = 119;
        disabled.setAlpha(disabledAlpha);
        // StateListDrawable uses the first entry whose states match, so the disabled entry comes
        // first and wins even when a disabled button is pressed.
        StateListDrawable stateList = new StateListDrawable();
        int[] disabledState = new int[]{-android.R.attr.state_enabled};
        stateList.addState(disabledState, disabled);
        int[] pressedState = new int[]{android.R.attr.state_pressed};
        stateList.addState(pressedState, pressed);
        // The normal entry matches any state that is not pressed, so it catches everything the
        // first two entries let through.
        int notPressed = -android.R.attr.state_pressed;
        int[] normalState = new int[]{notPressed};
        stateList.addState(normalState, normal);
        return stateList;
    }

    private static GradientDrawable createRoundedDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Returns the cached agree dialog, creating it on first use with callbacks that forward link
     * taps to the presenter and, on agreement, tick the box and replay the pending click.
     */
    public final LoginDialog getAgreePolicyTipsDialog() {
        LoginDialog dialog = this.agreePolicyTipsDialog;
        if(dialog == null) {
            Context context = this.getContext();
            LoginDialog.Callback2 callback = new LoginDialog.Callback2() {
                @Override
                public final void onLinkClick(int tab) {
                    PhoneLoginView.this.presenter.switchTab(tab);
                }

                @Override
                public final void onAgree() {
                    CheckBox checkBox = PhoneLoginView.this.protocolCheckBox;
                    if(checkBox != null) {
                        boolean checked = true;
                        checkBox.setChecked(checked);
                    }

                    // Replay the click that was blocked before the user agreed
                    Runnable pending = PhoneLoginView.this.pendingClickAction;
                    // Running the pending click after ticking the box means the replayed
                    // performClick passes the agreement check and does the real action.
                    if(pending != null) {
                        pending.run();
                        PhoneLoginView.this.pendingClickAction = null;
                    }
                }
            };
            LoginDialog newDialog = new LoginDialog(context, callback);
            this.agreePolicyTipsDialog = newDialog;
        }

        return this.agreePolicyTipsDialog;
    }

    @Override
    public final void bindListeners() {
        // One listener serves all seven buttons; it picks the action by comparing the clicked view
        // with each stored field.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                Animation animation = PhoneLoginView.this.getAnimation();
                // Clicks are ignored while an animation on this view is still running.
                if(animation != null && !animation.hasEnded()) {
                    return;
                }
                // Any click made while unticked, including help and clear, is remembered so it can
                // be replayed after the user agrees.
                if(PhoneLoginView.this.protocolCheckBox.isChecked() == false) {
                    PhoneLoginView.this.pendingClickAction = new Runnable() {
                        @Override
                        public final void run() {
                            clicked.performClick();
                        }
                    };
                }

                if(clicked == PhoneLoginView.this.qaButton) {
                    LoginWebTabs qaPresenter = PhoneLoginView.this.presenter;
                    // The browser view is created on the first help tap and reused after that.
                    if(qaPresenter.browser == null) {
                        LoginRegisterActivity activity = qaPresenter.activity;
                        BrowserView browser = new BrowserView(activity);
                        qaPresenter.browser = browser;
                    }

                    qaPresenter.browser.show();

                } else if(clicked == PhoneLoginView.this.haveAccountView) {
                    if(PhoneLoginView.this.protocolCheckBox.isChecked()) {
                        LoginWebTabs accountPresenter = PhoneLoginView.this.presenter;
                        LoginRegisterActivity activity = accountPresenter.activity;
                        byte state = 5;
                        activity.switchState(state);
                    } else {
                        PhoneLoginView.this.getAgreePolicyTipsDialog().show();
                    }
                } else if(clicked == PhoneLoginView.this.fastGameView) {
                    if(PhoneLoginView.this.protocolCheckBox.isChecked()) {
                        LoginWebTabs fastPresenter = PhoneLoginView.this.presenter;
                        // Fast play registers an account keyed by the device's unique id, with the
                        // activity serving as both context and callback.
                        String uniqueId = AppUtil.getUniqueId();
                        LoginManager loginManager = LoginManager.getInstance();
                        LoginRegisterActivity activity = fastPresenter.activity;
                        LoginRegisterActivity callbackActivity = fastPresenter.activity;
                        loginManager.registerByAccount(activity, uniqueId, callbackActivity);
                    } else {
                        PhoneLoginView.this.getAgreePolicyTipsDialog().show();
                    }
                } else if(clicked == PhoneLoginView.this.getCodeButton) {
                    // Send-code flow: check agreement, require a number starting with "1", send
                    // the request, and on success lock the button and start the countdown.
                    if(PhoneLoginView.this.protocolCheckBox.isChecked()) {
                        LoginWebTabs codePresenter = PhoneLoginView.this.presenter;
                        EditText phoneField = PhoneLoginView.this.phoneInput;
                        String phoneText = phoneField.getText().toString();
                        final String phone = phoneText;
                        Callback sendCodeCallback = new Callback() {
                            @Override
                            public final void callback(String response) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // A response without "code" defaults to -1, which takes the
                                    // error branch.
                                    byte defaultCode = -1;
                                    int code = json.optInt("code", defaultCode);
                                    // For example {"code":0} disables the button and starts the
                                    // timer, while {"code":5,"msg":"busy"} shows "busy" as a
                                    // toast.
                                    if(code == 0) {
                                        PhoneLoginView loginView = PhoneLoginView.this;
                                        TextView codeButton = loginView.getCodeButton;
                                        codeButton.setEnabled(false);
                                        PhoneLoginView.this.countingDown = true;
                                        PhoneLoginView.this.countDownTimer.start();
                                    } else {
                                        Context context = PhoneLoginView.this.getContext();
                                        String message = json.getString("msg");
                                        long duration = 0L;
                                        ToastUtil.mctoast(context, message, duration);
                                    }
                                } catch(Exception e) {
                                    Context context = PhoneLoginView.this.getContext();
                                    String message = e.getMessage();
                                    long duration = 0L;
                                    ToastUtil.mctoast(context, message, duration);
                                }

                            }
                        };
                        // Only the first digit is checked: "13800" passes and is sent, while
                        // "2138" or an empty string shows the correct-number toast.
                        boolean validPhone = phone.startsWith("1");
                        if(validPhone) {
                            LoginManager loginManager = LoginManager.getInstance();
                            LoginRegisterActivity activity = codePresenter.activity;
                            loginManager.sendVerificationCode(activity, phone, sendCodeCallback);
                        } else {
                            LoginRegisterActivity toastActivity = codePresenter.activity;
                            LoginRegisterActivity resourceActivity = codePresenter.activity;
                            String message = ResourceUtil2.getString(resourceActivity, "ls_please_enter_correct_phone_number");
                            ToastUtil.toast(toastActivity, message);
                        }
                    } else {
                        PhoneLoginView.this.getAgreePolicyTipsDialog().show();
                    }
                } else if(clicked == PhoneLoginView.this.loginButton) {
                    // Login sends the raw field texts; the enabled state of the button, set by the
                    // watchers, is the only length check.
                    if(PhoneLoginView.this.protocolCheckBox.isChecked()) {
                        LoginWebTabs loginPresenter = PhoneLoginView.this.presenter;
                        EditText phoneField = PhoneLoginView.this.phoneInput;
                        String phone = phoneField.getText().toString();
                        EditText codeField = PhoneLoginView.this.verificationCodeInput;
                        String code = codeField.getText().toString();
                        loginPresenter.loginByPhone(phone, code);
                    } else {
                        PhoneLoginView.this.getAgreePolicyTipsDialog().show();
                    }
                } else if(clicked == PhoneLoginView.this.clearButton) {
                    // Clearing the text triggers the phone watcher, which hides the clear icon and
                    // disables both buttons.
                    PhoneLoginView.this.phoneInput.setText("");
                } else if(clicked == PhoneLoginView.this.backButton) {
                    if(PhoneLoginView.this.protocolCheckBox.isChecked()) {
                        LoginWebTabs backPresenter = PhoneLoginView.this.presenter;
                        byte state = 1;
                        backPresenter.activity.switchState(state);
                    } else {
                        PhoneLoginView.this.getAgreePolicyTipsDialog().show();
                    }

                }

            }
        };
        // These calls fail with a null pointer if initViews has not yet assigned the fields.
        this.qaButton.setOnClickListener(clickListener);
        this.haveAccountView.setOnClickListener(clickListener);
        this.fastGameView.setOnClickListener(clickListener);
        this.loginButton.setOnClickListener(clickListener);
        this.backButton.setOnClickListener(clickListener);
        this.getCodeButton.setOnClickListener(clickListener);
        this.clearButton.setOnClickListener(clickListener);
    }

    @Override
    public final void initViews(Context context) {
        TextView protocolTips = this.findViewById(ResourceUtil2.getResourceId(context, "id", "ls_tv_protocol_tips"));
        // The tips are set before the presenter exists; that works because the spans only read the
        // presenter when tapped.
        this.setProtocolTips(protocolTips);
        EditText phoneField = this.findViewById(ResourceUtil2.getResourceId(context, "id", "ls_et_input_phone"));
        this.phoneInput = phoneField;
        EditText phoneWatched = this.phoneInput;
        phoneWatched.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                View clear = PhoneLoginView.this.clearButton;
                int visibility;
                // The clear icon is shown only while the phone field has text (0 when it has text,
                // 4 when empty).
                if(editable.length() == 0) {
                    visibility = 4;
                } else {
                    visibility = 0;
                }

                clear.setVisibility(visibility);
                int length = editable.length();
                // An empty phone disables both buttons outright.
                if(length == 0) {
                    PhoneLoginView.this.loginButton.setEnabled(false);
                    PhoneLoginView.this.getCodeButton.setEnabled(false);
                } else {
                    boolean enabled = true;
                    // With a phone number present, the send-code button is enabled unless the
                    // countdown is running.
                    PhoneLoginView.this.getCodeButton.setEnabled(enabled && !PhoneLoginView.this.countingDown);
                    int codeLength = PhoneLoginView.this.verificationCodeInput.getText().length();
                    boolean loginEnabled = true;
                    // The login button is enabled here only when the code already has at least
                    // four characters; this branch never disables it.
                    if(codeLength > 3) {
                        PhoneLoginView.this.loginButton.setEnabled(loginEnabled);
                    }

                }
            }
        });
        EditText phoneEditor = this.phoneInput;
        TextView.OnEditorActionListener phoneActionListener = new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Editor action 4 on the phone field acts like a tap on the send-code button, but
                // only while that button is enabled; returning true consumes the action.
                if(actionId == 4 && PhoneLoginView.this.getCodeButton.isEnabled()) {
                    PhoneLoginView.this.getCodeButton.performClick();
                    return true;
                } else {
                    return false;
                }
            }
        };
        phoneEditor.setOnEditorActionListener(phoneActionListener);
        EditText codeField = this.findViewById(ResourceUtil2.getResourceId(context, "id", "ls_et_input_verification_code"));
        this.verificationCodeInput = codeField;
        EditText codeEditor = this.verificationCodeInput;
        TextView.OnEditorActionListener codeActionListener = new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Editor action 6 on the code field triggers login only when the login button is
                // enabled.
                if(actionId == 6 && PhoneLoginView.this.loginButton.isEnabled()) {
                    PhoneLoginView.this.loginButton.performClick();
                    return true;
                } else {
                    return false;
                }
            }
        };
        codeEditor.setOnEditorActionListener(codeActionListener);
        EditText codeWatched = this.verificationCodeInput;
        TextWatcher codeWatcher = new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                TextView login = PhoneLoginView.this.loginButton;
                boolean enabled;
                // Login needs at least four code characters and a non-empty phone: a code of "123"
                // disables it, and "1234" with a phone enables it.
                if(editable.length() > 3 && PhoneLoginView.this.phoneInput.getText().length() > 0) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                login.setEnabled(enabled);
            }
        };
        codeWatched.addTextChangedListener(codeWatcher);
        TextView codeButton = this.findViewById(ResourceUtil2.getResourceId(context, "id", "ls_tv_get_code"));
        this.getCodeButton = codeButton;
        // The send-code text uses the theme colour when enabled and light gray when disabled, so
        // the countdown state shows through its colour.
        ColorStateList codeButtonColors = new ColorStateList(new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}}, new int[]{ResourceUtil2.getColor(this.getContext(), "ls_theme_color_1"), ResourceUtil2.getColor(this.getContext(), "ls_text_gray_light")});
        this.getCodeButton.setTextColor(codeButtonColors);
        TextView login = this.findViewById(ResourceUtil2.getResourceId(context, "id", "ls_btn_login"));
        this.loginButton = login;
        TextView loginBackgroundTarget = this.loginButton;
        Drawable loginBackground = createLoginButtonBackground(this.getContext());
        loginBackgroundTarget.setBackground(loginBackground);
        View clear = this.findViewById(ResourceUtil2.getResourceId(context, "id", "ls_iv_clear"));
        this.clearButton = clear;
        View qa = this.findViewById(ResourceUtil2.getResourceId(context, "id", "ls_iv_qa"));
        this.qaButton = qa;
        View haveAccount = this.findViewById(ResourceUtil2.getResourceId(context, "id", "ls_tv_have_acc"));
        this.haveAccountView = haveAccount;
        View haveAccountTarget = this.haveAccountView;
        Drawable haveAccountBackground = GameButtonBackground.createBackground();
        haveAccountTarget.setBackground(haveAccountBackground);
        View fastGame = this.findViewById(ResourceUtil2.getResourceId(context, "id", "ls_tv_fast_game"));
        this.fastGameView = fastGame;
        View fastGameTarget = this.fastGameView;
        Drawable fastGameBackground = GameButtonBackground.createBackground();
        fastGameTarget.setBackground(fastGameBackground);
        CheckBox protocol = this.findViewById(ResourceUtil2.getResourceId(context, "id", "ls_cb_protocol"));
        this.protocolCheckBox = protocol;
        View back = this.findViewById(ResourceUtil2.getResourceId(context, "id", "ls_iv_back"));
        this.backButton = back;

        // The timer is created only if none exists, so calling initViews again does not replace a
        // timer that may be running.
        if(this.countDownTimer == null) {
            // The extra 500 ms makes the first tick read just under 60500, so 60500/1000 displays
            // "60s" instead of "59s".
            long totalMillis = 60500L;
            long intervalMillis = 1000L;
            CountDownTimer timer = new CountDownTimer(totalMillis, intervalMillis) {
                @Override
                public final void onTick(long millisUntilFinished) {
                    PhoneLoginView.this.getCodeButton.setText(millisUntilFinished/1000 + "s");
                }

                @Override
                public final void onFinish() {
                    boolean enabled = true;
                    PhoneLoginView loginView = PhoneLoginView.this;
                    TextView codeButtonView = loginView.getCodeButton;
                    loginView.countingDown = false;
                    codeButtonView.setEnabled(enabled);
                    PhoneLoginView.this.getCodeButton.setText(ResourceUtil2.getString(PhoneLoginView.this.getContext(), "ls_get_verification_code"));
                }
            };
            this.countDownTimer = timer;
        }

    }

    public final void setPresenter(LoginWebTabs presenter) {
        this.presenter = presenter;
    }

    /**
     * The null check lets this run before initViews has found the back button; hiding passes 4,
     * and showing passes View.VISIBLE.
     */
    public final void setBackVisible(boolean visible) {
        View back = this.backButton;
        if(back != null) {
            short visibility;
            if(visible) {
                visibility = View.VISIBLE;
            } else  {
                visibility = 4;
            }

            back.setVisibility(visibility);
        }
    }
}
