/*
 * Base class of the game SDK: it hands the game's calls and Activity lifecycle events to a
 * platform object kept in the static sdkapi, and creates that object during start-up. init shows a
 * privacy dialog. On agreement it collects device data, fetches a device identifier through a
 * provider chosen by manufacturer, asks for permissions or goes straight to scheduleInit.
 * scheduleInit and the main-thread handler wait until an identifier exists or two seconds pass,
 * then initSdk builds the platform. Listeners registered through addCallback are reached through
 * one proxy stored in CoreData. onDestroy tears all of this down.
 */
package com.fenterex.lib.core;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ILSApi;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.fenterex.lib.bean.LSLogActionData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.model.LSEventData;
import com.fenterex.lib.model.SDKCommonParams;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.platform.BasePlatform;
import com.fenterex.lib.platform.CorePlatform;
import com.fenterex.lib.service.OnlineService;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.ResultListener;
import com.fenterex.PrivacyPolicyDialog;
import com.fenterex.SystemPropertyUtil;
import com.fenterex.OaidHelper;
import com.fenterex.OaidResultAdapter;
import com.fenterex.GenericIdProvider;
import com.fenterex.DeviceCollector;
import com.fenterex.ErrorHandler;
import com.fenterex.SamsungIdProvider;
import com.fenterex.OppoIdProvider;
import com.fenterex.GameInit;
import com.fenterex.LoginHelper;
import com.fenterex.SpUtils;
import com.fenterex.UserInfo;
import com.fenterex.WebViewDialog2;
import com.fenterex.PermissionUtil2;
import com.fenterex.LocalStore;
import com.fenterex.LenovoIdProvider;
import com.fenterex.FloatWelfareView;
import com.fenterex.SdkGlobals;
import com.fenterex.XiaomiIdProvider;
import com.fenterex.LogReporter;
import com.fenterex.MeizuIdProvider;
import com.fenterex.NubiaIdProvider;
import com.fenterex.AccountStore;
import com.fenterex.ExitDialogHelper;
import com.fenterex.DialogManager;
import com.fenterex.PrefKeys;
import com.fenterex.AdIdFetcher;
import com.fenterex.HuaweiIdProvider;
import com.fenterex.SdkApi;
import com.fenterex.LoginManager;
import com.fenterex.UnsupportedErrorHandler;
import com.fenterex.SdkRuntimeException;
import com.fenterex.FloatWindowManager;
import com.fenterex.HostRotator;
import com.fenterex.AsusIdProvider;
import com.fenterex.VivoIdProvider;
import com.fenterex.ConfigHolder;
import com.fenterex.AppUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Subclasses supply only getPlatform, which is used when GameInit reports failure; every other
 * ILSApi call is handled here and forwarded to sdkapi once it exists.
 */
public abstract class GameCore implements ILSApi {
	/** SDK版本号 */
	private static String sdkVersion = "5.6.8";
	/** SDK实现类 */
	public static ILSApi sdkapi;
	/**
	 * Set only when reportData sees event id 32. Once it is non-null, onRestart and onStop send
	 * start and stop broadcasts for the online service.
	 */
	private Intent onlineServiceIntent = null;

	public static SDKCommonParams sdkCommonParams;

	/**
	 * True once handler message 1 fires, which happens two seconds after scheduleInit posts it;
	 * after that, scheduleInit no longer waits for the identifier.
	 */
	private boolean delayDone;
	/**
	 * Set by scheduleInit, so a delayed message 1 only starts initialisation if someone actually
	 * asked for it.
	 */
	private boolean initRequested;
	/**
	 * Set by initSdk and reset only in onAgree, so initSdk runs at most once per privacy agreement
	 * even if scheduleInit and message 1 both fire.
	 */
	private boolean initInProgress;

	public static String getSDKVersion() {
		return sdkVersion;
	}

	public static String getSDKDev(Context context) {
		return AppUtil.getDeviceUniqueId(context);
	}

	/**
	 *
	 * 获取SDK返回参数
	 *
	 */
	public static String getToken(Context context) {
		// Returns null until a user has been stored in CoreData; the context argument is not used.
		String result = null;
		if (CoreData.getInstance().getUser() != null) {
			result = CoreData.getInstance().getUser().getToken();
		}
		return result;

	}

