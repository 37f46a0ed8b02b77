/*
 * Shows one order passed in through the launching Intent and lets the user cancel it. onCreate
 * builds the window and binds every view in initView. initData then fills those views from the
 * OrderRecord extra, or shows only the empty-state text when that extra is absent. Pressing cancel
 * sends the stored order id through an OrderCancelMgr and shows a waiting dialog. cancelCallBack
 * closes that dialog and, on success, returns RESULT_OK with a marker extra and closes the screen.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.datamgr.OrderCancelMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.TimeRunTextView;
import com.tordarex.home.ui.widget.floatball.FloatBallService;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;

public class MyOrderDetailActivity extends JLSDKRootActivity {

	
	/**
	 * Key of the extra placed in the result Intent after a successful cancel; its value is the
	 * fixed string set in cancelCallBack.
	 */
	public static final String ORDER_CANCEL_SUCCESS = "order_cancel_result";
	public static final String KEY_ORDER_RECORD = "OrderRecord";

	private RelativeLayout order_detail_btn_rl;
	private ScrollView order_detail_sv;
	private TextView no_order_detail_tv;

	private RelativeLayout jolo_my_order_discount_rl;
	private RelativeLayout jolo_my_order_discount_amount_rl;
	private RelativeLayout jolo_my_order_discount_type_rl;

	private TimeRunTextView jolo_my_order_pay_last_time_tv;
	private TextView jolo_my_order_product_name_tv;
	private TextView jolo_my_order_price_tv;
	private TextView jolo_my_order_discount_tv;
	private TextView jolo_my_order_need_pay_tv;
	private TextView jolo_my_order_time_tv;

	private TextView jolo_my_order_discount_amount_tv;
	private TextView jolo_my_order_discount_type_tv;

	/**
	 * Filled from the record in initData and sent by the cancel button; it stays null when no
	 * record was passed, but then the button row is hidden.
	 */
	private String joloOrderId;

	private Button jolo_unpaid_order_detail_cancel_btn;
	private Button jolo_unpaid_order_detail_go_pay_btn;

	private int jolo_unpaid_order_detail_cancel_id;
	private int jolo_unpaid_order_detail_go_pay_id;

	private OrderCancelMgr orderCancelMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this,
				"activity_my_order_detail"));

		DronwStateBarUtil.setDronwStateBar(this);
		// Stops the floating ball service while this screen is in use; nothing in this class
		// starts it again.
		hideFloatView();
		ImageView order_back_iv = (ImageView) findViewById(ResourceUtil
				.getIdResIDByName(this, "back_iv"));
		order_back_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		// initView must run first because initData writes into the views it binds.
		initView();
		initData();
	}

	private void initView() {

		order_detail_btn_rl = (RelativeLayout) findViewById(ResourceUtil
				.getIdResIDByName(this, "order_detail_btn_rl"));
		no_order_detail_tv = (TextView) findViewById(ResourceUtil
				.getIdResIDByName(this, "no_order_detail_tv"));
		order_detail_sv = (ScrollView) findViewById(ResourceUtil
				.getIdResIDByName(this, "order_detail_sv"));

		jolo_my_order_discount_rl = (RelativeLayout) findViewById(ResourceUtil
				.getIdResIDByName(this, "jolo_my_order_discount_rl"));
		jolo_my_order_discount_amount_rl = (RelativeLayout) findViewById(ResourceUtil
				.getIdResIDByName(this, "jolo_my_order_discount_amount_rl"));
		jolo_my_order_discount_type_rl = (RelativeLayout) findViewById(ResourceUtil
				.getIdResIDByName(this, "jolo_my_order_discount_type_rl"));

		jolo_my_order_pay_last_time_tv = (TimeRunTextView) findViewById(ResourceUtil
				.getIdResIDByName(this, "jolo_my_order_pay_last_time_tv"));
		jolo_my_order_product_name_tv = (TextView) findViewById(ResourceUtil
				.getIdResIDByName(this, "jolo_my_order_product_name_tv"));
		jolo_my_order_price_tv = (TextView) findViewById(ResourceUtil
				.getIdResIDByName(this, "jolo_my_order_price_tv"));
		jolo_my_order_need_pay_tv = (TextView) findViewById(ResourceUtil
				.getIdResIDByName(this, "jolo_my_order_need_pay_tv"));
		jolo_my_order_time_tv = (TextView) findViewById(ResourceUtil
				.getIdResIDByName(this, "jolo_my_order_time_tv"));
		jolo_my_order_discount_tv = (TextView) findViewById(ResourceUtil
				.getIdResIDByName(this, "jolo_my_order_discount_tv"));

		jolo_my_order_discount_amount_tv = (TextView) findViewById(ResourceUtil
				.getIdResIDByName(this, "jolo_my_order_discount_amount_tv"));
		jolo_my_order_discount_type_tv = (TextView) findViewById(ResourceUtil
				.getIdResIDByName(this, "jolo_my_order_discount_type_tv"));
		jolo_unpaid_order_detail_cancel_id = ResourceUtil.getIdResIDByName(
				this, "jolo_unpaid_order_detail_cancel_btn");
		jolo_unpaid_order_detail_go_pay_id = ResourceUtil.getIdResIDByName(
				this, "jolo_unpaid_order_detail_go_pay_btn");

		jolo_unpaid_order_detail_cancel_btn = (Button) findViewById(jolo_unpaid_order_detail_cancel_id);
		jolo_unpaid_order_detail_go_pay_btn = (Button) findViewById(jolo_unpaid_order_detail_go_pay_id);

		jolo_unpaid_order_detail_cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The manager is built on the first tap and reused afterwards, so every cancel
				// request reports to the same cancelCallBack.
				if (null == orderCancelMgr) {
					orderCancelMgr = new OrderCancelMgr(cancelCallBack);
				}
				orderCancelMgr.doCancelOrder(joloOrderId);
				// The dialog opens right after the request is sent; cancelCallBack dismisses it on
				// every reply, whatever the state.
				CustomWaitingDialog.showWaitDlg(MyOrderDetailActivity.this);
			}
		});
		jolo_unpaid_order_detail_go_pay_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	DataManagerCallBack cancelCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int state, int arg1, int arg2, Object dataObj) {

			CustomWaitingDialog.dismissWaitDlg();
			// Success needs state 100 and a non-null AbstractNetData whose reponseCode is 200. Any
			// other response code shows the server message, and a null dataObj leaves the screen
			// open with no message.
			if (state == 100) {
				if (null != dataObj) {
					AbstractNetData mAbstractNetData = (AbstractNetData) dataObj;
					if (mAbstractNetData.reponseCode == 200) {
						ToastUtils.showToast(MyOrderDetailActivity.this, "订单取消成功");
						Intent intent = new Intent();
						intent.putExtra(ORDER_CANCEL_SUCCESS,
								"order_cancel_succcess");
						// A caller that started this screen for a result can read
						// ORDER_CANCEL_SUCCESS from this Intent to learn the order was cancelled.
						MyOrderDetailActivity.this
								.setResult(Activity.RESULT_OK, intent);
						finish();
					} else {
						ToastUtils.showToast(MyOrderDetailActivity.this,
								mAbstractNetData.responseMsg + "");
					}
				}
			} else {
				// For any other state, a toast appears only when the network check fails;
				// otherwise nothing is shown.
				if (!CommonUtils.checkNetWorkUse(MyOrderDetailActivity.this)) {
					ToastUtils.showToast(MyOrderDetailActivity.this, "网络异常，请检查您"
							+ "的网络后重试！");
				}
			}
		}
	};

	private void initData() {

		OrderRecord orderRecord = (OrderRecord) this.getIntent()
				.getSerializableExtra(KEY_ORDER_RECORD);
		if (null != orderRecord) {
			no_order_detail_tv.setVisibility(View.GONE);
			order_detail_sv.setVisibility(View.VISIBLE);
			order_detail_btn_rl.setVisibility(View.VISIBLE);

			joloOrderId = orderRecord.getJoloOrderId();
			// Remaining payment time in whole seconds: a close date 90,500 ms ahead gives 90 and
			// starts the countdown, while one 999 ms ahead gives 0 and the order shows as expired.
			long last_time = (orderRecord.getPayCloseDate() - System
					.currentTimeMillis()) / 1000;
			if (last_time > 0) {
				jolo_my_order_pay_last_time_tv.startTime(last_time);
			} else {
				jolo_my_order_pay_last_time_tv.setText("订单已失效");
			}
			jolo_my_order_product_name_tv.setText(orderRecord.getProductName());
			// Amounts are stored in hundredths and printed as a double, so an amount of 1999 reads
			// 19.99元 and 100 reads 1.0元.
			jolo_my_order_price_tv.setText((orderRecord.getAmount() * 1.0 / 100)
					+ "元");

			// The discount row appears only for a non-zero discount, printed with a leading minus
			// sign.
			if (0 == orderRecord.getDiscountAmount()) {
				jolo_my_order_discount_rl.setVisibility(View.GONE);
			} else {
				jolo_my_order_discount_rl.setVisibility(View.VISIBLE);
				jolo_my_order_discount_tv.setText("-"
						+ (orderRecord.getDiscountAmount() * 1.0 / 100) + "元");
			}

			// The deduction amount and its type share one test, so both rows are hidden or shown
			// together; the type row shows the record details text.
			if (0 == orderRecord.getDeductionAmount().intValue()) {
				jolo_my_order_discount_amount_rl.setVisibility(View.GONE);
				jolo_my_order_discount_type_rl.setVisibility(View.GONE);
			} else {
				jolo_my_order_discount_type_tv.setText(orderRecord
						.getRecordDetails());
				jolo_my_order_discount_type_rl.setVisibility(View.VISIBLE);
				jolo_my_order_discount_amount_tv.setText("-"
						+ (orderRecord.getDeductionAmount().intValue() * 1.0 / 100) + "元");
				jolo_my_order_discount_amount_rl.setVisibility(View.VISIBLE);
			}

			// The amount to pay is taken directly from the record's real amount, not recomputed
			// here from price and discounts.
			jolo_my_order_need_pay_tv.setText((orderRecord.getRealAmount() * 1.0 / 100)
					+ "元");
			jolo_my_order_time_tv.setText(JoloDateUtils
					.getTimeYMDHMS(orderRecord.getOrderDate()));

		} else {
			// Without a record only the empty-state text remains, which also hides the cancel
			// button that needs an order id.
			no_order_detail_tv.setVisibility(View.VISIBLE);
			order_detail_sv.setVisibility(View.GONE);
			order_detail_btn_rl.setVisibility(View.GONE);
		}
	}

	private void hideFloatView() {

		Intent intent = new Intent(MyOrderDetailActivity.this.getApplicationContext(),
				FloatBallService.class);
		MyOrderDetailActivity.this.getApplicationContext().stopService(intent);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Closes a waiting dialog that may still be open if the screen is destroyed before the
		// cancel reply arrives.
		CustomWaitingDialog.dismissWaitDlg();
	}
}
