/*
 * Runs the sign-in screen shown before the game. On create it tries a remembered-password login
 * for the last account, or opens the account login screen when there is none. A LoginDataManager
 * callback sends the server reply to onSuccess or onFailed. A 200 reply that carries a user goes
 * to loginDone, which requests the usable coupon count and then steps through optional dialogs:
 * phone binding, real-name verification, a minor-protection notice and an advert. Those dialogs
 * report back through the three listener methods, which resume the same chain and share the reply
 * held in curLoginData, while child screens return through onActivityResult.
 */
package com.tordarex.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.activity.UserAuthActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.WebGameAd;
import com.pelterel.account.net.beans.req.SdkAd;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.ui.datamgr.JLSDKParamsDataMgr;
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.pelterel.account.ui.dialog.AdvertDialogFragment;
import com.pelterel.account.ui.dialog.AntiAddictionDialog;
import com.pelterel.account.ui.dialog.BindPhoneDialogFragment;
import com.pelterel.account.ui.dialog.ConfirmDlg;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.ui.dialog.JoloAdvDlg;
import com.pelterel.account.ui.dialog.JoloFloatViewManagerDialog;
import com.pelterel.account.ui.dialog.JoloLoginMessageDlg;
import com.pelterel.account.ui.dialog.VerifiedDialogFragment;
import com.pelterel.account.util.DataStoreUtils;
import com.pelterel.account.util.DateUtils;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.sdk.TordaRex;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.ui.widget.floatball.FloatBallService;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;
import com.zhy.base.imageloader.ImageLoader;

import java.lang.reflect.Field;

/**
 * Each of the three listener interfaces has one callback, and each callback continues the
 * post-login dialog chain from where its dialog left off.
 */
public class BeforeLoginActivity extends JLSDKRootActivity implements BindPhoneDialogFragment.BindPhone_Listener, VerifiedDialogFragment.Verified_Listener, AdvertDialogFragment.Advert_Listener {

    /**
     * Set in loginDone before any post-login dialog is shown, and stays null if no successful
     * login has reached loginDone. The listener callbacks and onActivityResult read it to report
     * the login result.
     */
    private LoginData curLoginData;
    private TicketUsableMgr ticketUsableMgr;
    /**
     * Filled by getADV about 100 ms after onCreate. While it is null, isBindPhoneAndAdult skips
     * the advert dialog and initAdvert returns at once.
     */
    private WebGameAd advInfo;
    /**
     * Request code for the overlay-permission settings screen started in initFloatPermission;
     * onActivityResult matches it.
     */
    private static int FLOAT_PERMISSION = 10;
    /**
     * Message code that makes the Handler field call getADV.
     */
    private static final int FROM_ADV = 0;
    /**
     * Extra key put with value true when doChangeAccount starts LoginActivity.
     */
    public static final String FROM_FLAG_OPTION = "from";
    public static final String DIRECT_REGISTER = "direct_register";

    /**
     * DataStoreUtils key under which showRealNameTip stores "true" when the user picks the later
     * option.
     */
    protected static final String BIND_PHONE_NOT_TIP_AGAIN = "not_bind_again";

    private TextView joloAutoLoginAccountTv;

    public static String LOGIN_PRIVACY_AGREEMENT_KEY = "LOGIN_PRIVACY_AGREEMENT_STATE_KEY";
    public static String LOGIN_PRIVACY_AGREEMENT_STATE = "LOGIN_PRIVACY_AGREEMENT_STATE";
    /**
     * Preference file and key read by loginDone for the time of the last bind-phone prompt; the
     * default 0L makes the prompt due.
     */
    public static String SP_BIND_PHONE_TIME_KEY = "SP_BIND_PHONE_TIME_KEY";
    public static String SP_BIND_PHONE_FILE_NAME = "SP_BIND_PHONE_FILE_NAME";

    //登录失败后，提示语
    private JoloLoginMessageDlg loginFailedDlg;
    /**
     * Taken from the remembered user in doLogin and passed to updateCurUserInfo after a successful
     * login and in initBindPhone.
     */
    private String loginName;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, so the bind-phone prompt appears only when more than
     * one day has passed since the stored time.
     */
    private static final long bind_phone_time = 24 * 60 * 60 * 1000;

    /**
     * Set to true in loginDone once a login reply with a user has been accepted.
     */
    private boolean isLoginSuccess = false;
    /**
     * Starts true. When it is false, doLogin hands off to TordaRex.login and onCreate skips the
     * overlay prompt.
     */
    private boolean isPrivacyAgreen = true;

    private ConfirmDlg realNameDlg;

