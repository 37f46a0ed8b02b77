/*
 * Lets the user choose among phone, normal and fast (automatic) registration once the agreement
 * checkbox is ticked, and shows the agreement text with two tappable links. Phone and normal
 * registration run in child activities started with request code 100. When one of them returns
 * RESULT_OK, onActivityResult shows a real-name prompt for the user name it returned. Fast
 * registration runs here through RegisterDataManager, whose callback passes replies to onSuccess,
 * and a timestamp stored under "l_auto_reg" limits it to one success per 90 seconds. On API 23 to
 * 29 the storage permission is requested first, but registration goes ahead whether or not it is
 * granted.
 */
package com.pelterel.account.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelterel.account.actionBar.ActionBarActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.RegisterDataManager;
import com.pelterel.account.ui.dialog.ConfirmDlg;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.ui.dialog.SaveAccountDlg;
import com.pelterel.account.util.DataStoreUtils;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ScreenshotUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.utils.PermissionUtil;

public class RegisterOptionActivity extends ActionBarActivity {
	/**
	 * Resource ids resolved by name at runtime in onCreate; the shared click listener compares the
	 * tapped view's id with phoneRegId, normalRegId and fastRegId to pick the flow.
	 */
	private int joloTitleLL;
	private int phoneRegId;
	private int fastRegId;
	private int normalRegId;

