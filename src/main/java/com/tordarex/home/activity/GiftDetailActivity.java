/*
 * Shows one game gift and lets the user claim it. onCreate reads gameGiftCode from the Intent and
 * starts the detail request. mGiftDetailCallback fills the screen through initView and attaches
 * the claim action through initClickView. A claim goes through getGameGift and mGfitGoodsCallback.
 * On success that callback stores the returned goods code and calls hadGetThisGift, which turns
 * the claim button into a copy button. Both managers are created on first use and reused
 * afterwards. The listeners share the gameGiftCode and gameGiftGoodsCode fields.
 */
package com.tordarex.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.bean.GetGameGiftDetailData;
import com.tordarex.home.bean.GetGameGiftGoodsData;
import com.tordarex.home.datamgr.GetGameGiftDetailMgr;
import com.tordarex.home.datamgr.GetGameGiftGoodsMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;
import com.zhy.base.imageloader.ImageLoader;

public class GiftDetailActivity extends JLSDKRootActivity {

    private LinearLayout giftDetailLL;// 整个礼包详情界面的linerlayout
    private LinearLayout remainPercentLL;// 剩余礼包进度和百分比linearlayout
    private ImageView giftDetailIconIv;// 游戏icon
    private View netErrorRl; // 网络失败界面
    private TextView errorTv; // 错误提示
    private TextView gameNameTv; // 游戏名称
    private ProgressBar loadingViewPb; // 加载动画
    private ProgressBar giftProgressbar;// 礼包剩余百分比
    private TextView giftRemainTv;// 礼包剩余
    private TextView clickGetTv;// 领取礼包
    private TextView giftCdkTv; // 礼包cdk显示
    private TextView lastEndTime;// 最后结束时间
    private Button reloadBtn; // 重新加载
    private WebView wb;// 加载礼包图片
    /**
     * Read from the launching Intent. The reload and claim listeners send this same code.
     */
    private String gameGiftCode;// 礼包code
    /**
     * Shown in giftCdkTv and copied by mCopyGiftCodeClicker. It is set from the detail data and
     * replaced by the claim response.
     */
    private String gameGiftGoodsCode;// 领取礼包code

    private GetGameGiftDetailMgr getGameGiftDetailMgr; // 获取礼包详情mgr
    private GetGameGiftGoodsMgr getGameGiftGoodsMgr; // 领取礼包mgr

    /**
     * Status values compared with gameGiftStatus in initView and initClickView.
     */
    private static final byte GIFT_STATE_GETATABLE = 1; // 可领
    private static final byte GIFT_STATE_HAS_GET = 2;    // 已领
    private static final byte GIFT_STATE_OUT_OF_DATE = 3;// 过期
    private static final byte GIFT_STATE_TAKE_OUT = 4;// 领完

    private DataManagerCallBack mGiftDetailCallback = new DataManagerCallBack() {
        @Override
        public void onBack(int resultCode, int successCode,
                           int errorCode, Object obj) {
            switch (resultCode) {
                // Code 100 only means a response came back; the actual outcome is reponseCode,
                // where 200 means success. Any other reponseCode shows responseMsg as a toast and
                // leaves the spinner visible.
                case 100: // 请求成功
                    if (obj != null && obj instanceof GetGameGiftDetailData) {
                        GetGameGiftDetailData getGameGiftDetailData = (GetGameGiftDetailData) obj;
                        if (getGameGiftDetailData.reponseCode == 200) {
                            loadingViewPb.setVisibility(View.GONE);
                            GameGiftBean gameGiftBean = getGameGiftDetailData.gameGift;
                            // When the response has no gift, errorTv is shown and the detail views
                            // are not filled.
                            if (gameGiftBean != null) {
                                giftDetailLL.setVisibility(View.VISIBLE);
                                initView(gameGiftBean);
                                initClickView(gameGiftBean);
                            } else {
                                errorTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.showToast(GiftDetailActivity.this, getGameGiftDetailData.responseMsg);
                        }
                    }
                    break;
                // Shows the error panel, whose reload button repeats the detail request.
                case 110: // 网络错误
                    loadingViewPb.setVisibility(View.GONE);
                    netErrorRl.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private View.OnClickListener mReloadClicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Repeats the request with the same gift code, showing the spinner and hiding the
            // error panel while it waits.
            getGameGiftDetail(gameGiftCode);
            loadingViewPb.setVisibility(View.VISIBLE);
            netErrorRl.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener mGetGfitClicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The claim request sends the gift code, not the goods code.
            getGameGift(gameGiftCode);
        }
    };

    private View.OnClickListener mCopyGiftCodeClicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommonUtils.copyStr(gameGiftGoodsCode, GiftDetailActivity.this);
            CommonUtils.showSingleToast(GiftDetailActivity.this, ResourceUtil.getStringResIDByName(GiftDetailActivity.this, "copy_right"));
        }
    };

