/*
 * Shows the user's unpaid orders in an XListView, fetched through MyUnpaidOrderMgr, which reports
 * back to this fragment's onBack. onCreateView builds the views, starts the first fetch and wires
 * the adapter's row actions. Detail opens MyOrderDetailActivity for a result; cancel goes through
 * OrderCancelMgr, whose result arrives in cancelCallBack. After a successful cancel, reported
 * either by cancelCallBack or by onActivityResult, the list is cleared and fetched again behind a
 * waiting dialog. unpaidOrderLists is the shared state: full reloads clear it and onBack appends
 * to it before handing it to the adapter.
 */
package com.tordarex.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.activity.MyOrderDetailActivity;
import com.tordarex.home.adapter.UnpaidOrderAdapter;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.OrderRecordData;
import com.tordarex.home.datamgr.MyUnpaidOrderMgr;
import com.tordarex.home.datamgr.OrderCancelMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.DestoryUtils;

import java.util.ArrayList;

public class UnpaidOrderFragment extends Fragment implements XListView.IXListViewListener, DataManagerCallBack {

    /**
     * Rows accumulate here across onBack calls, so each full reload must clear the list first or
     * the new first page would be appended after the old rows.
     */
    private ArrayList<OrderRecord> unpaidOrderLists = new ArrayList<OrderRecord>();
    private UnpaidOrderAdapter adapter;
    private XListView mXListView;
    private MyUnpaidOrderMgr myUnpaidOrderMgr;
    private Context context;
    private ProgressBar loadPBar;
    private TextView noContentTV;
    private LinearLayout noNetWorkLL;
    private Button reloadBtn;

