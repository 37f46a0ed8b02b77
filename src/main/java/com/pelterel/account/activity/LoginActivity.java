package com.pelterel.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.adapter.AccoutsListAdapter;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.pelterel.account.ui.dialog.AntiAddictionDialog;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.ui.dialog.JoloLoginMessageDlg;
import com.pelterel.account.ui.dialog.VerifiedDialogFragment;
import com.pelterel.account.util.DateUtils;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.ui.widget.floatball.FloatBallService;
import com.tordarex.home.utils.JoloDateUtils;

/**
 * 账号密码登录
 */
public class LoginActivity extends JLSDKRootActivity implements VerifiedDialogFragment.Verified_Listener {

    private static boolean isCreated = false;

    public static void setLoginActivityFlag() {
        isCreated = true;
    }

    public static boolean hasCreateLoginActivity() {
        return isCreated;
    }

    private EditText accountET;
    private EditText pwdET;
    private ListView accountsLV;
    private AccoutsListAdapter accoutsListAdapter;
    private LoginDataManager loginDataManager;
    private String loginName;
    private LoginData curLoginData;
    /**
     * 进入注册前最近登录的账号，注册返回后用来判断是否有新账号
     */
    private JoloAccount accountBeforeRegister;

    //登录失败后，提示语
    private JoloLoginMessageDlg loginFailedDlg;
    //防沉迷提示弹窗
    private AntiAddictionDialog antiAddictionDialog;

