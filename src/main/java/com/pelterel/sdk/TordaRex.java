/*
 * A static entry point for an Android game SDK: it starts activities for result to run init,
 * login, logout, real-name verification and payment, and it drives an in-game update flow.
 * initTordaRex stores the application context in mCtx, and release, unbind, config caching and the
 * overlay prompt all read that field, so init must run first. The update flow shares updateDialog,
 * downloadBinder and isUpdateState between the download-service connection, the update-config
 * callback and the click handler, and loginAuto consults isUpdateState. Contact and merchant
 * configuration is cached in preferences and refreshed at most once per interval_time.
 */
package com.pelterel.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.pelterel.account.Jolo;
import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.activity.LogoutActivity;
import com.pelterel.account.activity.VerifiedActivity;
import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JLog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.BeforeLoginActivity;
import com.tordarex.home.activity.InitTordaRexActivity;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.datamgr.ContactConfigMgr;
import com.tordarex.home.datamgr.GameUpdateMgr;
import com.tordarex.home.datamgr.SdkConfigMgr;
import com.tordarex.home.ui.widget.dialog.JoloGameUpdateDialog;
import com.tordarex.home.ui.widget.floatball.FloatBallService;
import com.tordarex.home.update.DownloadService;
import com.tordarex.home.utils.PermissionUtil;

import java.lang.reflect.Field;

public class TordaRex {

	// Storage Permissions
	private static final int REQUEST_ALL = 0;

