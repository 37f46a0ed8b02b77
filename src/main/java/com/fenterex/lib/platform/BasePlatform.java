/*
 * Base class for platform implementations of ILSApi, holding the context, game data and listener
 * passed at construction. Login and the three-argument pay are delegated to abstract hooks. It
 * also supplies shared behaviour: partner login through LoginManager, a login check based on
 * CoreData's user, a logout that clears state and tears down dialogs, order submission through
 * OrderHelper, and forwarding of lifecycle calls to ActionLogImp. Many interface methods are left
 * empty for subclasses to override.
 */
package com.fenterex.lib.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ILSApi;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.fenterex.lib.bean.LSLogActionData;
import com.fenterex.lib.bean.PartnerLoginBean;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.UserInfo;
import com.fenterex.WebViewDialog2;
import com.fenterex.LocalStore;
import com.fenterex.DialogManager;
import com.fenterex.PaymentManager;
import com.fenterex.OrderHelper;
import com.fenterex.LoginManager;

import org.json.JSONObject;

public abstract class BasePlatform implements ILSApi {
    /**
     * Static and shared by every instance; pay reads it when an order is submitted, so it must be
     * set before then.
     */
    public static String pdata = "";
    public Context context;
    /**
     * reportData replaces this whole object rather than merging into it.
     */
    public JSONObject gameInfo = new JSONObject();
    public LSListener lsListener;

    public GameData gameData;

    public BasePlatform(Context context, GameData gameData, LSListener lsListener) {
        this.context = context;
        this.gameData = gameData;
        this.lsListener = lsListener;
        // Pairs with the onResume, onPause and onDestroy forwarders below, which reuse the same
        // context.
        ActionLogImp.onCreate(context);
    }

    public abstract void initPlatform(Context context);

    @Override
    public void init(Context context) {

    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void addCallback(LSListener lsListener) {

    }

    @Override
    public void login(Context context) {
        // Passes the listener stored by the constructor; addCallback is empty, so a listener given
        // there is not used.
        loginPlatform(context, lsListener);
    }

    protected abstract void loginPlatform(Context context, LSListener lsListener);

    protected void loginByPartner(Context context, PartnerLoginBean partnerLoginBean) {
        loginByPartner(context, partnerLoginBean, null);
    }

    protected void loginByPartner(Context context, PartnerLoginBean partnerLoginBean, Callback callback) {
        // The partner bean's JSON goes in the account argument and its ptoken in the password
        // argument of the same LoginManager.login that the deprecated account/password path uses.
        LoginManager.getInstance().login(context, partnerLoginBean.toJson(), partnerLoginBean.getPtoken(), callback);
    }

    @Deprecated
    protected void loginDataCallBack(Context context, String account, String password) {
        loginDataCallBack(context, account, password, null);
    }

    @Deprecated
    protected void loginDataCallBack(Context context, String account, String password, Callback callback) {
        LoginManager.getInstance().login(context, account, password, callback);
    }

    @Override
    public boolean isLogin(Context context) {
        UserInfo bean = CoreData.getInstance().getUser();
        // Both a null user and an empty account count as logged out.
        return bean != null && !TextUtils.isEmpty(bean.getAccount());

    }

    @Override
    public void logout(Context context) {
        try {
            // The stored flag and the in-memory user are cleared first, so isLogin is already
            // false even if the dialog teardown below fails.
            LocalStore.setLoggedIn(context, false);
            CoreData.getInstance().setUser(null);

            DialogManager manager = DialogManager.getInstance();

            // 遍历所有类型的队列，INIT 类型略过
            for (DialogManager.DialogType type : manager.dialogsByType.keySet().toArray(new DialogManager.DialogType[0])) {
                // Each type has its own try, so a failure in one queue does not stop the other
                // types from being torn down.
                try {
                    // INIT dialogs survive logout; every other type is released, cancelled and
                    // then removed from the map.
                    if (type != DialogManager.DialogType.INIT) {
                        // 获取指定类型的请求队列
                        SparseArray<WebViewDialog2> requestQueue = manager.dialogsByType.get(type);

                        // 遍历队列中的所有请求
                        for (int i = 0; i < requestQueue.size(); i++) {
                            WebViewDialog2 request = requestQueue.valueAt(i);
                            // 释放资源并取消请求
                            request.release();
                            request.cancel();
                        }

                        // 移除该类型的队列
                        manager.dialogsByType.remove(type);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The broadcast is sent only after the in-memory state and dialogs are cleared.
            context.sendBroadcast(new Intent("ONLINE.SERVICE.BROADCAST"));

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // In finally, so the listener hears about the logout even when a step above throws.
            lsListener.logout();
        }
    }

    @Override
    public void pay(Context context, LSOrder lsOrder) {

        PaymentManager manager = PaymentManager.getInstance();
        String pdata = BasePlatform.pdata;
        // The order is submitted with the current static pdata, and PaymentManager's OrderCallback
        // receives the result.
        OrderHelper.getInstance().submitOrder(context, lsOrder, pdata, new PaymentManager.OrderCallback(manager, context, lsOrder));
    }

    /**
     * Unlike the two-argument pay, this overload skips order submission and goes straight to the
     * subclass hook.
     */
    public void pay(Context context, LSOrder lsOrder, String str) {
        payPlatform(context, lsOrder, str, lsListener);
    }

    protected abstract void payPlatform(Context context, LSOrder lsOrder, String str, LSListener lsListener);

    @Override
    public void onResume() {
        ActionLogImp.onResume(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {
        ActionLogImp.onPause(context);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
        ActionLogImp.onDestroy(context);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {

    }

    @Override
    public void reportData(JSONObject jSONObject) {
        this.gameInfo = jSONObject;
    }

    @Override
    public void exit(Context context) {

        // Only notifies the listener; subclasses may put UI in front, and CorePlatform does.
        lsListener.exit();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {

    }

    @Override
    public void logAction(Context context, LSLogActionData lsLogActionData) {

    }
}
