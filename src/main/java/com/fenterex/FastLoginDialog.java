/*
 * Shows a small panel anchored at the top of the screen with the saved account name, and 1.5 s
 * after show() it signs in again with the stored account and password. Messages on the main-looper
 * handler drive the flow: 3 sends the request, 1 finishes a successful sign-in, and 2 closes the
 * dialog and opens the login/register screen. The switch-account text view also serves as a cancel
 * flag. Clicking it, pressing back, or handling message 1 or 2 disables it, and the request
 * callback then ignores any late reply. A success is held back until 3 s after show(), so the
 * panel stays visible at least that long.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;

import org.json.JSONObject;

import java.util.List;

public final class FastLoginDialog extends Dialog implements View.OnClickListener {
    /**
     * Used in show() as a String.format pattern with the account as its argument, and the result
     * is parsed as HTML.
     */
    private final String tipText = ResourceUtil2.getString(getContext(), "ls_fast_login_tips");
    /**
     * Built in onCreate, so every use checks for null.
     */
    FastLoginView  contentView;
    /**
     * Must be set before show(); if account or password is an empty string, message 3 shows an
     * error toast and falls back to the login screen.
     */
    public  String account;
    public  String password;
    /**
     * Set in show() and used to hold a success until 3000 ms have passed since the panel appeared.
     */
    long showTime;
    /**
     * Runs on the main looper, so dismissing the dialog and starting activities always happen on
     * the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1: {
                    if (FastLoginDialog.this.contentView != null) {
                        // 防止重复点击
                        FastLoginDialog.this.contentView.switchView.setEnabled(false);
                    }
                    FastLoginDialog.this.dismiss();

                    // With no phone, ID card or bind-type step required, the sign-in is complete
                    // and pending logins are released; otherwise the bind screen opens.
                    if (!SdkGlobals.needBindPhone && !SdkGlobals.needBindIdCard && !SdkGlobals.askBindType) {
                        LoginManager.getInstance().flushPendingLogins();
                        return;
                    }

                    // 进入账号绑定界面
                    Intent intent = LSBindInfoActivity.createIntent(FastLoginDialog.this.getContext());
                    FastLoginDialog.this.getContext().startActivity(intent);
                    return;
                }
                case 2:
                    if (FastLoginDialog.this.contentView != null) {
                        // 防止重复点击
                        FastLoginDialog.this.contentView.switchView.setEnabled(false);
                    }
                    FastLoginDialog.this.dismiss();
                    IntentLauncher.openLoginRegister(FastLoginDialog.this.getContext(), 1);
                    return;
                case 3: {
                    final FastLoginDialog dialog = FastLoginDialog.this;
                    final Context context = dialog.getContext();
                    String account = dialog.account;
                    String password = dialog.password;
                    if (!"".equals(account) && !"".equals(password)) {
                        // With no network the request is skipped, and after a toast, message 2
                        // reopens the login screen 300 ms later.
                        if (!NetworkUtil.isNetworkAvailable(context)) {
                            ToastUtil.toast(context, "网络连接异常,请稍后重试!");
                            dialog.handler.sendEmptyMessageDelayed(2, 300L);
                            return;
                        }
                        SdkApi.getInstance().reportWithFlag(context, account, password, false, new com.fenterex.lib.http.Callback() {
                            @Override
                            public void callback(String str) {
                                // A disabled switch view means the user already switched account,
                                // pressed back, or the dialog already finished, so a late reply is
                                // dropped.
                                if (dialog.contentView != null && !dialog.contentView.switchView.isEnabled()) {
                                    return;
                                }
                                try {
                                    if (ResponseValidator.validate(context, str, account, password, false)) {
                                        // Example: a reply 1800 ms after show() posts message 1
                                        // with a delay of 1200 ms, and a reply at 3500 ms posts it
                                        // at once.
                                        long systemTime = System.currentTimeMillis() - dialog.showTime;
                                        if (systemTime < 3000) {
                                            dialog.handler.sendEmptyMessageDelayed(1, 3000 - systemTime);
                                            return;
                                        } else {
                                            dialog.handler.sendEmptyMessage(1);
                                            return;
                                        }
                                    }
                                    // On failure the server message is shown; if msg is missing or
                                    // the reply is not JSON, the catch below handles it instead.
                                    String msg = new JSONObject(str).getString("msg");
                                    // On a wrong password the stored password is cleared and the
                                    // account entry is saved again with an empty password. Its
                                    // phone, appname and uid are kept; if no saved entry matches,
                                    // they stay "".
                                    if (msg.contentEquals("密码错误!")) {
                                        LocalStore.setPassword(context, "");
                                        LocalStore.setLoading(context, false);
                                        List<UserInfo> list = AccountStore.loadAccounts();
                                        String uid = "";
                                        String appname = uid;
                                        String phone = appname;
                                        if (list != null) {
                                            // Each matching entry is removed, and if several
                                            // match, the fields of the last one are kept.
                                            for (int i = 0; i < list.size(); i++) {
                                                if (list.get(i).getAccount().equals(account)) {
                                                    String accountPhone = list.get(i).getPhone();
                                                    appname = list.get(i).getAppname();
                                                    uid = list.get(i).getUid();
                                                    phone = accountPhone;
                                                    AccountStore.removeAccount(account);
                                                }
                                            }
                                        }
                                        UserInfo info = new UserInfo();
                                        info.setAccount(account);
                                        info.setPhone(phone);
                                        info.setAppname(appname);
                                        info.setUid(uid);
                                        info.setPassword("");
                                        AccountStore.saveAccount(info);
                                        LocalStore.saveUid(context, uid);
                                    }
                                    // Every failure path clears the loading flag, shows the
                                    // message, and falls back to the login screen after 300 ms.
                                    LocalStore.setLoading(context, false);
                                    ToastUtil.mctoast(context, msg,0);
                                    dialog.handler.sendEmptyMessageDelayed(2, 300L);
                                } catch (Exception e) {
                                    LocalStore.setLoading(context, false);
                                    ToastUtil.toast(context, "登录异常：" + e.getMessage());
                                    dialog.handler.sendEmptyMessageDelayed(2, 300L);
                                }
                            }
                        });
                        return;
                    }
                    // Reached when account or password is empty; this case then falls through to
                    // default, which does nothing.
                    ToastUtil.toast(context, "登录出了点小差错，请尝试重新登录");
                    dialog.handler.sendEmptyMessageDelayed(2, 300L);
                }
                default:
            }
        }
    };

    @Override
    public final void onBackPressed() {
        FastLoginView contentView = this.contentView;

        // While the request is still pending, back acts like the switch-account click, so the
        // login screen opens before the dialog is cancelled.
        if (contentView != null && contentView.switchView.isEnabled()) {
            this.contentView.switchView.callOnClick();
        }
        super.onBackPressed();
    }

    public FastLoginDialog(Context context) {
        super(context, ResourceUtil2.getIdentifier(context, "style", "LSDialog.Animation.TopIn"));
    }

    @Override
    public final void onClick(View view) {
        // Only the switch-account view is registered with this listener.
        if (view == this.contentView.switchView) {
            this.contentView.switchView.setEnabled(false);
            // Drops a pending message 3 and any delayed 1 or 2, so no sign-in or second screen
            // follows this click.
            this.handler.removeCallbacksAndMessages(null);
            dismiss();
            IntentLauncher.openLoginRegister(getContext(), 1);
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCanceledOnTouchOutside(false);
        this.contentView = new FastLoginView(getContext());
        this.contentView.switchView.setOnClickListener(this);
        // A 350×44 dp panel placed 55 dp from the top; gravity 49 is TOP | CENTER_HORIZONTAL.
        int width  = DensityUtil.dpToPx(getContext(), 350.0f);
        int height = DensityUtil.dpToPx(getContext(), 44.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, 49);
        int marginTop = DensityUtil.dpToPx(getContext(), 55.0f);
        layoutParams.topMargin = marginTop;
        setContentView(this.contentView, layoutParams);
        if (getWindow() != null) {
            getWindow().setGravity(49);
            // The window height includes the top margin so the margin stays inside the window
            // instead of clipping the panel.
            getWindow().setLayout(width, height + marginTop);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears queued messages so nothing acts on a dialog that is no longer shown.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each show() starts a new sign-in attempt, scheduled 1.5 s later.
     */
    public final void show() {
        this.showTime = System.currentTimeMillis();
        // Fullscreen is set before super.show() and cleared after the system bars are hidden, so
        // the dialog window opens without showing the bars.
        FullScreenUtil.setFullscreen(getWindow());
        super.show();
        FullScreenUtil.hideSystemBars(getWindow());
        FullScreenUtil.clearFullscreen(getWindow());
        this.handler.sendEmptyMessageDelayed(3, 1500L);
        FastLoginView contentView = this.contentView;
        if (contentView != null) {
            // Earlier dismissals leave the switch view disabled, so it is enabled again here so
            // that a reused dialog accepts clicks and replies.
            contentView.switchView.setEnabled(true);
        }
        FastLoginView contentView2 = this.contentView;
        if (contentView2 != null) {
            TextView titleView = contentView2.titleView;
            String text = String.format(this.tipText, this.account);
            // On API 24 and later, the flag 0 passed to fromHtml is the legacy mode, which parses
            // the text the same way as the older one-argument call.
            titleView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(text, 0) : Html.fromHtml(text));
        }
    }

    /**
     * A row with the user icon and title at the start, a spinner just after the title on API 23
     * and later, and the switch-account text at the end.
     */
    final class FastLoginView extends RelativeLayout {
        private TextView titleView;
        TextView     switchView;

        public FastLoginView(Context context) {
            super(context);
            setBackground(ResourceUtil2.getDrawable(getContext(), "ls_bg_login_white"));
            this.titleView = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(-2, -2);
            layoutParams.setMarginStart(dp(19));
            // Rule 15 is CENTER_VERTICAL; the title gets a generated id so the spinner can be
            // placed after it.
            layoutParams.addRule(15);
            this.titleView.setLayoutParams(layoutParams);
            this.titleView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil2.getDrawable(getContext(), "ls_icon_user"), null, null, null);
            this.titleView.setCompoundDrawablePadding(dp(10));
            this.titleView.setGravity(16);
            this.titleView.setTextColor(ResourceUtil2.getColor(getContext(), "ls_text_gray_dark"));
            this.titleView.setTextSize(13.0f);
            this.titleView.setIncludeFontPadding(false);
            int i = View.generateViewId();
            this.titleView.setId(i);
            addView(this.titleView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ProgressBar progressBar = new ProgressBar(getContext());
                LayoutParams layoutParams2 = new LayoutParams(dp(13), dp(13));
                layoutParams2.setMarginStart(dp(7));
                layoutParams2.addRule(17, i);
                layoutParams2.addRule(15);
                RotateDrawable rotateDrawable = new RotateDrawable();
                rotateDrawable.setDrawable(ResourceUtil2.getDrawable(getContext(), "ls_icon_fast_login_loading"));
                // An indeterminate ProgressBar animates its drawable's level, and RotateDrawable
                // maps that level to an angle, so the icon spins.
                rotateDrawable.setLevel(10000);
                progressBar.setIndeterminateDrawable(rotateDrawable);
                progressBar.setLayoutParams(layoutParams2);
                progressBar.setScrollBarFadeDuration(1000);
                addView(progressBar);
            }
            this.switchView = new TextView(getContext());
            LayoutParams layoutParams3 = new LayoutParams(-2, -1);
            // Rule 21 is ALIGN_PARENT_END, and full height with gravity 17 (CENTER) gives the
            // switch text a tall touch area.
            layoutParams3.addRule(21);
            this.switchView.setPadding(dp(12), 0, dp(12), 0);
            this.switchView.setTextColor(ResourceUtil2.getColor(getContext(), "ls_blue"));
            this.switchView.setText(ResourceUtil2.getString(getContext(), "ls_fast_switch_acc"));
            this.switchView.setLayoutParams(layoutParams3);
            this.switchView.setGravity(17);
            this.switchView.setTextSize(13.0f);
            this.switchView.setIncludeFontPadding(false);
            addView(this.switchView);
        }

        /**
         * Unit 1 is dip; the result is truncated, e.g. 19 dp at density 2.75 gives 52.25, then 52
         * px.
         */
        private int dp(int i) {
            return (int) TypedValue.applyDimension(1, (float) i, getContext().getResources().getDisplayMetrics());
        }
    }
}
