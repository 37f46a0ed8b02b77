/*
 * Runs a side panel, 320dp wide and full height at the window's start edge, that shows one of
 * three web pages chosen by tabs. selectMenu is the single switching path: it updates currentTab,
 * the static menuType, url, the tab icons and label colours, then loads url into the
 * ProgressWebView. Because menuType is static, a reopened panel starts on the tab last chosen in
 * this process. The web view's page listener drives the back button's visibility and the
 * pendingBack flag that onClick checks, and SdkGlobals.floatMenuShowing is true from onCreate
 * until finish or onDestroy.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.fenterex.FullScreenUtil;
import com.fenterex.SdkGlobals;
import com.fenterex.WebUrls;
import com.fenterex.ResourceUtil2;
import com.fenterex.DensityUtil;

/**
 * 悬浮窗菜单页
 */
public class FloatMenuActivity extends Activity implements View.OnClickListener {

    private TextView userText;
    private TextView giftText;
    private TextView moreText;
    private ImageView userIcon;
    private ImageView giftIcon;
    private ImageView moreIcon;
    private View userLayout;
    private View giftLayout;
    private View moreLayout;

    // 1=用户中心 2=礼包 3=更多
    public int currentTab = 1;
    View backButton;

    ProgressWebView webView;

    /**
     * Static, so it outlives the activity and picks the opening tab of the next instance.
     */
    public static int menuType = 1;//默认是我的信息

    private String selectedColor = "#FF5A00";
    private String normalColor = "#939393";
    TextView titleText;
    private String url;
    /**
     * Set when the page reports a pay redirect; the next back-button click then returns to tab 1
     * instead of stepping back in history.
     */
    boolean pendingBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FullScreenUtil.setFullScreen(getWindow());
        getWindow().setGravity(Gravity.START);
        // Touching outside the 320dp panel finishes the activity.
        setFinishOnTouchOutside(true);
        setContentView(ResourceUtil2.getResId(this, "layout", "ls_activity_float_menu"));

        getWindow().setLayout(DensityUtil.dpToPx(this,320), ViewGroup.LayoutParams.MATCH_PARENT);
        //悬浮窗是否开启
        SdkGlobals.floatMenuShowing = true;


        backButton = findViewById(ResourceUtil2.getResId(this, "id", "ls_img_webview_back"));
        webView = (ProgressWebView) findViewById(ResourceUtil2.getResId(this, "id", "ls_webview_common_my"));

        titleText = (TextView) findViewById(ResourceUtil2.getResId(this, "id", "ls_text_webview_title"));
        userIcon = (ImageView) findViewById(ResourceUtil2.getResId(this, "id", "ls_img_float_menu_user"));
        giftIcon = (ImageView) findViewById(ResourceUtil2.getResId(this, "id", "ls_img_float_menu_gift"));
        moreIcon = (ImageView) findViewById(ResourceUtil2.getResId(this, "id", "ls_img_float_menu_more"));
        userText = (TextView) findViewById(ResourceUtil2.getResId(this, "id", "ls_text_float_menu_user"));
        giftText = (TextView) findViewById(ResourceUtil2.getResId(this, "id", "ls_text_float_menu_gift"));
        moreText = (TextView) findViewById(ResourceUtil2.getResId(this, "id", "ls_text_float_menu_more"));
        userLayout = findViewById(ResourceUtil2.getResId(this, "id", "ls_layout_float_menu_user"));
        giftLayout = findViewById(ResourceUtil2.getResId(this, "id", "ls_layout_float_menu_gift"));
        moreLayout = findViewById(ResourceUtil2.getResId(this, "id", "ls_layout_float_menu_more"));

        // Needed because selectMenu(1) on a fresh instance takes the same-tab branch, which only
        // recolours labels and sets no icons.
        userIcon.setImageResource(ResourceUtil2.getResId(this, "drawable", "ls_icon_float_user_selected"));

        userLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        webView.setViewVisibilty(new ProgressWebView.PageListener() {
            @Override
            public void onLoadSuccess() {
                // This callback and onPageFinished2 toggle the same button, so its visibility
                // follows whichever of them arrived last.
                backButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTitleReceived(String title) {
                //获取网页标题，标题不带过滤
                if (titleText != null) {
                    titleText.setText(title);
                }
            }

            @Override
            public void onPageFinished2() {
                backButton.setVisibility(View.GONE);
            }

            @Override
            public void onPayRedirect() {
                pendingBack = true;
            }

            @Override
            public void onCloseRequested() {

            }
        });

        getIntent().getIntExtra("key_view_type", 1);
        // This value is only used when the opening tab is 1, where selectMenu keeps it; tabs 2 and
        // 3 replace it with their WebUrls address.
        url = getIntent().getStringExtra("key_url");
        selectMenu(menuType);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkGlobals.floatMenuShowing = false;
    }

