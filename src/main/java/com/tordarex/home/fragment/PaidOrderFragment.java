package com.tordarex.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.adapter.PaidOrderAdapter;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.OrderRecordData;
import com.tordarex.home.datamgr.MyPaidOrderMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 已支付订单列表
 */
public class PaidOrderFragment extends Fragment implements XListView.IXListViewListener, DataManagerCallBack {

    private ArrayList<OrderRecord> paidOrderLists = new ArrayList<OrderRecord>();
    private PaidOrderAdapter adapter;
    private XListView mXListView;
    private MyPaidOrderMgr myPaidOrderMgr;
    private ProgressBar loadPBar;
    private TextView noContentTV;
    private LinearLayout noNetWorkLL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "order_listview"), container, false);
        mXListView = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "fargment_xlistview"));
        loadPBar = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
        noContentTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reminder_tv"));
        noContentTV.setText(ResourceUtil.getStringResIDByName(getActivity(), "jolo_reminder_no_paid_order"));
        noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "network_error_ll"));
        Button reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noNetWorkLL.setVisibility(View.GONE);
                loadPBar.setVisibility(View.VISIBLE);
                getPaidOrderRecords();
            }
        });

        adapter = new PaidOrderAdapter(getActivity());
        adapter.setData(paidOrderLists);
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this, 0);
        mXListView.setRefreshTime();
        mXListView.setAdapter(adapter);
        getPaidOrderRecords();
        return view;
    }

    private void getPaidOrderRecords() {
        paidOrderLists.clear();
        if (myPaidOrderMgr == null) {
            myPaidOrderMgr = new MyPaidOrderMgr(this);
        }
        myPaidOrderMgr.getPaidOrderRecords();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBack(int evt, int arg1, int arg2, Object obj) {
        loadPBar.setVisibility(View.GONE);
        if (evt == 100) {
            OrderRecordData data = (OrderRecordData) obj;
            if (data.orderRecords != null) {
                paidOrderLists.addAll(data.orderRecords);
            }
            adapter.notifyDataSetChanged();
            mXListView.setEmptyView(noContentTV);
        } else if (evt == 90030000 || evt == 90030007) {
            mXListView.setEmptyView(noContentTV);
            CommonUtils.showSingleToast(getActivity(), ResourceUtil.getStringResIDByName(getActivity(), "jolo_login_expired"));
        } else if (paidOrderLists.size() == 0) {
            mXListView.setEmptyView(noNetWorkLL);
        } else {
            CommonUtils.showSingleToast(getActivity(), ResourceUtil.getStringResIDByName(getActivity(), "net_error_connect"));
        }
    }

    @Override
    public void onRefresh(int id) {
        getPaidOrderRecords();
    }

    @Override
    public boolean hasMoreData(int id) {
        return myPaidOrderMgr.hasMore();
    }

    @Override
    public void onLoadMore(int id) {
        myPaidOrderMgr.requestMore();
    }
}
