/*
 * Runs the SDK start-up screen shown before a game begins. It can gate on a stored
 * privacy-agreement flag, asks for phone-state permission at most once every 48 hours, then sets
 * service hosts, fetches contact, payment and SDK configuration, and checks for a game update. A
 * main-thread Handler drives the timeline: one second after init it starts the update request, and
 * after three seconds it closes with a "success" result unless an update answer has cancelled that
 * timeout. When the server reports a newer game version, a dialog walks through install-source and
 * storage permissions, downloads the package and launches the installer; on Android 10 and later
 * the download goes through DownloadManager polled by a Timer, and below that through a bound
 * DownloadService or the browser. Static fields such as the update dialog, the init and update
 * flags and the bind flags are shared by every instance of the class.
 */
package com.tordarex.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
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
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.activity.JoloWebPageActivity;
import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.bean.GbaoPayConfig;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.datamgr.ContactConfigMgr;
import com.tordarex.home.datamgr.GameUpdateMgr;
import com.tordarex.home.datamgr.GbaoPayConfigMgr;
import com.tordarex.home.datamgr.SdkConfigMgr;
import com.tordarex.home.ui.widget.dialog.JoloGameUpdateDialog;
import com.tordarex.home.update.DownloadService;
import com.tordarex.home.update.JoloUpdateDownload;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.DestoryUtils;
import com.tordarex.home.utils.PermissionUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The caller gets its answer through setResult with an "init_state" extra. Every path that reports
 * "success" also sets the static isInit flag through setInitResult.
 */
public class InitTordaRexActivity extends JLSDKRootActivity {
    private Context mCtx;
    private LinearLayout privacyLl;
    private Button agreenBtn, disagreenBtn;
    private ProgressBar progressBar;
    private TextView userAgreementLink_tv, privacyAgreementLink_tv;
    private String deviceID, gameCode;
    /**
     * Preference file name and key under which acceptance of the privacy agreement is stored as a
     * boolean; onCreate reads it with a default of false, and the agree button writes true.
     */
    public static String PRIVACY_AGREEMENT_STATE = "PRIVACY_AGREEMENT_STATE";
    public static String PRIVACY_AGREEMENT_KEY = "PRIVACY_AGREEMENT_STATE_KEY";

