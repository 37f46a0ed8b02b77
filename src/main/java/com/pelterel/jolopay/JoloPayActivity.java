/*
 * Runs the payment page for one game order. It builds mOrder from the launching intent, requests
 * the goods and coupon details, shows the prices, and lets the user pick a payment channel. Prices
 * are worked out in showGoodsInfo and in the coupon click handler from the order amount, the
 * chosen coupon's deduction and the dctGame rate. The chosen coupon number is kept in
 * chooseCouponNumber, and every pay request except G bao sends it with the order. Each payBy
 * method clears mJolopayorderid and calls DirectPay.directPay; on success it either calls
 * checkOrder or passes the returned order, signature or tn to a payment SDK or QR activity.
 * onResultBack ends the flow by reporting to JoloPay.payListener and the caller, then finishing.
 */
package com.pelterel.jolopay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.bean.CouponNumber;
import com.pelterel.jolopay.httpconnect.DirectPay;
import com.pelterel.jolopay.httpconnect.GetPayAccount;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.units.JolopayOrderBean;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.ClientInfo;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.utils.SLog;
import com.pelterel.jolopay.views.DialogHelper;
import com.pelterel.jolopay.views.GbaoPayTipDialog;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.pelterel.jolopay.views.JolopayTicketAdapter;
import com.pelterel.jolopay.widget.FixListView;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.home.activity.TicketCenterActivity;
import com.tordarex.home.datamgr.GetGoodsDataMgr;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.floatball.FloatBallService;
import com.tordarex.home.utils.SaveDataBeanMgr;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * Fields and helpers such as mOrder, mAdapter, mSubmitButton, checkOrder and the goto views are
 * inherited from BaseActivity. Implementing ReceivePayResult lets the Ipaynow plugin deliver
 * WeChat payment results to onIpaynowTransResult.
 */
public class JoloPayActivity extends BaseActivity implements ReceivePayResult{

	private static final String TAG = "JoloPayActivity";
    /**
     * G bao balance as an integer in hundredths of the displayed unit, so 250 shows as 2.5. It is
     * seeded from SaveDataBeanMgr in onCreate and overwritten by getGBao, by recharge results and
     * by onResultBack.
     */
    private int mGBao;
    