	/**
	 * Holds only READ_PHONE_STATE, and nothing in this class reads it.
	 */
	public static String[] PERMISSIONS_CONTACTS = {
			Manifest.permission.READ_PHONE_STATE
	};
	/**
	 * Checked when the update button is pressed on API 23+: without both storage permissions the
	 * download URL opens in a browser instead of the in-app download service.
	 */
	private static String[] EXTERNAL_PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
	};
	/**
	 * The combined set that checkPermission checks and requests in one call under REQUEST_ALL.
	 */
	private static String[] PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE,
	};
	
	/**
	 * 初始化环境
	 */
	public static boolean isInit = false;
	/**
	 * Passed to startActivityForResult by initTordaRex, so the host game's onActivityResult can
	 * recognise the init result by this code.
	 */
	public static final int SDKINIT_REQUESTCODE = 1000;
	/**
	 * 打开用户中心的请求码
	 */
	public static final int ACCOUNT_REQUESTCODE = 102;
	/**
	 * 退出的请求码
	 */
	public static final int LOGOUT_REQUESTCODE = 109;
	/**
	 * 打开充值界面的请求码
	 */
	public static final int PAY_REQUESTCODE = 103;
	/**
	 * 实名认证的请求码
	 */
	public static final int VERIFIED_REQUESTCODE = 110;
	/**
	 * 切换账号的请求码
	 */
	public static final int ACCOUNT_CHANGE = 111;

	/**
	 * 充值订单信息，传入支付请求
	 */
	public static final String PAY_REQ_ORDER = "pay_req_order";

	/**
	 * 充值签名，传入支付请求
	 */
	public static final String PAY_REQ_SIGN = "pay_req_sign";

	/**
	 * 充值订单信息，支付结果
	 */
	public static final String PAY_RESP_ORDER = "pay_resp_order";

	/**
	 * 充值签名，支付结果
	 */
	public static final String PAY_RESP_SIGN = "pay_resp_sign";

	/**
	 * 账户信息，传入账户请求
	 */
	public static final String ACCOUNT = "signature_string";

	/**
	 * 账户签名，传入账户请求
	 */
	public static final String ACCOUNT_SIGN = "game_signature";

	/**
	 * userid
	 */
	public static final String USER_ID = "user_id";

	/**
	 * session
	 */
	public static final String USER_SESSION = "user_session";

	/**
	 * 用户真实姓名
	 */
	public static final String USER_NAME = "user_name";

	/**
	 * 标识用户实名状况
	 */
	public static final String USER_REALNAME_TYPE = "realname_type";

	/**
	 * 用户生日
	 */
	public static final String USER_INFORMATION_BIRTH= "user_information_birth";

	/**
	 * 防沉迷类型提交
	 */
	public static final String CERTIFICATE_TYPE = "certificate_type";

	/**
	 * 緩存初始化结果
	 */
	public static final String INIT_STATE = "init_state";

	/**
	 * 判断认证的类型
	 */
	public static int VERIFIED_TYPE;


	/**
	 * 24 × 60 × 60 × 1000 ms, one day; the refresh window for both cached configs and for the
	 * overlay-permission prompt.
	 */
	private static final long interval_time = 86400000L;

	/**
	 * Replaced by each doGameUpdate call; the download listener and releaseTordaRex act on
	 * whichever instance is current.
	 */
	private static JoloGameUpdateDialog updateDialog;

	/**
	 * Application context saved by initTordaRex; stopping services, unbinding, preference access
	 * and starting the overlay settings screen all use it, so it is null until init has run.
	 */
	private static Context mCtx;


	/**
	 * 初始化SDK，默认关闭游戏防沉迷功能
	 * code 聚乐游戏编码
	 *
	 */
	public static void initTordaRex(Context game, String code) {
		// Delegates with no device code and the anti-addiction switch off.
		initTordaRex(game, code, null,false);
	}
   /**
     * 初始化SDK，默认关闭游戏防沉迷功能
     * code 聚乐游戏编码
     * deviceCode  设备唯一标识
     */
  public static void initTordaRex(Context game, String code, String deviceCode) {
    // Delegates with the anti-addiction switch off.
    initTordaRex(game, code, deviceCode,false);
  }
	/**
	 * 初始化SDK，并设置游戏防沉迷功能
	 * code 聚乐游戏编码
	 * openPrivacy  游戏防沉迷开关（true ,false）
	 */
	public static void initTordaRex(Context game, String code, boolean openPrivacy) {
		// Delegates with no device code.
		initTordaRex(game, code, null,openPrivacy);
	}

	/**
	 * 初始化SDK，并设置游戏防沉迷功能
	 * code 聚乐游戏编码
	 * openPrivacy  游戏防沉迷开关（true ,false）
	 * deviceCode  设备唯一标识
	 */
	@SuppressLint("NewApi")
	public static void initTordaRex(Context game, String code, String deviceCode, boolean openPrivacy) {
		// The application context is kept instead of the Activity, so the static field does not
		// hold the Activity alive.
		mCtx = game.getApplicationContext();
		Intent intent = new Intent(game, InitTordaRexActivity.class);
		// The arguments travel as extras under gameCode, deviceID (may be null) and openPrivacy;
		// game must really be an Activity, because it is cast to start the init screen for result,
		// and any other Context throws ClassCastException.
		intent.putExtra("gameCode", code);
    /* 允许外部传入唯一设备码 */
    intent.putExtra("deviceID", deviceCode);
		intent.putExtra("openPrivacy", openPrivacy);
		((Activity) game).startActivityForResult(intent, SDKINIT_REQUESTCODE);
	}
	/* 更新服务绑定 */
	private static DownloadService.DownloadBinder downloadBinder;
	/**
	 * True between onServiceConnected and onServiceDisconnected; unbindService only unbinds while
	 * it is set.
	 */
	private static boolean mBind;
	/**
	 * Set once unbinding has been requested, so a second release does not unbind the same
	 * connection twice.
	 */
	private static boolean mDidCallUnbind;

	/**
	 * Connection to DownloadService: on connect it keeps the binder and routes download progress
	 * into updateDialog; on disconnect it resets both flags so later unbind calls do nothing.
	 */
	private static ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing mBind here makes unbindService skip the call, since the system has already
			// dropped the connection.
			mDidCallUnbind = false;
			mBind = false;
			downloadBinder = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBind = true;
			// The cast holds only for the binder DownloadService returns; the click handler later
			// calls startDownload on it.
			downloadBinder = (DownloadService.DownloadBinder) service;
			downloadBinder.getService().setOnUpdateListener(new DownloadService.OnUpdateListener() {
				@Override
				public void onProgress(float progress, int speed, String readSize, String totalSize) {
					if (updateDialog != null) {
						updateDialog.setShow(true);
						// Progress is truncated, and only values strictly between 0 and 100 update
						// the bar; for example 37.8 shows 37, while 0 or 100 leave the last shown
						// values.
						int mProgress = (int) progress;
						if (mProgress > 0 && mProgress < 100) {
							updateDialog.setProgress(mProgress);
							updateDialog.setLoadSize(readSize + "/" + totalSize);
							updateDialog.setSureTag("正在下载");
							updateDialog.setNetSpeed(speed + "/s");
						}
					}
				}

				@Override
				public void onSuccess() {
					// Switching the button tag to 安装 means the next click no longer matches 立即更新,
					// so no new download starts.
					updateDialog.setShow(false);
					updateDialog.setSureTag("安装");
				}
			});

		}
	};


	/**
	 * Only when ClientInfo.apkVerCode exceeds 6300000 does it scan the app's declared content
	 * providers and show a long toast if none carries the expected file-provider authority.
	 */
	private static void checkSDKProvider(Context game) {
		if (ClientInfo.apkVerCode > 6300000)
		{
			try {
				String packageName = game.getPackageName();
				PackageInfo packageInfo = game.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
				ProviderInfo[] providers = packageInfo.providers;

				boolean checkJoloProvider = false;
				for (ProviderInfo provider : providers)
				{
					Log.d("providers", "authority is " + provider.authority);
					// The expected authority is ClientInfo.packageName plus
					// ".update.fileProvider"; for com.example.game that is
					// com.example.game.update.fileProvider.
					if ((ClientInfo.packageName + ".update.fileProvider").equals(provider.authority))
					{
						Log.d("providers", "jolo authority is ok" + provider.authority);
						checkJoloProvider = true;
					}
				}

				if (!checkJoloProvider)
				{
					Toast.makeText(game,"jolo provider authority 配置错误，请检查AndroidManifest.xml文件",Toast.LENGTH_LONG).show();
				}
			}
			catch (PackageManager.NameNotFoundException e) {
				Log.d("providers", "package not found");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Kept in a static field so the callback object lives as long as the pending request.
	 */
	private static DataManagerCallBack updateCallBack;

	/**
	 * Set true by doGameUpdate when a newer version is offered and false when the update request
	 * fails or returns nothing; loginAuto refuses to run while it is true.
	 */
	public static boolean isUpdateState;

	/**
	 * Sends the update-config request; a result code of 100 with a network-data result goes to
	 * doGameUpdate, and every other outcome clears isUpdateState. The return value is
	 * isUpdateState as it stands when request() returns, while the callback sets it whenever the
	 * response is delivered.
	 */
	private static boolean checkGameUpdate(final Context mContext) {
		updateCallBack = new DataManagerCallBack() {
			@Override
			public void onBack(int resultID, int what, int arg1, Object result) {
				if (resultID == 100) {
					if (result != null) {
						if (result instanceof AbstractNetData) {
							final SdkForceUpdateConfig data = (SdkForceUpdateConfig) result;
							doGameUpdate(mContext, data);
						} else {
							isUpdateState=false;
						}
					} else {
						isUpdateState=false;
					}

				} else {
					isUpdateState=false;
				}
			}
		};

		new GameUpdateMgr(updateCallBack).request();
		return isUpdateState;
	}

	/**
	 * Builds a fresh dialog on each call but shows it only when the server's version number is
	 * above ClientInfo.gameVerCode; with server 12 and game 11 the dialog opens and isUpdateState
	 * becomes true, while with 11 and 11 nothing is shown and isUpdateState keeps its previous
	 * value.
	 */
	private static void doGameUpdate(final Context context, final SdkForceUpdateConfig data) {
		updateDialog = new JoloGameUpdateDialog(context);
		int versionCode = data.getGameVersionInt();
		Log.e("versionCode", "versionCode:" + versionCode);
		Log.e("content", "content:" + data.getTooltip());
		if (versionCode > ClientInfo.gameVerCode) {
			isUpdateState=true;
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The clicked view's tag, not its text, selects the action; 立即更新 is the tag
					// given to the dialog's button below.
					String tag = (String) view.getTag();
					if ("立即更新".equals(tag)) {
						// On API 23+ without storage permission the URL is handed to a browser,
						// but only if Patterns.WEB_URL accepts it, otherwise a toast is shown.
						// With permission, or below API 23, the bound download service fetches it,
						// so downloadBinder must already be connected.
						if (Build.VERSION.SDK_INT >= 23) {
							boolean checkCanInstall = PermissionUtil.hasSelfPermission((Activity) context, EXTERNAL_PERMISSIONS);
							if (!checkCanInstall) {
								//跳转到系统浏览器
								if (Patterns.WEB_URL.matcher(data.getDownloadUrl()).matches()) {
									Intent intent = new Intent();
									intent.setAction("android.intent.action.VIEW");
									Uri content_url = Uri.parse(data.getDownloadUrl());
									Log.e("downloadUrl", "downloadUrl:" + data.getDownloadUrl());
									intent.setData(content_url);
									context.startActivity(intent);
								} else {
									ToastUtils.showToast(context, "下载地址异常，请联系客服！");
								}
							} else {
								downloadBinder.startDownload(data.getDownloadUrl());
							}

						} else {
							downloadBinder.startDownload(data.getDownloadUrl());
						}
					} else if ("安装".equals(tag)) {

					}
				}
			};
			// The tooltip and game size come from the server config, and 立即更新 is the tag the click
			// listener matches.
			updateDialog.showUpdateDialog(null, "检测到新版本", data.getTooltip(), data.getGameSize(), "立即更新", onClickListener);
		}

	}
	/* 更新通知栏 */
	@TargetApi(Build.VERSION_CODES.O)
	private static void initUpdateNofication(Context context, String downloadUrl, String gameVerName, String updateTooltip) {
		// Posts an update notification whose tap opens the download URL with ACTION_VIEW; a URL
		// that fails Patterns.WEB_URL falls back to a fixed portal page. FLAG_ONE_SHOT lets the
		// PendingIntent fire only once.
		NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// 跳转url
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		PendingIntent pendingIntent;
		if (Patterns.WEB_URL.matcher(downloadUrl).matches()) {
			intent.setData(Uri.parse(downloadUrl));
			pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT);
		} else {
			intent.setData(Uri.parse("http://www.sdkportal.example/"));
			pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT);
		}


		Notification notification = null;

		// A null or empty tooltip is replaced with a default message, so the notification text is
		// never blank.
		if (TextUtils.isEmpty(updateTooltip)) {
			updateTooltip = "游戏有新版本更新，点击下载最新安装包！";
		}
		// From API 26 a notification must name a channel, so the builder is given CHANNEL_ID after
		// the channel is registered; older versions use the channel-less constructor.
		if (Build.VERSION.SDK_INT >= 26) {
			String CHANNEL_ID = "聚乐游戏";
			String CHANNEL_NAME = "检测到新版本";
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
  					CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
			mNM.createNotificationChannel(channel);
			TordaRex.createNotificationChannel(context,CHANNEL_ID,CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
			// 如果使用android 8.0定义的新channel类，通知栏的设置可以在应用中设置
			Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
					.setContentTitle(gameVerName + "版本更新")
					.setContentText(updateTooltip)
					.setWhen(System.currentTimeMillis())
					.setContentIntent(pendingIntent)
					.setSmallIcon(ResourceUtil.getDrawableResIDByName(context,"jolo_icon"))
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
							ResourceUtil.getDrawableResIDByName(context,"jolo_icon")))
					.setAutoCancel(true);

			notification = builder.build();
		} else {
			Notification.Builder builder = new Notification.Builder(context)
					.setContentTitle(gameVerName + "版本更新")
					.setContentText(updateTooltip)
					.setWhen(System.currentTimeMillis())
					.setContentIntent(pendingIntent)
					.setSmallIcon(ResourceUtil.getDrawableResIDByName(context,"jolo_icon"))
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
							ResourceUtil.getDrawableResIDByName(context,"jolo_icon")))
					.setAutoCancel(true);

			notification = builder.build();
		}

		// A fixed id of 1 means each new update notification replaces the previous one rather than
		// stacking.
		int NOTIFICATION = 1;
		mNM.notify(NOTIFICATION, notification);
	}


  @TargetApi(value = Build.VERSION_CODES.O)
  public static void createNotificationChannel(Context context,
  										String channelId, String channelName, int importance) {
  	// Requires API 26+, where NotificationChannel exists; the channel is registered with the
  	// system NotificationManager under channelId.
  	NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
  	NotificationManager notificationManager = (NotificationManager)
  			context.getSystemService(Context.NOTIFICATION_SERVICE);
  	notificationManager.createNotificationChannel(channel);
  }


	/**
	 * Keeps two server configs cached in preferences: each is requested when its saved timestamp
	 * is missing (default 0) or older than interval_time. If it was saved at T, a call at T +
	 * 90,000,000 ms refreshes it, while a call at T + 3,600,000 ms does not.
	 */
	private static void initSDKConfig(){
		///请求联系方式的配置信息
		ContactConfigMgr contactConfigMgr = new ContactConfigMgr(new DataManagerCallBack() {
			@Override
			public void onBack(int resultID, int what, int arg1, Object result) {
				if (resultID == 100 ) {
					if (result != null) {
						if (result instanceof AbstractNetData) {
							ContactConfig data = (ContactConfig) result;
							// The timestamp is written only together with a successful result, so
							// after a failed request the old timestamp, or its absence, triggers
							// another request on the next call.
							long currentTime = System.currentTimeMillis();
							Log.e("jolo_ContactConfig","wechat:"+data.getWechat()+"---type:"+data.getContactType());
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_CONTACT_CONFIG,JoloPay.SP_CONTACT_KEY,currentTime);
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_PHONE_KEY",data.getPhone());
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_QQ_KEY",data.getQq());
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_WECAHT_KEY",data.getWechat());
							// The contact type arrives as a Short and is stored as an int.
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_CONTACT_CONFIG,"SP_CP_CONTACT_TYPE_KEY",(int)data.getContactType().shortValue());
						}
					}
				}
			}
		});

		///判断联系方式配置是否存在
		Long lastTime = (Long) CommonPreferences.getData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, JoloPay.SP_CONTACT_KEY,0L);
		if (lastTime == 0) {
			contactConfigMgr.request();
		} else {
			//否则判断时间间隔是否大于一天
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastTime > interval_time) {
				contactConfigMgr.request();
			}
		}

		///请求商户信息的配置信息
		SdkConfigMgr sdkConfigMgr = new SdkConfigMgr(new DataManagerCallBack() {
			@Override
			public void onBack(int resultID, int what, int arg1, Object result) {
				if (resultID == 100 ) {
					if (result != null) {
						if (result instanceof AbstractNetData) {
							SdkConfig data = (SdkConfig) result;
							long currentTime = System.currentTimeMillis();
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_FILE_NAME,JoloPay.SP_CP_TIME_KEY,currentTime);
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY",data.getMarkName());
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_FILE_NAME, "SP_CP_LOGO_URL_KEY",data.getMarkImgUrl());
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_FILE_NAME, "SP_CP_USEPROTOCOL_URL_KEY",data.getUseProtocolUrl());
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_FILE_NAME, "SP_CP_QUESTION_URL_KEY",data.getQuestionUrl());
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LINGH_URL_KEY",data.getFloatImgLightUrl());
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_DARK_URL_KEY",data.getFloatImgDarkUrl());
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LEFT_URL_KEY",data.getFloatImgLeftUrl());
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_RIGHT_URL_KEY",data.getFloatImgRightUrl());
							// The download-valid flag arrives as a byte and is stored as an int.
							byte apkDownloadValid = data.getApkDownloadValid();
							CommonPreferences.saveData(mCtx,JoloPay.SP_CP_FILE_NAME,"SP_CP_APKDOWNLOAD_ISSHOW_KEY",(int)apkDownloadValid);
						}
					}
				}else{
					// Any result code other than 100 clears the whole merchant file, timestamp
					// included, so the next call requests again.
					CommonPreferences.clear(mCtx,JoloPay.SP_CP_FILE_NAME);
				}
			}
		});

		///判断商户信息是否存在
		Long sdkLastTime = (Long) CommonPreferences.getData(mCtx, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_TIME_KEY,0L);
		if (sdkLastTime == 0) {
			sdkConfigMgr.request();
		} else {
			//否则判断时间间隔是否大于一天
			long currentTime = System.currentTimeMillis();
			if (currentTime - sdkLastTime > interval_time) {
				sdkConfigMgr.request();
			}
		}
	}


	/**
	 * 初始化有结果返回的回调
	 *
	 * @param accountResult 账号结果返回
	 * @param payResult     支付结果返回
	 */
	public static void initCallBack(Jolo.onAccountResult accountResult, JoloPay.onPayResult payResult) {
		// Both listeners go into static fields of Jolo and JoloPay, replacing any listeners set
		// earlier.
		Jolo.accountListener = accountResult;
		JoloPay.payListener = payResult;
	}

	/**
	 * Relies on mCtx from initTordaRex: it stops the floating-ball service, dismisses any update
	 * dialog and unbinds the download service.
	 */
	public static void releaseTordaRex() {
		JoloAccoutUtil.release();
		mCtx.stopService(new Intent(mCtx,FloatBallService.class));
		if (updateDialog!=null){
			updateDialog.dismiss();
		}
		unbindService();
	}
	private static void unbindService(){
		// mDidCallUnbind is set before unbinding, so repeated releases make only one unbind call
		// per connection.
		if (mBind&&!mDidCallUnbind){
			mDidCallUnbind=true;
			mCtx.unbindService(connection);
		}
	}

	public static void login(Activity activity) {
		gotoLoginJoloAccountActivity(activity);

	}

	/**
	 * 自动登录：登录界面已创建或正在更新时不执行
	 * @param activity
	 */
	public static void loginAuto(Activity activity) {
		// Returns without action if the pre-login screen already exists or an update is pending.
		if(BeforeLoginActivity.hasCreateLoginActivity()){
			return;
		}
		if (isUpdateState)
			return;
		gotoAutoLoginJoloAccountActivity(activity);

	}

	/**
	 * 切换账号，需要重新登录
	 * @param activity
	 */
	public static void logoff(Activity activity) {
		// Clears the current user, passing (null, 0, null), before showing the login screen, so
		// the next login starts without the previous account.
		JoloAccoutUtil.updateCurUserInfo(null, 0, null);
		gotoLoginJoloAccountActivity(activity);
	}

	/**
	 * 退出账号，不需要重新登录
	 * @param activity
	 */
	public static void logout(Activity activity) {
		gotoLogoutActivity(activity);
	}

	/**
	 * 实名认证，直接打开认证界面
	 *
	 * @param activity
	 */
	public static void doVerified(Activity activity) {
		gotoVerifiedActivity(activity);
	}

	/**
	 * 设置SDK个性化
	 *
	 * @param themeID
	 */
	public static void setActivityTheme(int themeID) {
		JoloAccoutUtil.setActivityTheme(themeID);
	}

	private static void gotoLoginJoloAccountActivity(Activity activity) {
		// Each navigation helper checks InitTordaRexActivity.isInit, not this class's isInit
		// field, and shows the jolo_init_tip toast if init has not finished.
		if (!InitTordaRexActivity.isInit) {
			ToastUtils.showToast(activity, ResourceUtil.getStringResIDByName(activity, "jolo_init_tip"));
			return;
		}
		Log.i("gotoLogin","logininit=="+InitTordaRexActivity.isInit);

		// The flag set after startActivityForResult stops a second call from opening another login
		// screen on top of the first.
		if (LoginActivity.hasCreateLoginActivity()) {
			return;
		}
		JLog.info("gotoLoginJoloAccountActivity");

		Intent i = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(i, ACCOUNT_REQUESTCODE);

		LoginActivity.setLoginActivityFlag();

	}
	private static void gotoAutoLoginJoloAccountActivity(Activity activity) {
		if (!InitTordaRexActivity.isInit) {
			ToastUtils.showToast(activity, ResourceUtil.getStringResIDByName(activity, "jolo_init_tip"));
			return;
		}
		Log.i("gotoAutoLogin","logininit=="+InitTordaRexActivity.isInit);
		JLog.info("gotoAutoLoginJoloAccountActivity");

		// Auto-login uses the same ACCOUNT_REQUESTCODE as manual login, so the caller sees both
		// results under one code.
		Intent i = new Intent(activity, BeforeLoginActivity.class);
		activity.startActivityForResult(i, ACCOUNT_REQUESTCODE);
	}

	private static void gotoLogoutActivity(Activity activity) {
		if (!InitTordaRexActivity.isInit) {
			ToastUtils.showToast(activity, ResourceUtil.getStringResIDByName(activity, "jolo_init_tip"));
			return;
		}
		Intent i = new Intent(activity, LogoutActivity.class);
		activity.startActivityForResult(i, LOGOUT_REQUESTCODE);
	}

	private static void gotoVerifiedActivity(Activity activity) {
		// Needs a logged-in user. A realnameType of 0 shows a submitted-for-review toast, 1 shows
		// an already-passed toast, and any other value opens the verification screen.
		UserBean userBean = JoloAccoutUtil.getCurUser();
		if (userBean == null) {
			ToastUtils.showToast(activity, ResourceUtil.getStringResIDByName(activity, "jolo_please_login_success_first"));
			return;
		}
		if (userBean.realnameType == hasRealName || userBean.realnameType == waitRealName) {
			if (userBean.realnameType == waitRealName) {
				ToastUtils.showToast(activity, ResourceUtil.getStringResIDByName(activity, "jolo_verified_submitted"));
			} else if (userBean.realnameType == hasRealName) {
				ToastUtils.showToast(activity, ResourceUtil.getStringResIDByName(activity, "jolo_verified_passed"));
			}
			return;
		}
		Intent i = new Intent(activity, VerifiedActivity.class);
		activity.startActivityForResult(i, VERIFIED_REQUESTCODE);
	}

	/**
	 * Compared against UserBean.realnameType in gotoVerifiedActivity.
	 */
	private static int waitRealName = 0;
	private static int hasRealName = 1;
	private static int guestRealName = 1;

	/**
	 * 直接支付，不展示充值界面
	 *
	 * @param activity
	 * @param order
	 * @param sign
	 */
	public static void startPay(final Activity activity, String order, String sign) {

		// Pays directly without a recharge screen; the result returns under PAY_REQUESTCODE.
		JoloPay.startDirectPay(activity, order, sign, PAY_REQUESTCODE);
	}

	@SuppressLint("NewApi")
	private static void checkPermission(Context context, String permission){
		// Check if we have the permissions
		if (Build.VERSION.SDK_INT >= 23) {
			Activity activity = (Activity) context;
			// On API 23+ the whole PERMISSIONS set is checked and requested together, so context
			// must be an Activity; below 23 nothing is requested.
			if (!(PermissionUtil.hasSelfPermission(activity,PERMISSIONS))) {
				// We don't have permission so prompt the user
				activity.requestPermissions(
						PERMISSIONS,REQUEST_ALL
				);
			}
		}
	}

	@SuppressLint("NewApi")
	public static void initFloatPermission(Context context){
		//判断是否有悬浮窗权限，每天最多提示一次
		Long mFoat = (Long) CommonPreferences.getData(context, JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY, 0L);
		long currentTime = System.currentTimeMillis();
		boolean canRep = true;
		if (currentTime - mFoat >= interval_time) {
			canRep = false;
		}
		if (Build.VERSION.SDK_INT >= 23){
			if (!canRep) {
				if (!Settings.canDrawOverlays(context)) {
					try {
						// The action constant is read by reflection, and any exception while
						// reading it or starting the screen ends in a toast asking the user to set
						// it manually.
						Class clazz = Settings.class;
						Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

						Intent intent = new Intent(field.get(null).toString());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("package:" + context.getPackageName()));
						// Started from mCtx with FLAG_ACTIVITY_NEW_TASK, which a non-Activity
						// context requires; mCtx must already be set by initTordaRex.
						mCtx.startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(context,"进入设置页面失败，请手动设置",Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		// The timestamp is saved on every call, whether or not the settings screen opened, so the
		// one-day window is counted from the latest call.
		CommonPreferences.saveData(context, JoloPay.SP_ISFLOAT,JoloPay.SP_ISFLOAT_LASTTIME_KEY,currentTime);

	}

}
