package com.pelterel.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.actionBar.ActionBarActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.datasource.modifypwd.ModifyPwdData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.ModifyPwdDataManager;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;

/**
 * 修改当前账号的密码
 */
public class ModifyPwdActivity extends ActionBarActivity {

	private EditText oldPwdET;
	private EditText newPwdET;
	private EditText checkPwdET;
	private ModifyPwdDataManager modifyPwdDataManager;
	private UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = JoloAccoutUtil.getCurUser();
		if (user == null) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_please_login_success_first"));
			finish();
			return;
		}
		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_modifypwd"));
		TextView userNameTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "username_tv"));
		userNameTV.setText(user.userName);
		oldPwdET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "old_pwd_et"));
		newPwdET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "new_pwd_et"));
		checkPwdET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "new_pwd2_et"));
		findViewById(ResourceUtil.getIdResIDByName(this, "modify_ok_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleOkBtn();
			}
		});
	}

	protected void handleOkBtn() {
		String oldPwd = oldPwdET.getText().toString().trim();
		if (TextUtils.isEmpty(oldPwd)) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_modifypwd_hint_old_pwd"));
			return;
		}
		String newPwd = newPwdET.getText().toString().trim();
		if (newPwd.length() < Constants.PASSWORD_MIN_LEN) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_modifypwd_hint_new_pwd"));
			return;
		}
		if (!newPwd.equals(checkPwdET.getText().toString().trim())) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_diff_pwd"));
			return;
		}
		if (modifyPwdDataManager == null) {
			modifyPwdDataManager = new ModifyPwdDataManager(uiCallBack);
		}
		modifyPwdDataManager.doModifyPwd(user.userName, oldPwd, newPwd);
		CustomWaitingDialog.showWaitDlg(this);
	}

	private DataManagerCallBack uiCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object o) {
			if (what == 100) {
				ModifyPwdData data = (ModifyPwdData) o;
				if (data.reponseCode == 200) {
					// 保存新的密码
					user.password = data.password;
					JoloAccoutUtil.updateCurUserInfo(user, 0, null);
					ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(ModifyPwdActivity.this, "jolo_modifypwd_suc"));
					finish();
				} else if (data.reponseCode == ModifyPwdData.RESPONSE_CODE_INVALIDATE) {
					ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(ModifyPwdActivity.this, "jolo_modifypwd_old_pwd_error"));
				} else {
					ToastUtils.showToast(ModifyPwdActivity.this, data.responseMsg);
				}
			} else {
				ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(ModifyPwdActivity.this, "jolo_toast_net_error"));
			}
			CustomWaitingDialog.dismissWaitDlg();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CustomWaitingDialog.dismissWaitDlg();
	}
}