    /**
     * Created on the first cancel and reused after that; its results go to cancelCallBack, not to
     * onBack.
     */
    private OrderCancelMgr orderCancelMgr;
    /**
     * A 跳转到 B 页面执行的 A 的onActivityResult();
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A reload happens only for RESULT_OK with request code 1000, which matches
        // ORDER_DETAIL_REQUESTCODE, and only when the extra equals the cancel-success marker.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    String result = data.getStringExtra("order_cancel_result");
                    if ("order_cancel_succcess".equals(result)) {
                        if (myUnpaidOrderMgr == null) {
                            myUnpaidOrderMgr = new MyUnpaidOrderMgr(this);
                        }
                        // Clearing and notifying before the fetch empties the visible list, so the
                        // rows onBack adds are not shown next to stale ones.
                        unpaidOrderLists.clear();
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        myUnpaidOrderMgr.getOrderRecords();
                        // The dialog is shown only while the host activity is alive; onBack
                        // dismisses it when the result arrives.
                        if (!DestoryUtils.isDestroy(getActivity()))
                            CustomWaitingDialog.showWaitDlg(getActivity());
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Must stay equal to the 1000 case in onActivityResult, or detail results will no longer
     * trigger a reload.
     */
    private static int ORDER_DETAIL_REQUESTCODE = 1000;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The adapter is created first so that the listeners set below and setAdapter all use the
        // same instance.
        adapter = new UnpaidOrderAdapter(getActivity(), 0);
        // The layout and view ids are resolved by resource name at runtime through ResourceUtil
        // instead of through generated R constants.
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(),
                "order_listview"),
                null);
        mXListView = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "fargment_xlistview"));
        loadPBar = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(),
                "loading_view_pb"));
        noContentTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(),
                "reminder_tv"));
        noContentTV.setText(ResourceUtil.getStringResIDByName(getActivity(),"reminder_usable_no_order"));
        noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(),
                "network_error_ll"));
        reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(),
                "reload_btn"));

        // Starts the first page request; onBack later hides the progress bar and fills or empties
        // the list.
        getOrderRecords();
        reloadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other reload paths, this one shows no waiting dialog, and it does
                // nothing if the manager was never created.
                unpaidOrderLists.clear();
                if (myUnpaidOrderMgr != null)
                    myUnpaidOrderMgr.getOrderRecords();
            }
        });

        // onRefresh has an empty body, so pull-to-refresh issues no request; load-more calls
        // onLoadMore, which asks the manager for the next page.
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this, 0);
        mXListView.setRefreshTime();
        mXListView.setAdapter(adapter);

        adapter.setOrderDetailOnclickListener(new UnpaidOrderAdapter.OrderDetailOnclickListener() {

            @Override
            public void checkOrderDetail(OrderRecord order) {
                Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderRecord", order);
                intent.putExtras(bundle);
                // The detail screen's result returns to onActivityResult, where a cancel-success
                // result reloads the list.
                startActivityForResult(intent, ORDER_DETAIL_REQUESTCODE);
            }
        });
        adapter.setOrderCancelOnclickListener(new UnpaidOrderAdapter.OrderCancelOnclickListener() {

            @Override
            public void cancelOrder(String orderCode) {
                // The dialog is shown right after the cancel request starts and is dismissed in
                // cancelCallBack.
                if (orderCancelMgr == null)
                    orderCancelMgr = new OrderCancelMgr(cancelCallBack);
                orderCancelMgr.doCancelOrder(orderCode);
                CustomWaitingDialog.showWaitDlg(getActivity());
            }
        });

        adapter.setOrderGoPayOnclickListener(new UnpaidOrderAdapter.OrderGoPayOnclickListener() {

            // Has no body, so the pay action on a row does nothing.
            @Override
            public void goPayOrder(OrderRecord order) {
            }
        });
        return view;
    }

    /**
     * Resets the rows and creates the manager on first use before requesting the first page.
     */
    private void getOrderRecords() {
        unpaidOrderLists.clear();

        if (myUnpaidOrderMgr == null) {
            myUnpaidOrderMgr = new MyUnpaidOrderMgr(this);
        }
        myUnpaidOrderMgr.getOrderRecords();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context is kept because it outlives the activity; onBack uses it for
        // network checks and toasts.
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onBack(int evt, int arg1, int arg2, Object obj) {
        // The dialog is dismissed first on every callback, whether it reports success or failure.
        CustomWaitingDialog.dismissWaitDlg();
        // evt 100 means success, and obj is then an OrderRecordData. A null or empty record list
        // shows noContentTV as the empty view. A null obj changes nothing, so the progress bar
        // stays visible.
        if (evt == 100) {
            Log.e("unpaidOrderLists" , "unpaidOrderLists-----");
            if (obj != null) {
                OrderRecordData data = (OrderRecordData) obj;
                if (data.orderRecords != null && data.orderRecords.size() > 0) {
                    Log.e("unpaidOrderLists" , "unpaidOrderLists-----" + data.orderRecords.toString());
                    unpaidOrderLists.addAll(data.orderRecords);
                    loadPBar.setVisibility(View.GONE);
                    adapter.setData(unpaidOrderLists);
                    adapter.notifyDataSetChanged();
                } else {
                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noContentTV);
                }
            }
        } else {
            // On failure, a missing network shows the network-error layout, and the two listed
            // codes show the no-content view plus a toast. Any other code leaves the progress bar
            // visible.
            if (!CommonUtils.checkNetWorkUse(context)) {
                loadPBar.setVisibility(View.GONE);
                mXListView.setEmptyView(noNetWorkLL);
            } else if (evt == 90030000 || evt == 90030007) {
                loadPBar.setVisibility(View.GONE);
                mXListView.setEmptyView(noContentTV);
                ToastUtils.showToast(context, "\u60a8\u7684\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u540e\u91cd\u8bd5\uff01");
            }
        }
    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public boolean hasMoreData(int id) {
        // Before the manager exists this returns false, so load-more has nothing to fetch.
        if (myUnpaidOrderMgr != null)
            return myUnpaidOrderMgr.hasMore();
        return false;
    }

    @Override
    public void onLoadMore(int id) {
        if (myUnpaidOrderMgr != null)
            myUnpaidOrderMgr.requestMore();
    }

    /**
     * Handles results of OrderCancelMgr. On evt 100 with reponseCode 200 it toasts, then clears
     * and refetches the list. Any other reponseCode toasts responseMsg. When the manager is null
     * it returns right after the toast, without reloading.
     */
    DataManagerCallBack cancelCallBack = new DataManagerCallBack() {

        @Override
        public void onBack(int evt, int arg1, int arg2, Object obj) {
            CustomWaitingDialog.dismissWaitDlg();
            if (evt == 100) {
                if (obj != null) {
                    AbstractNetData data = (AbstractNetData) obj;
                    if (data.reponseCode == 200) {
                        ToastUtils.showToast(getActivity(), "\u8ba2\u5355\u53d6\u6d88\u6210\u529f");
                        if(myUnpaidOrderMgr == null){
                            return;
                        }
                        unpaidOrderLists.clear();
                        myUnpaidOrderMgr.getOrderRecords();
                        if (!DestoryUtils.isDestroy(getActivity()))
                            CustomWaitingDialog.showWaitDlg(getActivity());
                        // Notifying after the fetch starts shows the emptied list until onBack
                        // adds the new rows.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(getActivity(), ""
                                + data.responseMsg);
                    }
                }
            } else {
                // A failure while the network is available only dismisses the dialog and changes
                // no view.
                if (!CommonUtils.checkNetWorkUse(getActivity())) {
                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noNetWorkLL);
                }
            }
        }
    };

    /**
     * Has no body; the list is loaded in onCreateView instead.
     */
    public void loadData(){

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