	/**
	 * 
	 * 获取SDK返回参数
	 * 
	 */
	public static String getUserId(Context context) {

		String result = null;
		if (CoreData.getInstance().getUser() != null) {
			result = CoreData.getInstance().getUser().getUid();
		}
		return result;

	}

	/**
	 * 
	 * 获取SDK返回参数
	 * 
	 */
	public static String getUserName(Context context) {
		String result = null;
		if (CoreData.getInstance().getUser() != null) {
			result = CoreData.getInstance().getUser().getNick();

		}
		return result;

	}

	/**
	 * 
	 * 获取SDK返回参数
	 * 
	 * @param context
	 */
	public static String getRefer(Context context) {

		return SdkGlobals.resolveRefer(context);

	}

	/**
	 * 
	 * 获取SDK悬浮窗口显示状态
	 * 
	 */
	public static boolean getSDKPayShow(Context context) {

		// Reads the shared float-window visibility flag rather than asking the window manager.
		return SdkGlobals.isFloatWindowShown;

	}

	/**
	 * 发送支付二次请求
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static void paySecondRequest(Context context, String url,
			HashMap<String, String> params, final Callback callback) {
		SdkApi.getInstance().postMap(context, url, params, callback);
	}

	/**
	 * 已拿到设备标识或延时已到时初始化SDK，否则延时2秒后再试
	 */
	final void scheduleInit() {
		// Decision trace: with no identifier and delayDone false, no branch initialises and
		// message 1 is posted for two seconds later, where the handler finishes the job. With an
		// identifier already present, initSdk runs now. Several calls before the delay each post a
		// message, but initInProgress stops a second initSdk.
		this.initRequested = true;
		if (this.delayDone
				|| !TextUtils.isEmpty(
						OaidHelper.getOaid(CoreData.getInstance().getContext())))
			if (!this.initInProgress) {
				
				initSdk();
				return;
			}
		// Skipped once the delay has passed, so an identifier-less call after that point never
		// posts another message. In that state the early branch above has already run initSdk,
		// unless initSdk was running already.
		if (!this.delayDone) this.handler.sendEmptyMessageDelayed(1, 2000L);
	}

	private void initSdk() {

		Logger.i("GameCore init()");
		// Set before GameInit starts, so a message 1 arriving meanwhile does not launch a second
		// initialisation.
		this.initInProgress = true;
		// The callback is installed before start so that any result start reports finds it. Either
		// branch casts the new platform to BasePlatform, so a subclass's getPlatform must return a
		// BasePlatform.
		GameInit.getInstance().listener = new GameInit.Callback2() {
			@Override
			public final void onSuccess() {
				Logger.i("GameCore initMYSDK()");
				// On success the built-in CorePlatform is used. It is given the fan-out listener
				// from CoreData, so addCallback should run before init for platform callbacks to
				// reach the game.
				sdkapi = new CorePlatform(
						CoreData.getInstance().getContext(),
						GameInit.gameData, CoreData.getInstance()
								.getListener());
				((BasePlatform)sdkapi).initPlatform(CoreData.getInstance().getContext());
			}

			@Override
			public final void onFailure() {

				Logger.i("GameCore initSuccese()");
				// When GameInit reports failure, the subclass chooses the platform instead.
				sdkapi = getPlatform(
						CoreData.getInstance().getContext(),
						GameInit.gameData, CoreData.getInstance()
								.getListener());
				((BasePlatform)sdkapi).initPlatform(CoreData.getInstance().getContext());
			}
		};
		GameInit.getInstance()
				.start(CoreData.getInstance().getContext());
	}

	/**
	 * 
	 * 获取渠道平台的实现
	 * 
	 */
	public abstract ILSApi getPlatform(Context context, GameData gameData,
			LSListener listener);

	/**
	 * 
	 * 回调监听列表
	 * 
	 */
	private ArrayList<LSListener> listeners = new ArrayList<LSListener>();

