/*
 * Shows the account's personal center: avatar, name, masked phone number, G宝 balance, coupon,
 * trade-record and message counts, plus an optional ad banner, with each row opening its own
 * activity. onAttach stores the host activity, onCreateView binds the views and registers a
 * balance-refresh receiver, and onResume redraws everything from cached values before firing the
 * network requests whose callbacks update the counts later. Cached numbers live in the
 * SaveDataBeanMgr singleton, and the G宝 pay switch lives in JoloAccoutUtil; both are shared with
 * the rest of the app. onDestroy unregisters the receiver that onCreateView registered.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.activity.BindPhoneActivity;
import com.pelterel.account.activity.ModifyPwdActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.WebGameEmbedAd;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloRechargeActivity;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.tordarex.home.activity.AdvBannerActivity;
import com.tordarex.home.activity.BusinessRecordActivity;
import com.tordarex.home.activity.GBaoExplainActivity;
import com.tordarex.home.activity.MessageActivity;
import com.tordarex.home.activity.MyOrderActivity;
import com.tordarex.home.activity.MyTicketActivity;
import com.tordarex.home.activity.TicketCenterActivity;
import com.tordarex.home.activity.TicketExplainActivity;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.bean.GbaoPayConfig;
import com.tordarex.home.datamgr.GbaoPayConfigMgr;
import com.tordarex.home.datamgr.GetUserMsgMgr;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.ui.widget.CircleImageView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;
import com.zhy.base.imageloader.ImageLoader;

import java.util.List;

/**
 * @描述 个人中心
 */
public class PersonalCentraFragment extends Fragment {

    private RelativeLayout backRL;//返回按钮

    /**
     * 玩家信息
     */
    private CircleImageView playerIV;//玩家头像
    private TextView playerNameTV;//玩家名称
    private TextView playerNumberTv;//绑定手机号

    private TextView rechargeTV;//充值
    private TextView bindPhoneTV;//绑定手机
    private TextView forgetPwdTV;//忘记密码
    private LinearLayout rechargeLl;//充值 Ll
    private LinearLayout bindPhoneLl;//绑定手机 Ll
    /**
     * A second tappable bind-phone area; initView gives it the same click rule as bindPhoneTV.
     */
    private LinearLayout bindp_Ll;//绑定手机 Ll

    /**
     * G宝
     */
    private LinearLayout gBaoLL;
    private TextView gBaoBalanceCountTV;//G宝数量
    private TextView gBaoExplainTV;//点击查看G宝说明

    private LinearLayout ticketCenterLL;//优惠券中心
    private TextView ticketCenterCountTV;//优惠券数量
    /**
     * 我的优惠券
     */
    private LinearLayout ticketLL;
    private TextView ticketTotalTV;//优惠券个数
    private TextView ticketExplainTV;//点击优惠券说明

    private LinearLayout businessLL;//交易记录
    private TextView businessBalanceCountTV;//交易记录条数

    private LinearLayout myOrderLL;//我的订单
    private TextView myOrderBalanceCountTV;//我的订单条数

    private LinearLayout messageLL;//我的消息
    private TextView messageBalanceCountTV;//我的消息条数

    private ImageView bannerIv;//Banner图片
    private RelativeLayout bannerLL;
    private TextView activityTitleTv;//Banner标题文字




