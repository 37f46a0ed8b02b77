package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券: 可用的券; 从领券中心领券回来后重新加载
 */
public class TicketUsableFragment extends Fragment implements XListView.IXListViewListener, DataManagerCallBack {

    public static final int USABLE_TICKET_REQUESTCODE = 1001;

    private ArrayList<CouponNumber> couponList = new ArrayList<CouponNumber>();
    private MyCouponAdapter adapter;
    private XListView mXListView;
    private ProgressBar loadPBar;
    private TextView noContentTV;
    private LinearLayout noNetWorkLL;
    private TicketUsableMgr ticketUsableMgr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "order_listview"), container, false);
        mXListView = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "fargment_xlistview"));
        loadPBar = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
        noContentTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reminder_tv"));
        noContentTV.setText(ResourceUtil.getStringResIDByName(getActivity(), "jolo_reminder_no_ticket"));
        noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "network_error_ll"));
        Button reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noNetWorkLL.setVisibility(View.GONE);
                loadPBar.setVisibility(View.VISIBLE);
                loadTickets();
            }
        });

        adapter = new MyCouponAdapter(couponList, getActivity(), isUsable());
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this, 0);
        mXListView.setRefreshTime();
        mXListView.setAdapter(adapter);
        loadTickets();
        return view;
    }

    private void loadTickets() {
        couponList.clear();
        requestTickets(false);
        adapter.notifyDataSetChanged();
    }

    protected boolean isUsable() {
        return true;
    }

    protected void requestTickets(boolean more) {
        if (ticketUsableMgr == null) {
            ticketUsableMgr = new TicketUsableMgr(this);
        }
        if (more) {
            ticketUsableMgr.requestMore();
        } else {
            ticketUsableMgr.request();
        }
    }

    protected boolean hasMoreTickets() {
        return ticketUsableMgr.hasMore();
    }

    @Override
    public void onBack(int evt, int arg1, int arg2, Object obj) {
        loadPBar.setVisibility(View.GONE);
        if (evt == 100) {
            CouponNumberData data = (CouponNumberData) obj;
            if (data.reponseCode == 200) {
                if (data.myCouponNumberList != null) {
                    couponList.addAll(data.myCouponNumberList);
                }
                if (isUsable()) {
                    SaveDataBeanMgr.getInstance().mAbleTicketTotal = data.totalNumber;
                }
            } else {
                CommonUtils.showSingleToast(getActivity(), "" + data.responseMsg);
            }
            adapter.notifyDataSetChanged();
            mXListView.setEmptyView(noContentTV);
        } else if (evt == 90030000 || evt == 90030007) {
            mXListView.setEmptyView(noContentTV);
            CommonUtils.showSingleToast(getActivity(), ResourceUtil.getStringResIDByName(getActivity(), "jolo_login_expired"));
        } else if (couponList.size() == 0) {
            mXListView.setEmptyView(noNetWorkLL);
        } else {
            CommonUtils.showSingleToast(getActivity(), ResourceUtil.getStringResIDByName(getActivity(), "net_error_connect"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 在领券中心领到了券
        if (requestCode == USABLE_TICKET_REQUESTCODE && resultCode == Activity.RESULT_OK && adapter != null) {
            loadTickets();
        }
    }

    @Override
    public void onRefresh(int id) {
        loadTickets();
    }

    @Override
    public boolean hasMoreData(int id) {
        return hasMoreTickets();
    }

    @Override
    public void onLoadMore(int id) {
        requestTickets(true);
    }

    static class MyCouponAdapter extends CommonBaseAdapter<CouponNumber> {

        private boolean usable;

        public MyCouponAdapter(List<CouponNumber> items, Context context, boolean usable) {
            super(items, context);
            this.usable = usable;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, mConText,
                    ResourceUtil.getLayoutResIDByName(mConText, "jolo_ticket_lv_item"));
            TextView valueTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_value_tv"), TextView.class);
            TextView boundaryTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_boundary_tv"), TextView.class);
            TextView titleTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_title_tv"), TextView.class);
            TextView desTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_des_tv"), TextView.class);
            TextView dateTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_date_tv"), TextView.class);
            holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_last_count"), TextView.class).setVisibility(View.GONE);
            holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_ticket_gettable_btn"), Button.class).setVisibility(View.GONE);

            CouponNumber coupon = items.get(position);
            valueTv.setText(String.valueOf(coupon.getDeductionAmount().intValue() / 100));
            if (coupon.getCouponType().shortValue() == 2) {
                boundaryTv.setText("无门槛");
            } else {
                boundaryTv.setText("满" + coupon.getFullAmount().intValue() / 100 + "元使用");
            }
            titleTv.setText(coupon.getCouponTitle());
            desTv.setText(coupon.getCoupontInstructions());
            dateTv.setText(JoloDateUtils.getTimeYMD(coupon.getCouponValidStartTime().longValue()) + "--"
                    + JoloDateUtils.getTimeYMD(coupon.getCouponValidEndTime().longValue()));
            holder.convertView.setAlpha(usable ? 1f : 0.5f);
            return holder.convertView;
        }
    }
}
