/*
 * Default platform: initialization reports success at once, login picks between the login dialog
 * and the login/register screen based on stored credentials, pay uses the base order submission,
 * and exit shows an exit dialog, while superExit reaches the base listener callback directly.
 */
package com.fenterex.lib.platform;

import android.content.Context;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.utils.Logger;
import com.fenterex.IntentLauncher;
import com.fenterex.UserInfo;
import com.fenterex.AccountStore;
import com.fenterex.LocalStore;
import com.fenterex.SdkGlobals;
import com.fenterex.ExitDialogHelper;
import com.fenterex.SdkConstants;
import com.fenterex.LoginManager;

import java.util.List;

public class CorePlatform extends BasePlatform {
    private static final String TAG = "CorePlatform";

    public CorePlatform(Context context, GameData gameData, LSListener lsListener) {
        super(context, gameData, lsListener);
    }

    @Override
    public void initPlatform(Context context) {
        lsListener.init(0, "初始化成功！");
    }

    @Override
    protected void loginPlatform(Context context, LSListener lsListener) {
        LoginManager manager = LoginManager.getInstance();
        // When this global flag is set, login fails with code -1 through CoreData's listener, not
        // the listener argument, and no UI opens.
        if (SdkGlobals.isRealNameRequired) {
            CoreData.getInstance().getListener().login(-1, "The app needs update");
            return;
        }else{
            String defaultUser = LocalStore.getAccount(context);
            String defaultPass = LocalStore.getPassword(context);
            // If either stored value is empty, the last entry of the saved account list is used.
            // For example, an empty password with a saved list [a, b] takes b.
            if ("".equals(defaultUser) || "".equals(defaultPass)) {
                //缺少默认账号密码时读取已保存的账号
                List<UserInfo> logins = AccountStore.loadAccounts();
                if (logins != null && logins.size() > 0) {
                    defaultUser = logins.get(logins.size() - 1).getAccount();
                    defaultPass = logins.get(logins.size() - 1).getPassword();

                    // Writing the chosen account back means the next login finds both values and
                    // takes the other branch.
                    LocalStore.setAccount(context, defaultUser);
                    LocalStore.setPassword(context, defaultPass);

                    manager.showDialog(context, defaultUser, defaultPass);//登录
                } else {
                    // No saved accounts: the login/register screen opens with mode 4, while the
                    // branch below uses mode 1.
                    IntentLauncher.openLoginRegister(context, 4);
                }
            } else {
                // With credentials present, the dialog logs in directly only if auto-login was
                // stored as true; a missing flag counts as false.
                if (LocalStore.isFlagSet(context, SdkConstants.AUTO_LOGIN, false)) {
                    manager.showDialog(context, defaultUser, defaultPass);//登录
                }else{
                    IntentLauncher.openLoginRegister(context, 1);
                }
            }
        }
    }

    @Override
    public void pay(Context context, LSOrder lsOrder) {
        super.pay(context, lsOrder);
    }

    /**
     * Gives callers a way past the exit dialog to the base behaviour, which just calls the
     * listener's exit.
     */
    public void superExit(Context context) {
        super.exit(context);
    }

    @Override
    protected void payPlatform(Context context, LSOrder lsOrder, String str, LSListener lsListener) {

    }

    @Override
    public void exit(Context context) {
        Logger.i("CorePlatform -> exit()");
        ExitDialogHelper.getInstance().showExitDialog(context);
    }
}
