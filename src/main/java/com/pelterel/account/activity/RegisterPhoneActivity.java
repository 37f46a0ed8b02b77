/*
 * Serves two flows over one form of phone number, SMS code, password and confirmation:
 * registration, which is the default, and password reset. The AUTH_TYPE extra picks the flow.
 * FetchAuthCodeUtil requests the code with type 1 for registration or 3 for reset. handleOkBtn
 * validates the fields in order, then hands them to RegisterDataManager or ResetPwdDataMgr; each
 * manager reports back through its own callback, which also dismisses the waiting dialog. A
 * successful registration saves the account, returns the user name to the caller under
 * RegisterOptionActivity.USERNAME_KEY and finishes.
 */
package com.pelterel.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.actionBar.ActionBarActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.RegisterDataManager;
import com.pelterel.account.ui.datamgr.ResetPwdDataMgr;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.ui.util.FetchAuthCodeUtil;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.utils.KeyListenerInstanceFactory;

public class RegisterPhoneActivity extends ActionBarActivity {
	/**
	 * Intent extra read in onCreate; callers put AUTH_TYPE_REGISTER or AUTH_TYPE_RESET_PWD under
	 * it.
	 */
	public static final String AUTH_TYPE = "auth_type";
	public static final int AUTH_TYPE_REGISTER = 1;//注册
	public static final int AUTH_TYPE_RESET_PWD = 2;//忘记密码

	private EditText phoneET;
	private EditText authCodeET;
	private EditText pwdET;
	private EditText checkPwdET;
	 /**
	  * Ids resolved by name; the shared click listener compares them with the tapped view's id.
	  */
	 private int r_regok_btn;
	private int r_fetch_code_btn;//获取验证码
	/**
	 * Built at the end of onCreate with the code button and code field, and released in onDestroy.
	 */
	private FetchAuthCodeUtil fetchAuthCodeUtil;

