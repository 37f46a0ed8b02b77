/*
 * Lists the user's trade records, one page at a time, in an XListView that supports pulling to
 * load more. getTradeRecords creates a GetTradeRecordMgr bound to the shared callback and requests
 * records. The callback appends each non-empty page to businessRecordList and switches between the
 * spinner, the list, the "no more" text and the network-error panel based on the result code. The
 * adapter reads that same list. Both load-more and the reload button request through the same
 * manager. getView picks each row's sign, colour and unit from the record type.
 */
package com.tordarex.home.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.utils.JoloDateUtils;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.datamgr.GetTradeRecordMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.zhy.base.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录
 */
public class BusinessRecordActivity extends JLSDKRootActivity implements XListView.IXListViewListener {
    private BusinessRecordAdapter businessRecordAdapter;

    /**
     * Holds every page received so far. The adapter is built on this same list and getView indexes
     * it by position, so records are only ever appended.
     */
    private List<TradeRecord> businessRecordList = new ArrayList<>();// 存放所有要显示的交易记录
    private GetTradeRecordMgr getTradeRecordMgr;

    private ProgressBar loadingViewPb;
    private TextView noMoreTv;
    private View net_error_rl;
    private Button reload_btn;
    private XListView businessRecordLv;
    /**
     * Type codes compared with TradeRecord.getRecordType() in getView to choose the amount's sign,
     * colour and unit string.
     */
    private static final byte RECORD_TYPE_PAY = 1; // 交易记录类型:支付
    private static final byte RECORD_TYPE_RECHARGE = 2; // 交易记录类型:充值
    private static final byte RECORD_TYPE_EXCHANGE = 3; // 交易记录类型:兑换
    private static final byte RECORD_TYPE_TICKET = 4; // 交易记录类型:消费券兑换
    /**
     * Colour used for recharge amounts in getView.
     */
    private static final int GAME_NAME_COLOR = (0xff31a129);// 充值金额显示颜色

