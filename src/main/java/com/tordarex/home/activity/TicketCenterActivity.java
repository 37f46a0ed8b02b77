package com.tordarex.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.adapter.TicketCenterAdapter;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.datamgr.TicketCenterMgr;
import com.tordarex.home.datamgr.TicketReceivedMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.floatball.FloatBallService;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心: 可领取的优惠券列表, 领取成功后刷新列表并返回 RESULT_OK
 */
public class TicketCenterActivity extends JLSDKRootActivity implements XListView.IXListViewListener {

    private static final String JUMP_FROM_PAGE = "jump_from_page";

    private List<Coupon> couponList = new ArrayList<Coupon>();
    private TicketCenterAdapter adapter;
    private XListView mXListView;
    private ProgressBar loadPBar;
    private TextView noContentTV;
    private LinearLayout noNetWorkLL;
    private TicketCenterMgr ticketCenterMgr;
    private TicketReceivedMgr ticketReceivedMgr;
    private boolean isRequested = false;
    private boolean showFloatView = false;

    private DataManagerCallBack callBack = new DataManagerCallBack() {
        @SuppressWarnings("unchecked")
        @Override
        public void onBack(int what, int arg1, int arg2, Object obj) {
            loadPBar.setVisibility(View.GONE);
            if (what == TicketCenterMgr.WHAT_GET_TICKET_LIST_SUCCESS) {
                couponList.addAll((List<Coupon>) obj);
                adapter.notifyDataSetChanged();
                mXListView.setEmptyView(noContentTV);
            } else if (what == TicketCenterMgr.WHAT_GET_TICKET_LIST_FAILED) {
                adapter.notifyDataSetChanged();
                mXListView.setEmptyView(noContentTV);
            } else if (what == 90030000 || what == 90030007) {
                mXListView.setEmptyView(noContentTV);
                CommonUtils.showSingleToast(TicketCenterActivity.this, ResourceUtil.getStringResIDByName(TicketCenterActivity.this, "jolo_login_expired"));
            } else if (couponList.size() == 0) {
                mXListView.setEmptyView(noNetWorkLL);
            } else {
                CommonUtils.showSingleToast(TicketCenterActivity.this, ResourceUtil.getStringResIDByName(TicketCenterActivity.this, "net_error_connect"));
            }
        }
    };

    private DataManagerCallBack receivedCallBack = new DataManagerCallBack() {
        @Override
        public void onBack(int what, int arg1, int arg2, Object obj) {
            CustomWaitingDialog.dismissWaitDlg();
            if (what == 100 && obj != null) {
                AbstractNetData data = (AbstractNetData) obj;
                if (data.reponseCode == 200) {
                    CommonUtils.showSingleToast(TicketCenterActivity.this, ResourceUtil.getStringResIDByName(TicketCenterActivity.this, "get_success"));
                    setResult(RESULT_OK);
                    loadTickets();
                } else {
                    CommonUtils.showSingleToast(TicketCenterActivity.this, "" + data.responseMsg);
                }
            } else {
                CommonUtils.showSingleToast(TicketCenterActivity.this, ResourceUtil.getStringResIDByName(TicketCenterActivity.this, "net_error_connect"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_ticket_center"));
        DronwStateBarUtil.setDronwStateBar(this);
        // 从悬浮球或登录广告打开时, 关闭本页后悬浮球要重新显示
        showFloatView = getIntent().hasExtra(JUMP_FROM_PAGE);
        stopService(new Intent(getApplicationContext(), FloatBallService.class));

        mXListView = (XListView) findViewById(ResourceUtil.getIdResIDByName(this, "fargment_xlistview"));
        loadPBar = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(this, "loading_view_pb"));
        noContentTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "reminder_tv"));
        noContentTV.setText(ResourceUtil.getStringResIDByName(this, "jolo_reminder_no_ticket_center"));
        noNetWorkLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(this, "network_error_ll"));
        Button reloadBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(this, "reload_btn"));
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noNetWorkLL.setVisibility(View.GONE);
                loadPBar.setVisibility(View.VISIBLE);
                loadTickets();
            }
        });

        adapter = new TicketCenterAdapter(couponList, this);
        adapter.setTicketReceiveOnclickListener(new TicketCenterAdapter.TicketReceiveOnclickListener() {
            @Override
            public void ticketReceive(long couponCode) {
                if (ticketReceivedMgr == null) {
                    ticketReceivedMgr = new TicketReceivedMgr(receivedCallBack);
                }
                ticketReceivedMgr.doReceivedTicket(couponCode);
                CustomWaitingDialog.showWaitDlg(TicketCenterActivity.this);
            }
        });
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this, 0);
        mXListView.setRefreshTime();
        mXListView.setAdapter(adapter);
        loadTickets();
    }

    /**
     * 从第一页重新加载; 没有网络时 TicketCenterMgr 自己回调 WHAT_NET_ERROR
     */
    private void loadTickets() {
        couponList.clear();
        ticketCenterMgr = new TicketCenterMgr(this, callBack);
        isRequested = CommonUtils.checkNetWorkUse(this);
        if (isRequested) {
            ticketCenterMgr.request();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(int id) {
        loadTickets();
    }

    @Override
    public boolean hasMoreData(int id) {
        return isRequested && ticketCenterMgr.hasMore();
    }

    @Override
    public void onLoadMore(int id) {
        ticketCenterMgr.requestMore();
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (showFloatView) {
            startService(new Intent(getApplicationContext(), FloatBallService.class));
        }
    }
}
