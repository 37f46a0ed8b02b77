/*
 * Static helpers that start the SDK's screens from any Context: the notice and login/register
 * activities, a web page activity, and a notice dialog the user cannot cancel.
 */
package com.fenterex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.views.activitys.NoticeActivity;
import com.fenterex.lib.views.activitys.WebViewActivity;

public final class IntentLauncher {
    public static void openNotice(Context context, String str) {
        // A null or empty string opens nothing.
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent(context, NoticeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("url_web_pay", str);
            // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start the screen, and
            // CLEAR_TOP brings back an existing instance in the task by closing the screens above
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openLoginRegister(Context context, int state) {
        Intent intent = new Intent(context, LoginRegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(LoginRegisterActivity.viewStateExtra, state);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showMessageDialog(Context context, String message) {
        if (message != null && !"".equals(message)) {
            NoticeDialog dialog = new NoticeDialog(context);
            dialog.setCancelable(false);
            // The message text reaches the dialog through its url field.
            dialog.url = message;
            dialog.show();
        }
    }

    public static void openWebPage(Context context, String str, String str2) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("key_title", str);
        intent.putExtra("key_url", str2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