    /**
     * Result codes handled: -1 means a page arrived, -2 means there is no more data, and 403 means
     * a network error. Any other code changes nothing on screen.
     */
    private DataManagerCallBack callback = new DataManagerCallBack() {
        @Override
        public void onBack(int resultCode, int successCode, int errorCode, Object obj) {
            switch (resultCode) {
                case -1: // 成功
                    if (obj != null) {
                        List<TradeRecord> tempTradeRecordList = (List<TradeRecord>) obj;
                        loadingViewPb.setVisibility(View.GONE);
                        // An empty page only hides the spinner. The list keeps its current
                        // contents and visibility.
                        if (tempTradeRecordList.size() != 0) {
                            businessRecordLv.setVisibility(View.VISIBLE);
                            businessRecordList.addAll(tempTradeRecordList);
                            // setItems is handed the same list the adapter already holds, and
                            // notifyDataSetChanged makes the XListView redraw the rows that were
                            // appended.
                            businessRecordAdapter.setItems(businessRecordList);
                            businessRecordAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case -2: // 没有更多数据
                    loadingViewPb.setVisibility(View.GONE);
                    noMoreTv.setVisibility(View.VISIBLE);
                    // The "no more" text is shown in place of the list.
                    businessRecordLv.setVisibility(View.INVISIBLE);
                    break;
                case 403: // 网络错误
                    loadingViewPb.setVisibility(View.GONE);
                    // The full error panel replaces the screen only when nothing has loaded yet.
                    // Otherwise a toast is shown, so the records already displayed stay visible.
                    if(businessRecordList.size() == 0){
                        net_error_rl.setVisibility(View.VISIBLE);
                    }else {
                        CommonUtils.showSingleToast(BusinessRecordActivity.this, ResourceUtil.getStringResIDByName(BusinessRecordActivity.this, "net_error_connect"));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_business_record"));
        DronwStateBarUtil.setDronwStateBar(this);
        initView();
    }

    /**
     * 初始化交易记录界面的控件
     */
    private void initView() {
        businessRecordAdapter = new BusinessRecordAdapter(businessRecordList, this);
        loadingViewPb = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(this, "loading_view_pb"));
        noMoreTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "no_more_tv"));
        net_error_rl = findViewById(ResourceUtil.getIdResIDByName(this, "net_error_rl"));
        reload_btn = (Button) findViewById(ResourceUtil.getIdResIDByName(this, "reload_btn"));

        businessRecordLv = (XListView) findViewById(ResourceUtil.getIdResIDByName(this, "business_record_lv"));
        // A pull-to-load gesture calls onLoadMore, and hasMoreData is consulted through the
        // listener registered on the next line.
        businessRecordLv.setPullLoadEnable(true);
        businessRecordLv.setPullRefreshEnable(true);
        businessRecordLv.setXListViewListener(this, 0);
        businessRecordLv.setRefreshTime();
        businessRecordLv.setAdapter(businessRecordAdapter);

        // Creates getTradeRecordMgr. This must happen before the reload button, onLoadMore or
        // hasMoreData can dereference it.
        getTradeRecords();

        reload_btn.setOnClickListener(new View.OnClickListener() { // 网络错误重新加载按钮
            public void onClick(View v) {
                // A return value of -1 is taken as "request started". Only in that case is the
                // error panel swapped for the spinner.
                if (getTradeRecordMgr.getTradeRecord(BusinessRecordActivity.this) == -1) {
                    net_error_rl.setVisibility(View.GONE);
                    loadingViewPb.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onRefresh(int startPos) {
    }

    @Override
    public boolean hasMoreData(int maxPos) {
        // Whether another page exists is decided entirely by the manager.
        return getTradeRecordMgr.hasMoreTradeRecord();
    }

    @Override
    public void onLoadMore(int nextPos) {
        // The next page arrives through callback and is appended to businessRecordList there.
        getTradeRecordMgr.getTradeRecord(this);
    }

    /**
     * 获取交易记录
     */
    private void getTradeRecords() {
        // The manager is created only once and bound to callback, so every later request reuses
        // the same instance.
        if (getTradeRecordMgr == null) {
            getTradeRecordMgr = new GetTradeRecordMgr(callback);
        }
        getTradeRecordMgr.getTradeRecord(this);
    }

    /**
     * Rows are drawn from the outer businessRecordList by position, the same list passed to the
     * superclass constructor.
     */
    private class BusinessRecordAdapter extends CommonBaseAdapter<TradeRecord> {

        public BusinessRecordAdapter(List<TradeRecord> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns a holder for the row layout, which is looked up by name. Its convertView is
            // what getView returns.
            CommonViewHolder cvh = CommonViewHolder.getCommonViewHolder(convertView,
                    BusinessRecordActivity.this,
                    ResourceUtil.getLayoutResIDByName(BusinessRecordActivity.this, "business_record_lv_item"));

            // 获取控件实例
            ImageView game_icon_iv = cvh.getView(
                    ResourceUtil.getIdResIDByName(mConText, "game_icon_iv"),
                    ImageView.class);
            TextView game_name_tv = cvh.getView(
                    ResourceUtil.getIdResIDByName(mConText, "game_name_tv"),
                    TextView.class);
            TextView g_bao_tv = cvh.getView(
                    ResourceUtil.getIdResIDByName(mConText, "g_bao_tv"),
                    TextView.class);
            TextView business_data_tv = cvh.getView(
                    ResourceUtil.getIdResIDByName(mConText, "business_data_tv"),
                    TextView.class);

            TextView recharge_type_tv = cvh.getView(
                    ResourceUtil.getIdResIDByName(mConText, "recharge_type_tv"),
                    TextView.class);

            TradeRecord tradeRecord = businessRecordList.get(position);

            Log.i("dzq","realAmount: "+tradeRecord.getRealAmount()+",recordType: "+ tradeRecord.getRecordType());

            // 游戏图标
            game_icon_iv.setImageResource(ResourceUtil.getDrawableResIDByName(mConText, "pictures_no"));
            if (tradeRecord.getGameIconSmall() != null) {
                ImageLoader.with(mConText).load(tradeRecord.getGameIconSmall(), game_icon_iv);
            }
            // 游戏名
            game_name_tv.setText(tradeRecord.getGameName());
            // 支付渠道
            recharge_type_tv.setText(tradeRecord.getPayChannelName());
            // 这里要判断是充值记录 还是 支付记录
            if (tradeRecord.getRecordType() == RECORD_TYPE_PAY) {
                g_bao_tv.setTextColor(Color.RED);
                // The displayed amount is realAmount divided by 100. For example, 1500 becomes 15
                // before the unit string is appended.
                g_bao_tv.setText("-" + (tradeRecord.getRealAmount() / 100) + getString(ResourceUtil.getStringResIDByName(mConText, "records_yuan")));
            } else if (tradeRecord.getRecordType() == RECORD_TYPE_EXCHANGE) {
                g_bao_tv.setTextColor(Color.BLUE);
                g_bao_tv.setText("-" + (tradeRecord.getRealAmount() / 100) + getString(ResourceUtil.getStringResIDByName(mConText, "G_bao")));
            }else if (tradeRecord.getRecordType() == RECORD_TYPE_RECHARGE) {
                g_bao_tv.setTextColor(GAME_NAME_COLOR);
                g_bao_tv.setText("+" + (tradeRecord.getRealAmount() / 100) + getString(ResourceUtil.getStringResIDByName(mConText, "G_bao")));
            }else if (tradeRecord.getRecordType() == RECORD_TYPE_TICKET) {
                g_bao_tv.setTextColor(Color.RED);
                Log.i("dzq","tradeRecord.getRealAmount()/100:"+ tradeRecord.getRealAmount()/100);
                g_bao_tv.setText("-" + (tradeRecord.getRealAmount() / 100) + getString(ResourceUtil.getStringResIDByName(mConText, "ticket_yuan")));
            }

            // The "business_data" label string is prefixed to the order date, which is formatted
            // by JoloDateUtils.getTimeYMDHMS.
            business_data_tv.setText(getString(ResourceUtil.getStringResIDByName(mConText, "business_data")) +
                    JoloDateUtils.getTimeYMDHMS(tradeRecord.getOrderDate()));
            return cvh.convertView;
        }
    }

    /**
     * 返回键 onClick事件
     *
     * @param view 控件view
     */
    public void onBack(View view) {
        // Closes the screen. It is public and takes the clicked View, in the form of an XML
        // onClick handler.
        finish();
    }
}