    // 1=用户中心 2=礼包 3=更多
    private void selectMenu(int menuType) {
        // Example: with menuType left at 3 by an earlier panel, currentTab 1 differs from 3, so
        // the else branch sets currentTab to 3, url to WebUrls.moreUrl and the more icon to
        // selected. With menuType 1, the first branch only recolours tab 1 and loads the intent's
        // url.
        if (currentTab == menuType) {
            if (currentTab == 1) {
                highlightUserTab();
            } else if (currentTab == 2) {
                highlightGiftTab();
            } else if (currentTab == 3) {
                highlightMoreTab();
            }
            //此时 在更多的Tab点击更多，则应该重新走一次流程
        } else {
            currentTab = menuType;
            if (menuType == 1) {
                FloatMenuActivity.menuType = 1;
                url = WebUrls.userCenterUrl;
                userIcon.setImageResource(ResourceUtil2.getResId(this, "drawable", "ls_icon_float_user_selected"));
                giftIcon.setImageResource(ResourceUtil2.getResId(this, "drawable", "ls_icon_float_gift"));
                moreIcon.setImageResource(ResourceUtil2.getResId(this, "drawable", "ls_icon_float_more"));
                highlightUserTab();
            }else if (menuType == 2){
                FloatMenuActivity.menuType = 2;
                url = WebUrls.giftUrl;
                userIcon.setImageResource(ResourceUtil2.getResId(this, "drawable", "ls_icon_float_user"));
                giftIcon.setImageResource(ResourceUtil2.getResId(this, "drawable", "ls_icon_float_gift_selected"));
                moreIcon.setImageResource(ResourceUtil2.getResId(this, "drawable", "ls_icon_float_more"));
                highlightGiftTab();
            }else if (menuType == 3) {
                FloatMenuActivity.menuType = 3;
                url = WebUrls.moreUrl;
                userIcon.setImageResource(ResourceUtil2.getResId(this, "drawable", "ls_icon_float_user"));
                giftIcon.setImageResource(ResourceUtil2.getResId(this, "drawable", "ls_icon_float_gift"));
                moreIcon.setImageResource(ResourceUtil2.getResId(this, "drawable", "ls_icon_float_more_selected"));
                highlightMoreTab();
            }
        }

        // Runs in both branches, so tapping the current tab reloads whatever url currently holds.
        loadUrl(url);
    }

    /**
     * 加载接收到的 url
     *
     * @param url
     */
    private void loadUrl(String url) {
        // Every load, including same-tab reloads, passes true to setNeedClearHistory before
        // handing over the url.
        webView.setNeedClearHistory(true);
        webView.setWebViewLoadUrl(url);
    }

    /**
     * 更多的Tab高亮
     */
    private void highlightMoreTab() {
        // Exactly one of the three labels gets selectedColor; the hex strings are parsed again on
        // each call.
        userText.setTextColor(Color.parseColor(normalColor));
        giftText.setTextColor(Color.parseColor(normalColor));
        moreText.setTextColor(Color.parseColor(selectedColor));
    }

    /**
     * 礼包的Tab被高亮
     */
    private void highlightGiftTab() {
        userText.setTextColor(Color.parseColor(normalColor));
        giftText.setTextColor(Color.parseColor(selectedColor));
        moreText.setTextColor(Color.parseColor(normalColor));
    }

    /**
     * 用户的Tab被高亮
     */
    private void highlightUserTab() {
        userText.setTextColor(Color.parseColor(selectedColor));
        giftText.setTextColor(Color.parseColor(normalColor));
        moreText.setTextColor(Color.parseColor(normalColor));
    }

    @Override
    public void finish() {
        // Clearing the flag here as well as in onDestroy makes it read false as soon as finish is
        // called, not only after teardown. The transition override right after finish plays the
        // ls_left_in and ls_left_out animations.
        super.finish();
        SdkGlobals.floatMenuShowing = false;
        overridePendingTransition(ResourceUtil2.getResId(this, "anim", "ls_left_in"), ResourceUtil2.getResId(this, "anim", "ls_left_out"));
    }

    @Override
    public void onBackPressed() {
        // Hardware back walks the web history first and closes the panel only when no history is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // After a pay redirect, jump to tab 1 and hide the button; if tab 1 is already
            // current, selectMenu just reloads the current url.
            if (pendingBack) {
                pendingBack = false;
                selectMenu(1);
                backButton.setVisibility(View.GONE);
            } else {
                // Unlike hardware back, the on-screen button only steps back when history exists
                // and never closes the panel.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        } else if (v == userLayout) {// 用户中心
            selectMenu(1);
        } else if (v == giftLayout) {// 礼包
            selectMenu(2);
        } else if (v == moreLayout) {// 更多
            selectMenu(3);
        }
    }

}
