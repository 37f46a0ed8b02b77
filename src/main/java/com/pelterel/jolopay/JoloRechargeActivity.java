package com.pelterel.jolopay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.pelterel.jolopay.httpconnect.Recharge;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.ClientInfo;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.utils.SLog;
import com.pelterel.jolopay.views.DialogHelper;
import com.pelterel.jolopay.views.JoloPayAlipayAdapter;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.tordarex.home.utils.SaveDataBeanMgr;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * G宝充值: 选择金额和支付方式, 下单(recharge)后按渠道支付, 再查询订单;
 * 成功时返回 RESULT_OK 和充值后的G宝余额 recharge_resp_gbao
 */
public class JoloRechargeActivity extends BaseActivity implements ReceivePayResult {
    private static final String TAG = "JoloRechargeActivity";
    private static final String EXTRA_RECHARGE_ORDER = "recharge_req_order";
    private static final String EXTRA_RECHARGE_AMOUNT = "recharge_req_amout";
    private static final String EXTRA_RECHARGE_GBAO = "recharge_resp_gbao";
    public static final String JOLO_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCh91cVO8kjM8gBjVkQq0lPChn7Pw5wZfF6KWpcjkCUIqLJ7I2rIJg6f46HQcnOn5Luu6Iwjaa+OnKQV18wVNaEz5HgLA8IHuoU1XzCqqHruCIdGz+lb0G/RprREhHydIngeSBIZ4UdWEAE1S6Sg0dFi6DwTHrm2LpUykrHpLEqOwIDAQAB";