	/**
	 *
	 * 刷新SDK内部保存的当前Activity
	 *
	 * @param context
	 */
	@Override
	public void setContext(Context context) {
		// Non-Activity contexts are ignored, because CoreData only tracks Activities.
		if (context instanceof Activity) {
			CoreData.getInstance().refreshSDKActivity((Activity) context);
		}
	}

	/**
	 * 
	 * 登录 退出 支付的回调函数
	 * 
	 */
	@Override
	public void addCallback(LSListener listener) {
		Logger.i("GameCore addCallback()");

		// Duplicate registrations are dropped, using equals, so a listener is called once per
		// event.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
			// The proxy is created only the first time. Because it iterates this instance's live
			// listeners list on every call, listeners added later, or after onDestroy clears the
			// list, are still reached without a new proxy.
			if (CoreData.getInstance().getListener()==null) {
				LSListener lslistener = (LSListener) Proxy.newProxyInstance(
						LSListener.class.getClassLoader(),
						new Class[] { LSListener.class }, new InvocationHandler() {
							@Override
							public Object invoke(Object proxy, Method method,
									Object[] args) throws IllegalAccessException,
									InvocationTargetException {
								Iterator<LSListener> iterator = listeners
										.iterator();
								while (iterator.hasNext()) {
									LSListener tempListener = iterator.next();
									// Every LSListener method, whatever its name, is forwarded in
									// registration order to each listener with the same arguments;
									// the proxy itself always returns null.
									method.invoke(tempListener, args);

								}
								return null;
							}
						});

		CoreData.getInstance().setListener(lslistener);
	}
	}

