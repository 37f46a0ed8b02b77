/*
 * Runs a 60-second cooldown on a "fetch code" button while an auth code is requested for a phone
 * number. fetchAuthCode checks that no countdown is running and that the number has 11 characters,
 * then sets the countdown, starts the request through FetchAuthCodeDataMgr and shows a toast. A
 * static Handler ticks REFRESH_BTN, lowering secondsCount and redrawing the button through
 * refreshBtn until it reaches zero. The button, activity, label strings and countdown are static,
 * so all instances share them and the button from the latest constructor call is the one updated.
 */
package com.pelterel.account.ui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.FetchAuthCodeDataMgr;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;

public class FetchAuthCodeUtil
{
    /**
     * Message code for a countdown tick; handleMessage acts only on this code.
     */
    private static final int REFRESH_BTN = 1;
    private static final int READ_AUTHCODE_SMS_LOOP = 2;
    private static final int READ_AUTHCODE_SMS_ONCE = 3;

    /**
     * Seconds left in the cooldown; zero means the button shows as enabled and a new request is
     * allowed.
     */
    private static int secondsCount = 0;
    private static Button fetchBtn;

    private static Activity activity;
    private static EditText authCodeET;
    private Context ctx;

    private static String fetchingStr;
    private static String btnStr;

    private FetchAuthCodeDataMgr fetchAuthCodeDataMgr;
    /**
     * ARGB text colours: grey while counting down, white when enabled.
     */
    private static int invalidColor = 0xff636363;
    private static int validColor = 0xffffffff;

    public FetchAuthCodeUtil(Activity activity, Button fetchBtn, EditText authCodeET)
    {
        FetchAuthCodeUtil.fetchBtn = fetchBtn;
        FetchAuthCodeUtil.activity = activity;
        this.ctx = activity.getApplicationContext();

        FetchAuthCodeUtil.authCodeET = authCodeET;

        // The labels are loaded once and cached statically; free() nulls btnStr so the next
        // constructor loads it again.
        if (btnStr == null)
        {
            btnStr = activity.getText(ResourceUtil.getStringResIDByName(activity, "jolo_fetchcode")).toString();
        }

        if (fetchingStr == null)
        {
            fetchingStr = activity.getText(ResourceUtil.getStringResIDByName(activity, "jolo_fetching")).toString();
        }

        // Draws the current state at once, so a screen opened mid-countdown shows the seconds
        // still left.
        refreshBtn();
    }

    private static Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (REFRESH_BTN == msg.what)
            {
                // While seconds remain, each tick schedules the next one about a second later and
                // then decrements. At 60 it schedules a tick and drops to 59; at 0 nothing is
                // scheduled, so the loop ends after the final redraw.
                if (secondsCount > 0)
                {
                    handler.sendEmptyMessageDelayed(REFRESH_BTN, 1010);
                    secondsCount--;
                }

                refreshBtn();
            }
            else if (READ_AUTHCODE_SMS_LOOP == msg.what)
            {
            }
            else if (READ_AUTHCODE_SMS_ONCE == msg.what)
            {
            }
        }

    };

    protected static void refreshBtn()
    {
        // Redraws are skipped while the button is not shown, but the countdown keeps ticking.
        if (fetchBtn != null && fetchBtn.isShown())
        {
            if (secondsCount == 0)
            {
                fetchBtn.setText(btnStr);
                fetchBtn.setTextColor(validColor);
                fetchBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(activity, "jolo_green_bg"));
            }
            else
            {
                // For example, with 42 seconds left this shows the fetching label followed by
                // "(42)".
                fetchBtn.setText(fetchingStr + "(" + secondsCount + ")");
                fetchBtn.setTextColor(invalidColor);
                fetchBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(activity, "jolo_grey_bg"));
            }
        }
    }

    public void fetchAuthCode(final int type, String phoneNum)
    {
        // A running countdown blocks a repeat request, and any number that is not exactly 11
        // characters is rejected before any state changes.
        if (secondsCount != 0)
        {
            ToastUtils.showToast(ctx, ResourceUtil.getStringResIDByName(ctx, "jolo_pls_wait"));
            return;
        }
        else if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11)
        {
            ToastUtils.showToast(ctx, ResourceUtil.getStringResIDByName(ctx, "jolo_input_phone"));
            return;
        }

        // Nothing redraws before this first tick, about 1.1 s later. It lowers 60 to 59, so the
        // button first shows 59.
        handler.sendEmptyMessageDelayed(REFRESH_BTN, 1100);

        secondsCount = 60;

        // The data manager is created once per instance and reused for later requests.
        if (null == fetchAuthCodeDataMgr)
            fetchAuthCodeDataMgr = new FetchAuthCodeDataMgr(dataCallback);

        fetchAuthCodeDataMgr.FetchAuthCode(type, phoneNum);
        ToastUtils.showToast(ctx, ResourceUtil.getStringResIDByName(ctx, "jolo_waiting_sms"));
    }

    private DataManagerCallBack dataCallback = new DataManagerCallBack()
    {

        @Override
        public void onBack(int ecode, int arg1, int arg2, Object obj)
        {
            // For ecode 100, a non-200 response shows the server message and zeroes the countdown,
            // so the next tick re-enables the button. A null result changes nothing. Any other
            // ecode also zeroes the countdown.
            if (ecode == 100)
            {
                if (obj != null)
                {
                    AbstractNetData result = (AbstractNetData) obj;

                    if (result.reponseCode != 200)
                    {
                        ToastUtils.showToast(ctx, result.responseMsg);
                        secondsCount = 0;
                    }
                    else
                    {
                        ToastUtils.showToast(ctx, ResourceUtil.getStringResIDByName(ctx, "jolo_get_auth_code_suc"));
                    }
                }
            }
            else
            {
                ToastUtils.showToast(ctx, ResourceUtil.getStringResIDByName(ctx, "jolo_get_auth_code_failed"));
                secondsCount = 0;
            }
        }
    };

    /**
     * Drops the static activity and input references and the cached label; a later constructor
     * call loads the label again.
     */
    public void free()
    {
        activity = null;
        authCodeET = null;
        btnStr = null;
    }
}