    /**
     * Codes for mHandler. UPDATE_GAME starts the update request, INIT_TIME_OUT closes the screen
     * with a success result, and UPDATE_DOWNLOAD carries progress from the DownloadManager polling
     * task.
     */
    private final static int INIT_TIME_OUT = 101;
    private final static int UPDATE_GAME = 100;
    private final static int UPDATE_DOWNLOAD = 102;
    /**
     * Static and public, so other code can see that this screen has reported a result; only
     * setInitResult sets it.
     */
    public static boolean isInit;
    /**
     * Static, so it is shared across instances. It stays null until showGameUpdate creates a
     * dialog, which is why the progress code checks it before use.
     */
    private static JoloGameUpdateDialog updateDialog;
    private static DataManagerCallBack updateCallBack;
    /**
     * Set to true by showGameUpdate when the server version is newer than the installed one, and
     * to false when the update check returns nothing usable or fails.
     */
    public static boolean isUpdateState;
    private boolean showPrivacy = false;
    /**
     * Request code for the "install unknown apps" settings screen; onActivityResult matches it to
     * resume the download.
     */
    private static final int INSTALL_PERMISSION_REQUEST_CODE = 666001;
    /**
     * REQUEST_ALL tags the start-up phone-state request, and REQUEST_STORAGE tags the storage
     * request made before downloading; onRequestPermissionsResult branches on them.
     */
    private static final int REQUEST_ALL = 0;
    private static final int REQUEST_STORAGE = 10011;
    /**
     * 48 * 60 * 60 * 1000 = 172,800,000 ms, the minimum gap between two phone-state prompts in
     * checkPermission.
     */
    private static final long check_permission_time = 48 * 60 * 60 * 1000;//两天
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, how long a stored SDK config counts as fresh before
     * initSDKConfig fetches it again.
     */
    private static final long interval_time = 24 * 60 * 60 * 1000;//24小时
    /**
     * Checked in doUpdateDownload below Android 10 to choose between the browser and the bound
     * DownloadService.
     */
    private static String[] EXTERNAL_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Requested from the update dialog and from onActivityResult before a download on Android 6 to
     * 10.
     */
    private static String[] PERMISSION_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The only permission asked for at start-up; getPermissions returns this array.
     */
    private static String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE,};

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; the pre-Android-10 download
     * paths call it, so it is null until the DownloadService binding completes.
     */
    private DownloadService.DownloadBinder downloadBinder;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_GAME:
                    checkGameUpdate(InitTordaRexActivity.this);
                    break;
                case INIT_TIME_OUT:
                    CustomWaitingDialog.dismissWaitDlg();
                    progressBar.setVisibility(View.GONE);
                    setInitResult("success");
                    finish();
                    break;
                case UPDATE_DOWNLOAD:
                    Bundle bundle = msg.getData();
                    // The speed arrives already in KB/s, because the polling task shifts bytes
                    // right by 10 before sending it.
                    int progressMsg = (int) bundle.getInt("progressMsg");
                    int netDownloadSpeed = (int) bundle.getInt("netDownloadSpeed");
                    String lodSize = bundle.getString("loadMSize");
                    String totalSize = bundle.getString("totalMSize");
                    if (updateDialog != null) {
                        updateDialog.setShow(true);
                        // Only values strictly between 0 and 100 change the bar and labels; 0 and
                        // 100 leave them as they are, and the success branch of the polling task
                        // sets 100 itself.
                        if (progressMsg > 0 && progressMsg < 100) {
                            updateDialog.setProgress(progressMsg);
                            updateDialog.setLoadSize(lodSize + "/" + totalSize);
                            // Above 1024 KB/s the speed is shown in MB/s with two decimals, for
                            // example 1536 becomes "1.50M/s"; otherwise the raw KB/s value is
                            // shown, for example "800kb/s".
                            if (netDownloadSpeed > 1024) {
                                DecimalFormat df = new DecimalFormat("0.00");
                                float netMSpeed = (float) netDownloadSpeed / 1024;
                                String speed = df.format(netMSpeed);
                                updateDialog.setNetSpeed(speed + "M/s");
                            } else {
                                updateDialog.setNetSpeed(netDownloadSpeed + "kb/s");
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Closes the screen with a success result when run. The update callback and onDestroy remove
     * it from mHandler along with the timeout message.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            CustomWaitingDialog.dismissWaitDlg();
            progressBar.setVisibility(View.GONE);

            setInitResult("success");
            finish();
            mHandler.postDelayed(this, 0);
        }

    };

    /**
     * Reads the caller's extras, wires the privacy panel, then either shows that panel or goes
     * straight to checkPermission, which leads to initSDK.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layout and view ids are looked up by resource name through ResourceUtil rather than
        // through generated R constants.
        setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_init"));
        mCtx = InitTordaRexActivity.this;
        Intent intent = getIntent();
        // gameCode is handed to JoloAccoutUtil now and again later in initSDK.
        gameCode = intent.getStringExtra("gameCode");
        deviceID = intent.getStringExtra("deviceID");
        JoloAccoutUtil.setGameCode(gameCode);
        showPrivacy = intent.getBooleanExtra("openPrivacy", false);
        // ClientInfo.oaid is overwritten only when the caller supplies a deviceID; without one it
        // keeps whatever value it already had.
        if (deviceID != null) {
            ClientInfo.oaid = deviceID;
            Log.e("Jolo_deviceID", "jolo_oaid==" + deviceID);
        }
        privacyLl = findViewById(ResourceUtil.getIdResIDByName(mCtx, "privacy_agreement_ll"));
        agreenBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(mCtx, "privacy_agreenment_agree_btn"));
        userAgreementLink_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(mCtx, "user_agreement_link_tv"));
        privacyAgreementLink_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(mCtx, "privacy_agreement_link_tv"));
        disagreenBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(mCtx, "privacy_agreenment_disagree_btn"));
        progressBar = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(mCtx, "jolo_init_progress"));

        userAgreementLink_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                Intent intent = new Intent(InitTordaRexActivity.this, JoloWebPageActivity.class);
                intent.putExtra("privacy_link_type", "user_agreement_link");
                startActivity(intent);
            }
        });
        privacyAgreementLink_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私政策
                Intent intent = new Intent(InitTordaRexActivity.this, JoloWebPageActivity.class);
                intent.putExtra("privacy_link_type", "privacy_agreement_link");
                startActivity(intent);
            }
        });

        // Accepting hides the panel and stores true under the privacy key before going on, so a
        // later launch with openPrivacy skips the panel.
        agreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyLl.setVisibility(View.GONE);
                CommonPreferences.saveData(mCtx, PRIVACY_AGREEMENT_STATE, PRIVACY_AGREEMENT_KEY, true);
                checkPermission(InitTordaRexActivity.this);

            }
        });
        // Declining ends the app's whole process at once instead of returning a result to the
        // caller.
        disagreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.os.Process.killProcess(android.os.Process.myPid());
                Runtime.getRuntime().exit(0);
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses(getPackageName());
            }
        });
        // The panel appears only when openPrivacy is true and no acceptance is stored. For
        // example, openPrivacy=true with state=false shows the panel, openPrivacy=true with
        // state=true goes on, and openPrivacy=false goes on whatever is stored.
        boolean state = (boolean) CommonPreferences.getData(mCtx, PRIVACY_AGREEMENT_STATE, PRIVACY_AGREEMENT_KEY, false);
        if (showPrivacy) {
            if (state)
                checkPermission(InitTordaRexActivity.this);
            else
                privacyLl.setVisibility(View.VISIBLE);
        } else {
            checkPermission(InitTordaRexActivity.this);
        }
        Log.e("ActivityManager", "onCreate==");
    }

    private List<String> hosts;

    /**
     * Builds host names from the three default service URLs; for example a URL ending in "/"
     * yields only its host, without the path. A malformed URL is logged and left out of the list.
     */
    private List<String> getHost() {
        hosts = new ArrayList<>();
        List<String> list = new ArrayList();
        list.add("http://pps.sdkservice.example");
        list.add("http://gis.sdkservice.example");
        list.add("http://pas.sdkservice.example/");
        for (String url : list) {
            try {
                URL Url = new URL(url);
                String host = Url.getHost();
                hosts.add(host);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return hosts;
    }

    /**
     * Runs once start-up may proceed, either from checkPermission or from the permission result.
     * It shows the progress bar, sets hosts and client info, binds the download service, fires the
     * config requests, checks the file provider, and schedules the two timed messages.
     */
    private void initSDK() {
        progressBar.setVisibility(View.VISIBLE);
        //初始化域名
        initHost();

        // The hosts are set before this call and before any request below is issued.
        JoloAccoutUtil.initJoloAccountUtil(this, gameCode);
        // ClientInfo.getInstance is called before its static version fields are read into JoloPay.
        ClientInfo.getInstance(this);
        JoloPay.sdkversion = ClientInfo.apkVerName;
        ClientInfo.getInstance(this);
        JoloPay.sdkversioncode = ClientInfo.apkVerCode;
        // The service is both started and bound, so it keeps running as a started service even
        // after this activity unbinds.
        Intent intent1 = new Intent(InitTordaRexActivity.this, DownloadService.class);
        startService(intent1);
        bindService(intent1, connection, BIND_AUTO_CREATE);
        initSDKConfig();
        checkSDKProvider(this);
        // After one second the update check begins; after three seconds INIT_TIME_OUT closes the
        // screen, unless the update callback has removed that message because it is showing the
        // update dialog.
        mHandler.sendEmptyMessageDelayed(UPDATE_GAME, 1 * 1000);//初始化进度条到1S时更新游戏
        mHandler.sendEmptyMessageDelayed(INIT_TIME_OUT, 3 * 1000);//3秒后自动关闭初始化窗口
    }

    //域名
    private void initHost() {
        // Built-in hosts are set first, and each one is then replaced by a stored main host only
        // when that stored value is non-empty, so an empty preference keeps the default.
        JoloHostUtils.initJoloHost(mCtx);
        JoloHostUtils.setPpsHost("http://pps.sdkservice.example");
        JoloHostUtils.setGisHost("http://gis.sdkservice.example");
        JoloHostUtils.setPayHost("http://pas.sdkservice.example/");
        String curPpsMainHost = (String) CommonPreferences.getData(mCtx, JoloPay.SP_MAIN_HOST, JoloPay.SP_PPS_MAIN_HOST_KEY, "");
        String curGisMainHost = (String) CommonPreferences.getData(mCtx, JoloPay.SP_MAIN_HOST, JoloPay.SP_GIS_MAIN_HOST_KEY, "");
        String curPayMainHost = (String) CommonPreferences.getData(mCtx, JoloPay.SP_MAIN_HOST, JoloPay.SP_PAY_MAIN_HOST_KEY, "");
        if (!TextUtils.isEmpty(curPpsMainHost)) {
            JoloHostUtils.setPpsHost(curPpsMainHost);
        }
        if (!TextUtils.isEmpty(curGisMainHost)) {
            JoloHostUtils.setGisHost(curGisMainHost);
        }

        Log.e("curPayMainHost", "curPayMainHost==" + curPayMainHost);
        if (!TextUtils.isEmpty(curPayMainHost)) {
            JoloHostUtils.setPayHost(curPayMainHost);
        }
    }

    /**
     * Fires three config requests. Contact and payment config are fetched on every init; SDK
     * config is fetched only when no fetch time is stored or the stored one is more than 24 hours
     * old.
     */
    private void initSDKConfig() {
        //拉取联系客服配置信息
        ContactConfigMgr contactConfigMgr = new ContactConfigMgr(new DataManagerCallBack() {
            @Override
            public void onBack(int state, int pageNum, int count, Object obj) {
                // The callbacks treat state 100 with an AbstractNetData object as a usable answer;
                // anything else is ignored here.
                if (state == 100) {
                    if (obj == null || !(obj instanceof AbstractNetData)) {
                        return;
                    }
                    ContactConfig contactConfig = (ContactConfig) obj;
                    long curTime = System.currentTimeMillis();
                    Log.e("jolo_ContactConfig", "wechat:" + contactConfig.getWechat() + "---type:" + contactConfig.getContactType());
                    // The fetch time is stored next to the contact fields in the same preference
                    // file.
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, JoloPay.SP_CONTACT_KEY, curTime);
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_PHONE_KEY", contactConfig.getPhone());
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_QQ_KEY", contactConfig.getQq());
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_WECAHT_KEY", contactConfig.getWechat());
                    // The contact type is a Short object and is stored as an int; it is unboxed
                    // here, so a null type would throw.
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_CONTACT_TYPE_KEY", (int) contactConfig.getContactType().shortValue());
                }

            }
        });
        contactConfigMgr.request();
        //拉取谷豹支付配置
        GbaoPayConfigMgr GbaoPayConfigMgr = new GbaoPayConfigMgr(new DataManagerCallBack() {
            @Override
            public void onBack(int state, int pageNum, int count, Object obj) {
                // Only the value held in the payment config object is kept, in JoloAccoutUtil;
                // nothing is written to preferences.
                if (state == 100) {
                    if (obj == null || !(obj instanceof AbstractNetData)) {
                        return;
                    }
                    GbaoPayConfig GbaoPayConfig = (GbaoPayConfig) obj;
                    JoloAccoutUtil.setGbaoPayConfig(GbaoPayConfig.gbaoPayConfig);
                    Log.e("jolo_GbaoPayConfig", "GbaoPayConfig==" + JoloAccoutUtil.getGbaoPayConfig());
                }
            }
        });
        GbaoPayConfigMgr.request();

        //拉取SDK配置信息
        SdkConfigMgr sdkConfigMgr = new SdkConfigMgr(new DataManagerCallBack() {
            @Override
            public void onBack(int state, int pageNum, int count, Object obj) {
                if (state == 100) {
                    if (obj == null || !(obj instanceof AbstractNetData)) {
                        return;
                    }
                    SdkConfig sdkConfig = (SdkConfig) obj;
                    long curTime = System.currentTimeMillis();
                    // This timestamp is the one read at the end of this method to decide whether
                    // the next init fetches again.
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_TIME_KEY, curTime);
                    //cp名称
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY", sdkConfig.getMarkName());
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_LOGO_URL_KEY", sdkConfig.getMarkImgUrl());
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_USEPROTOCOL_URL_KEY", sdkConfig.getUseProtocolUrl());
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_QUESTION_URL_KEY", sdkConfig.getQuestionUrl());
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LINGH_URL_KEY", sdkConfig.getFloatImgLightUrl());
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_DARK_URL_KEY", sdkConfig.getFloatImgDarkUrl());
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LEFT_URL_KEY", sdkConfig.getFloatImgLeftUrl());
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_RIGHT_URL_KEY", sdkConfig.getFloatImgRightUrl());
                    // The byte flag is widened to int before it is stored.
                    byte apkDownLoadIsShow = sdkConfig.getApkDownloadValid();
                    CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_APKDOWNLOAD_ISSHOW_KEY", (int) apkDownLoadIsShow);
                } else {
                    // A failed answer clears the whole SDK config file, including the timestamp,
                    // so the next init fetches again.
                    CommonPreferences.clear(mCtx, JoloPay.SP_CP_FILE_NAME);
                }

            }
        });
        // A stored time of 0 means it was never fetched. Example: saved at T, now T + 25 h gives
        // 90,000,000 ms, which is more than 86,400,000, so it requests again; at T + 10 h it
        // skips.
        long cpNameOutTime = (long) CommonPreferences.getData(mCtx, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_TIME_KEY, 0l);
        if (cpNameOutTime == 0) {
            sdkConfigMgr.request();
        } else {
            long currentTime = System.currentTimeMillis();
            long cptime = currentTime - cpNameOutTime;
            if (cptime > interval_time) {
                sdkConfigMgr.request();
            }
        }
    }

    /**
     * Runs only when ClientInfo.apkVerCode is above the threshold. It reads the app's declared
     * providers and shows a long toast when none has the authority packageName +
     * ".update.fileProvider", the same authority the install methods pass to FileProvider.
     */
    private static void checkSDKProvider(Context context) {
        if (ClientInfo.apkVerCode > 6300000) {
            try {
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                int flags = PackageManager.GET_PROVIDERS;
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, flags);
                ProviderInfo[] providers = packageInfo.providers;
                boolean isJoloExsit = false;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        String authority = provider.authority;
                        android.util.Log.d("providers", "authority is " + authority);
                        // The match must be exact; a provider with any other authority, or no
                        // providers at all, leaves isJoloExsit false.
                        String joloAuthority = ClientInfo.packageName + ".update.fileProvider";
                        if (joloAuthority.equals(authority)) {
                            isJoloExsit = true;
                            android.util.Log.d("providers", "jolo authority is ok" + authority);
                        }
                    }
                }
                if (!isJoloExsit) {
                    Toast.makeText(context, "jolo provider authority 配置错误，请检查AndroidManifest.xml文件", Toast.LENGTH_LONG).show();
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("providers", "package not found");
                e.printStackTrace();
            }
        }
    }

    private boolean checkGameUpdate(final Context activity) {
        // The same DownloadService is started and bound again here before the update request goes
        // out.
        Intent intent1 = new Intent(InitTordaRexActivity.this, DownloadService.class);
        startService(intent1);
        bindService(intent1, connection, BIND_AUTO_CREATE);
        // Stored in a static field. When the answer carries update data, it hands that data to
        // showGameUpdate; for no data or a failed request, it ends the screen with success.
        updateCallBack = new DataManagerCallBack() {
            @Override
            public void onBack(int state, int pageNum, int count, Object obj) {
                progressBar.setVisibility(View.GONE);
                if (state == 100) {
                    if (obj == null || !(obj instanceof AbstractNetData)) {
                        isUpdateState = false;
                        setInitResult("success");
                        finish();
                        return;
                    }
                    updateData = (SdkForceUpdateConfig) obj;
                    showGameUpdate(activity, updateData);
                    // Removing the timeout keeps the screen open while the update dialog is shown;
                    // without this, INIT_TIME_OUT would close it three seconds after init.
                    if (mHandler != null) {
                        mHandler.removeCallbacks(runnable);
                        mHandler.removeMessages(INIT_TIME_OUT);
                    }
                } else {
                    isUpdateState = false;
                    setInitResult("success");
                    finish();
                }
            }
        };
        GameUpdateMgr gameUpdateMgr = new GameUpdateMgr(updateCallBack);
        gameUpdateMgr.request();
        // Returns the static flag as it stands when the request is sent, before the callback has
        // run.
        return isUpdateState;
    }

    /**
     * Kept so the permission and settings callbacks can resume the download after the user
     * answers.
     */
    private SdkForceUpdateConfig updateData;

    /**
     * Id returned by JoloUpdateDownload.download; the polling task filters its DownloadManager
     * query by it.
     */
    private long mDownloadId;

    JoloUpdateDownload versionControl;
    /**
     * File URI string from DownloadManager's local-URI column, set on the UI thread when a
     * download succeeds; installApk reads it on the "安装" click.
     */
    private String localFilename = null;

    /**
     * Android 10 and later hand the URL to DownloadManager and poll it once a second. Older
     * versions use the bound service, except that on Android 6 to 9 without storage permission the
     * URL is opened in a browser when it matches the web-URL pattern, and a toast is shown
     * otherwise.
     */
    private void doUpdateDownload(Context context, SdkForceUpdateConfig data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.e("update_download", "downloadUrl:" + data.getDownloadUrl());
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            versionControl = new JoloUpdateDownload();
            mDownloadId = versionControl.download(context, data.getDownloadUrl(), CommonUtils.getApplicationName(context), "正在下载中...", downloadManager);
            versionControl.registerReceiver(context);
            query = new DownloadManager.Query();//创建一个查询对象设置要查询的条件id
            mTimer = new Timer();
            // Starts at once and then runs every 1000 ms. A TimerTask can be scheduled only once,
            // so a second call in the same activity instance would make Timer throw.
            mTimer.schedule(mTimerTask, 0, 1 * 1000);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // isStroge is true when the storage permissions are missing, which selects the
                // browser branch.
                boolean isStroge = !PermissionUtil.hasSelfPermission((Activity) context, EXTERNAL_PERMISSIONS);
                if (isStroge) {
                    String downloadUrl = data.getDownloadUrl();
                    boolean isVaild = Patterns.WEB_URL.matcher(downloadUrl).matches();
                    if (isVaild) {
                        Intent i = new Intent();
                        //跳转到Android自带的浏览器下载
                        i.setAction(Intent.ACTION_VIEW);
                        Uri parse = Uri.parse(data.getDownloadUrl());
                        Log.e("downloadUrl", "downloadUrl:" + data.getDownloadUrl());
                        i.setData(parse);
                        context.startActivity(i);
                    } else {
                        ToastUtils.showToast(context, "下载地址异常，请联系客服！");
                    }
                } else {
                    // This branch and the one below rely on downloadBinder having been set by
                    // onServiceConnected.
                    downloadBinder.startDownload(data.getDownloadUrl());
                }
            } else {
                downloadBinder.startDownload(data.getDownloadUrl());
            }
        }
    }

    /**
     * Does nothing if the activity is already destroyed. Otherwise it shows the update dialog when
     * the server version is newer, and ends with success when it is not.
     */
    private void showGameUpdate(final Context activity, final SdkForceUpdateConfig data) {
        if (DestoryUtils.isDestroy(this)) {
            return;
        }
        updateDialog = new JoloGameUpdateDialog(activity);
        int versionCode = data.getGameVersionInt();
        Log.e("versionCode", "versionCode:" + versionCode);
        // Example: server version 12 against installed 11 shows the dialog; 11 against 11 finishes
        // the screen.
        if (versionCode > ClientInfo.gameVerCode) {
            isUpdateState = true;
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's tag text selects the action: "立即更新" starts the
                    // permission-and-download chain, and "安装" installs. The download-success paths
                    // switch the tag to "安装", so the same button then installs.
                    String updateStr = (String) v.getTag();
                    if ("立即更新".equals(updateStr)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // From Android 8 the install-unknown-apps right is checked first.
                            // Without it the settings screen opens, and onActivityResult continues
                            // the chain from there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                //请求安装未知应用来源的权限
                                PackageManager packageManager = getPackageManager();
                                boolean canRequestPackageInstalls = packageManager.canRequestPackageInstalls();
                                if (!canRequestPackageInstalls) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, INSTALL_PERMISSION_REQUEST_CODE);
                                } else {
                                    // On Android 11 and later storage permission is not requested
                                    // before downloading; on 8 to 10 it is, and the grant is
                                    // handled in onRequestPermissionsResult.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        doUpdateDownload(activity, data);
                                    } else {
                                        boolean isStorage = PermissionUtil.hasSelfPermission(InitTordaRexActivity.this, PERMISSION_STORAGE);
                                        if (!isStorage) {
                                            requestPermissions(PERMISSION_STORAGE, REQUEST_STORAGE);
                                        } else {
                                            doUpdateDownload(activity, data);
                                        }
                                    }
                                }
                            } else {
                                boolean isStorage = PermissionUtil.hasSelfPermission(InitTordaRexActivity.this, PERMISSION_STORAGE);
                                if (!isStorage) {
                                    requestPermissions(PERMISSION_STORAGE, REQUEST_STORAGE);
                                } else {
                                    doUpdateDownload(activity, data);
                                }
                            }
                        } else {
                            doUpdateDownload(activity, data);
                        }
                    } else if ("安装".equals(updateStr)) {
                        // Android 10 and later install the file DownloadManager reported; older
                        // versions rebuild the path from the URL's file name inside the app's
                        // Downloads folder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            //安装
                            installApk(localFilename);
                        } else {
                            installUpdateGame(data.getDownloadUrl());
                        }
                    }

                }
            };
            updateDialog.showUpdateDialog(null, "检测到新版本", data.getTooltip(), data.getGameSize(), "立即更新", clickListener);
        } else {
            setInitResult("success");
            finish();
        }
    }

    /**
     * Bytes downloaded at the previous tick; the speed is measured against it.
     */
    private long lastBytesDownload = 0; // 上次已下载的文件大小
    /**
     * Averaged speed in bytes per second; the task converts it to KB/s before sending it.
     */
    private int netDownloadSpeed = 0; // 下载速度
    private Timer mTimer;
    private TimerTask mTimerTask;
    private DownloadManager.Query query;
    private DownloadManager downloadManager;
    /**
     * Counts ticks; the speed is recomputed every second tick.
     */
    private int count = 0; // 时间 count
    {
        // Built in an instance initializer, so the task exists before doUpdateDownload schedules
        // it. It reads the download row each second, updates the speed and progress, changes the
        // dialog label by status, and posts an UPDATE_DOWNLOAD message.
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                Cursor cursor = downloadManager.query(query.setFilterById(mDownloadId));
                // 计量下载速度
                if (cursor != null && cursor.moveToFirst()) {
                    long downloadbyte = cursor.getLong(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // Every second tick the new speed is (bytes since the last tick + old speed) /
                    // 2. Example: last 1,000,000, now 1,300,000, old speed 200,000 gives (300,000
                    // + 200,000) / 2 = 250,000 B/s, sent as 250,000 >> 10 = 244 KB/s.
                    count++;
                    if (count == 2) {
                        netDownloadSpeed = (int) (downloadbyte - lastBytesDownload + netDownloadSpeed) / count;
                        count = 0;
                    }
                    int netSpeedKb = netDownloadSpeed >> 10;
                    // Updated on every tick, so the difference above covers only the last second,
                    // not two.
                    lastBytesDownload = downloadbyte;
                    String filePath = cursor.getString(cursor
                            .getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
                    String columnId = cursor.getString(cursor
                            .getColumnIndex(DownloadManager.COLUMN_ID));
                    String localuri = cursor.getString(cursor
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String mediatype = cursor.getString(cursor
                            .getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                    String title = cursor.getString(cursor
                            .getColumnIndex(DownloadManager.COLUMN_TITLE));
                    long totalbyte = cursor.getLong(cursor
                            .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // Percentage of bytes received. Example: 30,000,000 of 120,000,000 gives 25.
                    // An unknown total (0 or less) gives 0, which the handler ignores.
                    int progressMsg = totalbyte > 0 ? (int) (100L * downloadbyte / totalbyte) : 0;
                    final String loadMSize = Formatter.formatFileSize(getApplicationContext(), downloadbyte);
                    final String totalMSize = Formatter.formatFileSize(getApplicationContext(), totalbyte);
                    Log.d("jolo_updatedown", "loadMSize:" + loadMSize);
                    Log.d("jolo_updatedown", "totalMSize:" + totalMSize);
                    Log.d("jolo_updatedown", "netDownloadSpeed:" + netDownloadSpeed);

                    int status = cursor
                            .getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    Log.d("down", "status:" + status);
                    // Runs on the Timer thread, so each dialog change is posted with
                    // runOnUiThread.
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (updateDialog != null) {
                                        updateDialog.setSureTag("下载暂停");
                                    }
                                }
                            });
                            break;
                        case DownloadManager.STATUS_PENDING:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (updateDialog != null) {
                                        updateDialog.setSureTag("下载中..");
                                    }
                                }
                            });
                            Log.e("down", "====下载延迟=====");
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (updateDialog != null) {
                                        updateDialog.setSureTag("下载中..");
                                    }
                                }
                            });
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:

                            // Cancelling stops further ticks; the message below is still sent once
                            // for this tick.
                            mTimerTask.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (updateDialog != null) {
                                        updateDialog.setProgress(100);
                                        updateDialog.setNetSpeed("0kb/s");
                                        updateDialog.setLoadSize(loadMSize + "/" + totalMSize);
                                        updateDialog.setShow(false);
                                        updateDialog.setSureTag("安装");
                                    }
                                    // Set inside the UI runnable, so it is stored only after that
                                    // runnable runs on the main thread.
                                    localFilename = localuri;
                                    Log.e("installUrl", "installUrl:" + JoloUpdateDownload.installUrl);
                                }
                            });
                            break;
                        case DownloadManager.STATUS_FAILED:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(InitTordaRexActivity.this, "下载失败", Toast.LENGTH_LONG).show();
                                }
                            });
                            break;
                    }

                    // Sent on every tick that found the row, whatever the status; the handler
                    // applies the values only for progress between 0 and 100.
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putInt("progressMsg", progressMsg);
                    bundle.putInt("netDownloadSpeed", netSpeedKb);
                    bundle.putString("loadMSize", loadMSize);
                    bundle.putString("totalMSize", totalMSize);
                    msg.what = UPDATE_DOWNLOAD;
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
                cursor.close();
            }
        };
    }

    /**
     * Builds a notification whose tap opens the download URL, or a fixed fallback page when the
     * URL fails the web-URL pattern. An empty tooltip gets a default text.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void initUpdateNofication(Context context, String downUrl, String versionCode, String tooltip) {
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Patterns.WEB_URL.matcher(downUrl).matches()) {
            intent.setData(Uri.parse(downUrl));
        } else {
            intent.setData(Uri.parse("http://www.sdkservice.example/"));
        }
        // FLAG_ONE_SHOT lets the pending intent fire only once.
        PendingIntent pi = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT);
        Notification notify1;
        if (TextUtils.isEmpty(tooltip)) {
            tooltip = "游戏有新版本更新，点击下载最新安装包！";
        }
        // From Android 8 a notification must name a channel, so the channel is created before
        // building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("星河互娱", "检测到新版本", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            createNotificationChannel(context, "星河互娱", "检测到新版本", NotificationManager.IMPORTANCE_HIGH);
            notify1 = new Notification.Builder(context, "星河互娱")
                    .setContentTitle(versionCode + "版本更新")
                    .setContentText(tooltip)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pi)
                    .setSmallIcon(ResourceUtil.getDrawableResIDByName(context, "jolo_icon"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getDrawableResIDByName(context, "jolo_icon")))
                    .setAutoCancel(true)
                    .build();
        } else {
            notify1 = new Notification.Builder(context)
                    .setContentTitle(versionCode + "版本更新")
                    .setContentText(tooltip)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pi)
                    .setSmallIcon(ResourceUtil.getDrawableResIDByName(context, "jolo_icon"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getDrawableResIDByName(context, "jolo_icon")))
                    .setAutoCancel(true)
                    .build();
        }

        // A fixed id of 1 means a later call replaces the earlier notification.
        manager.notify(1, notify1);
    }

    /**
     * Uses the NotificationChannel API, which exists only from Android 8; callers must be on that
     * version or later.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * Static guards for unbindService: mBind records a live connection, and mDidCallUnbind stops a
     * second unbind of the same binding.
     */
    private static boolean mDidCallUnbind = false;
    private static boolean mBind = false;

    /**
     * Connects to DownloadService and forwards its progress and success events to the static
     * update dialog.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Both guards are reset, so a later connection can be unbound again.
            mDidCallUnbind = false;
            mBind = false;
            downloadBinder = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBind = true;
            downloadBinder = (DownloadService.DownloadBinder) service;
            downloadBinder.getService().setOnUpdateListener(new DownloadService.OnUpdateListener() {
                @Override
                public void onProgress(float progress, int speed, String title1, String title2) {
                    if (updateDialog != null) {
                        updateDialog.setShow(true);
                        int progressMsg = (int) progress;
                        // As in the handler, only progress strictly between 0 and 100 updates the
                        // dialog; the service's speed goes through the same 1024 KB/s switch to
                        // MB/s.
                        if (progressMsg > 0 && progressMsg < 100) {
                            updateDialog.setProgress(progressMsg);
                            updateDialog.setLoadSize(title1 + "/" + title2);
                            updateDialog.setSureTag("正在下载");
                            if (speed > 1024) {
                                DecimalFormat df = new DecimalFormat("0.00");
                                float netMSpeed = (float) speed / 1024;
                                String netSpeed = df.format(netMSpeed);
                                updateDialog.setNetSpeed(netSpeed + "M/s");
                            } else {
                                updateDialog.setNetSpeed(speed + "kb/s");
                            }
                        }
                    }
                }

                @Override
                public void onSuccess() {
                    // Unlike onProgress, this uses updateDialog without a null check, so it relies
                    // on showGameUpdate having created the dialog.
                    updateDialog.setShow(false);
                    updateDialog.setSureTag("安装");
                }
            });
        }
    };

    /**
     * Unbinds only when a connection has been made and not yet unbound. Example: after a connect,
     * the first call unbinds and sets mDidCallUnbind, and a second call does nothing.
     */
    private void unbindService() {
        if (mBind && !mDidCallUnbind) {
            mDidCallUnbind = true;
            mCtx.unbindService(connection);
        }
    }

    private String[] getPermissions() {
        return PERMISSIONS;
    }

    /**
     * 检查存储权限
     */
    private void checkStoragePermission() {
        // Requests storage permission only when it is missing; the answer arrives under
        // REQUEST_STORAGE.
        boolean isStorage = PermissionUtil.hasSelfPermission(this, PERMISSION_STORAGE);
        if (!isStorage) {
            requestPermissions(PERMISSION_STORAGE, REQUEST_STORAGE);
        }
    }

    /**
     * Asks for phone-state permission only when it is missing and either it was never asked or the
     * last ask was over 48 hours ago; the request time is saved before the dialog. Otherwise it
     * goes straight to initSDK, as it does on versions before Android 6.
     */
    @SuppressLint("NewApi")
    private void checkPermission(Context context) {
        // A stored value of 0 means the permission was never requested.
        long checkPermissionTime = (long) CommonPreferences.getData(context, JoloPay.SP_CHECK_PERMISSION_FILE_NAME, JoloPay.SP_CHECK_PERMISSION_KEY, (long) 0);
        Log.d("jolocheckPermission", "checkPermissionTime==" + checkPermissionTime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermission = PermissionUtil.hasSelfPermission(((Activity) context), getPermissions());
            if (!isPermission) {
                if (checkPermissionTime == 0) {
                    long curTime = System.currentTimeMillis();
                    CommonPreferences.saveData(context, JoloPay.SP_CHECK_PERMISSION_FILE_NAME, JoloPay.SP_CHECK_PERMISSION_KEY, curTime);
                    ((Activity) context).requestPermissions(getPermissions(), REQUEST_ALL);
                } else {
                    long currentTime = System.currentTimeMillis();
                    long cptime = currentTime - checkPermissionTime;
                    // Example: asked at T, now T + 30 h gives 108,000,000 ms, not over
                    // 172,800,000, so initialization continues without asking.
                    if (cptime > check_permission_time) {
                        long curTime = System.currentTimeMillis();
                        CommonPreferences.saveData(context, JoloPay.SP_CHECK_PERMISSION_FILE_NAME, JoloPay.SP_CHECK_PERMISSION_KEY, curTime);
                        ((Activity) context).requestPermissions(getPermissions(), REQUEST_ALL);
                    } else {
                        initSDK();
                        Log.d("InitTordaRexActivity", "jolo not has Permissions");
                    }
                }
            } else {
                initSDK();
            }
        } else {
            initSDK();
        }
    }

    /**
     * Each path reaches initSDK whether or not phone state was granted; for storage, only a grant
     * resumes the download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ALL:
                // Only the first result is checked; PERMISSIONS has a single entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("InitTordaRexActivity", "jolo has Permissions");
                    initSDK();
                } else {
                    initSDK();
                    Log.d("InitTordaRexActivity", "jolo not Permissions");
                }
                break;
            case REQUEST_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("InitTordaRexActivity", "jolo has stroge Permissions");
                    // updateData is set only after an update answer arrives, so a storage grant
                    // before then starts nothing.
                    if (updateData != null) {
                        doUpdateDownload(this, updateData);
                    }
                } else {
                    ToastUtils.showToast(this, "下载文件请先授权设备存储权限");
                    Log.d("InitTordaRexActivity", "jolo not has stroge Permissions");
                }
                break;
        }
    }

    /**
     * Returns from the unknown-apps settings screen. If the right is now granted, it continues
     * like the dialog click; if not, nothing happens and the dialog stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INSTALL_PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean result = getPackageManager().canRequestPackageInstalls();
                if (result) {
                    Log.e("RequestPackageInstall", "获取到可安装权限");
                    // Android 11 and later skip the storage check, matching the click path in
                    // showGameUpdate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (updateData != null) {
                            doUpdateDownload(this, updateData);

                        }
                    } else {
                        boolean isStorage = PermissionUtil.hasSelfPermission(this, PERMISSION_STORAGE);
                        if (!isStorage) {
                            requestPermissions(PERMISSION_STORAGE, REQUEST_STORAGE);
                        } else {
                            if (updateData != null) {
                                doUpdateDownload(this, updateData);

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the download URL, keeps its last path segment with the leading slash, and looks for
     * that file in the app's external Downloads folder. Example: ".../game_v2.apk" becomes
     * "<external files>/Download/game_v2.apk".
     */
    private void installUpdateGame(String localPath) {
        String name = localPath.substring(localPath.lastIndexOf("/"));
        localPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + name;
        Intent install = new Intent(Intent.ACTION_VIEW);
        File file = new File(localPath);
        long fileSize = file.length();
        //检查文件是完整或者是否存在
        if (fileSize > 0 && file.exists() && file.isFile()) {
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(InitTordaRexActivity.this, ClientInfo.packageName + ".update.fileProvider", file);
                Log.e("jolo_DownloadService", ClientInfo.packageName + ".update.fileProvider");
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                fileUri = Uri.fromFile(file);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            install.setDataAndType(fileUri, "application/vnd.android.package-archive");
            startActivity(install);
        }
    }

    /**
     * Opens the package installer for the file URI stored in localFilename, which the success
     * branch of the polling task sets.
     */
    private void installApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The string is a file URI from DownloadManager; its path part gives the File.
        File apkFile = new File(Uri.parse(apkPath).getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, ClientInfo.packageName + ".update.fileProvider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Tears down everything that could still call back into this activity: pending handler work,
     * the polling timer and task, the download receiver, the dialog and the service binding.
     */
    @Override
    protected void onDestroy() {
        CustomWaitingDialog.dismissWaitDlg();
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
            mHandler.removeMessages(UPDATE_GAME);
            mHandler.removeMessages(INIT_TIME_OUT);
            // Removing with a null token clears every remaining callback and message, including
            // ones the specific removals above did not name.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (versionControl != null) {
            versionControl.unRegisterReceiver(this);
            versionControl = null;
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        // Guarded by the static flags, so it does nothing when the service never connected or has
        // already been unbound.
        unbindService();
        Log.e("InitTordaRexActivity", "onDestroy");
        super.onDestroy();
    }

    /**
     * Marks init as done and sets RESULT_OK with "init_state" set to the given text; finishing is
     * left to the caller.
     */
    private void setInitResult(String result) {
        isInit = true;
        Intent intent = new Intent();
        intent.putExtra("init_state", result);
        InitTordaRexActivity.this.setResult(RESULT_OK, intent);

    }


    /**
     * Consuming BACK here keeps the back key from closing the init screen while it is running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only logs before the default handling.
     */
    @Override
    public void onBackPressed() {
        Log.e("InitTordaRexActivity", "onBackPressed");
        super.onBackPressed();
    }
}
