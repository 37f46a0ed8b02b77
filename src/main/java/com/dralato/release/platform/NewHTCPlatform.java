/*
 * Connects the game's platform calls (init, login, logout, exit, pay and the activity lifecycle)
 * to the TordaRex SDK, and turns that SDK's activity results back into callbacks on the listeners
 * those calls stored. Login has two stages: the account returned under result code 102 is sent to
 * HTCLoginSignApi through NetTask, and only a verified signature leads on to getToken. Payment
 * builds an Order JSON in pay, RSA-signs it and passes it to TordaRex.startPay, and the signed
 * outcome comes back under code 103. The fields mActivity, session, userId and the listener fields
 * are shared between these paths, so login and pay must store their listeners before the matching
 * result arrives. When yg_appid equals 220308772668, SDK initialisation moves from init to login,
 * and the SDK login itself waits for a RESULT_OK result with request code 1000.
 */
package com.dralato.release.platform;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.pelterel.sdk.TordaRex;
import com.dralato.release.ICallback;
import com.dralato.release.api.GetTokenApi;
import com.dralato.release.inter.OnKeyPress;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.net.JsonResponse;
import com.dralato.release.net.NetTask;
import com.dralato.release.platform.htcutils.Order;
import com.dralato.release.platform.htcutils.PartnerConfig;
import com.dralato.release.platform.htcutils.ResultOrder;
import com.dralato.release.platform.htcutils.RsaSign;
import com.dralato.release.service.CreateRoleService;
import com.dralato.release.service.ExitService;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LevelUpdateService;
import com.dralato.release.service.LogOutService;
import com.dralato.release.service.LoginService;
import com.dralato.release.service.OrderGenerateService;
import com.dralato.release.service.SetGameInfoService;
import com.dralato.release.util.SDKUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewHTCPlatform extends BasePlatform {
    /**
     * Request code for the storage and phone-state permission request made in onCreate.
     */
    private static final int REQUEST_ALL = 0;

    /**
     * Set from the code-102 login result and later copied into the Order by pay, so pay sends
     * empty values until such a result has arrived.
     */
    private String userId = "";
    private String session = "";
    /**
     * Stored by login and called from both JsonResponse callbacks on the code-102 path, so login
     * must run before that result arrives.
     */
    private LoginService.GameLoginListener loginListener;
    private Activity mActivity;

    private String mAccount;
    /**
     * The game_signature extra; it is sent as the sign of the verification request and becomes the
     * user's udtoken once verification succeeds.
     */
    private String mAccountSign;
    private String mUserName;
    /**
     * True only when init itself called initTordaRex; onDestory releases the SDK only in that
     * case.
     */
    private boolean mIsInit;
    /**
     * Holds the second colon-separated part of the YG_APPID value. init, login, onActivityResult
     * and exit compare it with fixed values to pick their path.
     */
    String yg_appid="";
    private String mHTC_gamecode;
    private static String TAG = "NewHTCPlatform";
    private LogOutService.GameLogoutListener logoutListener;
    private ExitService.GameExitListener exitListener;
    private OrderGenerateService.OrderGenerateListener orderGenerateListener;
    /**
     * Bound to the main looper, so the delayed TordaRex.login calls run on the main thread
     * whichever thread posts them.
     */
    private final static Handler mHandler =new Handler(Looper.getMainLooper());

    // 动态申请多个权限
    private static String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    @Override
    public void onAppCreate(Application application) {
        super.onAppCreate(application);
    }

    /**
     * Reads the game code and yg_appid before anything else. It initialises TordaRex at once
     * unless yg_appid is 220308772668, and in both cases it reports initSuccess(false, null)
     * straight away.
     */
    @Override
    public void init(Activity activity, InitService.GameInitListener listener, ICallback callback) {
        super.init(activity, listener, callback);
        this.mActivity=activity;

        mHTC_gamecode = getHTC_GAMECODE(activity);
        Log.e(TAG,"HTC_GAMECODE : " + mHTC_gamecode);
        Log.e(TAG,"HTC_GAMENAME : " + getHTC_GAMENAME(activity));
        // Takes the segment after the first colon: for example "X:42" splits into ["X", "42"] and
        // gives "42", and "a:b:c" gives "b". A value with no colon throws
        // ArrayIndexOutOfBoundsException.
        yg_appid=getValue(mActivity,"YG_APPID").split(":")[1];
        if(!"220308772668".equals(yg_appid)){
            TordaRex.initTordaRex(activity, mHTC_gamecode);
            mIsInit = true;
        }
        listener.initSuccess(false, null);
    }

    /**
     * Passes the work to checkSDPermission, which shows a prompt and asks for write access when it
     * is missing.
     */
    @SuppressLint("NewApi")
    private static void checkPermission(final Activity act, String permps) {
            checkSDPermission(act);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // The lifecycle callbacks keep mActivity pointing at the latest activity, because the
        // result callbacks and posted runnables use it for SDK and SDKUtils calls.
        this.mActivity=activity;
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        this.mActivity=activity;
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        this.mActivity=activity;
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        if(activity==null){
            return;
        }
        this.mActivity=activity;
        // On API 23 and above, only the write permission decides whether to ask: if it is granted,
        // nothing is requested, even when the other two entries of PERMISSIONS are denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否有写的权限
            int permission = activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                try {
                    activity.requestPermissions(PERMISSIONS, REQUEST_ALL);
                } catch (Exception e) {
                    Log.e("yxf", "" + e);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e(TAG, "onActivityResult: requestCode" + requestCode + ", resultCode:" + resultCode);
        // Deferred path: login only initialised the SDK, so a RESULT_OK with code 1000 is what
        // starts TordaRex.login, posted to the main looper with zero delay.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if("220308772668".equals(yg_appid)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG,"初始化成功,调用登录");
                        TordaRex.login(mActivity);
                    }
                }, 0);
            }
        }
        // Codes 102 (login), 103 (pay), 110 and 109 are handled only with RESULT_OK and a non-null
        // intent; any other code passes through the switch with no effect.
        if(resultCode == Activity.RESULT_OK && intent != null){
            switch (requestCode){
                case 102:
                    mUserName = intent.getStringExtra("user_name");
                    userId = intent.getStringExtra("user_id");
                    session = intent.getStringExtra("user_session");
                    mAccountSign = intent.getStringExtra("game_signature");
                    mAccount = intent.getStringExtra("signature_string");
                    // Defaults to 3 when the extra is missing; the token request marks the user as
                    // authenticated only when the value is 1.
                    int realname_type = intent.getIntExtra("realname_type", 3);
                    String user_information_birth = intent.getStringExtra("user_information_birth");
                    intent.getIntExtra("certificate_type", 1);

                    Log.e("yxf", "来到登陆");
                    Log.e(TAG, "account = " + mAccount);
                    Log.e(TAG, "account_sign = " + mAccountSign);

                    // Sends the signature pair to the server for checking. Only a response whose
                    // flag is true goes on to build the user and ask for a token; a false flag or
                    // a request error reports LoginFail.
                    HTCLoginSignApi api = new HTCLoginSignApi();
                    Log.e("yxf", "测试签名");
                    api.zdappId = SDKUtils.getAppId(mActivity);
                    api.platformId = getPlatformId();
                    api.sign = mAccountSign;
                    api.content = mAccount;
                    api.setResponse(new JsonResponse() {
                        @Override
                        public void requestSuccess(JSONObject jsonObject) {
                            super.requestSuccess(jsonObject);
                            Log.e("yxf", "登陆成功");
                            Log.e(TAG, "login====jsonObject==" + jsonObject);
                            if (jsonObject.optBoolean("flag")) {
                                UserInfoModel user = new UserInfoModel();
                                user.sessionId = session;
                                user.userName = mUserName;
                                user.udtoken = mAccountSign;
                                user.id = userId;
                                user.pid = getPlatformId();
                                user.appId = SDKUtils.getAppId(mActivity);
                                // TokenListener receives the filled UserInfoModel together with
                                // loginListener, so the final login result reaches the game
                                // through that listener.
                                TokenListener tokenListener = new TokenListener(user, loginListener);
                                GetTokenApi api = new GetTokenApi();
                                api.setUid(userId);
                                api.setAppId(SDKUtils.getAppId(mActivity));
                                api.setPlatformId(getPlatformId());
                                // Carries the real-name status and the birth extra from the SDK
                                // result into the token request.
                                api.setIsAuthenticated(realname_type == 1);
                                api.setBirthday(user_information_birth);
                                getToken(api, tokenListener);
                            } else {
                                loginListener.LoginFail("Login Failed");
                            }
                        }

                        @Override
                        public void requestError(String fault) {
                            super.requestError(fault);
                            Log.e("yxf", "登陆失败");
                            Log.e(TAG, "login====string==" + fault);
                            loginListener.LoginFail("Login Failed");
                        }
                    });
                    // The request goes through NetTask; the JsonResponse set above receives its
                    // outcome.
                    NetTask netTask = new NetTask();
                    netTask.execute(api);
                    break;

                case 103:
                    String resultOrder = intent.getStringExtra("pay_resp_order");
                    String resultSign = intent.getStringExtra("pay_resp_sign");
                    Log.e(TAG, "resultOrder = " + resultOrder);
                    Log.e(TAG, "resultSign = " + resultSign);
                    // The order string is parsed only after its RSA signature verifies against
                    // PartnerConfig.JOLO_PUBLIC_KEY; a failed check is reported as a pay failure
                    // without reading the order.
                    if(RsaSign.doCheck(resultOrder,resultSign, PartnerConfig.JOLO_PUBLIC_KEY(mActivity))){
                        ResultOrder order = new ResultOrder(resultOrder);
                        String jooloorderid = order.getJoloOrderID();
                        String amount = order.getRealAmount();
                        int resultcode = order.getResultCode();
                        String resultmsg = order.getResultMsg();
                        Log.e(TAG,"joloorderid = " + jooloorderid);
                        Log.e(TAG,"amount = " + amount);
                        Log.e(TAG,"resultcode = " + resultcode);
                        Log.e(TAG,"resultmsg = " + resultmsg);
                        // Only result code 200 counts as paid, and the listener then gets the
                        // order id from the result; any other code passes the result message to
                        // onFail.
                        if(resultcode == 200) {
                            orderGenerateListener.onSuccess(jooloorderid);
                        }
                        else {
                            orderGenerateListener.onFail(resultmsg);
                        }
                    }
                    else {
                        orderGenerateListener.onFail("支付失败");
                    }
                    break;
                case 110:
                    RealInfoHand.onVerified(intent);
                    break;
                case 109:
                    // If a logout listener is stored, only logout is reported. Otherwise the exit
                    // listener, if any, is told, and the process ends with System.exit(0) whenever
                    // an activity is known.
                    if(logoutListener!=null){
                        logoutListener.logoutSuccess();
                    }else{
                        if(exitListener!=null){
                            exitListener.exitSuccess();
                        }
                        if(mActivity!=null){
                            System.exit(0);
                        }
                    }
                    break;
            }

        }
        else if(requestCode == 103) {
            Log.e(TAG,"取消支付");
            orderGenerateListener.onFail("取消支付");
        }
    }


    @Override
    public void showWinFloat(Activity activity) {
        super.showWinFloat(activity);
    }

    @Override
    public void onDestory(Activity activity) {
        super.onDestory(activity);
        this.mActivity=activity;
        // Releases the SDK only if init started it, matching mIsInit.
        if(mIsInit){
            TordaRex.releaseTordaRex();
        }
    }

    @Override
    public void hideWinFloat(Activity activity) {
        super.hideWinFloat(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        this.mActivity=activity;
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void attachBaseContext(Activity activity) {
        super.attachBaseContext(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();

    }

    /**
     * Returning true tells the caller that this platform supplies its own logout UI.
     */
    @Override
    public boolean suportLogoutUI() {
        return true;
    }

    @Override
    public void showFloat(Activity activity) {

    }
    // 登录
    @Override
    public void login(Activity activity, LoginService.GameLoginListener listener) {
        // Stores the activity and listener first, because the code-102 result path reads
        // loginListener.
        this.mActivity=activity;
        this.loginListener=listener;
        Log.e(TAG,"login:" + "");
        // Deferred path: only initTordaRex runs here, and the SDK login follows from the code-1000
        // result in onActivityResult.
        if("220308772668".equals(yg_appid)){
            Log.e(TAG,"initTordaRex:" + "");
            TordaRex.initTordaRex(mActivity, mHTC_gamecode);
            return;
        }else{
            // Otherwise TordaRex.login is posted to the main looper 3000 ms later.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TordaRex.login(activity);
                }
            }, 3000);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Reports logout success to the caller at once, before the SDK is involved; for the app id
     * 230816998234 the SDK logoff is skipped altogether.
     */
    @Override
    public void logOut(Activity activity,LogOutService.GameLogoutListener listener, GameInfo gameInfo) {
        if(listener!=null) listener.logoutSuccess();
        List<String> list = new ArrayList<>();
        list.add("230816998234");
        if (list.contains(SDKUtils.getAppId(activity))) {
            return;
        }
        TordaRex.logoff(activity);
    }

    /**
     * Stores the exit listener that the code-109 result calls. For yg_appid 200703356663 it
     * returns without calling the SDK, so exit is never reported by this path.
     */
    @Override
    public void exit(Activity activity,ExitService.GameExitListener listener, GameInfo info) {
        this.exitListener=listener;
        if ("200703356663".equals(yg_appid)) {
            return;
        }
        TordaRex.logout(activity);
    }

    /**
     * Fills the order from payInfo, gameInfo and the session and userId left by the last login,
     * using s as the game order id. It signs the order JSON with
     * PartnerConfig.CP_PRIVATE_KEY_PKCS8 and starts the SDK payment.
     */
    @Override
    public void pay(Activity activity,GamePayInfo payInfo, String s, GameInfo gameInfo, String s1, OrderGenerateService.OrderGenerateListener orderGenerateListener) {
        Order order = new Order();
        order.setAmount(payInfo.getMoney());//付款金额
        order.setGameCode(getHTC_GAMECODE(activity));//游戏代码
        order.setGameName(getHTC_GAMENAME(activity));//游戏名称
        order.setGameOrderid(s);//游戏订单号
        order.setNotifyUrl(PartnerConfig.CP_NOTIFY_URL);//服务器通知地址
        order.setProductDes(payInfo.getProductName());//购买物品说明
        order.setProductID(payInfo.getProductId());//购买物品ID
        order.setProductName(payInfo.getProductName());//购买物品名称
        order.setSession(session);
        order.setUsercode(userId);//用户ID
        order.setRole_name(gameInfo.getRoleName());//角色名称
        order.setRole_level(gameInfo.getRoleLevel());//角色等级
        order.setArea_server(gameInfo.getZoneName());//所在区服
        order.setVip_level(gameInfo.getVipLevel());//VIP等级
        order.setRole_id(gameInfo.getRoleId());//角色id
        order.setArea_server_id(gameInfo.getZoneId());//区服id
        String content = order.toJsonOrder();//订单json串
        String sign = RsaSign.sign(content, PartnerConfig.CP_PRIVATE_KEY_PKCS8(activity));
        Log.e(TAG,"order = " + content);
        Log.e(TAG, "sign = " + sign);
        Thread.currentThread().setName("main");
        TordaRex.startPay(activity, content, sign);
        // Stored only after startPay returns; the code-103 result and the cancel branch read it.
        this.orderGenerateListener=orderGenerateListener;
    }

    /**
     * Reads the HTC_GAMECODE meta-data entry, which must start with the literal prefix
     * "HTC_GAMECODE:". For example "HTC_GAMECODE:abc" gives "abc", and "HTC_GAMECODE:a:b" gives
     * "a". A missing entry, a missing prefix or an unknown package returns null.
     */
    public static String getHTC_GAMECODE(Context context){
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
           String HTC_GAMECODE  =appInfo.metaData.getString("HTC_GAMECODE");
            if(HTC_GAMECODE==null){
                return null;
            }
           if(!HTC_GAMECODE.startsWith("HTC_GAMECODE:")){
               return null;
           }
           String[] split = HTC_GAMECODE.split(":");
           HTC_GAMECODE=split[1];
            return  HTC_GAMECODE;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Same parsing as getHTC_GAMECODE, but with the HTC_GAMENAME key and the "HTC_GAMENAME:"
     * prefix.
     */
    public static String getHTC_GAMENAME(Context context){
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String HTC_GAMENAME  = appInfo.metaData.getString("HTC_GAMENAME");
            if(HTC_GAMENAME==null){
                return null;
            }
            if(!HTC_GAMENAME.startsWith("HTC_GAMENAME:")){
                return null;
            }
            String[] split = HTC_GAMENAME.split(":");
            HTC_GAMENAME=split[1];
            return  HTC_GAMENAME;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Reports success at once without calling the SDK; setGameInfo and levelUpdate below do the
     * same.
     */
    @Override
    public void createRole(Activity activity, GameInfo spkGameInfo, CreateRoleService.CreateRoleListener listener) {
        listener.onSuccess();
    }

    @Override
    public void setGameInfo(Activity activity, GameInfo spkGameInfo, SetGameInfoService.SetGameInfoListener gameInfoListener) {
        gameInfoListener.onSuccess();
    }

    @Override
    public void levelUpdate(Activity activity, GameInfo gameInfo, LevelUpdateService.LevelUpdateListener listener) {
        listener.LevelUpdateSuccess();
    }

    /**
     * Calls TordaRex.logout as exit does, but stores no exit listener and skips the yg_appid
     * check.
     */
    @Override
    public void onBackKey(Activity activity, OnKeyPress onKeyPress) {
        TordaRex.logout(activity);
    }

    /**
     * Returns true below API 23 or when write access is granted. Otherwise it shows a toast, asks
     * for write access with request code 1 through ActivityCompat found by reflection, and returns
     * false even if that lookup fails.
     */
    static boolean checkSDPermission(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(act.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
                String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                Toast.makeText(act, "\u8bf7\u6388\u6743\u8bfb\u5199\u6743\u9650\uff0c\u5426\u5219\u2f46\u6cd5\u6b63\u5e38\u4f7f\u2f64\u672c\u5e94\u2f64\uff01", Toast.LENGTH_SHORT).show();
                try {
                    Class localClass = Class.forName("android.support.v4.app.ActivityCompat");
                    if(localClass != null){
                        Method method = localClass.getMethod("requestPermissions", new Class[] {Activity.class, String[].class, Integer.TYPE});
                        if(method != null) {
                            method.invoke(null, act, perms, 1);
                        }
                    }
                } catch (Exception e) {
                  Log.d(TAG, "checkSDPermission: "+e.toString() );
                }
                return false;
            }
        }
        return true;
    }

    /**
     * The id "37" is sent with the signature check, with the token request and in the user model.
     */
    @Override
    public String getPlatformId() {
        return "37";
    }

}
