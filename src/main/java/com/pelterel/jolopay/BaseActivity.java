/*
 * Runs a payment screen whose content area is swapped between a channel-selection view and
 * per-channel views, tracked by viewType and rebuilt on every resume. After an Alipay payment
 * reports success, or when the activity resumes after a WeChat H5 payment, the order is queried
 * through CheckOrder. A pending result is re-queried every 8 seconds for up to 4 minutes, with a
 * progress dialog shown while it waits. On a confirmed payment the balance is refreshed through
 * GetPayAccount and broadcast, and the outcome goes to the subclass through onResultBack. A
 * subclass must set mOrder and call initTitleBottomView before the first onResume, because the
 * view methods read those fields.
 */
package com.pelterel.jolopay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.ui.dialog.AntiAddictionDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.joloalipay.JoloAliPayListener;
import com.pelterel.joloalipay.Jolo_Alipay;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.cache.PicMgr;
import com.pelterel.jolopay.httpconnect.CheckOrder;
import com.pelterel.jolopay.httpconnect.GetChannels;
import com.pelterel.jolopay.httpconnect.GetPayAccount;
import com.pelterel.jolopay.httpconnect.NetworkDef;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.ClientInfo;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.jolopay.utils.SLog;
import com.pelterel.jolopay.views.DialogHelper;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.pelterel.jolopay.views.JolopayTicketAdapter;
import com.pelterel.jolopay.widget.BigImageDialog;
import com.pelterel.jolopay.widget.OKDialog;
import com.tordarex.home.utils.DestoryUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity {
    /**
     * Set to this in onCreate and used as the context inside the anonymous callbacks below.
     */
    protected Activity mCtx;
    private final String TAG = "BaseActivity";

    protected static final int REQUESTCODE_RECHARGE = 1234;
    protected static final int TICKET_CENTER_REQUESTCODE = 1000;

    /**
     * Supplies amount, productname and the request data for CheckOrder, GetPayAccount and
     * GetChannels; amount is shown divided by 100, so 1250 is displayed as 12.5 through the
     * jolopay_price_value format.
     */
    public OrderBean mOrder;
    protected String mjoloorderString;
    protected String mjoloorderSign;

    protected JoloPayChannelAdapter mAdapter;
    protected JolopayTicketAdapter ticketAdapter;
    protected LayoutInflater mInflater = null;

    /**
     * Current content view: 1 selection, 2 card, 3 Alipay, 4 Visa, 5 Gbao, 7 WeChat, 8 Alipay QR,
     * 9 WeChat QR; onResume redraws from it and onBackPressed reads it.
     */
    protected int viewType = 1;

    protected String chooseCouponNumber = null;

    /** 当前的订单id: 后台返回的订单id  **/
    protected String mJolopayorderid = null;

    /** 支付宝支付 **/
    protected Jolo_Alipay mAlipay = null;
    /**
     * payNotify resets this to false when the Alipay result arrives.
     */
    protected boolean alipayIsLoading = false;


    /** 是否进行了微信H5支付，返回时需查询订单 **/
    protected boolean isWeiXinH5Pay = false;

    /** 订单信息查询页面相关 **/
    private ProgressDialog checkOrderDlg = null;
    //订单查询的开始时间
    private long lastchecktime = 0;
    /**
     * 4 * 60 * 1000 = 240000 ms, measured from lastchecktime.
     */
    private static final long CHECKORDER_TIMEOUT = 4*60*1000;//超过4分钟就超时
    
    /**
     * Created with the activity, so delayed re-checks run on its thread; onDestroy clears its
     * queue.
     */
    private Handler checkOrderHandler = new Handler();

    protected Button mSubmitButton = null;
    protected ImageView mAds = null;
    protected ScrollView mScrollView = null;
    protected TextView mSdkVersion = null;
    
    /**
     * One Intent is reused for every balance broadcast; its action is set just before sending.
     */
    private Intent intent;//发送广播更新余额的意图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        intent = new Intent();
        SLog.init(NetworkDef.isOpenLog(), false, SLog.LEVEL_DEBUG, false);
        mCtx = this;
        mInflater = getLayoutInflater();
        // Runs after mCtx and mInflater are set, because the Alipay listener refers back to this
        // activity.
        initUserData();
    }

    protected void initUserData() {
        // On success the listener starts the order-polling loop; on failure it only clears the
        // loading flag and logs, so no failure result reaches onResultBack from here.
        mAlipay = new Jolo_Alipay(this, new JoloAliPayListener() {

            @Override
            public void payNotify(boolean issuccess) {
                alipayIsLoading = false;
                Log.e("alipayResult", "alipayIsLoading======"+alipayIsLoading);
                SLog.i(TAG, "alipay result(true: success,false: fail) = " + issuccess);
                if(issuccess) {
                    checkOrder();
                }
            }
        }, false);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending 8-second re-check so checkOrder cannot run against a destroyed
        // activity, then closes the waiting dialog so its window is not left attached.
        checkOrderHandler.removeCallbacksAndMessages(null);
        hideCheckOrderDlg();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        /** 查询微信H5的订单 **/
        if(isWeiXinH5Pay){
            // The flag is cleared right after the query starts, so later resumes do not query the
            // same H5 order again.
            checkWeiXinH5Order();
            isWeiXinH5Pay = false;
        }

        // Each goto method replaces the ScrollView content, so returning to the activity
        // re-inflates whichever view was current and refreshes the amount text.
        if(viewType == 1) {
            gotoSelectView();
        } else if (viewType == 2) {
            gotoCardView();
        } else if(viewType == 3) {
            gotoAlipay("2_ALIPAY");
        } else if(viewType == 5) {
            gotoGbao("0_GB");
        } else if(viewType == 4) {
            gotoVisa("3_DNA");
        } else if(viewType == 7) {
            gotoWeixin("5_WEIXIN");
        } else if(viewType == 8) {
            gotoAlipayQRcode("10_ALIPAYQR");
        } else if(viewType == 9) {
            gotoWeixinQRcode("11_WEIXINQR");
        }
    }

    protected abstract void gotoGbao(String string);

    @Override
    public void onBackPressed() {
        // Any channel view returns to selection; only from selection is a failed result with a
        // null response reported, and a viewType below 1 does nothing.
        if (viewType >= 2) {
            gotoSelectView();
        } else if (viewType == 1) {
            onResultBack(false, null);
        }
    }

    public abstract void onResultBack(boolean isSuccess, JoloOrderResult respBean);

    protected View gotoSelectView() {
        setBottomVisible(false, true, false);
        viewType = 1;
        // Inflated without a parent, then placed as the single child of mScrollView after its
        // previous content is removed.
        View root = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_select"), null);
        mScrollView.removeAllViews();
        mScrollView.addView(root);

        // 获取小图的url，如果存在，就要请求图片 , 然后更新到广告页上去
        final String smallurl = CommonPreferences.getSmallImg(mCtx);
        SLog.i(TAG, "small Image url = " + smallurl);

        if(!TextUtils.isEmpty(smallurl) && smallurl.startsWith("http://")) {

            // 加载小图片
            PicMgr.getInstance(mCtx).loadBitmap(mAds, smallurl);

            // 加载大图片
            String bigurl = CommonPreferences.getBigImg(mCtx);
            if(!TextUtils.isEmpty(bigurl)) {
                // The large image is requested here with no target view, before the click handler
                // below needs it.
                PicMgr.getInstance(mCtx).loadBitmap(null, bigurl);
            }

            // 设置宽高显示
            int w = ClientInfo.getInstance(mCtx).getScreenWidth();
            int h = ClientInfo.getInstance(mCtx).getScreenHeight();
            // Uses the shorter screen side so the banner fits in either orientation; for
            // 1080x1920, sw = 1080 and sh = 1080 / 7 = 154 by integer division.
            int sw = w > h ? h : w;

            // 设置宽高比为 7:1 显示
            int sh = sw /7;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sw, sh);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mAds.setLayoutParams(params);

            // 如果更新了广告图片，就要添加点击事件
            mAds.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 点击了图片，并要求显示大图片
                    String bigimgurl = CommonPreferences.getBigImg(mCtx);
                    SLog.i(TAG, "small Image bigurl = " + bigimgurl);
                    if(!TextUtils.isEmpty(bigimgurl)) {
                        // 弹出一个显示大图片的对话框
                        BigImageDialog dialog =  new BigImageDialog(mCtx, bigimgurl);
                        dialog.show();
                    }
                }
            });
        } else {
            mAds.setVisibility(View.GONE);
        }


        return root;
    }

    /**
     * Leaves the ScrollView content unchanged and returns null, so callers must not treat the
     * result as an inflated view.
     */
    protected View gotoCardView() {
        setBottomVisible(true, false, false);
        viewType = 2;
        return null;
    }

    protected View gotoAlipay(String channel) {

        setBottomVisible(true, false, false);
        viewType = 3;
        View alipay = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_alipay"), null);
        mScrollView.removeAllViews();
        mScrollView.addView(alipay);

        // 显示支持的金额
        TextView mAlipayPayTv = (TextView) alipay.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_alipay_pay_tv"));
        // Requires mOrder to be set; an amount of 599 is formatted as 5.99.
        mAlipayPayTv.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_price_value"), (mOrder.amount*1.0/100)));
        return alipay;
    }

    protected View gotoVisa(String channel) {
        setBottomVisible(true, false, false);
        viewType = 4;
        View visa = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_visa"), null);
        mScrollView.removeAllViews();
        mScrollView.addView(visa);

        // 显示支持的金额
        TextView mVisaPayTv = (TextView) visa.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_visa_pay_tv"));
        mVisaPayTv.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_price_value"), (mOrder.amount*1.0/100)));
        return visa;
    }

    protected View gotoWeixin(String channel) {
        setBottomVisible(true, false, false);
        viewType = 7;
        View weixin = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_wxpay"), null);
        mScrollView.removeAllViews();
        mScrollView.addView(weixin);

        // 显示支持的金额
        TextView mWxpayPayTv = (TextView) weixin.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_wxpay_pay_tv"));
        mWxpayPayTv.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_price_value"), (mOrder.amount*1.0/100)));
        return weixin;
    }

    /**
     * Uses the same layout and amount text as gotoAlipay; only the recorded viewType differs,
     * which decides what onResume redraws.
     */
    protected View gotoAlipayQRcode(String channel) {
        setBottomVisible(true, false, false);
        viewType = 8;
        View alipay = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_alipay"), null);
        mScrollView.removeAllViews();
        mScrollView.addView(alipay);

        // 显示支持的金额
        TextView mAlipayPayTv = (TextView) alipay.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_alipay_pay_tv"));
        mAlipayPayTv.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_price_value"), (mOrder.amount*1.0/100)));
        return alipay;
    }

    /**
     * Uses the same layout as gotoWeixin, recorded as viewType 9.
     */
    protected View gotoWeixinQRcode(String channel) {
        setBottomVisible(true, false, false);
        viewType = 9;
        View weixin = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_wxpay"), null);
        mScrollView.removeAllViews();
        mScrollView.addView(weixin);

        // 显示支持的金额
        TextView mWxpayPayTv = (TextView) weixin.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_wxpay_pay_tv"));
        mWxpayPayTv.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_price_value"), (mOrder.amount*1.0/100)));
        return weixin;
    }

    /**
     * Makes a single query with no retry and no waiting dialog; only a confirmed success acts, and
     * the other outcomes are ignored without any message to the user.
     */
    private void checkWeiXinH5Order() {
        CheckOrder.onCheckOrder checkcb = new CheckOrder.onCheckOrder() {

            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(final JoloOrderResult respBean) {
                // Nothing in this path shows the dialog, but the call also resets lastchecktime.
                hideCheckOrderDlg();
                //更新余额
                GetPayAccount.getPayAccount(mOrder, new GetPayAccount.onGetPayAccount() {
                    
                    @Override
                    public void onSuccess(int gbao) {
                        //已经更新了余额，相应界面的信息和余额信息
                        SaveDataBeanMgr.getInstance().setNewGbao(gbao);
                        intent.setAction("success_callball_complete");
                        mCtx.sendBroadcast(intent);
                    }
                    
                    @Override
                    public void onStart() {
                        
                    }
                    
                    @Override
                    public void onFail() {
                        
                    }
                });

                String errstr = respBean.getSuccessRespMsg();
                byte tipType = respBean.getTipType();

                SLog.i(TAG, "Success GBao = " + respBean.getGBao());
                SLog.i(TAG, "SuccessRespMsg= " + errstr);
                SLog.i(TAG, "tipType= " + tipType);

                // An empty message gives the generic success toast; a message with tipType 1
                // inside a JoloPayActivity waits for the OK click before reporting; any other
                // message is toasted and reported at once.
                if(TextUtils.isEmpty(errstr)) {
                    DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_paysuccess"));
                    // 返回上一层处理
                    onResultBack(true, respBean);
                }else {
                    if(tipType == 1 && mCtx instanceof JoloPayActivity) {
                        OKDialog.OnOKClickListener listener = new OKDialog.OnOKClickListener() {

                            @Override
                            public void onOKClick() {
                                // 返回上一层处理
                                onResultBack(true, respBean);
                            }
                        };

                        OKDialog dlg = new OKDialog(mCtx, null, errstr, listener);
                        dlg.show();
                    } else {
                        DialogHelper.showToast(mCtx, errstr);
                        // 返回上一层处理
                        onResultBack(true, respBean);
                    }
                }
            }

            @Override
            public void onPaying() {

            }

            @Override
            public void onOrderNotExits() {

            }

            @Override
            public void onNetError() {

            }

            @Override
            public void onFail(JoloOrderResult respBean) {

            }
        };
        // Without a backend order id no query is made and the method returns silently.
        if(mJolopayorderid != null){
            //微信H5支付的情况下需要查看订单是否成功
            CheckOrder.checkOrder(mOrder, mJolopayorderid, checkcb);
        }
    }

    /**
     * Each call makes one query; a pending result schedules another call, and the shared
     * lastchecktime keeps the first call's timestamp, so the whole sequence stays within one
     * 4-minute window.
     */
    protected void checkOrder() {
        CheckOrder.onCheckOrder checkcb = new CheckOrder.onCheckOrder() {
            @Override
            public void onStart() {
                SLog.i(TAG, "lastchecktime = " + lastchecktime);
                // Called on every poll; the dialog is reused and lastchecktime is only stamped
                // when it is zero, so later polls do not restart the window.
                showCheckOrderDlg();
            }
            @Override
            public void onSuccess(final JoloOrderResult respBean) {
                hideCheckOrderDlg();
                //更新余额
                GetPayAccount.getPayAccount(mOrder, new GetPayAccount.onGetPayAccount() {
                    
                    @Override
                    public void onSuccess(int gbao) {
                        //已经更新了余额，相应界面的信息和余额信息
                        SaveDataBeanMgr.getInstance().setNewGbao(gbao);
                        intent.setAction("success_callball_complete");
                        mCtx.sendBroadcast(intent);
                    }
                    
                    @Override
                    public void onStart() {
                        
                    }
                    
                    @Override
                    public void onFail() {
                        
                    }
                });

                String errstr = respBean.getSuccessRespMsg();
                byte tipType = respBean.getTipType();

                SLog.i(TAG, "Success GBao = " + respBean.getGBao());
                SLog.i(TAG, "SuccessRespMsg= " + errstr);
                SLog.i(TAG, "tipType= " + tipType);

                if(TextUtils.isEmpty(errstr)) {
                    DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_paysuccess"));
                    // 返回上一层处理
                    onResultBack(true, respBean);
                }else {
                    if(tipType == 1 && mCtx instanceof JoloPayActivity) {
                        OKDialog.OnOKClickListener listener = new OKDialog.OnOKClickListener() {

                            @Override
                            public void onOKClick() {
                                // 返回上一层处理
                                onResultBack(true, respBean);
                            }
                        };

                        OKDialog dlg = new OKDialog(mCtx, null, errstr, listener);
                        dlg.show();
                    } else {
                        DialogHelper.showToast(mCtx, errstr);
                        // 返回上一层处理
                        onResultBack(true, respBean);
                    }
                }
            }

            @Override
            public void onPaying() {
                // 说明当前的订单正在等待,8秒钟之后重新开启这个订单查询,超时则停掉
                long dtime = System.currentTimeMillis() - lastchecktime;
                SLog.i(TAG, "dtime = " + dtime);
                if(dtime < CHECKORDER_TIMEOUT){
                    // 8 秒后继续请求查询
                    Runnable checkOrderRunnable = new Runnable() {
                        @Override
                        public void run() {
                            checkOrder();
                        }
                    };
                    // Posting through checkOrderHandler lets onDestroy cancel the re-check.
                    checkOrderHandler.postDelayed(checkOrderRunnable, 8000);
                } else {
                    // Resetting lastchecktime here means a later checkOrder call starts a new
                    // 4-minute window.
                    hideCheckOrderDlg();
                    DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_paytimeout"));
                }
            }

            @Override
            public void onOrderNotExits() {
                // The order is unknown to the backend; polling ends with an error toast and no
                // result is reported.
                hideCheckOrderDlg();
                DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_error1"));
            }

            @Override
            public void onNetError() {
                // 网络异常处理
                hideCheckOrderDlg();
                showNetError();
            }

            @Override
            public void onFail(JoloOrderResult respBean) {
                // A failed payment is only shown to the user; onResultBack is not called, so the
                // current view stays open.
                hideCheckOrderDlg();

                String errstr = respBean.getSuccessRespMsg();
                byte tipType = respBean.getTipType();

                SLog.i(TAG, "error= " + errstr);
                SLog.i(TAG, "tipType= " + tipType);

                if(!TextUtils.isEmpty(errstr)) {
                    if(tipType == 1 && mCtx instanceof JoloPayActivity) {
                        // No listener is passed, so, unlike the success dialog, pressing OK
                        // reports no result.
                        OKDialog dlg = new OKDialog(mCtx, null, errstr, null);
                        dlg.show();
                    } else {
                        DialogHelper.showToast(mCtx, errstr);
                    }
                } else {
                    DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_payfail"));
                }
            }
        };


        if(mJolopayorderid != null)
            CheckOrder.checkOrder(mOrder, mJolopayorderid, checkcb);
    }

    protected void showCheckOrderDlg() {
        // Marks the start of the polling window only on the first show.
        if(lastchecktime == 0) {
            lastchecktime = System.currentTimeMillis();
        }

        // Created lazily and kept until hideCheckOrderDlg dismisses it while it is showing.
        if(checkOrderDlg == null) {
            checkOrderDlg = DialogHelper.createProgressDialog(this, AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting3"));
        }
        checkOrderDlg.show();
    }

    protected void hideCheckOrderDlg() {
        // Reset unconditionally, even when no dialog is visible, so any exit from polling closes
        // the window.
        lastchecktime = 0;
        if(checkOrderDlg != null && checkOrderDlg .isShowing()) {
            checkOrderDlg .dismiss();
            checkOrderDlg = null;
        }
    }

    /**
     * Shows two toasts in a row: the raw code and the generic error text.
     */
    protected void showOrderError(int error) {
        SLog.e(TAG, "error = " + error);
        Toast.makeText(mCtx, "error:" + error, Toast.LENGTH_SHORT).show();
        DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_error0"));
    }
    
    /**
     * 可以根据不同的错误码提示显示不同的错误信息
     * @param error
     */
    protected void showOrderError(int error, String errorMessage) {
        SLog.e(TAG, "error = " + error +"   errorMsg="+errorMessage);
        if(!TextUtils.isEmpty(errorMessage)){
            // These two codes get a confirmation dialog carrying the server message; any other
            // code with a message is toasted along with its raw value.
            if(error == 90130021 || error == 90130022){
                //后台返回防沉迷的错误码时，显示这个提示对话框
                AntiAddictionDialog dialog = new AntiAddictionDialog(mCtx);
                View.OnClickListener tipListener = new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        if("我知道了".equals((String)arg0.getTag())){
                            dialog.dismissConfirmDlg();
                        }else {
                            dialog.dismissConfirmDlg();
                        }
                    }
                };
                // The dialog is not shown once the activity is being destroyed, since it cannot be
                // attached then.
                if(!DestoryUtils.isDestroy(this)){
                    dialog.showConfirmDlg(errorMessage, "我知道了", null, tipListener);
                }
            }else {
                Toast.makeText(mCtx, "error:" + error +"    errorMessage="+errorMessage, Toast.LENGTH_SHORT).show();
            }
        }else {
            // Without a server message, only the generic error text is shown, whatever the code.
            DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_error0"));
        }
        
    }

    protected void showNetError() {
        DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_net_error"));
    }

    /**
     * The list returned is whatever getPayChannels returns at once; channels delivered later
     * through onSuccess go only to mAdapter, and only if it has been set.
     */
    protected ArrayList<PayChannel> getChannels() {

        final ProgressDialog dlg = DialogHelper.createProgressDialog(this, AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting1"));

        ArrayList<PayChannel> mytpye = GetChannels.getPayChannels(mOrder, mCtx, new GetChannels.OnGetChannels() {

            @Override
            public void onStart() {
                // 显示处理的对话框
                dlg.show();
            }

            @Override
            public void onSuccess(ArrayList<PayChannel> channels) {
                // A null list leaves the adapter unchanged, but the progress dialog is still
                // dismissed.
                if(channels != null) {
                    if(mAdapter != null) {
                        mAdapter.updateChannels(channels);
                    }
                }
                dlg.dismiss();
            }

            @Override
            public void onFail() {
                dlg.dismiss();
                showNetError();
            }
        });
        return mytpye;
    }

    /**
     * Looks up the header and footer views by resource name; it must run after the layout is set
     * and before any goto method or setBottomVisible, which use the fields assigned here.
     */
    protected void initTitleBottomView(String title) {
        ImageView backImg = (ImageView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_back_iv"));
        backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The back icon follows the same viewType rules as the system back key.
                onBackPressed();
            }
        });

        // 设置标题
        TextView titletv = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_title_tv"));
        titletv.setText(title);

        mSubmitButton = (Button) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_pay_submit_ok"));
        mScrollView = (ScrollView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_info_area"));
        mSdkVersion = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "tordarex_version_tv"));
        mAds = (ImageView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_pay_ads"));
    }

    /**
     * Fills in product name, price and current account name, then shows or hides the goods row
     * according to the show argument.
     */
    protected void showGoods(boolean show) {
        TextView goods = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_pay_goods_tv"));
        goods.setText(mOrder.productname);

        TextView pricetv = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_pay_price_tv"));
        pricetv.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_price_value"), mOrder.amount*1.0/100));

        // 设置用户账号信息显示
        TextView account = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_gbao_account"));
        JoloAccoutUtil.getCurUser();
        String name = JoloAccoutUtil.getCurUserName();
        // If no user name is available, the account view keeps its previous text.
        if(name != null)
            account.setText(name);
        if(show) {
            findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_goods_lv")).setVisibility(View.VISIBLE);
        } else {
            findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_goods_lv")).setVisibility(View.GONE);
        }
    }

    /**
     * Also resets the submit button text and the version label on each call, so a subclass that
     * changes the button text loses it on the next view switch.
     */
    protected void setBottomVisible(boolean show, boolean back, boolean version) {
        mSubmitButton.setVisibility(show ? View.VISIBLE : View.GONE);
        mSdkVersion.setVisibility(version ? View.VISIBLE : View.GONE);

        mSubmitButton.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_input_pay"));
        mSdkVersion.setText("version: " + com.pelterel.account.beans.ClientInfo.apkVerName);
    }
}