	/**
	 * Checked before fast registration on API 23–29, and the same array is passed to
	 * requestPermissions.
	 */
	private static String[] PERMISSION_STORAGE = {
		Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	/**
	 * Matched in onRequestPermissionsResult to resume fast registration after the permission
	 * prompt.
	 */
	private static final int REQUEST_STORAGE = 10012;
	/**
	 * Kept so its own button listener and onDestroy can dismiss the fast-registration dialog.
	 */
	private SaveAccountDlg saveAccountDlg;
	/**
	 * Extra key under which RegisterPhoneActivity returns the new user name; read in
	 * onActivityResult.
	 */
	public static final String USERNAME_KEY = "username_key";
	private CheckBox protocolCB;
	/**
	 * Mirrors the checkbox; while false, every register button only shows a toast.
	 */
	private boolean isAgree = false;
	private TextView protocoTv;
	/**
	 * Kept so its button listener and onDestroy can dismiss it.
	 */
	private ConfirmDlg realNameDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_register_options"));
		joloTitleLL = ResourceUtil.getIdResIDByName(this, "ll_jolo_title");// 把标题布局设为可见
		findViewById(joloTitleLL).setVisibility(View.VISIBLE);
		phoneRegId = ResourceUtil.getIdResIDByName(this, "register_phone_btn");
		findViewById(phoneRegId).setOnClickListener(onRegisterBtnClickListener);
		normalRegId = ResourceUtil.getIdResIDByName(this, "register_n_btn");
		findViewById(normalRegId).setOnClickListener(
				onRegisterBtnClickListener);
		fastRegId = ResourceUtil.getIdResIDByName(this, "register_fast_btn");
		findViewById(fastRegId).setOnClickListener(onRegisterBtnClickListener);
		protocolCB = (CheckBox) findViewById(ResourceUtil.getIdResIDByName(this,
				"register_agree_checkbox"));
		protocolCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					isAgree = true;
				}else {
					isAgree = false;
				}
			}
		});
		protocoTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this,
				"read_detail_tv"));
		String textString = getString(ResourceUtil.getStringResIDByName(this,
				"jolo_register_rule"));
		// The resource string is wrapped so spans can be attached at fixed character offsets.
		SpannableStringBuilder style = new SpannableStringBuilder(textString);
		// Opens the web page activity in user-agreement mode; updateDrawState removes the default
		// underline and shadow.
		ClickableSpan userAgreement = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(RegisterOptionActivity.this, JoloWebPageActivity.class);
				intent.putExtra("privacy_link_type", "user_agreement_link");
				startActivity(intent);
				avoidHintColor(widget);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.clearShadowLayer();
			}
		};
		ClickableSpan privatePolicy = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(RegisterOptionActivity.this, JoloWebPageActivity.class);
				intent.putExtra("privacy_link_type", "privacy_agreement_link");
				startActivity(intent);
				avoidHintColor(widget);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.clearShadowLayer();
			}
		};
		// Offsets are fixed: the first link covers characters 0–5 and the second 7–12 (ends 6 and
		// 13 are exclusive), so the jolo_register_rule text must put the two link titles at
		// exactly these positions in every translation.
		style.setSpan(userAgreement, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(privatePolicy, 0 + 7, 6 + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
		protocoTv.setMovementMethod(LinkMovementMethod.getInstance());
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
		// The color ranges end one character earlier than the link ranges, at 5 and 12 instead of
		// 6 and 13.
		style.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(foregroundColorSpan, 0 + 7, 5 + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocoTv.setText(style);
	}

	/**
	 * Makes the highlight transparent after a link tap, so the selection LinkMovementMethod sets
	 * does not leave a colored background behind the tapped link.
	 */
	private void avoidHintColor(View view) {
		if(view instanceof TextView) {
			((TextView) view).setHighlightColor(
				getResources().getColor(android.R.color.transparent));
		}
	}

	/**
	 * what 100 carries a RegisterData for onSuccess, 110 means a network failure, and any other
	 * code shows the String payload if there is one or the network-error text otherwise. The
	 * waiting dialog opened by doFastRegister is dismissed after every branch.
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
				ToastUtils.showToast(RegisterOptionActivity.this,
						ResourceUtil.getStringResIDByName(RegisterOptionActivity.this, "jolo_toast_net_error"));
			}
				break;
			default:
				if (o instanceof String) {
					String msg = (String) o;
					ToastUtils.showToast(RegisterOptionActivity.this, msg);
				} else {
					ToastUtils.showToast(RegisterOptionActivity.this,
							ResourceUtil.getStringResIDByName(RegisterOptionActivity.this,
									"jolo_toast_net_error"));
				}
				break;
			}

			CustomWaitingDialog.dismissWaitDlg();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// NormalRegisterActivity and RegisterPhoneActivity are both started with request code 100,
		// so either one finishing with RESULT_OK leads to the real-name prompt for the name it put
		// under USERNAME_KEY.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				showRealNameTip(null,data.getStringExtra(USERNAME_KEY));
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Dialogs still showing are dismissed before teardown so their windows are not left
		// attached to a destroyed activity.
		if (realNameDlg != null) {
			realNameDlg.dismissConfirmDlg();
		}

		if (saveAccountDlg != null) {
			saveAccountDlg.dismissConfirmDlg();
		}
		super.onDestroy();
	}

	private View.OnClickListener onRegisterBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The agreement check comes before the id dispatch, so no flow starts without consent.
			if (!isAgree) {
				ToastUtils.showToast(RegisterOptionActivity.this,ResourceUtil.getStringResIDByName(RegisterOptionActivity.this, "jolo_register_user_rule"));
				return;
			}
			int id = view.getId();
			if (phoneRegId == id) {
				doRegisterByPhone();
			} else if(normalRegId == id) {
				doNormalRegister();
			} else if (fastRegId == id) {
				// Runtime permissions exist from API 23; from API 30 on, this path skips the
				// storage request and registers straight away.
				if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 30) {
					//动态申请权限
					boolean hasStorge = PermissionUtil.hasSelfPermission(RegisterOptionActivity.this,
							PERMISSION_STORAGE);
					if (hasStorge) {
						doFastRegister();
					} else {
						requestPermissions(PERMISSION_STORAGE, REQUEST_STORAGE);
					}
				} else {
					doFastRegister();
				}
			}
		}
	};

	/**
	 * 限制最短进行快速注册的时间间隔，默认间隔1分半
	 */
	private void doFastRegister() {
		// The last fast-registration time is stored as a millisecond string. A missing or
		// non-numeric value makes Long.valueOf throw, the catch leaves lastTime at 0, and the wait
		// is skipped. Example: saved 1,000,000 and now 1,060,000 gives 60,000 ms, under 90,000, so
		// the toast shows and no request is sent.
		String lastTimeStamp = DataStoreUtils.readLocalInfo(this, "l_auto_reg");
		long lastTime = 0;
		try {
			lastTime = Long.valueOf(lastTimeStamp);
		} catch (Exception e) {
		}
		if ( lastTime != 0 && System.currentTimeMillis() - lastTime < 90 * 1000 ) {
			//90秒内不允许重复快速注册
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_fast_reg_too_more"));
			return;
		}
		// Created once and reused for later attempts; the waiting dialog stays up until
		// dataMgrCallBack dismisses it.
		if (registerDataManager == null) {
			registerDataManager = new RegisterDataManager(dataMgrCallBack);
		}
		registerDataManager.doRegisterAuto();
		CustomWaitingDialog.showWaitDlg(this);
	}

	public void doNormalRegister() {
		Intent hintIntent = new Intent(this, NormalRegisterActivity.class);
		// Request code 100 is the one onActivityResult checks.
		startActivityForResult(hintIntent, 100);
	}

	public void doRegisterByPhone() {
		Intent hintIntent = new Intent(this, RegisterPhoneActivity.class);
		// Runs RegisterPhoneActivity in registration mode rather than password reset.
		hintIntent.putExtra(RegisterPhoneActivity.AUTH_TYPE, RegisterPhoneActivity.AUTH_TYPE_REGISTER);
		startActivityForResult(hintIntent, 100);
	}

	/**
	 * Code 200 is acted on here only for fast registration, recognised by registerType 1 and a
	 * visiblePassword equal to the user name; other successful types do nothing here. 90030003 and
	 * 90030111 map to the name-taken and phone-taken messages, and any other code shows the
	 * server's responseMsg.
	 */
	public void onSuccess(RegisterData data) {
		switch (data.reponseCode) {
		case 200:
			UserBean user = data.user;
			// isFinishing stops a dialog from being shown on an activity that is closing.
			if (user == null || isFinishing()) {
				ToastUtils
						.showToast(this, ResourceUtil.getStringResIDByName(this,
								"jolo_toast_unknow_error"));
				return;
			}
			if (data.registerType == 1
					&& data.visiblePassword != null
					&& data.visiblePassword.equals(user.userName)) {// 快速注册成功
				// The timestamp is saved only after a confirmed fast registration, so failed
				// attempts do not start the 90-second wait.
				DataStoreUtils.saveLocalInfo(RegisterOptionActivity.this, "l_auto_reg", String.valueOf(System.currentTimeMillis()));
				// Html.fromHtml(...).toString() parses the markup in the joined text and then
				// drops the styling, leaving plain text for the dialog.
				String tip = Html.fromHtml(getString(ResourceUtil
						.getStringResIDByName(RegisterOptionActivity.this, "jolo_suc_fast_reg"))
						+ user.userName
						+ getString(ResourceUtil.getStringResIDByName(this, "jolo_realname_tip")))
						.toString();
				showFastRealNameTip(tip,user.userName);
				JoloAccoutUtil.updateDataBaseAccount(user, 2, user.userName);
				Log.e("JALog_LoginActivity","fast register success");
			}
			break;
		case 90030003:
			ToastUtils.showToast(RegisterOptionActivity.this,
					ResourceUtil.getStringResIDByName(RegisterOptionActivity.this,
							"jolo_register_toast_uname_exist"));
			break;
		case 90030111:
			ToastUtils.showToast(RegisterOptionActivity.this,
					ResourceUtil.getStringResIDByName(RegisterOptionActivity.this,
							"jolo_register_toast_phone_exist"));
			break;
		default:
			ToastUtils.showToast(RegisterOptionActivity.this, data.responseMsg);
			break;
		}
	}

	/**
	 * The bottom button whose tag equals the "next" text finishes this activity; any other tag
	 * opens UserAuthActivity for the new user name and closes the dialog. After the dialog is
	 * shown, a screenshot of its window is saved.
	 */
	private void showFastRealNameTip(String showText, String userName) {
		// A null text falls back to the generic real-name prompt.
		if (showText == null) {
			showText = getString(ResourceUtil
					.getStringResIDByName(RegisterOptionActivity.this,
							"jolo_realname_register_tip"));
		}
		getString(ResourceUtil
				.getStringResIDByName(this, "jolo_realname_now"));
		final String nextStr = getString(ResourceUtil
				.getStringResIDByName(this, "jolo_realname_next"));
		View.OnClickListener onBottomTxtClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String tag = (String) view.getTag();
				if (nextStr != null && nextStr.equals(tag)) {
					finish();
				} else {// 点击了 现在提交
					Intent intent = new Intent(
							RegisterOptionActivity.this,
							UserAuthActivity.class);
					intent.putExtra(
							"AUTH_USERNAME_KEY", userName);
					startActivity(intent);
					saveAccountDlg.dismissConfirmDlg();
				}
			}
		};
		saveAccountDlg = new SaveAccountDlg(this);
		saveAccountDlg.showConfirmDlg(showText, nextStr,
				null, onBottomTxtClickListener);
		View contentView = saveAccountDlg.getWindow().getDecorView();
		// Posted to the decor view so the capture runs on a later pass of the main thread, after
		// the dialog has been shown, rather than inside this call.
		contentView.post(new Runnable() {
			@Override
			public void run() {
				ScreenshotUtil.saveScreenshotFromView(contentView, RegisterOptionActivity.this);
			}
		});
	}

	/**
	 * Handles the buttons the same way as showFastRealNameTip but uses a ConfirmDlg and takes no
	 * screenshot; reached when phone or normal registration returns.
	 */
	private void showRealNameTip(String showText, String userName){
		if(showText == null) {
			showText = getString(ResourceUtil
					.getStringResIDByName(RegisterOptionActivity.this,
							"jolo_realname_register_tip"));
		}
		getString(ResourceUtil
				.getStringResIDByName(this, "jolo_realname_now"));
		final String nextStr = getString(ResourceUtil
				.getStringResIDByName(this, "jolo_realname_next"));
		View.OnClickListener onBottomTxtClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				String tag = (String) view.getTag();
				if (nextStr != null && nextStr.equals(tag)) {
					finish();
				} else {// 点击了 现在提交
					Intent intent = new Intent(
							RegisterOptionActivity.this,
							UserAuthActivity.class);
					intent.putExtra(
							"AUTH_USERNAME_KEY", userName);
					startActivity(intent);
					realNameDlg.dismissConfirmDlg();
				}
			}
		};
		realNameDlg = new ConfirmDlg ( this );
		realNameDlg.showConfirmDlg(showText,nextStr,null,onBottomTxtClickListener);
	}

	/**
	 * Created lazily by doFastRegister and reused afterwards.
	 */
	private RegisterDataManager registerDataManager;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Both branches call doFastRegister, so a denied permission changes only the log line.
		if ( requestCode == REQUEST_STORAGE ) {
			if ( grantResults.length > 0 &&  grantResults[0] == PackageManager.PERMISSION_GRANTED) {//有权限
				Log.d("RegisterOptionActivity","jolo has stroge Permissions") ;
				doFastRegister();
			} else {//没有权限
				//有权限无权限都可以进行快速注册
				doFastRegister();
				Log.d("RegisterOptionActivity","jolo not has stroge Permissions");
			}
		}
	}

}
