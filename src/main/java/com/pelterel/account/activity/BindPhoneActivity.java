/*
 * Screen that binds a phone number to the current user. It reads the phone and SMS code fields and
 * sends them with the user's code through BindPhoneDataMgr. A waiting dialog shows until the data
 * manager calls back. On a 200 response the phone is stored on the user and the activity finishes
 * with RESULT_OK; other responses show a toast. A second button asks FetchAuthCodeUtil to request
 * a code for the typed phone. Back also returns RESULT_OK, so the caller cannot tell a bind from a
 * cancel by the result code.
 */
package com.pelterel.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.actionBar.ActionBarActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.BindPhoneDataMgr;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.ui.util.FetchAuthCodeUtil;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.KeyListenerInstanceFactory;

public class BindPhoneActivity extends ActionBarActivity {

	private int r_bind_btn;
	private int r_fetch_code_btn;
	private EditText phoneET;
	private EditText authCodeET;
	private TextView userNameTV;
	private FetchAuthCodeUtil fetchAuthCodeUtil;
	private BindPhoneDataMgr bindPhoneDataMgr;
	private UserBean user;
	private String bindPhone;
	
	/**
	 * The data manager calls this with op 100 for a bind response and op 403 for a network error.
	 * Every other op shows the generic bind-failure toast.
	 */
	private DataManagerCallBack uiCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int op, int step, int tag, Object object) {
			// 100: 绑定手机号结果；403: 网络错误
			if (op == 100) {
				// An op-100 result that is not an AbstractNetData shows nothing; it only closes
				// the dialog below.
				if (object != null && object instanceof AbstractNetData) {
					AbstractNetData response = (AbstractNetData) object;
					if (response.reponseCode == 200) {
						// bindPhone is the number captured in handleOkBtn when the request was
						// sent, not the field's current text.
						user.setBindPhone(bindPhone);
						setResult(RESULT_OK);
						finish();
					} else {
						ToastUtils.showToast(BindPhoneActivity.this,response.responseMsg);
					}
				}
			}else if (op == 403) {
			    CommonUtils.showSingleToast(BindPhoneActivity.this,getString(ResourceUtil.getStringResIDByName(BindPhoneActivity.this, "net_error_connect")));
            }else{
                CommonUtils.showSingleToast(BindPhoneActivity.this,getString(ResourceUtil.getStringResIDByName(BindPhoneActivity.this, "jolo_bind_failed")));
            }
            // Runs for every op, including the success path after finish().
            CustomWaitingDialog.dismissWaitDlg();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this,"jolo_activity_bindphone"));
		phoneET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "bindphone_et"));
		authCodeET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this,"auth_code_et"));
		phoneET.setKeyListener(KeyListenerInstanceFactory.getNumberKeyListener());
		authCodeET.setKeyListener(KeyListenerInstanceFactory.getNumberKeyListener());
		authCodeET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				// Pressing Done on the code keyboard submits exactly like the bind button.
				if (EditorInfo.IME_ACTION_DONE == actionId) {
					handleOkBtn();
					return true;
				}
				return false;
			}
		});
		userNameTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "username_tv"));
		user = JoloAccoutUtil.getCurUser();
		String userNameLabel = getString(ResourceUtil.getStringResIDByName(this, "jolo_bind_username"));
		userNameTV.setText(userNameLabel + user.userName);

		r_bind_btn = ResourceUtil.getIdResIDByName(this, "bindphone_btn");
		
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons share this check, so fetching a code also needs a non-empty phone.
				if(TextUtils.isEmpty(phoneET.getText().toString().trim())){
					ToastUtils.showToast(BindPhoneActivity.this, "手机号不能为空");
					return;
				}
				int id = v.getId();
				if (r_bind_btn == id) {
					handleOkBtn();
				}else if (r_fetch_code_btn == id) {
					// 2: 绑定手机号的验证码类型
					fetchAuthCodeUtil.fetchAuthCode(2, phoneET.getText().toString().trim());
				}
			}
			
		};
		
		Button bindBtn = (Button) findViewById(r_bind_btn);
		bindBtn.setOnClickListener(listener);
		
		// Assigned after the listener is built, but still before any click can reach it.
		r_fetch_code_btn = ResourceUtil.getIdResIDByName(this, "fetch_code_btn");
		Button fetchBtn = (Button) findViewById(r_fetch_code_btn);
		fetchBtn.setOnClickListener(listener);
		fetchAuthCodeUtil = new FetchAuthCodeUtil(this,fetchBtn,authCodeET);
	}


	protected void handleOkBtn() {
		bindPhone = phoneET.getText().toString().trim();
		if(TextUtils.isEmpty(bindPhone)){
			ToastUtils.showToast(BindPhoneActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_input_phone"));
			return;
		}
		
		String authCode = authCodeET.getText().toString().trim();
		if (TextUtils.isEmpty(authCode)) {
			ToastUtils.showToast(BindPhoneActivity.this,ResourceUtil.getStringResIDByName(this, "jolo_auth_code_none"));
			return;
		}
		// Created lazily on the first valid submit and then reused, holding the application
		// context and the UI callback.
		if (bindPhoneDataMgr == null) {
			bindPhoneDataMgr = new BindPhoneDataMgr(getApplicationContext(), uiCallBack);
		}
		bindPhoneDataMgr.bindPhone(this, user.userCode, bindPhone, authCode);
		// The dialog stays up until uiCallBack dismisses it.
		CustomWaitingDialog.showWaitDlg(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the code helper, then dismisses any dialog still open if the activity is
		// destroyed mid-request.
		if (fetchAuthCodeUtil != null) {
			fetchAuthCodeUtil.free();
			fetchAuthCodeUtil = null;
		}
		
		CustomWaitingDialog.dismissWaitDlg();
	}
	
	@Override
	public void onBackPressed() {
		// Sets the result to OK before the default back handling finishes the activity.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

}