    /**
     * 领取礼包
     */
    private DataManagerCallBack mGfitGoodsCallback = new DataManagerCallBack() {

        // The parameters have different names from the other callback, but only resultCode and obj
        // are used.
        @Override
        public void onBack(int resultCode, int message,
                           int friendMessage, Object obj) {
            switch (resultCode) {
                case 100: // 请求成功
                    if (obj != null && obj instanceof GetGameGiftGoodsData) {
                        GetGameGiftGoodsData data = (GetGameGiftGoodsData) obj;
                        // On success, hadGetThisGift switches the button to copy mode, and the new
                        // goods code is stored in this same callback. A later tap therefore copies
                        // the code just received.
                        if (data.reponseCode == 200) {
                            Toast.makeText(GiftDetailActivity.this, ResourceUtil.getStringResIDByName(GiftDetailActivity.this, "get_success"), Toast.LENGTH_SHORT).show();
                            hadGetThisGift();
                            gameGiftGoodsCode = data.gameGift.getGameGiftGoodsCode();
                            giftCdkTv.setText(gameGiftGoodsCode);
                        } else {
                            CommonUtils.showSingleToast(GiftDetailActivity.this, data.responseMsg);
                        }
                    }
                    break;
                case 110: // 网络错误
                    CommonUtils.showSingleToast(GiftDetailActivity.this, ResourceUtil.getStringResIDByName(GiftDetailActivity.this, "net_error_connect"));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(GiftDetailActivity.this, "activity_gift_detail"));
        DronwStateBarUtil.setDronwStateBar(this);
        // The detail request is issued before the view fields below are assigned. Because
        // mGiftDetailCallback uses those fields, its result must not arrive until onCreate has
        // finished.
        gameGiftCode = getIntent().getStringExtra("gameGiftCode");
        getGameGiftDetail(gameGiftCode);

        giftDetailLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(this, "gift_detail_ll"));
        giftDetailIconIv = (ImageView) findViewById(ResourceUtil.getIdResIDByName(this, "gift_detail_icon_iv"));

        gameNameTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "game_name_tv"));
        giftProgressbar = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(this, "gift_progressbar"));
        giftRemainTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "gift_remain_tv"));
        clickGetTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "click_get_tv"));
        lastEndTime = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "last_end_time_tv"));
        loadingViewPb = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(this, "loading_view_pb"));
        errorTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "error_tv"));
        netErrorRl = findViewById(ResourceUtil.getIdResIDByName(this, "net_error_rl"));
        reloadBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(this, "reload_btn"));
        giftCdkTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "gift_cdk_tv"));
        remainPercentLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(this, "remain_percent_ll"));
        wb = (WebView) findViewById(ResourceUtil.getIdResIDByName(this, "wb"));

        reloadBtn.setOnClickListener(mReloadClicker);
    }

    private void initClickView(GameGiftBean gameGiftBean) {
        // Only the already-claimed status starts in copy mode. Every other status, including
        // expired and all taken, gets the claim listener.
        switch (gameGiftBean.gameGiftStatus) {
            case GIFT_STATE_HAS_GET:
                hadGetThisGift();
                break;
            default:
                clickGetTv.setOnClickListener(mGetGfitClicker);
                break;
        }
    }

    private void initView(GameGiftBean gameGiftBean) {
        // A placeholder icon is set first and replaced only when the gift has an icon URL.
        giftDetailIconIv.setImageResource(ResourceUtil.getDrawableResIDByName(this, "joloplay_icon"));
        if (gameGiftBean.gameGiftIconUrl != null) {
            ImageLoader.with(this).load(gameGiftBean.gameGiftIconUrl, giftDetailIconIv);
        }

        gameNameTv.setText(gameGiftBean.gameGiftName);
        lastEndTime.setText(JoloDateUtils.getTimeYMDHMS(gameGiftBean.gameGiftEndTime));
        // The bar's maximum is the total count and its progress is the remaining count, so the bar
        // shows the fraction still left.
        giftProgressbar.setMax(gameGiftBean.gameGiftGoodsTotalNum);
        gameGiftGoodsCode = gameGiftBean.gameGiftGoodsCode;
        giftCdkTv.setText(gameGiftGoodsCode);
        switch (gameGiftBean.gameGiftStatus) {
            case GIFT_STATE_GETATABLE:
                giftProgressbar.setProgress(gameGiftBean.gameGiftGoodsRemainNum);
                // gameGiftGoodsTotalNum must be non-zero because it is the divisor. For example,
                // 37 remaining of 120 gives 3700 / 120 = 30 with integer division, shown as "30%".
                giftRemainTv.setText(getString(ResourceUtil.getStringResIDByName(this, "ticket_remain"),
                        (gameGiftBean.gameGiftGoodsRemainNum * 100) / gameGiftBean.gameGiftGoodsTotalNum + "%"));
                break;
            case GIFT_STATE_HAS_GET:
                giftProgressbar.setProgress(gameGiftBean.gameGiftGoodsRemainNum);
                giftRemainTv.setText(getString(ResourceUtil.getStringResIDByName(this, "ticket_remain"),
                        (gameGiftBean.gameGiftGoodsRemainNum * 100) / gameGiftBean.gameGiftGoodsTotalNum + "%"));
                break;
            case GIFT_STATE_OUT_OF_DATE:
            // Expired and fully claimed gifts both show "0%" and an empty bar. Unknown statuses
            // leave the bar and the text as the layout set them.
            case GIFT_STATE_TAKE_OUT:
                giftRemainTv.setText(getString(ResourceUtil.getStringResIDByName(this, "ticket_remain"), "0%"));
                giftProgressbar.setProgress(0);
                break;
            default:
                break;
        }

        // Links from the gift page load inside wb instead of leaving the app.
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        wb.getSettings().setSupportZoom(true);
        wb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The window's indeterminate progress indicator stays on until the page reports 100
        // percent.
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    setProgressBarIndeterminateVisibility(false);
                } else {
                    setProgressBarIndeterminateVisibility(true);
                }
            }
        });

        if (gameGiftBean != null){
            Log.d("dzq", "url" + gameGiftBean.gameGiftWapUrl);
            // Loads the gift's web page, which shows the gift images.
            wb.loadUrl(gameGiftBean.gameGiftWapUrl);
        }

    }

    /**
     * 获取礼包详情
     */
    private void getGameGiftDetail(String gameGiftCode) {
        // Created on first use and bound to mGiftDetailCallback, so reloads reuse the same
        // manager.
        if (getGameGiftDetailMgr == null) {
            getGameGiftDetailMgr = new GetGameGiftDetailMgr(mGiftDetailCallback);
        }
        getGameGiftDetailMgr.getGameGiftDetail(gameGiftCode);
    }

    /**
     * 返回键 onClick事件
     *
     * @param view 控件view
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * 领取礼包
     *
     * @param gameGiftCode 礼包code
     */
    private void getGameGift(String gameGiftCode) {
        // Created on the first claim and reused by any later claim taps.
        if (getGameGiftGoodsMgr == null) {
            getGameGiftGoodsMgr = new GetGameGiftGoodsMgr(mGfitGoodsCallback);
        }
        getGameGiftGoodsMgr.getGameGiftGoods(gameGiftCode);
    }

    /**
     * 点击领取礼包后，界面UI显示改变
     */
    private void hadGetThisGift() {
        // Reveals the code and hides the remaining-percent row; INVISIBLE keeps its space. The
        // button is then relabelled "copy" with a blue background, and its claim listener is
        // replaced by the copy listener.
        giftCdkTv.setVisibility(View.VISIBLE);
        remainPercentLL.setVisibility(View.INVISIBLE);
        clickGetTv.setText(getString(ResourceUtil.getStringResIDByName(this, "copy")));
        clickGetTv.setBackgroundResource(ResourceUtil.getColorResIDByName(this, "cmmn_blue"));
        clickGetTv.setOnClickListener(mCopyGiftCodeClicker);
    }
}