    /**
     * Called from onCreate. Paired with the reset in onDestroy, so the flag is true only while an
     * instance is alive.
     */
    public static void setLoginActivityFlag() {
        isCreated = true;
    }

    public static boolean hasCreateLoginActivity() {
        return isCreated;
    }

    /**
     * Static, so it is shared across instances and outlives any single activity object until
     * onDestroy clears it.
     */
    private static boolean isCreated = false;

    private String pkg;

    /**
     * Its visibility and click target are set on every onResume from the stored advert data.
     */
    private ImageView loginAdvIv;
    /**
     * Trimmed text of the styled phone label; doCallCustomerPhone dials the part after the first
     * colon.
     */
    private String customerPhone;
    private LoginDataManager loginDataManager;
    /**
     * Codes compared with the stored SP_CP_CONTACT_TYPE_KEY value; the QQ code is also the default
     * when nothing is stored.
     */
    private static int contact_type_qq = 1;
    private static int contact_type_wechat = 2;

    private BindPhoneDialogFragment bindPhoneDialogFragment;
    private VerifiedDialogFragment verifiedDialogFragment;
    private AdvertDialogFragment advertDialogFragment;
    private JoloAdvDlg advDlg;
    //防沉迷提示弹窗
    private AntiAddictionDialog antiAddictionDialog;
    /**
     * True when onCreate finds one of four checked package names installed; onResume then hides
     * the login advert image.
     */
    private boolean gamecenter;
    private JoloFloatViewManagerDialog joloFloatViewManagerDialog;

