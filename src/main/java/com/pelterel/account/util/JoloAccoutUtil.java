/*
 * Keeps the SDK's account state in static fields: the stored accounts loaded through JlAccountDAO,
 * the current user, the application context and client info. initJoloAccountUtil must run first,
 * because later calls read the accounts list and appContext that it sets. After a login,
 * updateCurUserInfo or updateDataBaseAccount updates or inserts the matching account in the
 * database and moves it to the front of the list, where getLastLoginAccount reads it.
 * setActivityResult hands the user to the listener and the calling activity, and getHttpHeader
 * turns the current user and ClientInfo into request headers.
 */
package com.pelterel.account.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelterel.account.Jolo;
import com.pelterel.account.JoloAccount;
import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.db.JlADBHelper;
import com.pelterel.account.db.JlAccountDAO;
import com.pelterel.account.ui.datamgr.GetAdInfoMgr;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.ui.datamgr.JLSDKParamsDataMgr;
import com.tordarex.home.utils.FileSizeUtil;
import com.tordarex.home.utils.JoloDateUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class JoloAccoutUtil {


    private static int activityTheme;

    public static UserBean getCurUser() {
        return curUser;
    }

    /**
     * 当前选中用户
     */
    private static UserBean curUser;

    /**
     * Stays -1 until setGbaoPayConfig is called.
     */
    private static int gbaoPayConfig = -1;

    private static ClientInfo clinetInfo;

    /**
     * 本地存储的所有账户信息
     */
    private static ArrayList<JoloAccount> accounts;
    /**
     * 游戏中心data
     */
    private static String gameCode;

    public static boolean isHasInit() {
        return hasInit;
    }

    private static boolean hasInit;

    /**
     * Linear search on userCode; the first account whose user is non-null and matches wins,
     * otherwise null.
     */
    private static JoloAccount getAccountByUserCode(String userCode) {
        Log.e("JALog_JoloAccoutUtil", "accountsSize====" + accounts.size());
        if (accounts == null || accounts.isEmpty()) {
            return null;
        }
        for (JoloAccount account : accounts) {
            UserBean userBean = account.getUser();
            if (userBean != null && userBean.userCode.equals(userCode)) {
                return account;
            }
        }
        return null;
    }

    private static Context appContext;

    /**
     * Matches the input against either the stored user name or the bound phone, so a phone number
     * finds the same account; empty input returns null.
     */
    private static JoloAccount getAccountByUserName(String userName) {
        if (accounts == null || accounts.isEmpty() || TextUtils.isEmpty(userName)) {
            return null;
        }
        for (JoloAccount account : accounts) {
            UserBean userBean = account.getUser();
            if (userBean == null) {
                continue;
            }
            if (userName.equals(userBean.userName) || userName.equals(userBean.bindphone)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Reloads from the database only when the cached list is empty, then returns the shared list
     * itself, so a caller's changes alter the cache.
     */
    public static ArrayList<JoloAccount> getAccounts() {
        if(accounts.size()==0){
            accounts=JlAccountDAO.initJoloAccounts();
        }
        Log.e("JALog_JoloAccoutUtil", "getAccounts====" + accounts.size());
        return accounts;
    }

    /**
     * 更新缓存的用户数据
     *
     * @param userBean
     * @param flag     当前用户登录策略
     * @param loginStr 第3方登录信息
     */
    public static void updateCurUserInfo(UserBean userBean, int flag, String loginStr) {

        // curUser is replaced before any check, so it changes even when the method returns early.
        curUser = userBean;

        // A null accounts list means initJoloAccountUtil has not run; nothing is persisted then.
        if (curUser == null || accounts == null) {
            return;
        }
        // Creates the helper if it has never been created, otherwise reinitializes it, before any
        // DAO call below.
        if (JlADBHelper.getDbHelper() == null) {
            JlADBHelper.initJlADB(appContext);//防止数据库未初始化
        } else {
            JlADBHelper.resetInitJlADB(appContext);//重新
        }
        /**
         * 清除残留账户密码
         */
        if (TextUtils.isEmpty(userBean.password)) {
            // With no password, the stored password and flag 2 are cleared and the method stops,
            // skipping account_type, the list reorder and the balance record.
            JoloAccoutUtil.removePwd(userBean.userName);
            return;
        }

        DataStoreUtils.saveLocalInfo(appContext, "account_type", String.valueOf(2));

        JoloAccount accountTemp = null;
        accountTemp = getAccountByUserCode(curUser.userCode);
        if (accountTemp != null) {
            Log.e("JALog_JoloAccoutUtil", "updateCurUserInfo====" + accountTemp.getUser().userName);
        } else {
            Log.e("JALog_JoloAccoutUtil", "updateCurUserInfo====null");
        }
        if (accountTemp != null) {
            // For isUnchangePWD accounts, flag 2 is dropped only when the stored password is
            // non-null and differs from the new one, e.g. stored "a" against new "b".
            if (accountTemp.isUnchangePWD()) {
                UserBean oldBean = accountTemp.getUser();
                if (oldBean != null) {
                    if (oldBean.password != null && !oldBean.password.equals(curUser.password)) {
                        accountTemp.removeFlag(2);
                    }
                }
            }
            // Flag 4 tracks the bound phone: set when bindphone is non-empty, cleared otherwise.
            if (TextUtils.isEmpty(curUser.bindphone)) {
                accountTemp.removeFlag(4);
            } else {
                accountTemp.setFlag(4);
            }
            // The login flag is applied after the password and phone flags, so a flag of 2 or 4
            // re-sets what was just removed.
            accountTemp.setFlag(flag);

            accountTemp.setUser(curUser);
            JlAccountDAO.updateAccout(accountTemp, loginStr);
            // Removing the found instance before add(0) below keeps one entry per account and
            // moves it to the front.
            accounts.remove(accountTemp);
        } else {
            // A new account gets only the login flag; the password and phone flags are not
            // evaluated here.
            accountTemp = new JoloAccount();
            accountTemp.setFlag(flag);
            accountTemp.setUser(curUser);
            accountTemp.setLoginStr(loginStr);
            JlAccountDAO.insertAccout(accountTemp, loginStr);
            Log.e("JALog_JoloAccoutUtil", "insertAccout====" + accountTemp.getUser().userName);
        }
        accountTemp.setLastLoginTime(System.currentTimeMillis());
        accounts.add(0, accountTemp);
        Log.e("JALog_JoloAccoutUtil", "accounts====" + accounts.size());
        /**
         * 记录当前服务器的用户的金豆数
         */
        int beforeGBao = (int) UserBean.getGbaoBalance();
        SaveDataBeanMgr.getInstance().setNewGbao(beforeGBao);
    }

    /**
     * 更新数据库中的账户信息
     *
     * @param userBean
     * @param flag     当前用户登录策略
     * @param loginStr 第3方登录信息
     */
    public static void updateDataBaseAccount(final UserBean userBean, int flag, String loginStr) {
        // Same account update as updateCurUserInfo, but it leaves curUser, the database helper,
        // account_type and the balance alone, stores an empty password as it is, and needs
        // accounts already loaded.
        JoloAccount accountTemp = null;
        accountTemp = getAccountByUserCode(userBean.userCode);
        if (accountTemp != null) {
            Log.e("JALog_JoloAccoutUtil", "updateDataBaseAccount====" + accountTemp.getUser().userName);
        } else {
            Log.e("JALog_JoloAccoutUtil", "updateDataBaseAccount====null");
        }
        if (accountTemp != null) {
            if (accountTemp.isUnchangePWD()) {
                UserBean oldBean = accountTemp.getUser();
                if (oldBean != null) {
                    if (oldBean.password != null && !oldBean.password.equals(userBean.password)) {
                        accountTemp.removeFlag(2);
                    }
                }
            }
            if (TextUtils.isEmpty(userBean.bindphone)) {
                accountTemp.removeFlag(4);
            } else {
                accountTemp.setFlag(4);
            }
            accountTemp.setFlag(flag);

            accountTemp.setUser(userBean);
            JlAccountDAO.updateAccout(accountTemp, loginStr);
            accounts.remove(accountTemp);
        } else {
            accountTemp = new JoloAccount();
            accountTemp.setFlag(flag);
            accountTemp.setUser(userBean);
            accountTemp.setLoginStr(loginStr);
            JlAccountDAO.insertAccout(accountTemp, loginStr);
            Log.e("JALog_JoloAccoutUtil", "insertAccout====" + accountTemp.getUser().userName);
        }
        accountTemp.setLastLoginTime(System.currentTimeMillis());
        accounts.add(0, accountTemp);

    }

    public static void selectCurUser(UserBean selectUser) {
        curUser = selectUser;
    }

    /**
     * Looks up by name or phone and removes the account from both the list and the database,
     * returning it; an empty name or an uninitialized list returns null.
     */
    public static JoloAccount deleteUserInfo(String userName) {

        if (!TextUtils.isEmpty(userName) && accounts != null) {
            JoloAccount accountToDel = getAccountByUserName(userName);
            accounts.remove(accountToDel);
            JlAccountDAO.deleteAccout(accountToDel);
            return accountToDel;
        }
        return null;
    }

    private static String APP_PATH;

    private static String BACKUP_PATH;

    /**
     * Must run before the other methods: it sets appContext, opens the database helper and loads
     * the cached accounts.
     */
    public static void initJoloAccountUtil(Context context, String s1) {
        // Keeping the application context rather than the caller's lets the static field outlive
        // an activity.
        appContext = context.getApplicationContext();
        clinetInfo = ClientInfo.initClientInfo(appContext);
        JlADBHelper.initJlADB(context);
        accounts = JlAccountDAO.initJoloAccounts();
        // An empty list replaces null so later add and size calls have a list to work on.
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        Log.e("JALog_JoloAccoutUtil", "initJoloAccountUtil====" + accounts.size());
        JLSDKAdvInfoDataMgr.initJLSDKAdv(appContext);//初始化广告信息
        JLSDKParamsDataMgr.initSDKParams(appContext);
        GetAdInfoMgr.initAdSdkInfo(appContext);
        // Set last, so isHasInit reports true only after every step above finished without
        // throwing.
        hasInit = true;
    }

    /**
     * 初始化数据库备份：已有账户则备份，否则从备份恢复
     *
     * @param context
     */
    private static void initAccountBackup(Context context) {
        // With accounts present, the current data is backed up; with none, a restore runs only if
        // the backup directory exists and the backup file exists with a non-zero size.
        if (accounts != null && accounts.size() > 0) {
            dataBackup(context);
        } else {
            /* 应用数据库目录 */
            APP_PATH = FileUtils.BACKUP_PATH;

            File fileBackupPath = new File(APP_PATH);

            if (fileBackupPath.exists()) {
                BACKUP_PATH = APP_PATH + FileUtils.BACKUP_FILENAME;

                File databasePath = context.getDatabasePath(BACKUP_PATH);
                double dbSize = FileSizeUtil.getFileOrFilesSize(BACKUP_PATH, 1);
                if (databasePath.exists() && dbSize > 0) {
                    Log.e("initAccountBackup", "initAccountBackup");
                    dataRecover(context);
                }

            }
        }
    }

    /**
     * 恢复数据
     *
     * @param context
     */
    private static void dataRecover(Context context) {
        EBCBackupTask backupTask = new EBCBackupTask(context);
        // execute returns at once and the copy runs on a worker thread, so the restore may finish
        // after this method returns.
        backupTask.execute(EBCBackupTask.COMMAND_RESTORE);
    }

    /**
     * 备份数据
     *
     * @param context
     */
    private static void dataBackup(Context context) {
        EBCBackupTask backupTask = new EBCBackupTask(context);
        // The literal must equal EBCBackupTask's private backup command, or the task does nothing.
        backupTask.execute("backupDatabase");
    }

    //判断是否安装了指定包名的应用
    public static boolean isAppExist(Context context, String str) {
        boolean bl = false;
        if (context == null || str == null)
            return bl;
        // getApplicationInfo throws NameNotFoundException for a package that is not installed,
        // which maps to false; null arguments also give false.
        try {
            context.getPackageManager().getApplicationInfo(str, 0);
            bl = true;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            bl = false;
        }
        return bl;
    }

    public static void release() {
        JlADBHelper.releaseJlADBHelper();
    }

    public static boolean isEmpty() {
        if (accounts == null) {
            return true;
        }
        return accounts.isEmpty();
    }

    /**
     * 通知回调接口并设置返回值
     *
     * @param userBean
     */
    public static void setActivityResult(Activity loginActivity, UserBean userBean, String gameSignature, String signatureInfo) {
        // loginActivity and userBean must be non-null, since both are dereferenced before anything
        // else.
        Log.e("setActivityResult", "activity:" + loginActivity.getLocalClassName());
        int realNameType = userBean.realnameType;

        // The extras carry the user's name, nickname, code, session, both signatures, real-name
        // type, birthday and oversea value under fixed keys.
        Intent intent = new Intent();
        intent.putExtra("user_name", userBean.userName);
        intent.putExtra("nick_name", userBean.nickName);
        intent.putExtra("user_id", userBean.userCode);
        intent.putExtra("user_session", userBean.sessionid);
        intent.putExtra("game_signature", gameSignature);
        intent.putExtra("signature_string", signatureInfo);
        intent.putExtra("realname_type", userBean.realnameType);
        intent.putExtra("user_information_birth", userBean.birthday);
        intent.putExtra("certificate_type", userBean.oversea);
        Log.e("joloLoginResult", "signatureInfo:" + signatureInfo + "---realname_type:" + realNameType + "---birth:" + userBean.birthday + "---timeLimit:" + userBean.timeLimit);

        DateUtils.getAgeByBirth(JoloDateUtils.getDate(userBean.birthday));

        // The listener, when set, is called before setResult and receives the same intent.
        if (Jolo.accountListener != null) {
            Jolo.accountListener.onAccount(Activity.RESULT_OK, intent);
        }
        loginActivity.setResult(Activity.RESULT_OK, intent);

        if (userBean != null) {
            int beforeGBao = (int) UserBean.getGbaoBalance();
            SaveDataBeanMgr.getInstance().setNewGbao(beforeGBao);
        }
    }

    public static String getGameCode() {
        return gameCode;
    }

    public static void setGameCode(String gameCode) {
        JoloAccoutUtil.gameCode = gameCode;
    }

    public static int getGbaoPayConfig() {
        return gbaoPayConfig;
    }

    public static void setGbaoPayConfig(int gbaoPayConfig) {
        JoloAccoutUtil.gbaoPayConfig = gbaoPayConfig;
    }

    /**
     * Session, name and code getters return null while no current user is selected.
     */
    public static String getSessionId() {
        if (curUser == null) {
            return null;
        }
        return curUser.sessionid;
    }

    public static String getCurUserName() {
        if (curUser == null) {
            return null;
        }
        return curUser.userName;
    }

    public static String getUserCode() {
        if (curUser == null) {
            return null;
        }
        return curUser.userCode;
    }

    public static ClientInfo getClentInfo() {
        // Lazily rebuilt from appContext, so it depends on initJoloAccountUtil having set that
        // context.
        if (clinetInfo == null) {
            clinetInfo = ClientInfo.initClientInfo(appContext);
        }
        return clinetInfo;
    }

    public static JoloAccount getLastLoginAccount() {
        JoloAccount temp = null;
        // An empty or missing cache is reloaded from the database first; the result is null when
        // no account exists.
        if (accounts == null || accounts.size() == 0) {
            accounts = JlAccountDAO.initJoloAccounts();
            if (accounts != null && accounts.size() > 0) {
                temp = accounts.get(0);
            }
        } else {
            temp = accounts.get(0);
        }

        return temp;
    }

    /**
     * Tries userKey as a name or phone first, then as a user code; an unknown key changes nothing.
     */
    public static void removePwd(String userKey) {
        if (userKey == null) {
            return;
        }
        JoloAccount accountToRemove = getAccountByUserName(userKey);
        if (accountToRemove == null) {
            accountToRemove = getAccountByUserCode(userKey);
        }
        if (accountToRemove == null) {
            return;
        }
        // Clears flag 2 and the password on the in-memory account, then persists it with a null
        // login string.
        accountToRemove.removeFlag(2);
        UserBean userInfo = accountToRemove.getUser();
        userInfo.password = null;
        JlAccountDAO.updateAccout(accountToRemove, null);
    }

    public static void setActivityTheme(int theme) {
        activityTheme = theme;
    }

    public static boolean isExistHTCGameZone() {
        if (isAppExist(appContext, "")) {
            return true;
        }
        return false;
    }

    /**
     * 正则判断是否为手机号账户
     *
     * @param number 输入的电话号码
     * @return 符合则为true否则false
     */
    public static boolean isMobileAccount(String number) {
        String num = "";
        // matches() requires the whole input to fit the pattern, and a null number throws from
        // matcher.
        return Pattern.compile(num).matcher(number).matches();

    }

    /**
     * 添加JoloSdk网络请求信息 认证等
     */
    public static HashMap<String, String> getHttpHeader() {
        // Session and user code are added only when a user is selected; the ClientInfo values are
        // added every time, and HashMap keeps any null values.
        HashMap<String, String> httpHeader = new HashMap<String, String>();
        UserBean curUser = getCurUser();
        if (curUser != null) {
            String userSession = curUser.sessionid;
            String userCode = curUser.userCode;
            httpHeader.put("jl_sessionid", userSession);
            httpHeader.put("jl_usercode", userCode);
        }
        httpHeader.put("jl_channel_code", String.valueOf(ClientInfo.channelCode));
        httpHeader.put("jl_apkver", String.valueOf(ClientInfo.apkVerCode));
        httpHeader.put("jl_mac", ClientInfo.mac);
        httpHeader.put("jl_imsi", ClientInfo.imsi);
        httpHeader.put("jl_imei", ClientInfo.imei);
        httpHeader.put("", ClientInfo.androidVer);
        httpHeader.put("jl_pkgname", ClientInfo.packageName);

        return httpHeader;
    }
}