    /**
     * Codes stored in hasDiscount by showGoodsInfo. gotoSelectView and the G bao warning dialog
     * read them to decide which rows and which warning text to show.
     */
    private static int HAS_TICKET = 1;
    private static int HAS_DISCOUNT = 2;
    private static int HAS_TICKET_AND_DISCOUNT = 3;
    /**
     * Stays 0, meaning neither coupons nor a discount, until the first goods response. Choosing G
     * bao before then skips the warning dialog.
     */
    private int hasDiscount = 0;
    private JolopayOrderBean orderInfo;
    /**
     * The price views are kept as fields so gotoSelectView and gotoGbao can show or hide them. All
     * of them except totalPriceTV stay null until the first showGoodsInfo call, which is why those
     * methods check for null.
     */
    private TextView totalPriceTV;
    private TextView discoutPriceTV;
    private TextView discoutPriceTotalTV;
    private LinearLayout discountPricell;
    private RelativeLayout discountPriceRl;
    private RelativeLayout totalRl;
    private LinearLayout ticketListll;
    /**
     * True while the G bao panel is on screen: gotoGbao sets it and gotoSelectView clears it.
     * showGoodsInfo checks it so that a refresh does not bring back the discount row, which G bao
     * does not use.
     */
    private boolean gBaoViewShow = false;
    private RelativeLayout ticketListRl;
    private IpaynowPlugin mIpaynowplugin;
    /**
     * Created on the first getGoodsData call; onResume only sends a refresh request once it
     * exists.
     */
    private GetGoodsDataMgr getGoodsDataMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AndroidUtils.getLayoutResIDByName(this, "jolopay_main"));
		DronwStateBarUtil.setDronwStateBar(this);
    	this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
    	        ViewGroup.LayoutParams.MATCH_PARENT);
    	// The cached balance lets the channel list show a figure before getGBao returns.
    	mGBao = SaveDataBeanMgr.getInstance().getNewGbao();
		mAdapter = new JoloPayChannelAdapter(
                JoloPayActivity.this, getChannels(),
                JoloPayChannelAdapter.DIRECT_PAY,
                mGBao,false);
		ticketAdapter = new JolopayTicketAdapter(this.mCtx);
		findViewById(ResourceUtil.getIdResIDByName(mCtx, "jolopay_title_pesoncenter_tv")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mCtx, PersonalCentraMainActivity.class));
			}
		});
		initTitleBottomView(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_title")));
		//现在支付插件
         mIpaynowplugin = IpaynowPlugin.getInstance().init(this);
         // initGoodsView reads mOrder, so initUserData must already have built it from the intent.
         // gotoSelectView then installs the channel list and its click handling.
         initGoodsView();
         gotoSelectView();
         // Stops the floating ball service while this page is open; onDestroy starts it again.
         hideFloatView();
	}

	/**
	 * Starts the goods request. Until the response arrives, the raw order amount is shown as the
	 * total: an amount of 600 shows as ¥6.0. showGoodsInfo later replaces this text.
	 */
	private void initGoodsView() {
		showGoods(true);
		//获取商品信息
		getGoodsData();
		totalPriceTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_pay_amount_tv"));
		//商品价格
		totalPriceTV.setText("¥"+(mOrder.amount * 1.0 / 100));
	}

	@Override
	protected void initUserData() {
		super.initUserData();
		Intent intent = getIntent();
		mjoloorderString = intent.getStringExtra("pay_req_order");
	    mjoloorderSign = intent.getStringExtra("pay_req_sign");
		
		SLog.i(TAG, "mjoloorderString = " + mjoloorderString);
		SLog.i(TAG, "mjoloorderSign = " + mjoloorderSign);
		if (TextUtils.isEmpty(mjoloorderSign)) {
			DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_pkcs8_error"));
		}
        // JoloPayJoloOrder parses the order string and OrderBean pairs it with client details. The
        // resulting mOrder feeds every request made from this page.
        JoloPayJoloOrder joloOrder = new JoloPayJoloOrder(mjoloorderString);
        mOrder = new OrderBean( joloOrder,  ClientInfo.getInstance(this));
	}
	
	/**
	 * Each call sends one request and shows the waiting dialog; goodsCallBack dismisses the dialog
	 * whatever the outcome.
	 */
	private void getGoodsData(){
		if(getGoodsDataMgr==null){
			getGoodsDataMgr = new GetGoodsDataMgr(goodsCallBack);
		}
		getGoodsDataMgr.request(mOrder);
		CustomWaitingDialog.showWaitDlg(mCtx);
		
	}

	DataManagerCallBack goodsCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int type, int id, int errcode, Object newitems) {
			CustomWaitingDialog.dismissWaitDlg();
			if (newitems != null && newitems instanceof AbstractNetData) {
				JolopayOrderBean orderBean = (JolopayOrderBean) newitems;
				if (orderBean != null) {
					showGoodsInfo(orderBean);
				}
			}
		}

	};

	/**
	 * Renders prices and coupon state for one goods response; it runs on the first response and
	 * again after each onResume refresh. The first step sets hasDiscount. The rest picks the
	 * coupon selection and the totals: on first load (isInit false) it uses the server's figures,
	 * and on later refreshes it recomputes locally when the user had picked a coupon or refused
	 * one.
	 */
	private void showGoodsInfo(final JolopayOrderBean orderBean) {
		if (orderBean == null) {
			return;
		}
		//下拉控件
		final FixListView ticketListlv = (FixListView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_ticket_lv"));
		//代金券价格
		final TextView ticketPriceTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_ticket_vaule_tv"));
		//代金券数量
		final TextView ticketNumberTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_ticket_number_tv"));
		//提示tv
		TextView totalTipTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_pay_total_tip_tv"));
		Log.e("JoloPayDiscount", "discountPrice=="+orderBean.orderDetails.getDiscountAmount()+"---"+(orderBean.orderDetails.getDiscountAmount()>0));
		// dctGame is the price multiplier as a numeric string, and parseDouble throws if it is not
		// a number. A value below 1 means a discount is active. Example: two usable coupons with
		// dctGame "0.8" gives HAS_TICKET_AND_DISCOUNT, and no coupons with "1" gives 0.
		if (orderBean.usableCouponQuantity > 0&&Double.parseDouble(orderBean.getOrderDetails().getDctGame())<1) {
			hasDiscount=HAS_TICKET_AND_DISCOUNT;
		}else if(orderBean.usableCouponQuantity>0){
			hasDiscount=HAS_TICKET;
		}else if(Double.parseDouble(orderBean.getOrderDetails().getDctGame())<1){
			hasDiscount=HAS_DISCOUNT;
		}else {
			hasDiscount=0;
		}
		//折扣部分
		discountPricell = (LinearLayout) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_discount_price_ll"));
		discoutPriceTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_pay_discount_price_tv"));
		 // These texts first show the server's discount amount. The branches further down may
		 // overwrite discoutPriceTotalTV with a locally computed saving.
		 discoutPriceTV.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_price_value"), Double.valueOf(orderBean.orderDetails.getDiscountAmount()*1.0 / 100)));
		discountPriceRl = (RelativeLayout) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_discount_total_rl"));
		discoutPriceTotalTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_discount_total_tv"));
		discoutPriceTotalTV.setText("-¥"+orderBean.orderDetails.getDiscountAmount()*1.0/100);
		// The saving row is shown only when a discount exists and the G bao panel is not up,
		// because G bao pays the undiscounted amount.
		if (Double.parseDouble(orderBean.getOrderDetails().getDctGame())<1&&!gBaoViewShow) {
			
			discountPriceRl.setVisibility(View.VISIBLE);
		}else {
			discountPriceRl.setVisibility(View.GONE);
		}
		//代金券列表
		ticketListll = (LinearLayout) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_ticket_ll"));
		//领取代金券入口
		RelativeLayout getTicketRl = (RelativeLayout) findViewById(AndroidUtils.getIdResIDByName(mCtx,
                "jolopay_get_ticket_rl"));
		//用于打开列表
		ticketListRl = (RelativeLayout) findViewById(AndroidUtils.getIdResIDByName(mCtx,
                "jolopay_ticket_list_rl"));
		totalRl = (RelativeLayout) findViewById(AndroidUtils.getIdResIDByName(mCtx,
                "jolopay_pay_total_rl"));
		// The coupon centre uses request code 1000, which onActivityResult ignores. Coupons
		// claimed there appear through the goods request that onResume sends on return.
		getTicketRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JoloPayActivity.this, TicketCenterActivity.class);
				startActivityForResult(intent, 1000);
			}
		});

		//打开列表操作
		ticketListRl.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
            	if (ticketListlv.isShown()) {
            		ticketListlv.setVisibility(View.GONE);
				}else {
					ticketListlv.setVisibility(View.VISIBLE);
				}
            }
        });

		//列表item点击事件

		ticketListlv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ticketListlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The adapter holds one row past the coupon list, the "no coupon" row. A position
            // equal to the list size therefore means paying without a coupon. In every case the
            // list collapses and the price texts are recomputed here.
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            	ticketListlv.setVisibility(View.GONE);
            	if(arg2>=orderBean.getMyCouponNumberList().size()){
            		ticketAdapter.setSelectId(arg2);
            		ticketAdapter.notifyDataSetChanged();
            		chooseCouponNumber = null;
            		ticketPriceTV.setText("-"+"¥"+"0.0");
            		// Despite its name, discount is the amount to pay after the rate, and
            		// discountPrice is the saving. Example: amount 1000 with dctGame 0.8 gives
            		// discount 800 and discountPrice 200, shown as ¥8.0 and -¥2.0. A result of 0
            		// or less is raised to 1, shown as ¥0.01, and the saving row is hidden.
            		double discount = orderBean.orderDetails.getAmount()*Double.parseDouble(orderBean.getOrderDetails().getDctGame());
            		double discountPrice = orderBean.orderDetails.getAmount() - discount;
            		if (discount<=0) {
						discount = 1;
						discountPriceRl.setVisibility(View.GONE);
					}else {
						if (Double.parseDouble(orderBean.getOrderDetails().getDctGame())<1) {
							discountPriceRl.setVisibility(View.VISIBLE);
						}
						discoutPriceTotalTV.setText("-"+"¥"+discountPrice/100);
					}
            		totalPriceTV.setText("¥"+(discount*1.0 / 100));
            	}else {
            		// Only coupons whose status is 1 can be selected; the choice is stored in
            		// chooseCouponNumber, which later pay requests send. The deduction comes off
            		// before the rate. Example: amount 1000, deduction 300 and rate 0.8 give 700 ×
            		// 0.8 = 560 to pay and 140 saved, shown as -¥3.0, ¥5.6 and -¥1.4.
            		if (((CouponNumber) orderBean.getMyCouponNumberList().get(arg2)).getCouponStatusDes()==(short)1) {
                		ticketAdapter.setSelectId(arg2);
                		ticketAdapter.notifyDataSetChanged();
                		chooseCouponNumber = ((CouponNumber) orderBean.getMyCouponNumberList().get(arg2)).getCouponNumber();
                		ticketPriceTV.setText("-"+"¥"+((CouponNumber) orderBean.getMyCouponNumberList().get(arg2)).getDeductionAmount()*1.0 / 100);
        				double discount = (orderBean.orderDetails.getAmount()-((CouponNumber) orderBean.getMyCouponNumberList().get(arg2)).getDeductionAmount())*Double.parseDouble(orderBean.getOrderDetails().getDctGame());
        				
        				double discountPrice = orderBean.orderDetails.getAmount()-((CouponNumber) orderBean.getMyCouponNumberList().get(arg2)).getDeductionAmount() - discount;
        				if (discount<=0) {
        					discount = 1;
        					discountPriceRl.setVisibility(View.GONE);
        				}else {
        					if (Double.parseDouble(orderBean.getOrderDetails().getDctGame())<1) {
            					discountPriceRl.setVisibility(View.VISIBLE);
    						}
            				discoutPriceTotalTV.setText("-"+"¥"+discountPrice/100);
						}
                		totalPriceTV.setText("¥"+(discount*1.0 / 100));
            		}else {
            			double discount = orderBean.orderDetails.getAmount()*Double.parseDouble(orderBean.getOrderDetails().getDctGame());
        				
        				double discountPrice = orderBean.orderDetails.getAmount() - discount;
        				if (discount<=0) {
        					discount = 1;
        					discountPriceRl.setVisibility(View.GONE);
        				}else {
        					if (Double.parseDouble(orderBean.getOrderDetails().getDctGame())<1) {
            					discountPriceRl.setVisibility(View.VISIBLE);
    						}
            				discoutPriceTotalTV.setText("-"+"¥"+discountPrice/100);
						}
                		totalPriceTV.setText("¥"+(discount*1.0 / 100));
            		}
            	}
            	
                
            }
        });
		//显示代金券列表
		if (orderBean.myCouponNumberList == null||orderBean.myCouponNumberList.size()<=0) {
			ticketListRl.setVisibility(View.GONE);
			ticketListlv.setVisibility(View.GONE);
			if (orderBean.couponsAvailable==1) {
				getTicketRl.setVisibility(View.VISIBLE);	
			}else {
				getTicketRl.setVisibility(View.GONE);
			}
			totalPriceTV.setText("¥"+(orderBean.getOrderDetails().getRealAmount()*1.0 / 100));
		}else {
			
			getTicketRl.setVisibility(View.GONE);
			ticketListRl.setVisibility(View.VISIBLE);
			ticketListlv.setAdapter(ticketAdapter);
			ticketAdapter.setDatas(orderBean.myCouponNumberList);
			ticketNumberTV.setText(orderBean.usableCouponQuantity+"张可用");
			// isInit is false only for the first response that has coupons. After that, the user's
			// earlier choice kept in chooseCouponNumber takes precedence over the server's
			// default.
			if (isInit) {
				// A null choice here means the user picked the "no coupon" row earlier. Totals are
				// recomputed without a deduction, and that trailing row at index size is selected
				// again.
				if(chooseCouponNumber==null){
					Log.e("null", "不使用"+chooseCouponNumber);
					ticketPriceTV.setText("-"+"¥"+"0.0");
					
					double discount = orderBean.orderDetails.getAmount()*Double.parseDouble(orderBean.getOrderDetails().getDctGame());
    				
    				double discountPrice = orderBean.orderDetails.getAmount()- discount;
    				if (discount<=0) {
    					discount = 1;
    					discountPriceRl.setVisibility(View.GONE);
    				}else {
    					if (Double.parseDouble(orderBean.getOrderDetails().getDctGame())<1) {
        					discountPriceRl.setVisibility(View.VISIBLE);
						}
        				discoutPriceTotalTV.setText("-"+"¥"+discountPrice/100);
					}
            		totalPriceTV.setText("¥"+(discount*1.0 / 100));
            		
	            		ticketAdapter.setSelectId(orderBean.myCouponNumberList.size());
	            		ticketAdapter.notifyDataSetChanged();
					
				}
				else{
					
					
					
					Log.e("null", "上一次"+chooseCouponNumber);
					// Looks for the previously chosen coupon among those with status 1; if several
					// rows match, the last one wins. index stays -1 when the coupon is gone or no
					// longer has status 1.
					int index = -1;
					for (int i = 0; i < orderBean.myCouponNumberList.size(); i++) {
						if(orderBean.myCouponNumberList.get(i).getCouponNumber().equals(chooseCouponNumber)&&orderBean.myCouponNumberList.get(i).getCouponStatusDes()==(short)1){
							index = i;
						}
					}
					// Same arithmetic as the item click handler, using the coupon found above.
					if (index!=-1) {
            			ticketAdapter.setSelectId(index);
						ticketAdapter.notifyDataSetChanged();
						ticketPriceTV.setText("-"+"¥"+((CouponNumber) orderBean.getMyCouponNumberList().get(index)).getDeductionAmount()*1.0 / 100);
        				double discount = (orderBean.orderDetails.getAmount()-((CouponNumber) orderBean.getMyCouponNumberList().get(index)).getDeductionAmount())*Double.parseDouble(orderBean.getOrderDetails().getDctGame());
        				
        				double discountPrice = orderBean.orderDetails.getAmount()-((CouponNumber) orderBean.getMyCouponNumberList().get(index)).getDeductionAmount() - discount;
        				
        				if (discount<=0) {
        					discount = 1;
        					discountPriceRl.setVisibility(View.GONE);
        				}else {
        					if (Double.parseDouble(orderBean.getOrderDetails().getDctGame())<1) {
            					discountPriceRl.setVisibility(View.VISIBLE);
    						}
            				discoutPriceTotalTV.setText("-"+"¥"+discountPrice/100);
						}
                		totalPriceTV.setText("¥"+(discount*1.0 / 100));
            		}else {
						// The earlier coupon cannot be reused, so the selection falls back to the
						// server's default coupon and the server-computed amounts, as on first
						// load.
						Log.e("null", "已占用"+chooseCouponNumber);
						
						if(!TextUtils.isEmpty(orderBean.couponNumber)){
							chooseCouponNumber = orderBean.couponNumber;
						}else{
							chooseCouponNumber = null;
						}
						for (int i = 0; i < orderBean.myCouponNumberList.size(); i++) {
							if(orderBean.myCouponNumberList.get(i).getCouponNumber().equals(orderBean.getCouponNumber())){
								ticketAdapter.setSelectId(i);
								ticketAdapter.notifyDataSetChanged();
							}
						}
						double discountPrice = orderBean.orderDetails.getDiscountAmount();
						discoutPriceTotalTV.setText("-"+"¥"+discountPrice/100);
						ticketPriceTV.setText("-"+"¥"+orderBean.defaultCouponAmount*1.0 / 100);
	            		totalPriceTV.setText("¥"+(orderBean.getOrderDetails().getRealAmount()*1.0 / 100));
					}
				}
			}else {
				Log.e("null", "初始化"+chooseCouponNumber);
				// First load takes the server's default coupon as the selection, and an empty
				// couponNumber leaves chooseCouponNumber null. The amounts shown come straight
				// from the server fields discountAmount, defaultCouponAmount and realAmount.
				if(!TextUtils.isEmpty(orderBean.couponNumber)){
					chooseCouponNumber = orderBean.couponNumber;
				}else{
					chooseCouponNumber = null;
				}
				for (int i = 0; i < orderBean.myCouponNumberList.size(); i++) {
					if(orderBean.myCouponNumberList.get(i).getCouponNumber().equals(orderBean.getCouponNumber())){
						ticketAdapter.setSelectId(i);
						ticketAdapter.notifyDataSetChanged();
					}
				}
				double discountPrice = orderBean.orderDetails.getDiscountAmount();
				discoutPriceTotalTV.setText("-"+"¥"+discountPrice/100);
				ticketPriceTV.setText("-"+"¥"+orderBean.defaultCouponAmount*1.0 / 100);
        		totalPriceTV.setText("¥"+(orderBean.getOrderDetails().getRealAmount()*1.0 / 100));
			}
			// Set only in this branch, so responses without coupons do not end first-load handling
			// for a later response that has coupons.
			isInit = true;
		}
		//显示商品控件
		View view = findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_goods_lv"));
		view.setVisibility(View.VISIBLE);
	}
	 @Override
     protected View gotoSelectView(){
	     View view = super.gotoSelectView();
	     if (ticketListll!=null) {
	    	 ticketListll.setVisibility(View.VISIBLE);
		}
	     if (totalRl!=null) {
	    	 totalRl.setVisibility(View.VISIBLE);
		}
	     gBaoViewShow = false;
	     if (discountPriceRl!=null&&hasDiscount==HAS_DISCOUNT) {
	    	 discountPriceRl.setVisibility(View.VISIBLE);
		}
	     setBottomVisible(false, true, true);
	     
	     ListView list = (ListView) view.findViewById(AndroidUtils.getIdResIDByName(mCtx, "pay_channel_lv"));
	     list.setAdapter(mAdapter);
	     list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    	 @Override
	    	 public void onItemClick(AdapterView<?> parent, View view,
	    			 int position, long id) {
	    		 // Only rows with itemtype 2 are payment channels; a tap on any other row type
	    		 // does nothing. The channel string is tested against the JoloPayChannel checks in
	    		 // this order, and the first match decides the flow.
	    		 final JoloPayChannelAdapter.ViewItem item = (JoloPayChannelAdapter.ViewItem) parent.getAdapter().getItem(position);
	    		 if (item.itemtype == 2) {
	    			 if (JoloPayChannel.isAlipay(item.channel)) {
	    				 
	    				 doAlipay(item.channel);
					} else if (JoloPayChannel.isMobileCard(item.channel)) {
	    				
	    				 // Mobile cards open a form panel, and G bao opens its own panel through
	    				 // gotoGbao. The Alipay, UnionPay, WeChat and QR channels start an order
	    				 // request straight away.
	    				 gotoCardView();
					} else if (JoloPayChannel.isVISA(item.channel)) {
						
						 doUnionPay(item.channel);
					} else if (JoloPayChannel.isGBAO(item.channel)) {	
							
							// G bao pays mOrder.amount with no coupon, so when a coupon or a
							// discount exists the user is first told that the original price
							// applies. The wording depends on which of the three cases hasDiscount
							// holds.
							if (hasDiscount==HAS_TICKET_AND_DISCOUNT||hasDiscount==HAS_TICKET||hasDiscount==HAS_DISCOUNT) {
								final GbaoPayTipDialog gbaoPayTipDialog = new GbaoPayTipDialog(mCtx);
								View.OnClickListener confirmListener = new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										String tag = "";
										Object obj = v.getTag();
										if (obj != null) {
											tag = obj.toString();
										}
										gbaoPayTipDialog.dismissConfirmDlg();
										
										 gotoGbao(item.channel);
										
									}
								};
								String content = "";
								if (hasDiscount == HAS_TICKET) {
									content = "使用G宝支付不可使用代金券，支付总计金额将按照商品原价计算！";
								}else if(hasDiscount == HAS_DISCOUNT){
									content = "使用G宝支付不参与折扣活动，支付总计金额将按照商品原价计算！";
								}else {
									content = "使用G宝支付不参与折扣和代金券的使用，支付总计金额将按照商品原价计算！";
								}
								// When there are coupons but no discount and no coupon is chosen,
								// paying with G bao drops nothing the user selected, so the
								// warning is skipped.
								if(hasDiscount == HAS_TICKET
										&& chooseCouponNumber == null){
									gotoGbao(item.channel);
								} else {
									gbaoPayTipDialog.showConfirmDlg(content, "我知道了", null, confirmListener);
								}
							}else {
								 gotoGbao(item.channel);
							}
					} else if (JoloPayChannel.isTICKET(item.channel)) {
						// 代金券渠道在此不处理
					} else if (JoloPayChannel.isWeiXin(item.channel)||JoloPayChannel.isWeiXinH5(item.channel)||JoloPayChannel.isWeiXinH5Second(item.channel)) {
						
						 doWeixinPay(item.channel);
					}else if(JoloPayChannel.isAlipayQRcode(item.channel)){
						
						 doAlipayQRcode(item.channel);
					}else if(JoloPayChannel.isWeixinQRcode(item.channel)){
						
						 doWeixinQRcode(item.channel);
					}
	    		 } else {
	    			 int itemtype = item.itemtype;
	    		 }
	    	 }
	     });
	     list.setVisibility(View.VISIBLE);
	     return view;
     }

	@Override
	    protected void onResume() {
	    	// Refreshes goods and coupons on every return to the page, which reruns showGoodsInfo
	    	// and reapplies the coupon choice. The refresh is skipped once an Alipay payment has
	    	// been launched (alipayIsLoading). The manager already exists after onCreate, so the
	    	// first onResume sends a second goods request. The balance is refreshed every time,
	    	// with no label to update.
	    	super.onResume();
	    	Log.e("onResume", "alipayIsLoading===="+alipayIsLoading);
	    	if (getGoodsDataMgr!=null) {
	    		if (!alipayIsLoading) {
	    			getGoodsDataMgr.request(mOrder);
			    	CustomWaitingDialog.showWaitDlg(mCtx);
				}
			}
	    	getGBao(null);
	    }
	    
	    @SuppressLint("ClickableViewAccessibility")
		@Override
	    protected View gotoCardView(){
	    	super.gotoCardView();
	    	View view = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_card"), null);
	    	mScrollView.removeAllViews();
	    	mScrollView.addView(view);
	    	
	    	RadioGroup group = (RadioGroup) view.findViewById(AndroidUtils.getIdResIDByName(mCtx, "radio_card"));
	    	
	    	final TextView mNoteTV = (TextView) view.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_card_note"));
	    	mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_szx"));
	    	group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup arg0, int arg1) {
					
					if (arg1 == AndroidUtils.getIdResIDByName(mCtx, "radio_card_szx")) {
						mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_szx"));
						cardChannel = "1_SZX";
					} else if(arg1 == AndroidUtils.getIdResIDByName(mCtx, "radio_card_unicom")){
						mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_unicom"));
						cardChannel = "1_UNICOM";
					}else if(arg1 == AndroidUtils.getIdResIDByName(mCtx, "radio_card_telecom")){
						mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_telecom"));
						cardChannel = "1_TELECOM";
					}
					
				}
			});
	    	
	    	final String yuan = getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_amount_danwei"));
	    	final TextView mCardValueTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_card_price_tv"));
	    	// cardamount keeps its value between visits, so the label shows the last value picked;
	    	// 0 means none has been picked yet.
	    	mCardValueTV.setText(AndroidUtils.convertToYuan(cardamount)+yuan);
	    	
	    	
	    	final EditText mCardnoET = (EditText) view.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_no"));
	    	final ImageView cardNoClear = (ImageView) view.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_no_clear"));
	    	final EditText mCardsnET = (EditText) view.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_sn"));
	    	final ImageView cardSnClear = (ImageView) view.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_sn_clear"));
	    	 
	    	mCardValueTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// which indexes the value table for the current cardChannel. Switching the
					// card type afterwards does not reset cardamount.
					DialogInterface.OnClickListener selectListener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SLog.i(TAG, "which = " + which);
							if (cardChannel.equalsIgnoreCase("1_SZX")) {
								cardamount = AndroidUtils.szxCard[which];
							} else if (cardChannel.equalsIgnoreCase("1_UNICOM")) {
								cardamount = AndroidUtils.unicom[which];
							}else if (cardChannel.equalsIgnoreCase("1_TELECOM")) {
								cardamount = AndroidUtils.telecom[which];
							}
					    	
							mCardValueTV.setText(AndroidUtils.convertToYuan(cardamount)+yuan);
							dialog.dismiss();
						}
					};
					AlertDialog createSelDialog = DialogHelper.createSelDialog(JoloPayActivity.this.mCtx, selectListener, cardChannel);
					if (createSelDialog != null) {
						createSelDialog.show();
					}
					
				}
			});
	    	cardNoClear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mCardnoET.setText("");
				}
			});
	    	
	    	// Returning false leaves the touch unconsumed, so the field still focuses and edits as
	    	// usual.
	    	mCardnoET.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
	    	AndroidUtils.fillBankNumSpeace(mCardnoET, cardNoClear);
	    	
	    	
	    	mCardsnET.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
	    	cardSnClear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mCardsnET.setText("");
				}
			});
	    	AndroidUtils.fillBankNumSpeace(mCardsnET, cardSnClear);
	    	
	    	// The checks run in this order and stop at the first failure: a value picked, a card
	    	// number, a password, then a card value of at least the order amount. Example: a card
	    	// of 5000 for an order of 3000 passes, while 2000 gives the not-enough toast. Spaces
	    	// are stripped from number and password before sending.
	    	mSubmitButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String no = mCardnoET.getEditableText().toString();
					String sn = mCardsnET.getEditableText().toString();
					
					SLog.i(TAG, "SubmitButton 111 click no length = " + no.length());
					SLog.i(TAG, "SubmitButton 111 click sn length = " + sn.length());
					if (cardamount == 0) {
						DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_card_empty"));
					} else if (AndroidUtils.isEmpty(no)) {
						DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_no_empty"));
					} else if (AndroidUtils.isEmpty(sn)) {
						DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_pwd_empty"));
					} else if(cardamount < mOrder.amount) {
						DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_pay_notenough"));
					} else {
						no = no.replaceAll(" ", "");
						sn = sn.replaceAll(" ", "");
						SLog.i(TAG, "SubmitButton 222 click no length = " + no.length());
						SLog.i(TAG, "SubmitButton 222 click sn length = " + sn.length());
						SLog.i(TAG, "cardamount = " + cardamount);
						payByCard(cardChannel, no, sn, cardamount);
					}
				}
			});
	    	
	    	return null;
	    }
	    
	    @Override
	    protected View gotoAlipay(final String channel){
	     	super.gotoAlipay(channel);
	     	mSubmitButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					doAlipay(channel);
				}
			});
	     	return null;
	    }
	    
	    private void doAlipay(final String channel){
	    	// Only a zero amount is refused here, whereas doWeixinPay and doWeixinQRcode also
	    	// refuse negative amounts.
	    	if (mOrder.amount != 0) {
				payByAlipay(channel, mOrder.amount);
			} else {
				DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_alipay_input_error"));
			}
	    }
	    
	    @Override
	    protected View gotoVisa(final String channel){
	     	super.gotoVisa(channel);
	     	mSubmitButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					doUnionPay(channel);
				}
			});
	     	
	     	return null;
	    }
	    
	    private void doUnionPay(final String channel){
	    	if (mOrder.amount != 0) {
				payByVisa(channel, mOrder.amount);
			} else {
				DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_visa_input_error"));
			}
	    }
	    
	    @Override
	    protected View gotoWeixin(final String channel){
	     	super.gotoWeixin(channel);
	     	mSubmitButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					doWeixinPay(channel);
				}
			});
	     	
	     	return null;
	    }
	    
	    private void doWeixinPay(final String channel){
	    	// WeChat is detected by its package name; if it is missing, the user gets an install
	    	// hint and no order is created.
	    	if (mOrder.amount <= 0) {
				DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_visa_input_error"));
			} else {
				if (AndroidUtils.isAppExist(mCtx, "com.tencent.mm")) {
					payByWeixin(channel, mOrder.amount);
				} else {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_install_wechat_tip"));
				}
			}
	    }

	    @Override
	    protected View gotoAlipayQRcode(final String channel){
	     	super.gotoAlipayQRcode(channel);
	     	mSubmitButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					doAlipayQRcode(channel);
				}
			});
	     	
	     	return null;
	    }
	    
	    private void doAlipayQRcode(final String channel){
	    	if (mOrder.amount != 0) {
				payByAlipayQRcode(channel, mOrder.amount);
			} else {
				DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_alipay_input_error"));
			}
	    }

	    @Override
	    protected View gotoWeixinQRcode(final String channel){
	     	super.gotoWeixinQRcode(channel);
	     	mSubmitButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					doWeixinQRcode(channel);
				}
			});
	     	
	     	return null;
	    }
	    
	    private void doWeixinQRcode(final String channel){
	    	// Refuses zero and negative amounts like doWeixinPay, but does not check for the
	    	// WeChat app before creating the order.
	    	if (mOrder.amount <= 0) {
				DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_visa_input_error"));
			} else {
				payByWeixinQRcode(channel, mOrder.amount);
			}
	    }
	    @Override
	    protected void gotoGbao(final String channel){
	    	if (ticketListll!=null) {
				ticketListll.setVisibility(View.GONE);
			}
	    	if (totalRl!=null) {
				totalRl.setVisibility(View.GONE);
			}
	    	if (discountPriceRl!=null) {
	    		discountPriceRl.setVisibility(View.GONE);
			}
	    	setBottomVisible(true, false, false);
	    		viewType = 5;
	    		
	    		View view = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_gbao"), null);
		    	mScrollView.removeAllViews();
		    	mScrollView.addView(view);
		    	
		    	gBaoViewShow = true;
		    	final TextView gbaoPriceTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_gbao_price_tv"));
		    	gbaoPriceTV.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_gbao_value"), mGBao * 1.0 / 100));
		    	getGBao(gbaoPriceTV);
		    	final TextView gbaoPayTV = (TextView) view.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_gbao_pay_tv"));
		    	gbaoPayTV.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_gbao_value"), mOrder.amount * 1.0 / 100));
		    	
		    	final TextView rechargePriceTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_gbao_recharge_tv"));
		    	View rightView = findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_arrow_right"));
		    	TextView warningTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_gbao_warning_tv"));
		    	
		    	// A balance below the order amount switches the button to recharge and shows the
		    	// shortfall: a balance of 300 against an order of 1000 shows 7.0 missing. With
		    	// enough balance, the recharge link is offered instead of the warning.
		    	if (mGBao == 0 || mGBao < mOrder.amount) {
		    		mSubmitButton.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_input_recharge"));
		    		rechargePriceTV.setVisibility(View.GONE);
			    	rightView.setVisibility(View.GONE);
			    	warningTV.setVisibility(View.VISIBLE);
			    	warningTV.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_gbao_warning"), (mOrder.amount - mGBao) * 1.0 / 100));
            	} else {
            		mSubmitButton.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_input_pay"));
            		rechargePriceTV.setVisibility(View.VISIBLE);
			    	rightView.setVisibility(View.VISIBLE);
			    	warningTV.setVisibility(View.GONE);
            	}
		    	
		    	rechargePriceTV.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						gotoRecharge(0);
					}
				});
		    	
		    	mSubmitButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Checked again at tap time because mGBao may have changed since the panel
						// was built, through getGBao or a recharge result. The shortfall is passed
						// as the recharge amount.
						if (mGBao == 0 || mGBao < mOrder.amount) {
							// G宝不足时先充值差额
							gotoRecharge(mOrder.amount - mGBao);
						} else {
							payByGbao(channel, mOrder.amount);
						}
					}
				});
	    	
	    }
	    
		/**
		 * Card payments have no client SDK step: success goes straight to checkOrder. The progress
		 * dialog opens in onStart and is closed in each of the other callbacks.
		 */
		private void payByCard(final String channel, String cardnumber,
                                    String cardpass, int cardamount){
	    	final ProgressDialog dlg = DialogHelper.createProgressDialog(this, AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
	    	DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
				
				@Override
				public void onSuccess(String channel, String jolopayorderid, String order, String joloordersign, String tn) {
					mJolopayorderid = jolopayorderid;
					SLog.i(TAG, "mJolopayorderid = " + mJolopayorderid);
					SLog.i(TAG, "channel = " + channel);
					dlg.dismiss();

					checkOrder();
				}
				
				@Override
				public void onStart() {
					dlg.show();
				}
				
				@Override
				public void onNetError() {
					dlg.dismiss();
					showNetError();
				}
				
				@Override
				public void onFail(int reason, String resp) {
					dlg.dismiss();
					showOrderError(reason, resp);
				}
			};
			// Cleared before each request so that, if this request fails, no order id from an
			// earlier attempt is left in place.
			mJolopayorderid = null;
			DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign, cardnumber, cardpass, cardamount, callback,null,chooseCouponNumber);
		}
		
		private void payByAlipay(final String channel, final int amount){
			final ProgressDialog dlg = DialogHelper.createProgressDialog(this, AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
			DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
				
				@Override
				public void onStart() {
					dlg.show();
				}
				
				@Override
				public void onSuccess(String channel, String jolopayorderid, String order, String joloordersign, String tn) {
					mJolopayorderid = jolopayorderid;
					// A null order string means nothing is launched, though the dialog is still
					// closed. Setting alipayIsLoading stops onResume from refreshing the goods
					// after returning from Alipay.
					if (order != null) {
						JoloPayActivity.this.mAlipay.pay(order);
						alipayIsLoading = true;
					}
					dlg.dismiss();
				}
				
				@Override
				public void onNetError() {
					dlg.dismiss();
					showNetError();
				}
				
				@Override
				public void onFail(int reason, String resp) {
					dlg.dismiss();
					Log.e("支付宝", resp);
					showOrderError(reason, resp);
				}
			};
			mJolopayorderid = null;
			Log.d("生成订单", "代金券编号："+chooseCouponNumber);
			DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign, null, null, amount, callback,null,chooseCouponNumber);
		}
		
		private void payByWeixin(final String channel, final int amount){
			final ProgressDialog dlg = DialogHelper.createProgressDialog(this, AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
			DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
				
				@Override
				public void onStart() {
					dlg.show();
				}
				
				@Override
				public void onSuccess(String channel, String jolopayorderid, String order, String joloordersign, String tn) {
					mJolopayorderid = jolopayorderid;
					// H5 channels receive a signed order string. It is checked with RsaCheck
					// against the embedded key before WXH5Pay opens it, and a failed check is only
					// logged. Other WeChat channels receive a tn for the Ipaynow plugin, whose
					// result arrives in onIpaynowTransResult.
					if(JoloPayChannel.isWeiXinH5(channel)||JoloPayChannel.isWeiXinH5Second(channel)){
						if(RsaCheck.doCheck(order, joloordersign, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCh91cVO8kjM8gBjVkQq0lPChn7Pw5wZfF6KWpcjkCUIqLJ7I2rIJg6f46HQcnOn5Luu6Iwjaa+OnKQV18wVNaEz5HgLA8IHuoU1XzCqqHruCIdGz+lb0G/RprREhHydIngeSBIZ4UdWEAE1S6Sg0dFi6DwTHrm2LpUykrHpLEqOwIDAQAB")){
							SLog.i(TAG,"RSA验证通过");
							WXH5Pay.pay(mCtx, order);
							isWeiXinH5Pay = true;
						}else{
							SLog.i(TAG,"RSA验证失败");
							                        
						}
							
				}else{
					if (!TextUtils.isEmpty(tn)) {
						Log.e("order==", tn);
						mIpaynowplugin.setCallResultReceiver(JoloPayActivity.this).pay(tn);
				
					}
				}
					dlg.dismiss();
				}
				

				
				@Override
				public void onNetError() {
					dlg.dismiss();
					showNetError();
				}
				
				@Override
				public void onFail(int reason, String resp) {
					dlg.dismiss();
					showOrderError(reason, resp);
				}
			};
			mJolopayorderid = null;
			DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign, null, null, amount, callback,null,chooseCouponNumber);
		}
		
		private void payByVisa(final String channel, final int amount){
			final ProgressDialog dlg = DialogHelper.createProgressDialog(this, AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
			DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
				
				@Override
				public void onStart() {
					dlg.show();
				}
				
				@Override
				public void onSuccess(String channel, String jolopayorderid, String order, String joloordersign, String tn) {
					mJolopayorderid = jolopayorderid;
					try {
						// The UnionPay control takes the tn returned by the server, and its result
						// comes back through onActivityResult in the pay_result extra.
						UPPayAssistEx.startPayByJAR(JoloPayActivity.this.mCtx, PayActivity.class, null, null, tn, "00");
						dlg.dismiss();
					} catch (Exception e) {
						DialogHelper.showToast(JoloPayActivity.this.mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_error4"));
					}
				}
				
				@Override
				public void onNetError() {
					dlg.dismiss();
					showNetError();
				}
				
				@Override
				public void onFail(int reason, String resp) {
					dlg.dismiss();
					showOrderError(reason, resp);
				}
			};
			mJolopayorderid = null;
			DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign, null, null, amount, callback,null,chooseCouponNumber);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Results without extras are ignored. Code 1000 is the coupon centre, and
			// REQUEST_CODE_RECHARGE carries a new balance. Any other code is treated as a payment
			// SDK result, and a pay_result of "success", in any letter case, triggers checkOrder.
			SLog.i(TAG, "requestCode = " + requestCode);
			Log.e("取消支付", "cancel pay--------"+requestCode);
			if (data != null && data.getExtras() != null) {
				 if (requestCode == 1000) {
	            	// 从代金券中心返回，不处理
	            }else {
	            	if (requestCode == REQUEST_CODE_RECHARGE) {
	            		//充值
	            		int gBao = data.getIntExtra(EXTRA_RECHARGE_GBAO, 0);
	            		SLog.e("test", "gbao = " + gBao);
	            		// A zero balance in the result counts as no update, so the previous mGBao
	            		// is kept.
	            		if (gBao != 0) {
	            			mGBao = gBao;
	            			if (mAdapter != null) {
	            				mAdapter.updateGbao(mGBao);
	            			}
	            		}
	            	} else {
	            		String result = data.getExtras().getString("pay_result");
	            		SLog.i(TAG, "visa result str = " + result);
	                    if (!TextUtils.isEmpty(result)) {
	                    	if (result.equalsIgnoreCase("success")){
	                    		checkOrder();
	                    	}
	                    }
	            	}
	            }
            }
		}

		/**
		 * G bao always sends a null coupon, which matches the warning shown before its panel. On
		 * success the order is checked and the balance fetched again, so the new, lower figure
		 * reaches the adapter.
		 */
		private void payByGbao(final String channel, final int amount){
			final ProgressDialog dlg = DialogHelper.createProgressDialog(this, AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
			DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
				
				@Override
				public void onStart() {
					dlg.show();
				}
				
				@Override
				public void onFail(int reason, String resp) {
					dlg.dismiss();
					showOrderError(reason, resp);
				}
				
				@Override
				public void onSuccess(String channel, String jolopayorderid, String order, String joloordersign, String tn) {
					mJolopayorderid = jolopayorderid;
					SLog.i(TAG, "mJolopayorderid = " + mJolopayorderid);
					SLog.i(TAG, "channel = " + channel);
					dlg.dismiss();

					checkOrder();
					getGBao(null);
				}
				
				@Override
				public void onNetError() {
					dlg.dismiss();
					showNetError();
				}
			};
			mJolopayorderid = null;
			// G宝支付不使用代金券
			DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign, null, null, amount, callback,null,null);
		}
		
		private void payByAlipayQRcode(final String channel, final int amount){
			final ProgressDialog dlg = DialogHelper.createProgressDialog(this, AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
			DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
				
				@Override
				public void onStart() {
					dlg.show();
				}
				
				@Override
				public void onFail(int reason, String resp) {
					dlg.dismiss();
					Log.e("支付宝", resp);
					showOrderError(reason, resp);
				}
				
				@Override
				public void onSuccess(String channel, String jolopayorderid, String order, String joloordersign, String tn) {
					mJolopayorderid = jolopayorderid;
					// Both QR methods open JoloQRcodeActivity with the order string when the
					// channel matches; no checkOrder call is made here.
					if (JoloPayChannel.isAlipayQRcode(channel) && order != null) {
						Intent intent = new Intent(JoloPayActivity.this, JoloQRcodeActivity.class);
						intent.putExtra("channel", channel);
						intent.putExtra("orderString", order);
						startActivity(intent);
					}
					dlg.dismiss();
				}
				
				@Override
				public void onNetError() {
					dlg.dismiss();
					showNetError();
				}
			};
			mJolopayorderid = null;
			DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign, null, null, amount, callback,null,chooseCouponNumber);
		}
		
		private void payByWeixinQRcode(final String channel, final int amount){
			final ProgressDialog dlg = DialogHelper.createProgressDialog(this, AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
			DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
				
				@Override
				public void onStart() {
					dlg.show();
				}
				
				@Override
				public void onFail(int reason, String resp) {
					dlg.dismiss();
					showOrderError(reason, resp);
				}
				
				@Override
				public void onSuccess(String channel, String jolopayorderid, String order, String joloordersign, String tn) {
					mJolopayorderid = jolopayorderid;
					if (JoloPayChannel.isWeixinQRcode(channel) && order != null) {
						Intent intent = new Intent(JoloPayActivity.this, JoloQRcodeActivity.class);
						intent.putExtra("channel", channel);
						intent.putExtra("orderString", order);
						startActivity(intent);
					}
					dlg.dismiss();
				}
				
				@Override
				public void onNetError() {
					dlg.dismiss();
					showNetError();
				}
			};
			mJolopayorderid = null;
			DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign, null, null, amount, callback,null,chooseCouponNumber);
		}
	    
		
		@Override
		public void onResultBack(boolean isCardInfoValid,JoloOrderResult response) {
			if (isCardInfoValid) {
				Intent data = new Intent();
				data.putExtra(EXTRA_RESP_ORDER, response.getOrderResult());
				data.putExtra(EXTRA_RESP_SIGN, response.getOrderRusultSign());
				data.putExtra(EXTRA_RESP_GBAO, response.getGBao());
				mGBao =response.getGBao();
				  if (JoloPay.payListener != null) {
	                	JoloPay.payListener.onPay(RESULT_OK, data);
	                }
				setResult(RESULT_OK, data);
			} else {
				Intent data = new Intent();
				  if (JoloPay.payListener != null) {
	                	JoloPay.payListener.onPay(RESULT_CANCELED, data);
	                }
				setResult(RESULT_CANCELED, data);
			}
			
			finish();
		}
		private void getGBao(final TextView gbaotv){
			// Fetches the balance asynchronously. On success it updates mGBao, the channel adapter
			// and, when one is given, a label. Start and failure are ignored, so a failed fetch
			// keeps the old balance.
			GetPayAccount.getPayAccount(mOrder, new GetPayAccount.onGetPayAccount() {
				
				@Override
				public void onSuccess(int gbao) {
					mGBao = gbao;
					SLog.i(TAG, "onSuccess mGBao = " + mGBao);
					if (mAdapter != null) {
						mAdapter.updateGbao(mGBao);
					}
					if (gbaotv != null) {
						gbaotv.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_gbao_value"), mGBao * 1.0 / 100));
					}
				}
				
				@Override
				public void onStart() {
				}
				
				@Override
				public void onFail() {
				}
			});
		}
		
		private void gotoRecharge(final int gbao){
			String gamename = mOrder.gamename;
			String gamecode = mOrder.gamecode;
			String gameorderid = mOrder.gameorderid;
			String usercode = mOrder.usercode;
			String sessionid = mOrder.sessionid;
			// Builds a recharge order that reuses the game and user identity of the current order.
			// The result comes back to onActivityResult under REQUEST_CODE_RECHARGE, carrying the
			// new balance.
			JoloPayJoloOrder joloPayOrder = new JoloPayJoloOrder(gamename, gamecode, gameorderid, "N100", "充值G宝", "充值G宝", "0", "", usercode, sessionid);
			String order = joloPayOrder.toJsonOrder();
			JoloPay.startRecharge(this, order, gbao, REQUEST_CODE_RECHARGE);
		}
		
		/**
		 * Differs from the coupon centre's 1000, so onActivityResult can tell the two results
		 * apart.
		 */
		private final static int REQUEST_CODE_RECHARGE = 1234;
		private final static String EXTRA_RECHARGE_GBAO = "recharge_resp_gbao";
		/**
		 * Extra keys of the result intent built in onResultBack.
		 */
		private final static String EXTRA_RESP_ORDER = "pay_resp_order";
		private final static String EXTRA_RESP_SIGN = "pay_resp_sign";
		private final static String EXTRA_RESP_GBAO = "pay_resp_gbao";
		/**
		 * Value of the chosen prepaid card; 0 means none has been picked, which blocks card
		 * submit.
		 */
		int cardamount = 0;
		/**
		 * The default matches the SZX note that gotoCardView sets before any radio change.
		 */
		String cardChannel = "1_SZX";
	/**
	 * Handles coupon payments started elsewhere: the broadcast carries the goods id and the coupon
	 * number, and the channel is read from SaveDataBeanMgr; payTicket does the rest.
	 */
	private BroadcastReceiver ticketPayReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			int ticketGoodId = intent.getIntExtra("ticket_select_good_key", 0);
			String chooseNumber = intent.getStringExtra("ticket_select_number_key");
			String channel = SaveDataBeanMgr.getInstance().mChannel;
			payTicket(channel, ticketGoodId, chooseNumber);
		}
	};
	private TicketUsableMgr ticketUsableMgr;

	private boolean isInit = false;
	/**
	 * onStart runs each time the activity becomes visible, so this flag keeps the receiver from
	 * being registered twice.
	 */
	private boolean ticketReceiverRegistered = false;
	
	@Override
	protected void onStart() {
		super.onStart();
		if (ticketReceiverRegistered) {
			return;
		}
		ticketReceiverRegistered = true;
		IntentFilter ticketReceiverFilter = new IntentFilter();
		ticketReceiverFilter.addAction("ticket_pay_broadcast");
		// From Android 13 on, runtime receivers must declare an export flag; RECEIVER_NOT_EXPORTED
		// limits delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(ticketPayReceiver, ticketReceiverFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(ticketPayReceiver, ticketReceiverFilter);
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes the setup done at creation: unregisters the receiver, starts the float ball again
		// and releases the Ipaynow plugin.
		super.onDestroy();
		if(ticketPayReceiver != null)
			unregisterReceiver(ticketPayReceiver);
		showFloatView();
		if(mIpaynowplugin != null)
			mIpaynowplugin.onActivityDestroy();
	}
	/**
	 * The goods id travels in the amount argument of directPay, and the broadcast's coupon number
	 * is passed alongside chooseCouponNumber. Success is checked at once with checkOrder.
	 */
	private void payTicket(final String channel, final int ticketGoodId,
			final String chooseNumber) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this, AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
			
			@Override
			public void onStart() {
				dlg.show();
			}
			
			@Override
			public void onSuccess(String channel, String jolopayorderid, String order, String joloordersign, String tn) {
				mJolopayorderid = jolopayorderid;
				dlg.dismiss();

				checkOrder();
			}
			
			@Override
			public void onFail(int reason, String resp) {
				dlg.dismiss();
				showOrderError(reason, resp);
			}
			
			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;
		DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign, null, null, ticketGoodId, callback,chooseNumber,chooseCouponNumber);
	}
	
	/**
	 * Both methods use the application context, so starting and stopping the service does not
	 * depend on this activity's context.
	 */
	private void hideFloatView() {
		Intent intent = new Intent(getApplicationContext(), FloatBallService.class);
        getApplicationContext().stopService(intent);
	}
	private void showFloatView(){
		Intent intent = new Intent(getApplicationContext(), FloatBallService.class);
        getApplicationContext().startService(intent);
	}
	/**
	 * Returns true for a null or finishing activity, and also for a destroyed one on API 17 and
	 * later, where isDestroyed exists.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1) 
	public static boolean isDestroy(Activity mActivity) {        
		if (mActivity== null ||mActivity.isFinishing()||(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {            
			return true;        
		} else {            
			return false;        
			}    
		}

	@Override
	public void onIpaynowTransResult(ResponseParams response) {
		String respCode = response.respCode;

		String errorCode = response.errorCode;

		String respMsg = response.respMsg;
		
		StringBuilder builder = new StringBuilder();
		
		if (respCode.equals("00")) {
			builder.append("交易状态:支付成功");
		} else if(respCode.equals("02")){
			builder.append("交易状态:支付取消");
		}
		else if (respCode.equals("01")) {
			builder.append("交易状态:支付失败")
					.append("\n").append("错误码:").append(errorCode)
					.append("原因:" + respMsg);
		} else if (respCode.equals("03")) {
			builder.append("交易状态:未知")
					.append("\n").append("原因:" + respMsg);
		} else {
			builder.append("respCode=").append(respCode).append("\n")
					.append("respMsg=").append(respMsg);
		}
		if (!TextUtils.isEmpty(respCode) && respCode.equals("00")) {

			checkOrder();

		}

		
		Toast.makeText(this, ""+builder.toString(), Toast.LENGTH_LONG).show();
		
	}

	@Override
	public void onPluginError(Throwable error) {
	}
	
}