	private RegisterDataManager registerDataManager;
	/**
	 * Set once from the intent; a value other than the two constants makes both the OK and code
	 * buttons do nothing after validation.
	 */
	private int activityType;
	private ResetPwdDataMgr resetPwdDataMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_regphone"));
		phoneET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "reginputphone_et"));
		authCodeET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "reginput_code_et"));
		phoneET.setKeyListener(KeyListenerInstanceFactory.getNumberKeyListener());
		authCodeET.setKeyListener(KeyListenerInstanceFactory.getNumberKeyListener());
		pwdET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "reginput_pwd_et"));
		checkPwdET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "reginput2_pwd_et"));
		// The keyboard's done action on the confirmation field submits the form as the OK button
		// does.
		checkPwdET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (EditorInfo.IME_ACTION_DONE == actionId) {
					RegisterPhoneActivity.this.handleOkBtn();
					return true;
				}
				return false;
			}
		});
		r_regok_btn = ResourceUtil.getIdResIDByName(this, "regok_btn");
		// r_fetch_code_btn is assigned further down, but the listener reads the field at click
		// time, so it compares against the resolved id.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (r_regok_btn == id) {
					handleOkBtn();
				} else if (r_fetch_code_btn == id) {
					if(AUTH_TYPE_REGISTER == activityType){
						fetchAuthCodeUtil.fetchAuthCode(1, phoneET.getText().toString().trim());
					} else if (AUTH_TYPE_RESET_PWD == activityType) {
						fetchAuthCodeUtil.fetchAuthCode(3, phoneET.getText().toString().trim());
					}
				}
			}
		};
		Button okBtn = (Button) findViewById(r_regok_btn);
		okBtn.setOnClickListener(onClickListener);
		// A missing extra means registration, and only that mode hides the reset hint.
		activityType = getIntent().getIntExtra(AUTH_TYPE, AUTH_TYPE_REGISTER);
		if(AUTH_TYPE_REGISTER == activityType){
			okBtn.setText(ResourceUtil.getStringResIDByName(this, "jolo_reg_phone"));
			findViewById(ResourceUtil.getIdResIDByName(this, "tip_reset_tv")).setVisibility(View.GONE);
		} else if (AUTH_TYPE_RESET_PWD == activityType) {
			okBtn.setText(ResourceUtil.getStringResIDByName(this, "jolo_reset_pwd"));
		}
		r_fetch_code_btn = ResourceUtil.getIdResIDByName(this, "fetch_code_btn");
		Button dynamicPwdBtn = (Button) findViewById(r_fetch_code_btn);
		dynamicPwdBtn.setOnClickListener(onClickListener);
		fetchAuthCodeUtil = new FetchAuthCodeUtil(this, dynamicPwdBtn, authCodeET);
	}

	/**
	 * Checks run in order and stop at the first failure with its own toast: empty phone, empty
	 * code, a trimmed password shorter than 6 characters, then a confirmation that differs.
	 * Example: "  abc12 " trims to "abc12", length 5, and is rejected before the confirmation is
	 * compared.
	 */
	protected void handleOkBtn() {
		String phone = phoneET.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(RegisterPhoneActivity.this, ResourceUtil.getStringResIDByName(
					RegisterPhoneActivity.this, "jolo_input_phone"));
			return;
		}
		String code = authCodeET.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showToast(RegisterPhoneActivity.this, ResourceUtil.getStringResIDByName(
					RegisterPhoneActivity.this, "jolo_auth_code_none"));
			return;
		}
		String pwd = pwdET.getText().toString().trim();
		if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
			ToastUtils.showToast(RegisterPhoneActivity.this, ResourceUtil.getStringResIDByName(
					RegisterPhoneActivity.this, "jolo_modifypwd_hint_new_pwd"));
			return;
		}
		String checkPwd= checkPwdET.getText().toString().trim();
		if (!pwd.equals(checkPwd)) {
			ToastUtils.showToast(RegisterPhoneActivity.this, ResourceUtil.getStringResIDByName(
					RegisterPhoneActivity.this, "jolo_diff_pwd"));
			return;
		}
		if(AUTH_TYPE_REGISTER == activityType){
			doRegisterByPhone(phone, code, pwd);
		} else if (AUTH_TYPE_RESET_PWD == activityType) {
			doResetPwd(phone, code, pwd);
		}
	}

	/**
	 * what 100 passes the RegisterData to onSuccess, 110 shows the network error, and other codes
	 * show a String payload or else the network error; the waiting dialog is dismissed in every
	 * case.
	 */
	private DataManagerCallBack dataMgrCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object o) {
			switch (what) {
			case 100: {
				onSuccess((RegisterData) o);
			}
				break;
			case 110: {
				ToastUtils.showToast(RegisterPhoneActivity.this,
						ResourceUtil.getStringResIDByName(RegisterPhoneActivity.this, "jolo_toast_net_error"));
			}
				break;
			default:
				if (o instanceof String) {
					String msg = (String) o;
					ToastUtils.showToast(RegisterPhoneActivity.this, msg);
				} else {
					ToastUtils.showToast(RegisterPhoneActivity.this,
							ResourceUtil.getStringResIDByName(RegisterPhoneActivity.this, "jolo_toast_net_error"));
				}
				break;
			}

			CustomWaitingDialog.dismissWaitDlg();
		}
	};

	/**
	 * On code 200 a fast-registration reply (registerType 1 with visiblePassword equal to the user
	 * name) is ignored. Otherwise the account is saved under the bound phone for registerType 2 or
	 * the user name for other types, the signatures go to setActivityResult, and RESULT_OK with
	 * the user name is returned, which RegisterOptionActivity answers with its real-name prompt.
	 */
	public void onSuccess(RegisterData listData) {
		Log.e("register", "" + listData.toString());
		switch (listData.reponseCode) {
		case 200:
			UserBean user = listData.user;
			// isFinishing keeps the result from being applied to an activity that is already
			// closing.
			if (user == null || isFinishing()) {
				ToastUtils.showToast(RegisterPhoneActivity.this,
						ResourceUtil.getStringResIDByName(this, "jolo_toast_unknow_error"));
				return;
			}
			if (listData.registerType == 1
					&& listData.visiblePassword != null
					&& listData.visiblePassword.equals(user.userName)) {// 快速注册成功，此处不处理

			} else {
				if (listData.registerType == 2) {	// 以绑定的手机号保存账号
					JoloAccoutUtil.updateDataBaseAccount(user, 0, user.bindphone);
				} else {
					JoloAccoutUtil.updateDataBaseAccount(user, 0, user.userName);
				}
				JoloAccoutUtil.setActivityResult(this, user, listData.gameSignature, listData.gameSignatureInfo);
				Intent data = new Intent();
				data.putExtra(RegisterOptionActivity.USERNAME_KEY, user.userName);
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		case 90030003:
			ToastUtils.showToast(RegisterPhoneActivity.this,
					ResourceUtil.getStringResIDByName(RegisterPhoneActivity.this, "jolo_register_toast_uname_exist"));
			break;
		case 90030111:
			ToastUtils.showToast(RegisterPhoneActivity.this,
					ResourceUtil.getStringResIDByName(RegisterPhoneActivity.this, "jolo_register_toast_phone_exist"));
			break;
		default:
			ToastUtils.showToast(RegisterPhoneActivity.this, listData.responseMsg);
			break;
		}
	}

	/**
	 * Repeats the phone and code checks from handleOkBtn, so direct calls are checked too. The
	 * manager is created once, and the waiting dialog stays up until dataMgrCallBack dismisses it.
	 */
	public void doRegisterByPhone(String phone, String authCode, String pwd) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(RegisterPhoneActivity.this,
					ResourceUtil.getStringResIDByName(RegisterPhoneActivity.this,"jolo_input_phone"));
			return;
		}
		if (TextUtils.isEmpty(authCode)) {
			ToastUtils.showToast(RegisterPhoneActivity.this,
					ResourceUtil.getStringResIDByName(RegisterPhoneActivity.this,"jolo_auth_code_none"));
			return;
		}
		if (registerDataManager == null) {
			registerDataManager = new RegisterDataManager(dataMgrCallBack);
		}
		registerDataManager.doRegisterByPhone(phone, authCode, pwd);
		CustomWaitingDialog.showWaitDlg(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the code helper and closes any waiting dialog still showing, since a reply may
		// still be pending when the activity goes away.
		if (fetchAuthCodeUtil != null) {
			fetchAuthCodeUtil.free();
			fetchAuthCodeUtil = null;
		}
		CustomWaitingDialog.dismissWaitDlg();
	}

	/********************* 重置密码 ***********************/
	private void doResetPwd(String phone, String code, String pwd) {
		// The reset request is sent and JoloAccoutUtil.removePwd is called for the phone at once,
		// before the server's reply is known.
		if (resetPwdDataMgr == null) {
			resetPwdDataMgr = new ResetPwdDataMgr(resetListener);
		}
		resetPwdDataMgr.resetPwd(phone, code, pwd);
		CustomWaitingDialog.showWaitDlg (this);
		JoloAccoutUtil.removePwd(phone);
	}

	private void resetPwdSuccess() {
		ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_resetpwd_suc"));
		finish();
	}

	/**
	 * Only what 100 with an AbstractNetData payload is examined: code 200 shows the success toast
	 * and finishes, and any other code shows responseMsg. Other what values show the generic
	 * failure text. A what 100 without such a payload shows nothing, and the waiting dialog is
	 * dismissed in every case.
	 */
	private DataManagerCallBack resetListener = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object o) {
			if (what == 100) {
				if ( o != null && o instanceof AbstractNetData) {
					AbstractNetData data = (AbstractNetData) o ;
					if ( 200 == data.reponseCode ) {
						resetPwdSuccess();
					} else {
						ToastUtils.showToast(RegisterPhoneActivity.this, data.responseMsg);
					}
				}
			} else {
				ToastUtils.showToast(RegisterPhoneActivity.this,
						ResourceUtil.getStringResIDByName(RegisterPhoneActivity.this, "jolo_resetpwd_failed"));
			}
			CustomWaitingDialog.dismissWaitDlg();
		}
	};

}
