package com.tordarex.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.activity.GiftDetailActivity;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.bean.GetGameGiftListData;
import com.tordarex.home.datamgr.GetGameGiftListMgr;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;
import com.zhy.base.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包: 本游戏的礼包列表 (点击看详情领取) 和 我的礼包
 */
public class GiftFragment extends Fragment implements XListView.IXListViewListener {

    private static final String MY_GIFT_TAG = "my_gift";
    private static final byte GIFT_STATE_GETATABLE = 1; // 可领
    private static final byte GIFT_STATE_HAS_GET = 2;    // 已领
    private static final byte GIFT_STATE_OUT_OF_DATE = 3;// 过期

    private List<GameGiftBean> giftList = new ArrayList<GameGiftBean>();
    private GiftLvAdapter giftLvAdapter;
    private GetGameGiftListMgr getGameGiftListMgr;
    private XListView giftLv;
    private ProgressBar loadPBar;
    private TextView noContentTV;
    private LinearLayout noNetWorkLL;
    private View giftListRl;
    private View myGiftFl;
    private TextView giftTabTv;
    private TextView myGiftTabTv;

    private DataManagerCallBack callback = new DataManagerCallBack() {
        @Override
        public void onBack(int what, int arg1, int arg2, Object obj) {
            loadPBar.setVisibility(View.GONE);
            if (what == 100) {
                GetGameGiftListData data = (GetGameGiftListData) obj;
                if (data.reponseCode == 200) {
                    if (data.listGameGift != null) {
                        giftList.addAll(data.listGameGift);
                    }
                } else {
                    CommonUtils.showSingleToast(getActivity(), "" + data.responseMsg);
                }
                giftLvAdapter.notifyDataSetChanged();
                giftLv.setEmptyView(noContentTV);
            } else if (what == 90030000 || what == 90030007) {
                giftLv.setEmptyView(noContentTV);
                CommonUtils.showSingleToast(getActivity(), ResourceUtil.getStringResIDByName(getActivity(), "jolo_login_expired"));
            } else if (giftList.size() == 0) {
                giftLv.setEmptyView(noNetWorkLL);
            } else {
                CommonUtils.showSingleToast(getActivity(), ResourceUtil.getStringResIDByName(getActivity(), "net_error_connect"));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "jolo_fragment_gift"), container, false);
        view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_gift_back_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        giftTabTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_gift_tab_tv"));
        myGiftTabTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_my_gift_tab_tv"));
        giftListRl = view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_gift_list_rl"));
        myGiftFl = view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_my_gift_fl"));
        giftTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyGift(false);
            }
        });
        myGiftTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyGift(true);
            }
        });

        giftLv = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "fargment_xlistview"));
        loadPBar = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
        noContentTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reminder_tv"));
        noContentTV.setText(ResourceUtil.getStringResIDByName(getActivity(), "jolo_reminder_no_gift"));
        noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "network_error_ll"));
        view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noNetWorkLL.setVisibility(View.GONE);
                loadPBar.setVisibility(View.VISIBLE);
                getGameGiftListMgr.getGameGiftList();
            }
        });

        giftLvAdapter = new GiftLvAdapter(giftList);
        giftLv.setPullLoadEnable(true);
        giftLv.setPullRefreshEnable(false);
        giftLv.setXListViewListener(this, 0);
        giftLv.setAdapter(giftLvAdapter);
        giftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameGiftBean gift = (GameGiftBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), GiftDetailActivity.class);
                intent.putExtra("gameGiftCode", gift.gameGiftCode);
                startActivity(intent);
            }
        });

        getGameGiftListMgr = new GetGameGiftListMgr(callback);
        getGameGiftListMgr.getGameGiftList();
        return view;
    }

    /**
     * 切换 礼包 / 我的礼包; 我的礼包第一次显示时才创建, 每次显示都告诉它 (它由此加载)
     */
    private void showMyGift(boolean show) {
        int selectedColor = getResources().getColor(ResourceUtil.getColorResIDByName(getActivity(), "cmmn_blue"));
        int normalColor = getResources().getColor(ResourceUtil.getColorResIDByName(getActivity(), "cmmn_gray"));
        giftTabTv.setTextColor(show ? normalColor : selectedColor);
        myGiftTabTv.setTextColor(show ? selectedColor : normalColor);
        giftListRl.setVisibility(show ? View.GONE : View.VISIBLE);
        myGiftFl.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            FragmentManager fm = getChildFragmentManager();
            Fragment myGiftFragment = fm.findFragmentByTag(MY_GIFT_TAG);
            if (myGiftFragment == null) {
                myGiftFragment = new MyGiftFragment();
                fm.beginTransaction().add(myGiftFl.getId(), myGiftFragment, MY_GIFT_TAG).commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            myGiftFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public boolean hasMoreData(int id) {
        return getGameGiftListMgr.hasMoreData();
    }

    @Override
    public void onLoadMore(int id) {
        getGameGiftListMgr.getGameGiftList();
    }

    private class GiftLvAdapter extends CommonBaseAdapter<GameGiftBean> {

        public GiftLvAdapter(List<GameGiftBean> items) {
            super(items, getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, mConText,
                    ResourceUtil.getLayoutResIDByName(mConText, "jolo_gift_lv_item"));
            ImageView iconIv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_gift_icon_iv"), ImageView.class);
            TextView nameTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_gift_name_tv"), TextView.class);
            TextView remainTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_gift_remain_tv"), TextView.class);
            TextView endTimeTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_gift_end_time_tv"), TextView.class);
            TextView stateTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_gift_state_tv"), TextView.class);

            GameGiftBean gift = items.get(position);
            iconIv.setImageResource(ResourceUtil.getDrawableResIDByName(mConText, "joloplay_icon"));
            if (gift.gameGiftIconUrl != null) {
                ImageLoader.with(mConText).load(gift.gameGiftIconUrl, iconIv);
            }
            nameTv.setText(gift.gameGiftName);
            remainTv.setText(mConText.getString(ResourceUtil.getStringResIDByName(mConText, "ticket_remain"),
                    gift.gameGiftGoodsRemainNum + "/" + gift.gameGiftGoodsTotalNum));
            endTimeTv.setText(JoloDateUtils.getTimeYMD(gift.gameGiftEndTime));
            String state;
            if (gift.gameGiftStatus == GIFT_STATE_GETATABLE) {
                state = "领取";
            } else if (gift.gameGiftStatus == GIFT_STATE_HAS_GET) {
                state = "已领取";
            } else if (gift.gameGiftStatus == GIFT_STATE_OUT_OF_DATE) {
                state = "已过期";
            } else {
                state = "已领完";
            }
            stateTv.setText(state);
            stateTv.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mConText, gift.gameGiftStatus == GIFT_STATE_GETATABLE
                    ? "jolo_ticket_btn_blue_solid_rect" : "jolo_ticket_btn_gray_solid_rect"));
            return holder.convertView;
        }
    }
}