    private DataManagerCallBack uiCallBack = new DataManagerCallBack() {
        @Override
        public void onBack(int type, int cmd, int dataType, Object object) {
            if (type == 100) {
                onSuccess((LoginData) object);
            } else {
                ToastUtils.showToast(LoginActivity.this, ResourceUtil.getStringResIDByName(LoginActivity.this, "jolo_toast_net_error"));
            }
            CustomWaitingDialog.dismissWaitDlg();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLoginActivityFlag();
        setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_login"));
        accountET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "login_account_et"));
        pwdET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "login_pwd_et"));
        accountsLV = (ListView) findViewById(ResourceUtil.getIdResIDByName(this, "login_accounts_lv"));

        accoutsListAdapter = new AccoutsListAdapter(this, new AccoutsListAdapter.AccountUpdateListener() {
            @Override
            public void onAccountListener(JoloAccount acc) {
                if (acc.getLoginStr() != null && acc.getLoginStr().equals(accountET.getText().toString().trim())) {
                    setAccountText("");
                }
                if (accoutsListAdapter.getCount() == 0) {
                    accountsLV.setVisibility(View.GONE);
                }
            }
        });
        accountsLV.setAdapter(accoutsListAdapter);
        accountsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setAccountText(accoutsListAdapter.getItem(position).getLoginStr());
                pwdET.setText("");
            }
        });

        JoloAccount lastLoginAccount = JoloAccoutUtil.getLastLoginAccount();
        if (lastLoginAccount != null) {
            accountET.setText(lastLoginAccount.getLoginStr());
        }
        accountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 按输入的前缀筛选已保存的账号
                int count = s.length() == 0 ? 0 : accoutsListAdapter.filterAccout(s.toString());
                accountsLV.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });

        final int loginBtnId = ResourceUtil.getIdResIDByName(this, "login_btn");
        final int accountsBtnId = ResourceUtil.getIdResIDByName(this, "login_accounts_iv");
        final int registerId = ResourceUtil.getIdResIDByName(this, "login_register_tv");
        final int forgetPwdId = ResourceUtil.getIdResIDByName(this, "login_forget_pwd_tv");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (loginBtnId == id) {
                    doLogin();
                } else if (accountsBtnId == id) {
                    if (accountsLV.getVisibility() == View.VISIBLE) {
                        accountsLV.setVisibility(View.GONE);
                    } else {
                        accoutsListAdapter.setAllAcounts();
                        accountsLV.setVisibility(accoutsListAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
                    }
                } else if (registerId == id) {
                    accountBeforeRegister = JoloAccoutUtil.getLastLoginAccount();
                    startActivityForResult(new Intent(LoginActivity.this, RegisterOptionActivity.class),
                            Constants.REQUEST_CODE_REGISTER);
                } else if (forgetPwdId == id) {
                    Intent intent = new Intent(LoginActivity.this, RegisterPhoneActivity.class);
                    intent.putExtra(RegisterPhoneActivity.AUTH_TYPE, RegisterPhoneActivity.AUTH_TYPE_RESET_PWD);
                    startActivity(intent);
                }
            }
        };
        findViewById(loginBtnId).setOnClickListener(listener);
        findViewById(accountsBtnId).setOnClickListener(listener);
        findViewById(registerId).setOnClickListener(listener);
        findViewById(forgetPwdId).setOnClickListener(listener);
    }

    private void setAccountText(String account) {
        accountET.setText(account);
        accountsLV.setVisibility(View.GONE);
    }

    private void doLogin() {
        loginName = accountET.getText().toString().trim();
        String pwd = pwdET.getText().toString().trim();
        if (TextUtils.isEmpty(loginName)) {
            ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_input_account"));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_input_pwd"));
            return;
        }
        if (loginDataManager == null) {
            loginDataManager = new LoginDataManager(uiCallBack);
        }
        loginDataManager.doLogin(loginName, pwd);
        CustomWaitingDialog.showWaitDlg(this);
    }

    public void onSuccess(LoginData loginData) {
        switch (loginData.reponseCode) {
            case 200:
                if (loginData.user != null) {
                    JoloAccoutUtil.updateCurUserInfo(loginData.user, 0, loginName);
                    startService(new Intent(this, FloatBallService.class));
                    curLoginData = loginData;
                    checkLoginUser();
                } else {
                    ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_toast_unknow_error"));
                }
                break;

            case 90030002:
                ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_uname_error"));
                break;

            case 90030004:
                ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_pwd_error"));
                break;

            default:
                loginFailedDlg = new JoloLoginMessageDlg(this);
                loginFailedDlg.showConfirmDlg(loginData.responseMsg, "我知道了", null, null);
                break;
        }
    }

    /**
     * 实名认证和防沉迷检查通过后才返回登录结果
     */
    private void checkLoginUser() {
        UserBean user = curLoginData.user;
        if ((3 == user.realnameType || 2 == user.realnameType) && 1 == user.authenRequired) {
            new VerifiedDialogFragment().show(getFragmentManager(), "VerifiedDialogFragment");
            return;
        }
        int age = DateUtils.getAgeByBirth(JoloDateUtils.getDate(user.birthday));
        if (age < 18 && user.timeLimit == 1) {
            String msg = user.oversea == 2 ? "根据国家政策要求，该游戏需要使用中国居民身份证件信息实名认证。您的帐号实名认证信息不符合，请联系客服！" : "根据国家政策要求，未成年人需要进行防沉迷保护。您的帐号已触发防沉迷保护！如有疑问请联系客服。";
            antiAddictionDialog = new AntiAddictionDialog(this);
            antiAddictionDialog.showConfirmDlg(msg, "我知道了", null, null);
            return;
        }
        JoloAccoutUtil.setActivityResult(this, user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
        ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_success"));
        finish();
    }

    @Override
    public void getVerrifiedData(int type, String birthday, int oversea) {
        //type 1已认证 0已提交 -1切换账号
        if (type == -1) {
            JoloAccoutUtil.updateCurUserInfo(null, 0, null);
            pwdET.setText("");
            return;
        }
        curLoginData.user.setRealnameType(type);
        curLoginData.user.setBirthday(birthday);
        curLoginData.user.setOversea(oversea);
        checkLoginUser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_REGISTER) {
            // 注册成功后账号已保存（含密码），直接用新账号登录
            JoloAccount newAccount = JoloAccoutUtil.getLastLoginAccount();
            if (newAccount != null && newAccount != accountBeforeRegister && newAccount.isRememberPWD()) {
                loginName = newAccount.getLoginStr();
                setAccountText(loginName);
                if (loginDataManager == null) {
                    loginDataManager = new LoginDataManager(uiCallBack);
                }
                loginDataManager.doRememberPwdLogin(loginName, newAccount.getUser().password);
                CustomWaitingDialog.showWaitDlg(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomWaitingDialog.dismissWaitDlg();
        isCreated = false;
    }
}
