package com.pelterel.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelterel.account.actionBar.ActionBarActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.RegisterDataManager;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;

/**
 * 用户名注册
 */
public class NormalRegisterActivity extends ActionBarActivity {

	private EditText userNameET;
	private EditText pwdET;
	private EditText checkPwdET;
	private RegisterDataManager registerDataManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_normal_register"));
		userNameET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "reg_username_et"));
		pwdET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "reg_pwd_et"));
		checkPwdET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "reg_pwd2_et"));
		findViewById(ResourceUtil.getIdResIDByName(this, "reg_ok_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleOkBtn();
			}
		});
	}

	protected void handleOkBtn() {
		String userName = userNameET.getText().toString().trim();
		if (userName.length() < Constants.USERNAME_MIN_LEN) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_register_uname_len"));
			return;
		}
		String pwd = pwdET.getText().toString().trim();
		if (TextUtils.isEmpty(pwd) || pwd.length() < Constants.PASSWORD_MIN_LEN) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_modifypwd_hint_new_pwd"));
			return;
		}
		if (!pwd.equals(checkPwdET.getText().toString().trim())) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_diff_pwd"));
			return;
		}
		if (registerDataManager == null) {
			registerDataManager = new RegisterDataManager(dataMgrCallBack);
		}
		registerDataManager.doRegisterForName(userName, pwd);
		CustomWaitingDialog.showWaitDlg(this);
	}

	private DataManagerCallBack dataMgrCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object o) {
			if (what == 100) {
				onSuccess((RegisterData) o);
			} else {
				ToastUtils.showToast(NormalRegisterActivity.this,
						ResourceUtil.getStringResIDByName(NormalRegisterActivity.this, "jolo_toast_net_error"));
			}
			CustomWaitingDialog.dismissWaitDlg();
		}
	};

	public void onSuccess(RegisterData data) {
		switch (data.reponseCode) {
		case 200:
			UserBean user = data.user;
			if (user == null || isFinishing()) {
				ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_toast_unknow_error"));
				return;
			}
			JoloAccoutUtil.updateDataBaseAccount(user, 0, user.userName);
			JoloAccoutUtil.setActivityResult(this, user, data.gameSignature, data.gameSignatureInfo);
			Intent intent = new Intent();
			intent.putExtra(RegisterOptionActivity.USERNAME_KEY, user.userName);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 90030003:
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_register_toast_uname_exist"));
			break;
		default:
			ToastUtils.showToast(this, data.responseMsg);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CustomWaitingDialog.dismissWaitDlg();
	}
}