    /**
     * This field shares the class name, and in expression context Java resolves the simple name to
     * the field. That is why the call in onCreate posts to this instance, which is separate from
     * the lowercase handler used for the delayed login-screen switch.
     */
    @SuppressLint("HandlerLeak")
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FROM_ADV) {
                getADV();
            } else if (200 == msg.what) {
                BeforeLoginActivity.this.finish();
            }
        }
    };

    /**
     * Result routing for the remembered-password login: type 100 casts the payload to LoginData,
     * 110 is a failure, and other types are ignored. The wait dialog shown in doLogin is dismissed
     * after any of these.
     */
    private DataManagerCallBack uiCallBack = new DataManagerCallBack() {
        @Override
        public void onBack(int type, int cmd, int dataType, Object object) {
            switch (type) {
                case 100:
                    onSuccess((LoginData) object);
                    break;
                case 110:
                    onFailed();
                    break;
                default:
                    break;
            }
            CustomWaitingDialog.dismissWaitDlg();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("BeforeLoginActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_auto_login"));
        setLoginActivityFlag();
        doLogin();
        initAutoLoginTV();
        ImageView logoiv = (ImageView) findViewById(ResourceUtil.getIdResIDByName(this, "logo_iv"));
        String logoUrl = (String) CommonPreferences.getData(this, JoloPay.SP_CP_FILE_NAME, "SP_CP_LOGO_URL_KEY", "");
        // The bundled logo is set first so something shows while ImageLoader fetches the stored
        // URL, whose default is an empty string.
        logoiv.setImageResource(ResourceUtil.getDrawableResIDByName(this, "jolo_login_logo"));
        ImageLoader.with(this).load(logoUrl, logoiv);

        TextView customerPhoneTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "customer_phone_tv"));
        TextView customerQqTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "customer_qq_tv"));
        String default_phone = getString(ResourceUtil.getStringResIDByName(this, "jolo_tel_phone"));
        String default_qq = getString(ResourceUtil.getStringResIDByName(this, "jolo_tel_qq"));

        // Contact values come from preferences and fall back to string resources. The literal
        // "wechat" is the fallback for the WeChat id and is tested below to mean none configured.
        String cp_phone = (String) CommonPreferences.getData(this, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_PHONE_KEY", default_phone);
        String cp_qq = (String) CommonPreferences.getData(this, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_QQ_KEY", default_qq);
        String cp_wechat = (String) CommonPreferences.getData(this, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_WECAHT_KEY", "wechat");

        String phone_tips_content = getString(ResourceUtil.getStringResIDByName(this, "jolo_customer_tele"), cp_phone);
        SpannableStringBuilder spannbulider = new SpannableStringBuilder(phone_tips_content);
        ForegroundColorSpan forecolorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The colour span starts at index 5 and the underline at 6, both ending at the string's
        // end. The formatted text therefore needs at least six characters, otherwise setSpan
        // throws because start exceeds end.
        spannbulider.setSpan(forecolorSpan, 5, phone_tips_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannbulider.setSpan(underlineSpan, 6, phone_tips_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        customerPhoneTv.setText(spannbulider);

        int contact_tpye = (int) CommonPreferences.getData(this, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_CONTACT_TYPE_KEY", contact_type_qq);
        // The WeChat line is used only when the stored type is 2 and a real WeChat id was stored.
        // Every other case, including the default type 1, shows the QQ line.
        if (contact_type_wechat == contact_tpye && !"wechat".equals(cp_wechat)) {
            customerQqTv.setText(getString(ResourceUtil.getStringResIDByName(this, "jolo_customer_wechat"), cp_wechat));
        } else {
            customerQqTv.setText(getString(ResourceUtil.getStringResIDByName(this, "jolo_customer_qq"), cp_qq));
        }
        // Read back from the TextView, so it holds the full formatted text including the prefix.
        // doCallCustomerPhone later strips everything up to the first colon.
        customerPhone = customerPhoneTv.getText().toString().trim();
        // Loads the advert configuration 100 ms later through the Handler field. A login reply
        // that reaches isBindPhoneAndAdult before then sees advInfo as null and skips the advert.
        Handler.sendEmptyMessageDelayed(FROM_ADV, 100);

        loginAdvIv = (ImageView) findViewById(ResourceUtil.getIdResIDByName(this, "before_login_adv_iv"));
        gamecenter = true;
        // Checked in order and the first installed package wins; gamecenter stays false only when
        // none of the four is found.
        if (JoloAccoutUtil.isAppExist(this, "com.socogame.ppc")) {
            pkg = "com.socogame.ppc";
        } else if (JoloAccoutUtil.isAppExist(this, "com.socogame.ppc1")) {
            pkg = "com.socogame.ppc1";
        } else if (JoloAccoutUtil.isAppExist(this, "com.joloplay.gamecenter")) {
            pkg = "com.joloplay.gamecenter";
        } else if (JoloAccoutUtil.isAppExist(this, "com.joloplay.dixintong.gz")) {
            pkg = "com.joloplay.dixintong.gz";
        } else {
            gamecenter = false;
        }

        JoloAccount lastLoginAccount = JoloAccoutUtil.getLastLoginAccount();
        // The overlay-permission prompt is offered only for a remembered-password account,
        // matching the case in which doLogin starts an automatic login.
        if (null != lastLoginAccount && null != lastLoginAccount.getUser() && lastLoginAccount.isRememberPWD() && isPrivacyAgreen) {
            initFloatPermission();
        }

    }

    private void initAutoLoginTV() {
        JoloAccount lastLoginAccount = JoloAccoutUtil.getLastLoginAccount();
        // Same condition as the automatic-login path in doLogin. Without a remembered password the
        // account switch screen opens instead of showing a name.
        if (null != lastLoginAccount && null != lastLoginAccount.getUser() && lastLoginAccount.isRememberPWD()) {
            joloAutoLoginAccountTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_auto_login_account_tv"));
            joloAutoLoginAccountTv.setText(JoloAccoutUtil.getLastLoginAccount().getUser().userName);
        } else {
            doChangeAccount();
        }
    }

    /**
     * Click handler: an empty session id means login has not completed, so it shows a toast and
     * retries doLogin; otherwise the screen just closes.
     */
    public void enterGame(View v) {
        if (TextUtils.isEmpty(JoloAccoutUtil.getSessionId())) {
            CommonUtils.showSingleToast(this, ResourceUtil.getStringResIDByName(this, "jolo_please_login_success_first"));
            doLogin();
        } else {
            finish();
        }
    }

    /**
     * Four outcomes: no previous account goes to TordaRex.login; an account without a user, or
     * without a remembered password, returns doing nothing; a remembered password submits an
     * automatic login. The wait dialog is reached only on that last path, because the other
     * branches return first.
     */
    private void doLogin() {
        if (!isPrivacyAgreen) {
            TordaRex.login(this);
            return;
        }

        JoloAccount lastLoginAccount = JoloAccoutUtil.getLastLoginAccount();
        if (null == lastLoginAccount) { // 没有以前的账号
            TordaRex.login(this);
            return;
        }

        UserBean user = lastLoginAccount.getUser();
        if (null == user) { // 以前的账号是空账号
            //不跳转，直接返回
            return;
        }

        // 以前有账号了，
        if (!lastLoginAccount.isRememberPWD()) {
            // 以前没有记住密码，那不能自动登录
            //不跳转，直接返回
            return;
        } else {
            // 以前记住密码，那进行自动登录
            loginName = user.userName;
            // Created lazily and kept, so repeated calls reuse one manager bound to uiCallBack.
            if (loginDataManager == null) {
                loginDataManager = new LoginDataManager(uiCallBack);
            }
            loginDataManager.doRememberPwdLogin(lastLoginAccount.getLoginStr(), user.password);
        }
        CustomWaitingDialog.showWaitDlg(this);

    }

    /**
     * Code 200 with a user stores the current user, starts the float ball service and continues in
     * loginDone. Code 200 without a user shows a password-error toast and opens LoginActivity one
     * second later. Two codes have their own toasts, and any other code shows the server's message
     * in a dialog.
     */
    public void onSuccess(LoginData loginData) {
        switch (loginData.reponseCode) {

            case 200:
                if (loginData.user != null) {

                    JoloAccoutUtil.updateCurUserInfo(loginData.user, 0, loginName);
                    startService(new Intent(this, FloatBallService.class));

                    loginDone(loginData);

                } else {
                    //延迟跳转切换账号页面
                    handler.postDelayed(goNextUiRunnable, 1000);
                    CommonUtils.showSingleToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_pwd_error"));
                }
                break;

            case 90030002:
                ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_uname_error"));
                break;

            case 90030004:
                ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_pwd_error"));
                break;

            default:
                // Both branches of this listener dismiss the dialog; the button tag only tells
                // them apart.
                View.OnClickListener OnClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String btnLabel = (String) v.getTag();
                        if ("我知道了".equals(btnLabel)) {
                            loginFailedDlg.dismissConfirmDlg();
                        } else {

                            loginFailedDlg.dismissConfirmDlg();
                        }
                    }

                };
                loginFailedDlg = new JoloLoginMessageDlg(this);
                loginFailedDlg.showConfirmDlg(loginData.responseMsg, "我知道了", null, OnClickListener);
                break;
        }
    }

    private void loginDone(LoginData loginData) {
        // The coupon count arrives asynchronously. Only a type-100 reply whose payload is an
        // AbstractNetData writes its totalNumber into SaveDataBeanMgr; other replies leave it
        // unchanged.
        DataManagerCallBack ticketCallBack = new DataManagerCallBack() {

            @Override
            public void onBack(int type, int cmd, int dataType, Object object) {
                switch (type) {
                    case 100:
                        if (object instanceof AbstractNetData) {
                            CouponNumberData dataObj = (CouponNumberData) object;
                            SaveDataBeanMgr.getInstance().mAbleTicketTotal = dataObj.totalNumber;
                        }
                        break;
                }
            }

        };
        // Created once per activity and reused by later logins; request() is sent on each call.
        if (ticketUsableMgr == null) {
            ticketUsableMgr = new TicketUsableMgr(ticketCallBack);
        }
        ticketUsableMgr.request();

        UserBean user = loginData.user;
        isLoginSuccess = true;
        curLoginData = loginData;

        // Example: with nothing stored the default 0 makes the difference far above 86,400,000, so
        // the prompt is due. With a value from two hours ago the difference is 7,200,000, so it is
        // not.
        long lastUpdateTime = (long) CommonPreferences.getData(BeforeLoginActivity.this, SP_BIND_PHONE_FILE_NAME, SP_BIND_PHONE_TIME_KEY, 0L);
        boolean isUpDateBindPhone = System.currentTimeMillis() - lastUpdateTime > bind_phone_time;
        Log.e("beforeActivity", "bindphone==" + user.bindphone + "--realnameType==" + user.realnameType);
        DataStoreUtils.readLocalInfo(BeforeLoginActivity.this, BIND_PHONE_NOT_TIP_AGAIN);
        // Phone binding takes priority. The real-name checks here are skipped on that path and run
        // later through getBindPhoneData once the bind dialog reports back.
        if (TextUtils.isEmpty(user.bindphone) && isUpDateBindPhone) {
            bindPhoneDialogFragment = new BindPhoneDialogFragment();
            initBindPhone();
        } else {
            int realnameType = user.realnameType;
            // realnameType 2 or 3 together with authenRequired 1 opens verification. Type 2 first
            // shows a rejection notice, and both of its buttons open the verification dialog. Any
            // other combination goes straight to the age check.
            if (3 == realnameType || 2 == realnameType) {
                if (1 == user.authenRequired) {
                    //初始化实名制弹窗
                    verifiedDialogFragment = new VerifiedDialogFragment();
                    if (2 == user.realnameType) {
                        antiAddictionDialog = new AntiAddictionDialog(this);
                        View.OnClickListener OnClickListener2 = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String btnLabel = (String) v.getTag();
                                if ("我知道了".equals(btnLabel)) {
                                    antiAddictionDialog.dismissConfirmDlg();
                                    verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                                } else {
                                    antiAddictionDialog.dismissConfirmDlg();
                                    verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                                }
                            }
                        };
                        antiAddictionDialog.showConfirmDlg("您的实名信息审核不通过，请重新正确填写实名信息！如有疑问请联系客服。", "我知道了", null, OnClickListener2);
                    } else {
                        verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                    }
                } else {
                    isBindPhoneAndAdult(loginData);
                }
            } else {
                isBindPhoneAndAdult(loginData);
            }
        }
    }

    //判断是否开启防沉迷
    private void isBindPhoneAndAdult(LoginData loginData) {

        int ageByBirth = DateUtils.getAgeByBirth(JoloDateUtils.getDate(loginData.user.birthday));
        Log.e("birthday", "birthday==" + loginData.user.birthday + "--age==" + ageByBirth + "--time==" + curLoginData.user.timeLimit);
        if (ageByBirth < 18 && curLoginData.user.timeLimit == 1) {
            antiAddictionDialog = new AntiAddictionDialog(this);
            View.OnClickListener OnClickListener3 = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String btnLabel = (String) v.getTag();
                    if ("我知道了".equals(btnLabel)) {
                        antiAddictionDialog.dismissConfirmDlg();
                    } else {
                        antiAddictionDialog.dismissConfirmDlg();
                        verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                    }
                }

            };
            // oversea equal to 2 selects the identity-document message; every other value selects
            // the minor-protection message.
            String msg = loginData.user.oversea == 2 ? "根据国家政策要求，该游戏需要使用中国居民身份证件信息实名认证。您的帐号实名认证信息不符合，请联系客服！" : "根据国家政策要求，未成年人需要进行防沉迷保护。您的帐号已触发防沉迷保护！如有疑问请联系客服。";
            antiAddictionDialog.showConfirmDlg(msg, "我知道了", null, OnClickListener3);
        } else {
            if (advInfo != null) {
                //有广告配置
                JoloAccoutUtil.setActivityResult(this, loginData.user, loginData.gameSignature, loginData.gameSignatureInfo);
                initAdvert();
            } else {
                //无广告配置
                JoloAccoutUtil.setActivityResult(this, loginData.user, loginData.gameSignature, loginData.gameSignatureInfo);
                loginSucessFinish();
            }
        }
    }

    /**
     * Separate from the Handler field. It only runs goNextUiRunnable, and onPause removes any
     * pending run, so leaving the screen within the one-second delay cancels the switch.
     */
    private Handler handler = new Handler();
    /**
     * Opens LoginActivity with request code 111. Unlike doChangeAccount, it neither checks nor
     * sets LoginActivity's created flag.
     */
    private Runnable goNextUiRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(BeforeLoginActivity.this, LoginActivity.class);
            startActivityForResult(intent, 111);
        }
    };

    //获取广告配置
    private void getADV() {
        SdkAdvInfo gameAdvs = JLSDKAdvInfoDataMgr.getGameAdv();
        if (gameAdvs == null || gameAdvs.getWebGameAd() == null) {
            return;
        }
        advInfo = gameAdvs.getWebGameAd();
    }

    /**
     * The button tag is compared with the "realname now" label. That button opens UserAuthActivity
     * with request 103, handled in onActivityResult. The other button sets the login result,
     * stores the don't-ask-again flag and shows the success toast.
     */
    private void showRealNameTip(String userName, final LoginData data) {
        final String realNameNowStr = BeforeLoginActivity.this.getString(ResourceUtil.getStringResIDByName(this, "jolo_realname_now"));
        final String bindNext = BeforeLoginActivity.this.getString(ResourceUtil.getStringResIDByName(this, "jolo_bind_next"));
        final String msg = BeforeLoginActivity.this.getString(ResourceUtil.getStringResIDByName(this, "jolo_realname_login_tip"));

        View.OnClickListener OnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String btnLabel = (String) v.getTag();
                if (null != realNameNowStr && realNameNowStr.equals(btnLabel)) {
                    Intent intent = new Intent(BeforeLoginActivity.this, UserAuthActivity.class);
                    intent.putExtra("AUTH_USERNAME_KEY", userName);
                    startActivityForResult(intent, 103);
                    realNameDlg.dismissConfirmDlg();
                } else {
                    JoloAccoutUtil.setActivityResult(BeforeLoginActivity.this, data.user, data.gameSignature, data.gameSignatureInfo);
                    DataStoreUtils.saveLocalInfo(BeforeLoginActivity.this, BIND_PHONE_NOT_TIP_AGAIN, "true");
                    realNameDlg.dismissConfirmDlg();
                    loginSucessFinish();
                }
            }

        };
        realNameDlg = new ConfirmDlg(this);
        realNameDlg.showConfirmDlg(msg, realNameNowStr, bindNext, OnClickListener);
    }

    /**
     * Shows only the success toast; the activity itself stays open.
     */
    private void loginSucessFinish() {
        CommonUtils.showSingleToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_success"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkAd sdkAd = SdkAd.toSdkAd(DataStoreUtils.readLocalInfo(BeforeLoginActivity.this, "login_adv"));
        if (gamecenter) {
            loginAdvIv.setVisibility(View.GONE);
        } else {
            if (sdkAd.getSdkAdValid() == null) {
                loginAdvIv.setVisibility(View.VISIBLE);
            } else if (sdkAd.getSdkAdValid() == 1) {
                loginAdvIv.setVisibility(View.VISIBLE);
                ImageLoader.with(BeforeLoginActivity.this).load(sdkAd.getSdkAdImgUrl1(), loginAdvIv);
            } else if (sdkAd.getSdkAdValid() == 2) {
                loginAdvIv.setVisibility(View.INVISIBLE);
            }
        }
        // The listener captures this resume's sdkAd. It opens the stored download URL when one is
        // present, and a fixed page otherwise.
        loginAdvIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(sdkAd.getSdkAdDownloadUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(sdkAd.getSdkAdDownloadUrl()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://service.portal.example/page?id=gc"));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Cancels a pending switch to LoginActivity queued by onFailed or by a 200 reply without a
        // user.
        handler.removeCallbacks(goNextUiRunnable);
        super.onPause();
    }

    /**
     * Network failure: shows a toast, then opens the account screen after one second unless
     * onPause intervenes first.
     */
    private void onFailed() {
        //延迟跳转切换账号页面
        handler.postDelayed(goNextUiRunnable, 1000);
        CommonUtils.showSingleToast(this, ResourceUtil.getStringResIDByName(this, "jolo_toast_net_error"));
    }

    public void changeAccount(View v) {
        doChangeAccount();
    }

    /**
     * LoginActivity's static flag keeps a second login screen from being started. The flag is set
     * right after launching, and a result comes back as request 111.
     */
    public void doChangeAccount() {
        if (LoginActivity.hasCreateLoginActivity()) {
            Log.e("jolo_dochangeAcc", "isCreateLoginActivity");
            return;
        }

        Intent intent = new Intent(BeforeLoginActivity.this, LoginActivity.class);
        intent.putExtra(FROM_FLAG_OPTION, true);
        startActivityForResult(intent, 111);
        LoginActivity.setLoginActivityFlag();
    }

    /**
     * 弹出广告界面
     */
    public void initAdvert(){
        if(advInfo == null) return;

        Log.e("advertDialogFragment","类型"+advInfo.getAdType());
        advertDialogFragment = new AdvertDialogFragment();
        Bundle data = new Bundle();
        data.putInt("advert_type", advInfo.getAdType());
        data.putString("bakground_img", advInfo.getAdImgUrl());
        data.putString("advert_title", advInfo.getAdTitle());
        data.putString("advert_content", advInfo.getAdContent());
        data.putInt("advert_wap_type", advInfo.getAdLinkType());
        data.putString("advert_wap_link", advInfo.getAdLinkUrl());
        advertDialogFragment.setArguments(data);
        advertDialogFragment.show(getFragmentManager(), "AdvertDialogFragment");
    }

    /**
     * 弹出绑定手机界面
     */
    public void initBindPhone(){
        JoloAccount lastLoginAccount = JoloAccoutUtil.getLastLoginAccount();
        if (null == lastLoginAccount) { // 没有以前的账号
            doLogin();
            CommonUtils.showSingleToast(this, ResourceUtil.getStringResIDByName(this, "jolo_please_login_success_first"));
            return;
        }

        int flag = lastLoginAccount.getFlag();
        if (flag == 4 || JoloAccoutUtil.isMobileAccount(lastLoginAccount.getLoginStr())) {
            CommonUtils.showSingleToast(this, ResourceUtil.getStringResIDByName(this, "jolo_has_bind_phone"));
            isBindPhoneAndAdult(curLoginData);
            return;
        }

        JoloAccoutUtil.updateCurUserInfo(lastLoginAccount.getUser(), 0, loginName);
        UserBean curUser = JoloAccoutUtil.getCurUser();
        if (curUser.bindphone != null && !TextUtils.isEmpty(curUser.bindphone)) {
            CommonUtils.showSingleToast(this, getText(ResourceUtil.getStringResIDByName(this, "cur_phone_has_bind")) + "");
        } else {
            //初始化绑定手机弹窗
            bindPhoneDialogFragment.show(getFragmentManager(), "BindPhoneDialogFragment");
        }
    }

    /**
     * Branches are tested in order, so an OK result for 111 or 102 is caught first. The overlay
     * branch calls Settings.canDrawOverlays, which needs API 23; that request is only started from
     * initFloatPermission under the same API check.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 111 || requestCode == 102) && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }else if (requestCode == FLOAT_PERMISSION) {
            Log.e("blogin", "BrequestCode");
            // The float ball service is started once when a session exists and again if the
            // overlay permission is now granted.
            if (JoloAccoutUtil.getSessionId() != null) {
                Log.e("blogin", "login_success");
                startService(new Intent(this, FloatBallService.class));
            }
            if (!Settings.canDrawOverlays(BeforeLoginActivity.this)) {
                Log.e("blogin", "SettingsNO");
            } else {
                Log.e("blogin", "SettingsYES");
                if (JoloAccoutUtil.getSessionId() != null) {
                    Log.e("blogin", "login_success");
                    startService(new Intent(this, FloatBallService.class));
                }
            }
        } else if (resultCode == RESULT_OK) {
            if (100 == requestCode) {
                setResult(RESULT_OK, data);

            } else if (103 == requestCode) {//实名制成功
                if (data != null) {
                    int type = data.getIntExtra(UserAuthActivity.USER_AUTH_TYPE, 3);
                    if (1 == type) {
                        ToastUtils.showToast(this, "实名认证成功，请重新登录！");
                    } else {
                        JoloAccoutUtil.setActivityResult(this, this.curLoginData.user,
                                                         this.curLoginData.gameSignature,
                                                         this.curLoginData.gameSignatureInfo);
                        finish();
                    }

                }
                TordaRex.login(this);
                Log.e("before","回调了");
            }
            finish();

        } else if (103 == requestCode) {
            if (curLoginData!=null) {
                JoloAccoutUtil
                        .setActivityResult(this, this.curLoginData.user, this.curLoginData.gameSignature, this.curLoginData.gameSignatureInfo);
            }
            finish();
        }else if(111 == requestCode) {
            JoloAccoutUtil.updateCurUserInfo((UserBean)null, 0, (String)null);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    //拨打客服热线
    public void doCallCustomerPhone(View v) {
        String phones = customerPhone.substring(customerPhone.indexOf(":") + 1);
        CommonUtils.doCallPhone(phones, this);
    }

    @SuppressWarnings("unused")
    private void showADV() {
        SdkAdvInfo gameAdvs = JLSDKAdvInfoDataMgr.getGameAdv();
        if (gameAdvs == null || gameAdvs.getWebGameAd() == null) {
            return;
        }

        WebGameAd advInfo = gameAdvs.getWebGameAd();
        if (advInfo == null) {
            return;
        }

        View.OnClickListener OnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String btnLabel = (String) v.getTag();
                if ("取消".equals(btnLabel)) {
                    advDlg.dismissConfirmDlg();
                }

            }

        };
        advDlg = new JoloAdvDlg(this);
        advDlg.showAdvDlg(advInfo.getAdTitle(), advInfo.getAdContent(),
                          JLSDKParamsDataMgr.getGameQQ(), "取消", OnClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomWaitingDialog.dismissWaitDlg();
        isCreated = false;
    }

    @SuppressLint("NewApi")
    private void initFloatPermission() {

        Long aLong = (Long) CommonPreferences.getData(BeforeLoginActivity.this, JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY, 0L);
        boolean is24Hours = System.currentTimeMillis() - aLong >= 24 * 60 * 60 * 1000;
        int second = is24Hours ? 0 : 1;
        if ((Build.VERSION.SDK_INT >= 23) && second == 0) {
            if (!Settings.canDrawOverlays(BeforeLoginActivity.this)) {
                joloFloatViewManagerDialog = new JoloFloatViewManagerDialog(BeforeLoginActivity.this);
                View.OnClickListener OnClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String btnLabel = (String) v.getTag();
                        if ("确定".equals(btnLabel)) {
                            try {
                                // The settings action name is read by reflection from a static
                                // field. Any exception along the way, including a failed start,
                                // turns into a toast asking the user to set it manually.
                                Field field = Settings.class.getDeclaredField(
                                        "ACTION_MANAGE_OVERLAY_PERMISSION");

                                Intent intent = new Intent(field.get(null).toString());
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, FLOAT_PERMISSION);

                            } catch (Exception e) {
                                Toast.makeText(BeforeLoginActivity.this, "进入悬浮窗设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
                            }
                        }
                        // Runs for every button, so the dialog closes after either choice.
                        joloFloatViewManagerDialog.dismissConfirmDlg();
                    }

                };
                joloFloatViewManagerDialog.showUpdateDialog("取消", "", null, null, "确定",
                                                            OnClickListener);
            }
        }
        CommonPreferences.saveData(BeforeLoginActivity.this, JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY, System.currentTimeMillis());
    }

    /**
     * Types 0 and 1 repeat loginDone's real-name branching, returning early if no login is stored.
     * Any other type goes straight to the age check.
     */
    @Override
    public void getBindPhoneData(int type, String phone) {
        if (type == 0 || type == 1) {
            if (curLoginData == null) return;
            if (3 == curLoginData.user.realnameType || 2 == curLoginData.user.realnameType) {
                if (1 == curLoginData.user.authenRequired) {
                    //初始化实名制弹窗
                    verifiedDialogFragment = new VerifiedDialogFragment();
                    if (2 == curLoginData.user.realnameType) {
                        antiAddictionDialog = new AntiAddictionDialog(this);
                        View.OnClickListener OnClickListener2 = new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String btnLabel = (String) v.getTag();
                                if ("我知道了".equals(btnLabel)) {
                                    antiAddictionDialog.dismissConfirmDlg();
                                    verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                                } else {
                                    antiAddictionDialog.dismissConfirmDlg();
                                    verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                                }
                            }

                        };
                        antiAddictionDialog.showConfirmDlg("您的实名信息审核不通过，请重新正确填写实名信息！如有疑问请联系客服。", "我知道了", null, OnClickListener2);
                    } else {
                        verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                    }
                } else {
                    isBindPhoneAndAdult(curLoginData);
                }
            } else {
                isBindPhoneAndAdult(curLoginData);
            }
        } else {
            isBindPhoneAndAdult(curLoginData);
        }
    }

    @Override
    public void getVerrifiedData(int type, String birthday, int oversea) {
        //type 1已认证 -1切换账号
        if (type == 1) {
            if (curLoginData != null) {
                curLoginData.user.setRealnameType(type);
                curLoginData.user.setBirthday(birthday);
                curLoginData.user.setOversea(oversea);
                if (birthday != null) {
                    int age = DateUtils.getAgeByBirth(JoloDateUtils.getDate(birthday));
                    if (age < 18 && curLoginData.user.timeLimit == 1) {
                        antiAddictionDialog = new AntiAddictionDialog(BeforeLoginActivity.this);
                        View.OnClickListener OnClickListener3 = new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String btnLabel = (String) v.getTag();
                                if ("我知道了".equals(btnLabel)) {
                                    antiAddictionDialog.dismissConfirmDlg();
                                } else {
                                    antiAddictionDialog.dismissConfirmDlg();
                                    verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                                }
                            }

                        };
                        antiAddictionDialog.showConfirmDlg("根据国家政策要求，未成年人需要进行防沉迷保护。您的帐号已触发防沉迷保护！如有疑问请联系客服。", "我知道了", null, OnClickListener3);
                    } else {
                        if (null != curLoginData) {
                            JoloAccoutUtil.setActivityResult(BeforeLoginActivity.this, curLoginData.user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
                        }
                        initAdvert();
                    }
                } else {
                    if (null != curLoginData) {
                        JoloAccoutUtil.setActivityResult(BeforeLoginActivity.this, curLoginData.user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
                    }
                    initAdvert();
                }
            }
        } else if (type == -1) {
            doChangeAccount();
        } else {
            if (curLoginData != null) {
                JoloAccoutUtil.setActivityResult(BeforeLoginActivity.this, curLoginData.user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
            }
            initAdvert();
        }
    }

    @Override
    public void getAdvertData(int type, String url) {
        //type 0 关闭界面 1 卡券中心 2 跳转网页
        if (type == 0) {
            if (advertDialogFragment != null){
                advertDialogFragment.dismiss();
            }
            loginSucessFinish();
        } else if (type == 1) {//卡券中心
            Intent intent = new Intent(this, TicketCenterActivity.class);
            intent.putExtra("jump_from_page", "jump_from_advert");
            startActivityForResult(intent, 104);
        } else if (type == 2) {//跳转网页
            Intent intent = new Intent(this, WapLinkActivity.class);
            intent.putExtra("wapUrl", url);
            startActivityForResult(intent, 105);
        }
    }
}