	/**
	 * 日志上报
	 * 
	 * @param log
	 */
	public void ael(JSONObject log) {
		Logger.i("GameCore reportLog()");
		// Failures while reporting are printed and swallowed, so logging never reaches the game as
		// an exception.
		try {
			LogReporter.getInstance().report(
					CoreData.getInstance().getContext(), HostRotator.logPath,
					log, null, false, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onActivityResult
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.i("GameCore onActivityResult()");
		if (sdkapi != null) {
			sdkapi.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 用本地保存的账号登录，没有账号时用设备标识注册
	 * 
	 * @param context
	 */
	public void l(final Context context) {

		// Order of choice: the saved phone and password if both are non-empty; else the last
		// account in AccountStore, which is also written back as the saved login; else a new
		// registration with the device's unique id. Only an empty string counts as missing here,
		// not null.
		final String phone = LocalStore.getPhone(context);
		final String password = LocalStore.getPassword(context);


		if ("".equals(phone) || "".equals(password)) {
			List<UserInfo> accounts = AccountStore.loadAccounts();
			if (accounts != null && accounts.size() > 0) {
				// The last entry in the list is taken as the most recent account.
				String phone2 = accounts.get(accounts.size() - 1).getAccount();
				String password2 = accounts.get(accounts.size()-1).getPassword();
				LocalStore.setAccount(context, phone2);
				LocalStore.setPassword(context, password2);

				LoginManager.getInstance().loginByPhone(context, phone2,
						password2, (LoginRegisterActivity) null);
			} else {
				String androidid = AppUtil.getUniqueId();
				LoginManager.getInstance().registerByAccount(context,
						androidid, (LoginRegisterActivity) null);
			}
		} else {
			LoginManager.getInstance().loginByPhone(context, phone, password,
					(LoginRegisterActivity) null);
		}

	}

	/**
	 * 日志上报的接口
	 * 
	 * @param context
	 * @param logActionData
	 */
	@Override
	public void logAction(final Context context, LSLogActionData logActionData) {
		// Four action types are handled; any other LSLogActionData subtype is ignored. Reg and
		// Login both submit the account and, on a response code of 0, log in with data.user. Only
		// Reg also records a registration event.
		if (logActionData instanceof LSLogActionData.Reg) {
			LSLogActionData.Reg regAction = (LSLogActionData.Reg) logActionData;
			// 数据统计 注册事件
			ActionLogImp.logRegister(context, regAction.getMethod());
			SdkApi.getInstance().submitAccount(context,
					regAction.getOpenId(),
					regAction.getExt(),
					new Callback() {

						@Override
						public void callback(String response) {
							try {
								JSONObject job = new JSONObject(response);
								if (job.getInt("code") == 0) {
									String user = job.getJSONObject("data").getString("user");
									LoginHelper.loginWithUser(
											context,
											user,
											null, null);
								} else {
									// A non-zero code shows the server's msg field as a toast; a
									// malformed response is caught and only printed.
									ToastUtil.mctoast(context, job.optString("msg"), 0);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} else if (logActionData instanceof LSLogActionData.Login) {
			LSLogActionData.Login loginAction = (LSLogActionData.Login) logActionData;
			SdkApi.getInstance().submitAccount(context, loginAction.getOpenId(),
					loginAction.getExt(),
					new Callback() {

						@Override
						public void callback(String response) {
							try {
								JSONObject job = new JSONObject(response);
								if (job.getInt("code") == 0) {
									String user = job.getJSONObject("data").getString("user");

									LoginHelper.loginWithUser(
											context,
											user,
											null, null);
								} else {
									ToastUtil.mctoast(context, job.optString("msg"), 0);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} else if (logActionData instanceof LSLogActionData.Order) {
			LSLogActionData.Order orderAction = (LSLogActionData.Order) logActionData;
			// 数据统计 完成订单事件
			ActionLogImp.logCompleteOrder(context,orderAction.getPayAmount());
			// Orders and payments go through the same report call and are told apart by the flag,
			// "0" for a completed order and "1" for a payment.
			SdkApi.getInstance().reportPayment(context, "0",
					orderAction);
		} else if (logActionData instanceof LSLogActionData.Pay) {
			LSLogActionData.Pay payAction = (LSLogActionData.Pay) logActionData;
			// 数据统计 付费事件
			ActionLogImp.setPayAmount(payAction.getPayAmount());
			ActionLogImp.logPurchase(context,payAction.getPay_channel());
			SdkApi.getInstance().reportPayment(context, "1",
					payAction);
		}
	}

	/**
	 * 
	 * 游戏登录的接口
	 * 
	 * @param context
	 */
	@Override
	public void login(final Context context) {
		Logger.i("GameCore login()");
		// Without a platform the game is told at once through the listener, with code -1. The
		// check for a null listener avoids a crash when no callback was added.
		if (sdkapi == null) {
			if (CoreData.getInstance().getListener() != null) {
				CoreData.getInstance()
						.getListener()
						.login(-1,
								"Uninitialized");
			}
		} else {
			// Login is queued to the main-looper handler, so the platform's login runs on the UI
			// thread even when this is called from another thread.
			handler.obtainMessage(10, context).sendToTarget();
		}
	}

	/**
	 * 退出SDK的登录
	 *
	 * @param context
	 */
	@Override
	public void logout(Context context) {
		Logger.i("GameCore logout()");
		if (sdkapi != null) {
			sdkapi.logout(context);
		}
	}

	/**
	 *
	 * 游戏结束的方法
	 *
	 * @param context
	 */
	@Override
	public void exit(Context context) {
		Logger.i("GameCore exit()");
		// The exit dialog helper's handler picks the flow. Message 102 is used only when a
		// platform exists and the game data sets usePlatformExit to 1; otherwise 100, which covers
		// the uninitialised case too.
		Handler handler2 = ExitDialogHelper.getInstance().handler;
		Message msg;
		if (sdkapi != null) {
			GameData gameData = GameData.get(context);
			msg = handler2.obtainMessage(
					gameData.getUsePlatformExit() == 1 ? 102 : 100, context);
		} else {
			msg = handler2.obtainMessage(100, context);
		}
		msg.sendToTarget();
	}

	/**
	 * activity onrestart 周期的调用
	 */
	@Override
	public void onRestart() {
		Logger.i("GameCore onRestart()");
		if (sdkapi != null) {
			sdkapi.onRestart();
		}
		if(onlineServiceIntent!=null) {
			// Only sent after reportData has started the online service, so the service is told
			// when the game returns.
			CoreData.getInstance().getContext().sendBroadcast(new Intent("ONLINE.SERVICE.START"));
		}
	}

	/**
	 * activity onPause 周期的调用
	 */
	@Override
	public void onPause() {
		Logger.i("GameCore onPause()");
		if (sdkapi != null) {
			sdkapi.onPause();
		}
	}

	/**
	 * activity onResume 周期的调用
	 */
	@Override
	public void onResume() {
		Logger.i("GameCore onResume()");
		if (sdkapi != null) {
			sdkapi.onResume();
		}
	}

	/**
	 * activity onStart 周期的调用
	 */
	@Override
	public void onStart() {
		Logger.i("GameCore onStart()");
		if (sdkapi != null) {
			sdkapi.onStart();
		}
	}

	/**
	 * activity onStop 周期的调用
	 */
	@Override
	public void onStop() {
		Logger.i("GameCore onStop()");
		if (sdkapi != null) {
			sdkapi.onStop();
		}
		if(onlineServiceIntent!=null){
			CoreData.getInstance().getContext().sendBroadcast(new Intent("ONLINE.SERVICE.STOP"));
		}
	}

	@Override
	public boolean isLogin(Context context) {
		boolean isLogin = false;
		if (sdkapi != null) {
			isLogin = sdkapi.isLogin(context);
		}
		return isLogin;
	}

	/**
	 * activity onDestroy 周期的调用
	 */
	@Override
	public void onDestroy() {
		Logger.i("GameCore onDestroy()");
		if (sdkapi != null) {
			sdkapi.onDestroy();
		}
		// The platform reference is dropped after its own onDestroy, so later calls such as login
		// report "Uninitialized" until init runs again.
		sdkapi = null;
		listeners.clear();
		// 停止并移除悬浮窗
		FloatWindowManager floatWindowManager = FloatWindowManager.getInstance();
		// Stopping the view's handler and animator first keeps queued frames from touching a view
		// that is about to be detached.
		if (floatWindowManager.view != null) {
			FloatWelfareView floatView = floatWindowManager.view;
			if (floatView.handler != null) {
				floatView.handler.removeCallbacksAndMessages(null);
			}
			if (floatView.slideAnimator != null && floatView.slideAnimator.isRunning()) {
				floatView.slideAnimator.cancel();
			}
			floatView.clearAnimation();
		}
		if (floatWindowManager.windowManager != null) {
			// removeViewImmediate is attempted only when the view is attached, and its failure is
			// printed, not thrown. The view reference is cleared only on this path, while the
			// window manager, layout params and handler are cleared whenever a window manager
			// exists.
			if (floatWindowManager.view == null ? false
					: FloatWindowManager.isViewAttached(floatWindowManager.view)) {
				try {
					floatWindowManager.windowManager.removeViewImmediate(floatWindowManager.view);
				} catch (Exception e) {
					e.printStackTrace();
				}
				floatWindowManager.view = null;
			}
			floatWindowManager.layoutParams = null;
			floatWindowManager.windowManager = null;
			if (floatWindowManager.handler != null) {
				floatWindowManager.handler.removeCallbacksAndMessages(null);
			}
		}
        DialogManager dialogManager= DialogManager.getInstance();
        try {
            // Each dialog is released before it is cancelled. An exception stops the loop early,
            // but the map is cleared afterwards anyway.
            for (DialogManager.DialogType type : dialogManager.dialogsByType.keySet()) {
                SparseArray<WebViewDialog2> array = dialogManager.dialogsByType.get(type);
                for (int i = 0; i < array.size(); i++) {
                    WebViewDialog2 dialog = array.valueAt(i);
                    dialog.release();
                    dialog.cancel();
                }
            }
        }catch (Exception e){
           e.printStackTrace();
        }
        dialogManager.dialogsByType.clear();
		
		
		// Removes any pending delay or login message, so neither can fire against a destroyed SDK.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * activity onNewIntent 周期的调用，用于接收activity调用 super
	 * .onNewIntent(intent)返回的intent对象
	 */
	@Override
	public void onNewIntent(Intent intent) {
		Logger.i("GameCore onNewIntent()");
		if (sdkapi != null) {
			sdkapi.onNewIntent(intent);
		}
	}

	/**
	 *
	 * sdk支付
	 *
	 * @param context
	 */
	@Override
	public void pay(Context context, LSOrder order) {
		Logger.i("GameCore pay()");
		// A null order and a missing login each return early with a toast and paySuccess(-1,
		// reason). These paths call the CoreData listener without a null check, so addCallback
		// must have run first.
		if (order == null) {
			ToastUtil.toast(CoreData.getInstance().getContext(), "订单信息异常，请联系客服");
			CoreData.getInstance().getListener().paySuccess(-1, "Order information is empty");
			return;
		}
		// The order is stored before the login check, so it is kept in CoreData even when payment
		// is refused.
		CoreData.getInstance().setOrder(order);
		if (!isLogin(context)) {
			ToastUtil.toast(context, "信息过期，请尝试重新打开应用");
			CoreData.getInstance().getListener().paySuccess(-1, "Login information is empty");
			return;
		}
		if (sdkapi != null) {
			sdkapi.pay(context, order);
		} else {
			ToastUtil.toast(CoreData.getInstance().getContext(), "信息过期，请尝试重新打开应用");
			CoreData.getInstance().getListener().paySuccess(-1, "Uninitialized");
		}
	}

	/**
	 * 权限申请结果回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		Logger.i("GameCore onRequestPermissionsResult()");
		if (sdkapi != null) {
			sdkapi.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
		// Every permission result also reaches the analytics log and PermissionUtil2, even when no
		// platform exists yet, so permission requests made during init are still answered.
		ActionLogImp.requestPermissions(requestCode,permissions,grantResults);
		PermissionUtil2.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * 初始化SDK
	 * 
	 * @param activity
	 */
	@Override
	public void init(Activity activity) {
		init((Context) activity);
	}

	/**
	 * @deprecated 用init(Activity activity)代替
	 */
	@Deprecated
	@Override
	public void init(final Context context) {
		Logger.i("GameCore init(Context)");
		// The cast requires an Activity here; passing an Application context throws
		// ClassCastException.
		CoreData.getInstance().refreshSDKActivity((Activity) context);
		// When a platform survives from an earlier session, only the platform is re-initialised;
		// the privacy dialog and identifier lookup are skipped.
		if (sdkapi != null) {
			((BasePlatform)sdkapi).initPlatform(CoreData.getInstance().getContext());
			return;
		}
		PrivacyPolicyDialog.showIfNeeded(context, new PrivacyPolicyDialog.PrivacyChoiceListener() {
			@Override
			public void onAgree() {
				// Resetting all three flags starts a fresh wait cycle, so an init after agreement
				// can run initSdk again.
				delayDone=false;
				initRequested=false;
				initInProgress=false;
				// Device collection runs on its own thread and is not awaited; identifier lookup
				// and permissions go ahead in parallel.
				new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceCollector.collect(context);
					}
				}).start();

				Context context = CoreData.getInstance().getContext();
				ResultListener resultListener = new InitResultListener(GameCore.this);
				OaidHelper oaidHelper = OaidHelper.InstanceHolder.instance;
				// If an earlier lookup has already failed, its cached identifier is reused, or an
				// error is reported when there is none, instead of probing providers again.
				boolean hasError = oaidHelper.failed;
				if (hasError) {

						if (oaidHelper.oaid == null) {
							resultListener.onError(new SdkRuntimeException("invoked"));
						} else {
							resultListener.onSuccess(oaidHelper.oaid);
						}
				} else {
					OaidResultAdapter adapter = new OaidResultAdapter(resultListener);
					// Providers are built with the application context, so they do not hold on to
					// the Activity.
					if(!(context instanceof Application)){
						context = context.getApplicationContext();
					}
					ErrorHandler provider = ConfigHolder.config;
					// ConfigHolder.config caches the chosen provider, so the manufacturer checks
					// below run only while it is unset.
					if (provider == null) {
						ErrorHandler idProvider = null;
						// Each branch compares MANUFACTURER and BRAND without case. Lenovo, ZUK
						// and "MOTOLORA" go to the Lenovo provider. Some checks also read system
						// properties: MIUI, vivo OS, EMUI or ColorOS versions mark the matching
						// vendor even under another brand name. Example: a device with brand
						// REALME fails every earlier test and gets the Oppo provider.
						boolean typeFlag = (Build.MANUFACTURER.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("LENOVO") ||
								Build.BRAND.equalsIgnoreCase("ZUK"));

						if (!typeFlag) {
							typeFlag = Build.MANUFACTURER.equalsIgnoreCase("MOTOLORA") || Build.BRAND.equalsIgnoreCase("MOTOLORA");
						}
						if (!typeFlag) {
							boolean flag  = (Build.MANUFACTURER.equalsIgnoreCase("MEIZU") || Build.BRAND.equalsIgnoreCase("MEIZU") ||
									Build.DISPLAY.toUpperCase().contains("FLYME"));

							if (!flag) {
								boolean flag1 = (Build.MANUFACTURER.equalsIgnoreCase("NUBIA") || Build.BRAND.equalsIgnoreCase("NUBIA"));

								if (!flag1) {
									boolean flag2 = (Build.MANUFACTURER.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("XIAOMI") ||
											Build.BRAND.equalsIgnoreCase("REDMI"));

									if (!flag2) {
										String property = SystemPropertyUtil.getSystemProperty("ro.miui.ui.version.name", "");
										if (TextUtils.isEmpty(property)) {
											boolean flag3 = (Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK") ||
													Build.BRAND.equalsIgnoreCase("BLACKSHARK"));
											if (!flag3) {
												boolean flag4 = (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG") ||
														Build.BRAND.equalsIgnoreCase("SAMSUNG"));
												if (!flag4) {
													boolean flag5 = (Build.MANUFACTURER.equalsIgnoreCase("VIVO") ||
															Build.BRAND.equalsIgnoreCase("VIVO"));
													if (!flag5) {
														String property1 = SystemPropertyUtil.getSystemProperty("ro.vivo.os.version", "");
														if (!TextUtils.isEmpty(property1)) {
															flag5 = true;
														} else {
															flag5 = false;
														}
													}
													if (!flag5) {
														boolean flag6 = (Build.MANUFACTURER.equalsIgnoreCase("ASUS") ||
																Build.BRAND.equalsIgnoreCase("ASUS"));
														if (!flag6) {
															boolean flag7 = (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") ||
																	Build.BRAND.equalsIgnoreCase("HUAWEI") ||
																	Build.BRAND.equalsIgnoreCase("HONOR"));
															if (!flag7) {
																String prop = SystemPropertyUtil.getSystemProperty("ro.build.version.emui", "");
																if (!TextUtils.isEmpty(prop)) {
																	flag7 = true;
																} else {
																	flag7 = false;
																}
															}
															if (!flag7) {
																boolean flag8 = (Build.MANUFACTURER.equalsIgnoreCase("OPPO") ||
																		Build.BRAND.equalsIgnoreCase("OPPO") ||
																		Build.BRAND.equalsIgnoreCase("REALME"));
																if (!flag8) {
																	String prop = SystemPropertyUtil.getSystemProperty("ro.build.version.opporom", "");
																	if (!TextUtils.isEmpty(prop)) {
																		flag8 = true;
																	} else {
																		flag8 = false;
																	}
																}
																if (!flag8) {
																	boolean flag9 = (Build.MANUFACTURER.equalsIgnoreCase("ONEPLUS") ||
																			Build.BRAND.equalsIgnoreCase("ONEPLUS"));
																	// OnePlus is the last vendor checked and also uses
																	// the Oppo provider. Any other device leaves
																	// idProvider null.
																	if (flag9) {
																		idProvider = new OppoIdProvider(context);
																	}
																} else {
																	idProvider = new OppoIdProvider(context);
																}
															} else {
																idProvider = new HuaweiIdProvider(context);
															}
														} else {
															idProvider = new AsusIdProvider(context);
														}
													} else {
														idProvider = new VivoIdProvider(context);
													}
												} else {
													idProvider = new SamsungIdProvider(context);
												}
											} else {
												idProvider = new XiaomiIdProvider(context);
											}
										} else {
											idProvider = new XiaomiIdProvider(context);
										}
									} else {
										idProvider = new XiaomiIdProvider(context);
									}
								} else {
									idProvider = new NubiaIdProvider(context);
								}
							} else {
								idProvider = new MeizuIdProvider(context);
							}
						} else {
							idProvider = new LenovoIdProvider(context);
						}
						ConfigHolder.config = idProvider;

						ErrorHandler fallbackProvider;
						// A missing or unsupported vendor provider is replaced, in order, by the
						// generic provider, then the advertising-id fetcher, then a handler that
						// cannot supply an id. Whichever is chosen is cached in
						// ConfigHolder.config.
						if(idProvider==null||!ConfigHolder.config.isSupported()){
							fallbackProvider = new GenericIdProvider(context);
							if(!fallbackProvider.isSupported()){
								fallbackProvider = new AdIdFetcher(context);
								if(!fallbackProvider.isSupported()){
									fallbackProvider = new UnsupportedErrorHandler();
									fallbackProvider.getClass().getName();
								}else{
									fallbackProvider.getClass().getName();
								}
							}else{
								fallbackProvider.getClass().getName();
							}
							ConfigHolder.config = fallbackProvider;
						}else{
							ConfigHolder.config.getClass().getName();
							fallbackProvider = ConfigHolder.config;
						}
						fallbackProvider.fetch(adapter);
					} else {
						provider.fetch(adapter);
					}
				}
				// The flag defaults to true when unset, so permissions are requested unless this
				// preference has been stored as false. READ_PHONE_STATE is only asked for below
				// API 29.
				boolean hasInit = SpUtils.getBoolean(CoreData
						.getInstance().getContext(), PrefKeys.PERMISSION_REQUESTED, true);
				if (hasInit) {
					List<String> permissions = new ArrayList<>();
					permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
					if (Build.VERSION.SDK_INT < 29) {
						permissions.add(Manifest.permission.READ_PHONE_STATE);
					}
					// The permission helper is reset before a new request, and the result arrives
					// through onRequestPermissionsResult.
					PermissionUtil2.reset();
					PermissionUtil2.requestPermissions(
							CoreData.getInstance().getActivity(),
							new InitPermissionCallback(GameCore.this), permissions
									.toArray(new String[0]));
				} else {
					scheduleInit();
				}

			}

			@Override
			public void onDeny() {
				// On refusal the device details are reported first; then every registered
				// listener's exit is called, whatever the server replied.
				SdkApi.getInstance().reportDeviceDetails(context, new Callback() {
					@Override
					public void callback(String s) {
						Iterator<LSListener> iterator = listeners
								.iterator();
						while (iterator.hasNext()) {
							LSListener tempListener = iterator.next();
							tempListener.exit();
						}
					}
				});

			}
		});

	}

	@Override
	public void reportData(JSONObject extraData) {
		Logger.i("GameCore reportData()");
		try {
			// Data goes to the server before the platform, and any failure, including a null
			// extraData, is printed and swallowed.
			SdkApi.getInstance().reportJson(CoreData.getInstance().getContext(),extraData);
			if (sdkapi != null) {
				sdkapi.reportData(extraData);
			}
			int eid = extraData.optInt("eid");
			// Example: {"eid":32,...} starts OnlineService with the whole JSON as the gameInfo
			// extra and keeps the intent for the lifecycle broadcasts.
			if (eid==32) {
				onlineServiceIntent = new Intent(CoreData.getInstance().getContext(),OnlineService.class);
				onlineServiceIntent.putExtra("gameInfo", extraData.toString());
				CoreData.getInstance().getContext().startService(onlineServiceIntent);
			}
			LSEventData ldEventData = new LSEventData(extraData);
			ActionLogImp.handleGameEvent(ldEventData);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs on the main looper. Message 1 marks the two-second wait as over and starts initSdk if
	 * init was requested and is not already running. Message 10 carries a Context and performs a
	 * queued login, checking sdkapi again because onDestroy may have cleared it meanwhile.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				delayDone = true;
				if (initRequested && !initInProgress) {
					initSdk();
				}
				break;
			case 10:
				if (sdkapi != null && msg.obj instanceof Context) {
					sdkapi.login((Context) msg.obj);
				}
				break;
			}
		}
	};




}
