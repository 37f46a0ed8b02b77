/*
 * Contract that each platform integration fulfils: account flow, payment, role and level
 * reporting, floating windows, forwarding of Activity and Application lifecycle events, exit and
 * back-key handling, and optional feature queries. Results come back through listener and callback
 * parameters and not through return values, except for getPlatformId and suportLogoutUI.
 * BasePlatform gives logging defaults for the lifecycle hooks and default answers for the queries,
 * and leaves login, pay, exit, logOut and the role calls to subclasses.
 */
package com.dralato.release.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.dralato.release.ICallback;
import com.dralato.release.inter.AgreeDialogCallback;
import com.dralato.release.inter.OnKeyPress;
import com.dralato.release.inter.RedPointListener;
import com.dralato.release.inter.SupportFuncListener;
import com.dralato.release.inter.SwitchAccountCallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.service.CreateRoleService;
import com.dralato.release.service.ExitService;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LevelUpdateService;
import com.dralato.release.service.LogOutService;
import com.dralato.release.service.LoginService;
import com.dralato.release.service.OrderGenerateService;
import com.dralato.release.service.SetGameInfoService;

public interface Iplatform {
    /**
     * BasePlatform sends this value as platformId in its token request.
     */
    String getPlatformId();

    /**
     * In BasePlatform this stores the activity and callback that later calls depend on, so it is
     * expected to run first.
     */
    void init(Activity activity, InitService.GameInitListener listener, ICallback callback);

    void login(Activity activity, LoginService.GameLoginListener listener);

    void showFloat(Activity activity);

    void pay(Activity activity, GamePayInfo payInfo, String extra, GameInfo gameInfo,
             String productId, OrderGenerateService.OrderGenerateListener orderGenerateListener);

    void exit(Activity activity, ExitService.GameExitListener listener, GameInfo gameInfo);

    void setGameInfo(Activity activity, GameInfo gameInfo, SetGameInfoService.SetGameInfoListener setGameInfoListener);

    void createRole(Activity activity, GameInfo gameInfo, CreateRoleService.CreateRoleListener listener);

    void levelUpdate(Activity activity, GameInfo gameInfo, LevelUpdateService.LevelUpdateListener levelUpdateListener);

    /**
     * BasePlatform calls this with a null listener and null game info when the token server
     * returns code 8, so implementations must accept null for both.
     */
    void logOut(Activity activity, LogOutService.GameLogoutListener listener, GameInfo gameInfo);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onResume(Activity activity);

    void onNewIntent(Intent intent);

    void onRestart(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestory(Activity activity);

    void onStart(Activity activity);

    void showWinFloat(Activity activity);

    void hideWinFloat(Activity activity);

    void onCreate(Activity activity);

    void onBackPressed();

    void attachBaseContext(Activity activity);

    void onConfigurationChanged();

    /**
     * Application-level hooks take the Application itself and are separate from the Activity hooks
     * above.
     */
    void onAppCreate(Application application);

    void onAppAttachBaseContext(Context base, Application application);

    void onAppConfigurationChanged(Configuration newConfig, Application application);

    void onAppTerminate(Application application);

    /**
     * BasePlatform returns false.
     */
    boolean suportLogoutUI();

    /**
     * BasePlatform ignores onKeyPress and routes the call to the SDK exit flow.
     */
    void onBackKey(Activity activity, OnKeyPress onKeyPress);

    /**
     * BasePlatform answers this and invokeSupportFunc with false through the listener and sends
     * nothing when the listener is null.
     */
    void checkSupportFunc(Activity activity, String module, SupportFuncListener supportFuncListener);

    void invokeSupportFunc(Activity activity, String module, SupportFuncListener supportFuncListener);

    void invokeRedPoint(Activity activity, String arg, RedPointListener redPointListener);

    void setSwitchCallback(Activity activity, SwitchAccountCallback switchAccountCallback);

    /**
     * BasePlatform shows no dialog and calls agree() straight away.
     */
    void showAgreementDialog(Activity activity, AgreeDialogCallback agreeDialogCallback);
}