    /**
     * Host activity captured in onAttach; used as the Context for resource lookups, intents,
     * toasts and the waiting dialog.
     */
    private Activity mContext;
    /**
     * Created lazily in onResume and reused on later resumes, with ticketCallback as its listener.
     */
    public  TicketUsableMgr ticketUsableMgr;//优惠券数量
    /**
     * ARGB colour for the avatar border; the 0x88 alpha byte makes it partly transparent.
     */
    private static final int borderColor = 0x8826AEFC;
    /**
     * With center_bind_phone_Ll, swapped by the G宝 pay config: config 2 shows center_bind_phone_Ll
     * and hides this layout, any other value does the reverse.
     */
    private LinearLayout center_gbao_Ll;
    private LinearLayout center_bind_phone_Ll;
    /**
     * Starts at 0 and is only replaced when callBack receives flag -1, so onResume shows 0 until
     * that callback arrives.
     */
    private int tradeRecordCount;
    /**
     * Rebuilt on every onResume and set to null in onPause; case 3 of callBack re-creates it if a
     * reply arrives while it is null.
     */
    private GetUserMsgMgr userMsgMgr;
    public static final String FROM_FLAG_OPTION = "from";
    public static final String SUCCESS_CALLBALL_COMPLETE = "success_callball_complete";
    /**
     * Intent extra keys used when the banner opens AdvBannerActivity with its title and content.
     */
    protected static final String ADV_BANNER_TITLE = "advBannerTitle";
    protected static final String ADV_BANNER_URL = "advBannerContent";
    /**
     * G宝余额刷新广播
     */
    private BroadcastReceiver successReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGbaoBalance();
        }
    };

    /**
     * Handles the pay-config reply that onResume requests when the cached config is -1.
     */
    GbaoPayConfigMgr gbaoPayConfigMgr = new GbaoPayConfigMgr(new DataManagerCallBack() {
        @Override
        public void onBack(int flag, int responseCode, int msgCode, Object response) {
            // Flag 100 with a non-null response is the success case; any other reply leaves the
            // layout as onCreateView set it.
            if (flag == 100 && response != null) {
                if (response instanceof AbstractNetData) {
                    // The response is read as a GbaoPayConfig once it passes the AbstractNetData
                    // check.
                    GbaoPayConfig data = (GbaoPayConfig) response;
                    if (data.gbaoPayConfig==2) {
                        rechargeLl.setVisibility(View.GONE);
                        bindPhoneLl.setVisibility(View.GONE);
                        center_gbao_Ll.setVisibility(View.GONE);
                        center_bind_phone_Ll.setVisibility(View.VISIBLE);
                    }else{
                        rechargeLl.setVisibility(View.VISIBLE);
                        bindPhoneLl.setVisibility(View.VISIBLE);
                        center_gbao_Ll.setVisibility(View.VISIBLE);
                        center_bind_phone_Ll.setVisibility(View.GONE);
                    }
                    // Caching the value stops the next onResume from asking again, because the
                    // request only goes out while the cached value is -1.
                    JoloAccoutUtil.setGbaoPayConfig(data.gbaoPayConfig);
                    Log.e("jolo_GbaoPayConfig", "GbaoPayConfig==" + JoloAccoutUtil.getGbaoPayConfig());
                }
            }
            // Runs for every reply, success or not, so the dialog shown in onResume always closes.
            CustomWaitingDialog.dismissWaitDlg();
        }
    });
    /**
     * Receives the usable-coupon count requested in onResume.
     */
    private DataManagerCallBack ticketCallback = new DataManagerCallBack() {
        @Override
        public void onBack(int i, int i1, int i2, Object o) {
            if (i == 100 && o instanceof AbstractNetData) {
                CouponNumberData data = (CouponNumberData) o;
                // ticketTotal is the cached count read in onResume, so the label and cache change
                // only when the server's number differs. For example, cached 3 and received 5
                // updates both to 5; received 3 changes nothing.
                if (ticketTotal != data.totalNumber) {
                    ticketTotalTV.setText(String.valueOf(data.totalNumber));
                    SaveDataBeanMgr.getInstance().mAbleTicketTotal = data.totalNumber;
                }
            }
        }
    };
    /**
     * Snapshot of SaveDataBeanMgr.mAbleTicketTotal taken in onResume, compared against by
     * ticketCallback.
     */
    private int ticketTotal;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() already returns the attached activity here, so mContext is set before
        // onCreateView or onResume use it.
        mContext = getActivity();
    }

    /**
     * Layout and view ids are resolved by name at runtime through ResourceUtil rather than from R
     * constants; the suppression covers passing those plain ints as resource ids.
     */
    @SuppressWarnings("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "personal_centra_fragment"), container, false);
        // Registered on the host activity, so the receiver outlives this view and is removed only
        // in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SUCCESS_CALLBALL_COMPLETE);
        getActivity().registerReceiver(successReceiver, filter);
        backRL = (RelativeLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "back_rl"));
        playerIV = (CircleImageView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "head_portrait_iv"));
        playerNameTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "player_name_tv"));
        playerNumberTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "bind_phone_num"));

        rechargeTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "recharge_tv"));
        bindPhoneTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "bind_phone_tv"));
        forgetPwdTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "forget_pwd_tv"));
        rechargeLl = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "personal_center_recharge_ll"));
        bindPhoneLl = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "personal_center_bind_phone_ll"));
        bindp_Ll = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(),"bindp_ll"));

        gBaoLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "gb_ll"));
        center_gbao_Ll = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "personal_center_gbao_ll"));
        center_bind_phone_Ll = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "personal_center_bindphone_ll"));
        gBaoBalanceCountTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "gb_balance_count_tv"));
        gBaoExplainTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "gb_explain_tv"));

        // Sets the first layout from the cached pay config, before any network reply. Config 2
        // hides recharge, bind-phone and the G宝 block and shows the alternate bind-phone block;
        // any other value, including -1 (not yet fetched), shows the normal set. gbaoPayConfigMgr
        // repeats this choice when the real value arrives.
        if (JoloAccoutUtil.getGbaoPayConfig()==2){
            rechargeLl.setVisibility(View.GONE);
            bindPhoneLl.setVisibility(View.GONE);
            center_gbao_Ll.setVisibility(View.GONE);
            center_bind_phone_Ll.setVisibility(View.VISIBLE);
        }else{
            rechargeLl.setVisibility(View.VISIBLE);
            bindPhoneLl.setVisibility(View.VISIBLE);
            center_gbao_Ll.setVisibility(View.VISIBLE);
            center_bind_phone_Ll.setVisibility(View.GONE);
        }

        ticketCenterLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "ticket_center_ll"));
        ticketCenterCountTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "ticket_center_tv"));
        ticketLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "volume_ll"));
        ticketTotalTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "volume_balance_count_tv"));
        ticketExplainTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "volume_explain_tv"));

        businessLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "business_ll"));
        businessBalanceCountTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "business_balance_count_tv"));

        myOrderLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "my_order_ll"));
        myOrderBalanceCountTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "my_order_balance_count_tv"));

        messageLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "message_ll"));
        messageBalanceCountTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "message_balance_count_tv"));

        bannerIv = (ImageView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "banner_iv"));
        bannerLL = (RelativeLayout) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "banner_ll"));
        activityTitleTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "activity_title_tv"));

        // Fills the coupon count from cache so the label is not blank before onResume runs.
        String ticketText = String.valueOf(SaveDataBeanMgr.getInstance().mAbleTicketTotal);
        ticketTotalTV.setText(ticketText);

        return view;
    }

    /**
     * Formats the balance held in SaveDataBeanMgr as that value divided by 100. Called from
     * onResume, the balance broadcast and setUserVisibleHint.
     */
    private void updateGbaoBalance() {
        String gbaoText = String.valueOf(SaveDataBeanMgr.getInstance().getNewGbao()/100);
        gBaoBalanceCountTV.setText(gbaoText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 means the config has not been fetched yet. The request starts and the waiting dialog
        // appears; the dialog is closed by the callback or by onPause.
        if(JoloAccoutUtil.getGbaoPayConfig()==-1){
            gbaoPayConfigMgr.request();
            CustomWaitingDialog.showWaitDlg(mContext);
        }
        // Runs on every resume, so the user data, banner and listeners are rebuilt after returning
        // from BindPhoneActivity or any other screen.
        initView();
        updateGbaoBalance();
        // The cached count is shown right away. ticketUsableMgr.request() then asks for a fresh
        // one, and ticketCallback overwrites the label only if the server's number differs from
        // this snapshot.
        ticketTotal = SaveDataBeanMgr.getInstance().mAbleTicketTotal;
        ticketTotalTV.setText(String.valueOf(ticketTotal));
        if (ticketUsableMgr==null){
            ticketUsableMgr = new TicketUsableMgr(ticketCallback);
        }
        ticketUsableMgr.request();

        String ticketText = String.valueOf(SaveDataBeanMgr.getInstance().mAbleTicketTotal);
        ticketTotalTV.setText(ticketText);

        userMsgMgr = new GetUserMsgMgr(this.callBack,mContext);
        userMsgMgr = new GetUserMsgMgr(this.callBack,mContext);
        // Asks for the latest messages. The two labels below show what is known now:
        // tradeRecordCount (0 until a flag -1 callback) and the manager's current new-message
        // count. callBack updates both when replies arrive.
        userMsgMgr.getLatestMsg((byte) 1);
        businessBalanceCountTV.setText(""+tradeRecordCount);
        messageBalanceCountTV.setText(""+userMsgMgr.getNewMsgCount());
    }
    @Override
    public void onPause() {
        // Dropping the manager here is why callBack case 3 re-creates it on demand.
        userMsgMgr = null;
        // Closes the dialog if the pay-config request is still pending when the fragment leaves
        // the screen.
        CustomWaitingDialog.dismissWaitDlg();
        super.onPause();
    }

    /**
     * 获取游戏广告Banner
     */
    private WebGameEmbedAd getADVBanner() {
        WebGameEmbedAd advBanner = null;
        SdkAdvInfo sdkAdInfo = JLSDKAdvInfoDataMgr.getGameAdv();
        if (sdkAdInfo!=null && sdkAdInfo.getWebGameEmbedAd()!=null){
            advBanner = sdkAdInfo.getWebGameEmbedAd();
            if (advBanner == null) {
                return null;
            }
        } else {
            return null;
        }
        return advBanner;
    }


    /**
     * 初始化页面显示
     */
    private void initView() {
        final UserBean curUser = JoloAccoutUtil.getCurUser();
        // The avatar border is styled before the null-user check, so it shows even when no user is
        // logged in. With no user, everything below is skipped and the listeners from the previous
        // call, if any, stay in place.
        playerIV.setBorderWidth((int)CommonUtils.dpToPx(mContext,2.0F));
        playerIV.setBorderColor(borderColor);
        if (curUser==null) return;
        if (curUser.headImg != null){
            // The default head image is set first, so it stays visible while ImageLoader fetches
            // headImg and remains if the fetch fails.
            playerIV.setImageResource(ResourceUtil.getDrawableResIDByName(getActivity(), "user_head"));
            ImageLoader.with(mContext).load(curUser.headImg,playerIV);
        }else{
            playerIV.setImageResource(ResourceUtil.getDrawableResIDByName(getActivity(), "user_head"));
        }

        String bindPhone = "";
        // Masks numbers longer than 8 characters by keeping the first 3 and everything from index
        // 7 on. For example, 12345678901 becomes 123****8901, and 123456789 becomes 123****89.
        // Numbers of 8 characters or fewer leave bindPhone empty.
        if (curUser.bindphone != null && !TextUtils.isEmpty(curUser.bindphone) && curUser.bindphone.length() > 8) {
            bindPhone = curUser.bindphone.substring(0,3)+"****"+curUser.bindphone.substring(7,curUser.bindphone.length());
        }
        // userName is shown when it is non-null; otherwise the masked phone is shown, which may be
        // an empty string.
        playerNameTV.setText(curUser.userName==null?bindPhone:curUser.userName);
        // A bound phone of 8 characters or fewer still takes the else branch and shows the prefix
        // text with an empty masked number.
        if (TextUtils.isEmpty(curUser.bindphone)) {
            playerNumberTv.setText(getText(ResourceUtil.getStringResIDByName(mContext, "please_bind_phone")));
        } else {
            playerNumberTv.setText(getText(ResourceUtil.getStringResIDByName(mContext, "cur_bind_phone_num")) + bindPhone);
        }

        bindPhoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // curUser is the user captured when initView last ran. A user who has already
                // bound a phone gets a toast, and anyone else opens BindPhoneActivity with request
                // code 101.
                if (!TextUtils.isEmpty(curUser.bindphone)) {
                    CommonUtils.showSingleToast(mContext, "" + getText(ResourceUtil.getStringResIDByName(mContext, "cur_phone_has_bind")));
                } else {
                    Intent intent = new Intent(mContext, BindPhoneActivity.class);
                    PersonalCentraFragment.this.startActivityForResult(intent, 101);
                }
            }
        });
        bindp_Ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(curUser.bindphone)) {
                    CommonUtils.showSingleToast(mContext, "" + getText(ResourceUtil.getStringResIDByName(mContext, "cur_phone_has_bind")));
                } else {
                    Intent intent = new Intent(mContext, BindPhoneActivity.class);
                    PersonalCentraFragment.this.startActivityForResult(intent, 101);
                }
            }
        });
        final WebGameEmbedAd advBanner = getADVBanner();
       // The banner needs both an ad and a small image URL; without either, bannerLL is hidden.
       // Nothing in this class makes it visible again.
       if (advBanner!= null && !TextUtils.isEmpty(advBanner.getAdImgSmall())){
           activityTitleTv.setText(advBanner.getAdTitle());
           ImageLoader.with(getActivity()).load(advBanner.getAdImgSmall(),bannerIv);
           bannerIv.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // A tap only opens AdvBannerActivity when the ad has content to show; otherwise
                   // it does nothing.
                   if (!TextUtils.isEmpty(advBanner.getAdContent())){
                       Intent intent = new Intent(mContext, AdvBannerActivity.class);
                       intent.putExtra(ADV_BANNER_TITLE, advBanner.getAdTitle());
                       intent.putExtra(ADV_BANNER_URL, advBanner.getAdContent());
                       startActivity(intent);
                   }
               }
           });
        }else{
            bannerLL.setVisibility(View.GONE);
        }
        backRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        rechargeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRechargeGbao();
            }
        });

        forgetPwdTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,ModifyPwdActivity.class);
                startActivity(intent);
            }
        });

        // Tapping the G宝 block starts the same recharge flow as the recharge button.
        gBaoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRechargeGbao();
            }
        });

        gBaoExplainTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GBaoExplainActivity.class);
                startActivity(intent);
            }
        });

        ticketCenterLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TicketCenterActivity.class);
                startActivity(intent);
            }
        });

        ticketLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyTicketActivity.class);
                startActivity(intent);
            }
        });


        ticketExplainTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TicketExplainActivity.class);
                startActivity(intent);
            }
        });

        businessLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BusinessRecordActivity.class);
                startActivity(intent);
            }
        });

        myOrderLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent);
            }
        });

        messageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a recharge order and opens JoloRechargeActivity with request code 1234. The
     * constructor arguments are positional, so the local names must line up with
     * JoloPayJoloOrder's parameter order.
     */
    private void doRechargeGbao() {
        String gameCode = CommonUtils.getApplicationName(mContext);
        String mchId = JoloAccoutUtil.getGameCode();
        // The order id is the current time in milliseconds, which keeps each tap's id distinct
        // unless two taps fall in the same millisecond.
        String orderId = System.currentTimeMillis() + "";
        String client = UserBean.getUsercode();
        String orderAmt = UserBean.getSessionId();
        String extra = "充值G宝";
        String body = "充值G宝";
        String phone = "0";
        String notifyUrl = "";

        JoloPayJoloOrder order = new JoloPayJoloOrder(gameCode, mchId, orderId,
                "N100", body, extra,
                phone, notifyUrl, client, orderAmt);

        Intent intent = new Intent(mContext, JoloRechargeActivity.class);
        // The order is passed twice, as JSON under recharge_req_order and as the object under
        // recharge_order, with 0 under recharge_req_amout.
        intent.putExtra("recharge_req_order", order.toJsonOrder());
        intent.putExtra("recharge_req_amout", 0);
        intent.putExtra("recharge_order", order);
        startActivityForResult(intent, 1234);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is caught and ignored, for example if the receiver was
        // never registered because onCreateView did not run.
        try {
            getActivity().unregisterReceiver(successReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateGbaoBalance();
        }
    }
    /**
     * Shared listener for GetUserMsgMgr replies, dispatched on the first argument.
     */
    private DataManagerCallBack callBack = new DataManagerCallBack() {
        @Override
        public void onBack(int i, int i1, int i2, Object o) {
            switch (i) {
                // Flag -1 carries a List whose size becomes the trade-record count shown on the
                // business row.
                case -1:
                    List list = (List)o;
                    tradeRecordCount = list.size();
                    businessBalanceCountTV.setText(""+tradeRecordCount);
                    break;
                // Flag 3 means the new-message count changed; it is re-read from the manager,
                // which is re-created first if onPause cleared it.
                case 3:
                    if (userMsgMgr == null) {
                        userMsgMgr = new GetUserMsgMgr(PersonalCentraFragment.this.callBack,mContext);
                    }
                    messageBalanceCountTV.setText(""+userMsgMgr.getNewMsgCount());
                    break;
            }
        }
    };
}