    /** 充值金额(分) **/
    private int mAmount = 0;
    private IpaynowPlugin mIpaynowplugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AndroidUtils.getLayoutResIDByName(this, "jolopay_recharge"));
        mAdapter = new JoloPayChannelAdapter(this, getChannels(), JoloPayChannelAdapter.RECHARGE,
                SaveDataBeanMgr.getInstance().getNewGbao(), false);
        initTitleBottomView(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_recharge_title")));
        mIpaynowplugin = IpaynowPlugin.getInstance().init(this);
        initAmountView(getIntent().getIntExtra(EXTRA_RECHARGE_AMOUNT, 0));
    }

    @Override
    protected void initUserData() {
        super.initUserData();
        mjoloorderString = getIntent().getStringExtra(EXTRA_RECHARGE_ORDER);
        SLog.i(TAG, "mjoloorderString = " + mjoloorderString);
        mOrder = new OrderBean(new JoloPayJoloOrder(mjoloorderString), ClientInfo.getInstance(this));
    }

    /**
     * 金额列表, 需要充值的金额(分)大于0时选中第一个不小于它的金额
     */
    private void initAmountView(int needAmount) {
        final JoloPayAlipayAdapter amountAdapter = new JoloPayAlipayAdapter(this);
        GridView amountGv = (GridView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_recharge_amount_gv"));
        amountGv.setAdapter(amountAdapter);
        amountGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                amountAdapter.setSelectPos(position);
                mAmount = AndroidUtils.alipay[position] * 100;
            }
        });
        if (needAmount > 0) {
            int pos = 0;
            while (pos < AndroidUtils.alipay.length - 1 && AndroidUtils.alipay[pos] * 100 < needAmount) {
                pos++;
            }
            amountAdapter.setSelectPos(pos);
            mAmount = AndroidUtils.alipay[pos] * 100;
        }
    }

    @Override
    protected View gotoSelectView() {
        View view = super.gotoSelectView();
        setBottomVisible(false, true, true);
        ListView list = (ListView) view.findViewById(AndroidUtils.getIdResIDByName(mCtx, "pay_channel_lv"));
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JoloPayChannelAdapter.ViewItem item = (JoloPayChannelAdapter.ViewItem) parent.getAdapter().getItem(position);
                if (item.itemtype == JoloPayChannelAdapter.ITEM_CHANNEL) {
                    doRecharge(item.channel);
                }
            }
        });
        return view;
    }

    /** G宝充值不能使用G宝支付, 列表中没有G宝渠道 **/
    @Override
    protected void gotoGbao(String channel) {
    }

    private void doRecharge(String channel) {
        if (mAmount <= 0) {
            DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_recharge_amount_empty"));
            return;
        }
        if (JoloPayChannel.isWeiXin(channel) && !AndroidUtils.isAppExist(mCtx, "com.tencent.mm")) {
            DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_install_wechat_tip"));
            return;
        }
        final ProgressDialog dlg = DialogHelper.createProgressDialog(this, AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
        Recharge.onRecharge callback = new Recharge.onRecharge() {

            @Override
            public void onStart() {
                dlg.show();
            }

            // Recharge 依次传入: 渠道, 聚乐订单号, 订单信息, 渠道交易号, 签名
            @Override
            public void onSuccess(String channel, String jolopayorderid, String order, String tn, String joloordersign) {
                dlg.dismiss();
                mJolopayorderid = jolopayorderid;
                SLog.i(TAG, "channel = " + channel + ", mJolopayorderid = " + mJolopayorderid);
                if (JoloPayChannel.isAlipay(channel)) {
                    alipayIsLoading = true;
                    mAlipay.pay(order);
                } else if (JoloPayChannel.isVISA(channel)) {
                    UPPayAssistEx.startPayByJAR(mCtx, PayActivity.class, null, null, tn, "00");
                } else if (JoloPayChannel.isWeiXin(channel)) {
                    mIpaynowplugin.setCallResultReceiver(JoloRechargeActivity.this).pay(tn);
                } else if (JoloPayChannel.isWeiXinH5(channel) || JoloPayChannel.isWeiXinH5Second(channel)) {
                    if (RsaCheck.doCheck(order, joloordersign, JOLO_PUBLIC_KEY)) {
                        WXH5Pay.pay(mCtx, order);
                        isWeiXinH5Pay = true;
                    } else {
                        SLog.i(TAG, "RSA验证失败");
                    }
                } else if (JoloPayChannel.isAlipayQRcode(channel) || JoloPayChannel.isWeixinQRcode(channel)) {
                    Intent intent = new Intent(mCtx, JoloQRcodeActivity.class);
                    intent.putExtra("channel", channel);
                    intent.putExtra("orderString", order);
                    startActivity(intent);
                } else {
                    checkOrder();
                }
            }

            @Override
            public void onFail(int responseCode, String message) {
                dlg.dismiss();
                showOrderError(responseCode, message);
            }

            @Override
            public void onNetError() {
                dlg.dismiss();
                showNetError();
            }
        };
        mJolopayorderid = null;
        Recharge.recharge(mOrder, channel, mjoloorderString, null, null, mAmount, callback, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPPayAssistEx.REQUEST_CODE && data != null
                && "success".equalsIgnoreCase(data.getStringExtra("pay_result"))) {
            checkOrder();
        }
    }

    @Override
    public void onIpaynowTransResult(ResponseParams response) {
        SLog.i(TAG, "ipaynow respCode = " + response.respCode + ", respMsg = " + response.respMsg);
        if ("00".equals(response.respCode)) {
            checkOrder();
        } else if (!TextUtils.isEmpty(response.respMsg)) {
            DialogHelper.showToast(mCtx, response.respMsg);
        }
    }

    @Override
    public void onPluginError(Throwable error) {
        SLog.e(TAG, "ipaynow error: " + error);
    }

    @Override
    public void onResultBack(boolean isSuccess, JoloOrderResult respBean) {
        Intent data = new Intent();
        if (isSuccess) {
            data.putExtra(EXTRA_RECHARGE_GBAO, respBean.getGBao());
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIpaynowplugin != null) {
            mIpaynowplugin.onActivityDestroy();
        }
    }
}
