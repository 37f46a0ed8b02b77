/*
 * Shows the user's usable game gifts in a pull-to-refresh XListView and updates the screen from
 * results delivered to a data manager callback. Every request goes through one lazily created
 * GetMyGameGiftListMgr bound to the fragment's callback. View creation, becoming visible, the
 * reload button, tapping the empty-state text, pull-down refresh and pull-up load all start
 * requests. The callback appends each non-empty page to myGiftList, which the adapter reads
 * directly, and switches between the list, progress bar, empty text and network error layout;
 * isFirstReq limits the empty text to the case where no gifts have arrived yet.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GetMyGameGiftListData;
import com.tordarex.home.datamgr.GetMyGameGiftListMgr;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.zhy.base.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyGiftFragment extends Fragment  implements XListView.IXListViewListener{
	/**
	 * Gift state sent with every request from this fragment; it is autoboxed to Byte when passed
	 * through obtainMyGameGiftList.
	 */
	private static final byte GIFT_STATE_USABLE = 1;
	private GetMyGameGiftListMgr getMyGameGiftListMgr;
	private XListView myGiftLv;
	/**
	 * The one list instance shared by the adapter, reloadMyGifts and the callback; the callback
	 * only appends to it, and its size decides whether a failure shows the full error layout or
	 * just a toast.
	 */
	private List<GameGift> myGiftList = new ArrayList<GameGift>();
	private MyGiftLvAdapter myGiftLvAdapter;
	private ProgressBar loadingViewPb;
	private View view,netErrorRl;
	private Button reloadBtn;
	private Context mContext;
	/**
	 * Stays true until a response carries at least one gift; while true, an empty response hides
	 * the list and shows noMoreGiftTv, and after that an empty page leaves the shown rows
	 * untouched.
	 */
	private boolean isFirstReq=true;
	private TextView noMoreGiftTv;
	
	@Override
	public void onAttach(Activity activity) {
		// Cached context used for every resource-name lookup in onCreateView and the adapter, so
		// it must be set before the view is created.
		this.mContext=getActivity();
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext, "my_gift_fragment"), container,false);
		netErrorRl=view.findViewById(ResourceUtil.getIdResIDByName(mContext, "net_error_rl"));
		reloadBtn=(Button) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "reload_btn"));
		loadingViewPb = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "loading_view_pb"));
		noMoreGiftTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "no_more_gift_tv"));
		myGiftLv = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "my_gift_lv"));
		// Starts the first load as soon as the views are found; this call also creates the manager
		// that the pull listeners later use.
		obtainMyGameGiftList(GIFT_STATE_USABLE);
		initView();
		noMoreGiftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty-state text doubles as a retry button; the views switch to loading only
				// when reloadMyGifts returns true.
				if(getMyGameGiftListMgr.reloadMyGifts(GIFT_STATE_USABLE, myGiftList)){
					netErrorRl.setVisibility(View.GONE);
					loadingViewPb.setVisibility(View.VISIBLE);
					noMoreGiftTv.setVisibility(View.GONE);
				}
			}
		});
		return view;
	}
	
	/**
	 * Creates the manager on first use so every later call shares one instance wired to callback,
	 * and returns its result so callers can decide whether to show the loading state.
	 */
	private boolean obtainMyGameGiftList(Byte giftState){
		if(getMyGameGiftListMgr==null){
			getMyGameGiftListMgr=new GetMyGameGiftListMgr(callback);
		}
		return getMyGameGiftListMgr.getMyGameGiftList(giftState);
	}
	
	private void initView(){
		myGiftLv.setPullLoadEnable(true);//设置加载功能
		myGiftLv.setPullRefreshEnable(true);// 设置刷新功能
		myGiftLv.setXListViewListener(this, 0);// 设置上下拉刷新回调
		
		myGiftLv.setRefreshTime();
		// The adapter receives myGiftList itself, so appending in the callback and calling
		// notifyDataSetChanged is enough to show new rows.
		myGiftLvAdapter=new MyGiftLvAdapter(myGiftList, mContext);
		myGiftLv.setAdapter(myGiftLvAdapter);
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(obtainMyGameGiftList(GIFT_STATE_USABLE)){
					netErrorRl.setVisibility(View.GONE);
					loadingViewPb.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Hides the spinner first, then branches on module_type: 100 carries a response to inspect,
	 * 110 a failed request, and any other value changes nothing further.
	 */
	private DataManagerCallBack callback = new DataManagerCallBack() {
		@Override
		@SuppressWarnings("unchecked")
		public void onBack(int module_type, int module_subtype, int oper_subtype, Object obj) {
			loadingViewPb.setVisibility(View.GONE);
			if(module_type==100){//访问成功
				// Results of an unexpected type are dropped, leaving only the spinner hidden.
				if(obj == null || !(obj instanceof GetMyGameGiftListData)){
					return;
				}
				GetMyGameGiftListData myGiftData = (GetMyGameGiftListData) obj;
				if(myGiftData.reponseCode==200){//加载数据成功
					loadingViewPb.setVisibility(View.GONE);
					netErrorRl.setVisibility(View.GONE);
					// Example: the first request returns an empty list, so the list with its
					// header and footer is hidden and noMoreGiftTv shown; a later load-more that
					// returns nothing just returns and keeps the current rows.
					if(myGiftData.myGameGiftList==null || myGiftData.myGameGiftList.size()<=0){//数据为空
						if(isFirstReq){
							myGiftLv.getFooterView().setVisibility(View.INVISIBLE);
							myGiftLv.getHeaderView().setVisibility(View.INVISIBLE);
							myGiftLv.setVisibility(View.INVISIBLE);
							noMoreGiftTv.setVisibility(View.VISIBLE);
						}
						return;
					}
					isFirstReq=false;
					myGiftLv.setVisibility(View.VISIBLE);
					myGiftLv.getFooterView().setVisibility(View.VISIBLE);
					myGiftLv.getHeaderView().setVisibility(View.VISIBLE);
					noMoreGiftTv.setVisibility(View.INVISIBLE);
					
					// Appends rather than replaces, so each load-more page adds to the rows
					// already shown.
					myGiftList.addAll(myGiftData.myGameGiftList);
					myGiftLvAdapter.setItems(myGiftList);
					myGiftLvAdapter.notifyDataSetChanged();
				}else{//错误,显示错误提示信息
					ToastUtils.showToast(mContext, myGiftData.responseMsg);
				}
			}else if(module_type==110){//访问失败
				noMoreGiftTv.setVisibility(View.GONE);
				loadingViewPb.setVisibility(View.GONE);
				// With no rows yet, the list is replaced by the error layout whose reload button
				// retries; with rows present, a toast keeps them visible.
				if(myGiftList.size() ==0){//显示错误提示页面
					myGiftLv.getFooterView().setVisibility(View.INVISIBLE);
					myGiftLv.getHeaderView().setVisibility(View.INVISIBLE);
					myGiftLv.setVisibility(View.INVISIBLE);
					netErrorRl.setVisibility(View.VISIBLE);
				}else{
					CommonUtils.showSingleToast(mContext,ResourceUtil.getStringResIDByName(mContext, "net_error_connect"));
				}
			}
		}
	};
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The null check skips calls made before onCreateView, because the visibility hint can
		// arrive before the views exist.
		if(isVisibleToUser && view != null){
			Log.i("dzq", "obtainMyGameGiftList");
			if(obtainMyGameGiftList(GIFT_STATE_USABLE)){
				netErrorRl.setVisibility(View.GONE);
				noMoreGiftTv.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * Rows are bound from the fragment's myGiftList by position rather than from the adapter's own
	 * items.
	 */
	private class MyGiftLvAdapter extends CommonBaseAdapter<GameGift> {

		public MyGiftLvAdapter(List<GameGift> items, Context mConText) {
			super(items, mConText);
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			CommonViewHolder commonViewHolder = CommonViewHolder.getCommonViewHolder(convertView, getActivity(),
					ResourceUtil.getLayoutResIDByName(mContext, "my_gift_list_item"));
			ImageView iconIv=commonViewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "game_icon_iv"),ImageView.class);
			TextView nameTv = commonViewHolder.getView(
					ResourceUtil.getIdResIDByName(mContext,"gift_name_tv"),TextView.class);
			TextView descTv = commonViewHolder.getView(
					ResourceUtil.getIdResIDByName(mContext,"gift_description_tv"),TextView.class);
			TextView codeTv = commonViewHolder.getView(
					ResourceUtil.getIdResIDByName(mContext,"activate_code_tv"),TextView.class);
			Button copyBtn=commonViewHolder.getView(
					ResourceUtil.getIdResIDByName(mContext,"copy_btn"),Button.class);
			if(myGiftList==null){
				return null;
			}
			final GameGift gameGift = myGiftList.get(position);
			// The placeholder icon is set before the async load, so a recycled row does not keep
			// the previous gift's image while the new one loads.
			iconIv.setImageResource(ResourceUtil.getDrawableResIDByName(mContext, "joloplay_icon"));
			ImageLoader.with(mConText).load(gameGift.getGameGiftIconUrl(), iconIv);
			
			nameTv.setText(gameGift.getGameGiftName());
			descTv.setText(Html.fromHtml(gameGift.getGameGiftDesc()));
			codeTv.setText(gameGift.getGameGiftGoodsCode());
			
			// The listener captures this row's gameGift, so the copy button passes that gift's
			// code to CommonUtils.copyStr and then shows a confirmation toast.
			copyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonUtils.copyStr(gameGift.getGameGiftGoodsCode(), mConText);
					CommonUtils.showSingleToast(mConText,getResources().getText(ResourceUtil.getStringResIDByName(mContext, "copy_right")).toString());
				}
			});
			return commonViewHolder.convertView;
		}
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
	}

	@Override
	public void onRefresh(int id) {
		// Pull-down hands the shared list to reloadMyGifts; new results come back through callback
		// like any other request.
		getMyGameGiftListMgr.reloadMyGifts(GIFT_STATE_USABLE,myGiftList);
	}

	@Override
	public boolean hasMoreData(int id) {
		// XListView asks this to decide whether a pull-up load is allowed; the answer comes
		// straight from the manager.
		return getMyGameGiftListMgr.hasMoreData();
	}

	@Override
	public void onLoadMore(int id) {
		// Pull-up requests the next batch through the manager created in onCreateView; the
		// callback appends it to myGiftList.
		getMyGameGiftListMgr.getMyGameGiftList(GIFT_STATE_USABLE);
	}
	
}
