/*
 * A process-wide singleton that fans lifecycle and game events out to a LifecycleHandler and a
 * RoleReporter, both created on the first initialize call. initialize must run before every other
 * method: until then both fields are null, and only onInit catches the resulting exception. Some
 * events reach both collaborators, always the handler first, while the rest reach only the
 * handler. pay and submitRoleInfo also fire the handler's onLogin and onCreateRole before handing
 * data to the reporter. showLogDialog shows the reporter's four item lists, together with the
 * product code and key from AppConfig, as plain text.
 */
package com.quicksdk.apiadapter.undefined.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;

import java.util.List;

public final class SdkFacade implements LifecycleListener {
    private RoleReporter reporter;
    private LifecycleHandler lifecycleHandler;

    /**
     * The null check keeps the first pair of instances when this is called again. The handler is
     * created first because the reporter's constructor receives it.
     */
    public final void initialize(Context context) {
    	if (reporter == null) {
    		lifecycleHandler = new LifecycleHandler();
        	reporter=new RoleReporter(context,lifecycleHandler);
    	}
    }

    @Override
    public final void onInit() {
		// Any Exception, including a NullPointerException when initialize has not run, is logged
		// under the quicksdk tag instead of propagating to the caller.
		try{
    	lifecycleHandler.onInit();
    	reporter.onInit();
		}catch(Exception e){
			Log.e("quicksdk","发现接入问题：未继承QuickSdkApplication");
		}
    }

    @Override
    public final void onStart() {
    	lifecycleHandler.onStart();
    }

    @Override
    public final void onPause() {
    	lifecycleHandler.onPause();
    	reporter.onPause();
    }

    @Override
    public final void onRestart() {
    	lifecycleHandler.onRestart();
    }

    @Override
    public final void onStop() {
    	lifecycleHandler.onStop();
    }

    @Override
    public final void onDestroy() {
    	lifecycleHandler.onDestroy();
    }

    @Override
    public final void onResume() {
    	lifecycleHandler.onResume();
    	reporter.onResume();
    }

    @Override
    public final void onLogin() {
    	lifecycleHandler.onLogin();
    }

    /**
     * The handler's onLogin fires before the reporter receives the order and role data.
     */
    public final void pay(String orderID, OrderInfo orderInfo, GameRoleInfo roleInfo) {
    	lifecycleHandler.onLogin();
    	reporter.pay(orderID,orderInfo,roleInfo);
    }

    @Override
    public final void onLogout() {
    	lifecycleHandler.onLogout();
    	reporter.onLogout();
    }

    @Override
    public final void onCreateRole() {
    	lifecycleHandler.onCreateRole();
    }

    /**
     * The handler's onCreateRole fires on every call, whatever the value of createRole, and the
     * flag is passed on only to the reporter.
     */
    public final void submitRoleInfo(GameRoleInfo roleInfo, boolean createRole) {
    	lifecycleHandler.onCreateRole();
    	reporter.submitRoleInfo(roleInfo,createRole);

    }

    @Override
    public final void onExit() {
    	lifecycleHandler.onExit();
    }

    @Override
    public final void onBackPressed() {
    	lifecycleHandler.onBackPressed();
    }

    /**
     * These list getters delegate straight to the reporter, and buildLogMessage reads the same
     * four lists.
     */
    public final List<String> getFirstItems() {
        return reporter.getFirstItems();
    }

    public final List<String> getSecondItems() {
        return reporter.getSecondItems();
    }

    private List<String> getThirdItems() {
        return reporter.getThirdItems();
    }

    private List<String> getFourthItems() {
        return reporter.getFourthItems();
    }

    /**
     * The dialog is built and shown, its decor views are shrunk to text size 12, and then the
     * message is rebuilt from the reporter's current lists and the dialog is shown again. The 确定
     * (OK) button only dismisses the dialog.
     */
    public final void showLogDialog(Activity activity) {
        AlertDialog logDialog = new AlertDialog.Builder(activity).setMessage(buildLogMessage()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        }).show();
        View view = logDialog.getWindow().getDecorView();
        setTextSizeRecursively(view, 12);
        logDialog.setMessage(buildLogMessage());
        logDialog.show();
    }

    /**
     * The walk is depth-first. ViewGroups are only descended into and never resized, while every
     * TextView leaf gets the new size, and that includes Buttons because Button extends TextView.
     * The int value is treated as sp, per setTextSize(float).
     */
    private void setTextSizeRecursively(View view, int size) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                setTextSizeRecursively(viewGroup.getChildAt(i), size);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTextSize(size);
        }
    }

    /**
     * Every entry is preceded by a "----" line and every line ends with CRLF. With code A, key B
     * and a single first item x, the result is "----, productCode: A, ----, productKey: B, ----,
     * x", one per line. An empty list adds nothing.
     */
    private String buildLogMessage() {
        StringBuilder log = new StringBuilder();
        List<String> firstItems = reporter.getFirstItems();
        String code = AppConfig.getInstance().getProductCode();
        String key = AppConfig.getInstance().getProductKey();
        log.append("----").append("\r\n")
           .append("productCode: ").append(code).append("\r\n")
           .append("----").append("\r\n")
           .append("productKey: ").append(key).append("\r\n");
        for (int i = 0; i < firstItems.size(); i++) {
            log.append("----").append("\r\n")
               .append(firstItems.get(i)).append("\r\n");
        }
        List<String> secondItems = reporter.getSecondItems();
        for (int i = 0; i < secondItems.size(); i++) {
            log.append("----").append("\r\n")
               .append(secondItems.get(i)).append("\r\n");
        }
        List<String> thirdItems = reporter.getThirdItems();
        for (int i = 0; i < thirdItems.size(); i++) {
            log.append("----").append("\r\n")
               .append(thirdItems.get(i)).append("\r\n");
        }
        List<String> fourthItems = reporter.getFourthItems();
        for (int i = 0; i < fourthItems.size(); i++) {
            log.append("----").append("\r\n")
               .append(fourthItems.get(i)).append("\r\n");
        }
        return log.toString();
    }

    /**
     * The nested holder class creates the instance only on first access, and the JVM's class
     * initialization makes that creation happen once even across threads.
     */
    public static SdkFacade getInstance() {
        return InstanceHolder.instance;
    }

    static final class InstanceHolder {
        static SdkFacade instance = new SdkFacade();

        private InstanceHolder() {
        }
    }
}
