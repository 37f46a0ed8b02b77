/*
 * Lists the user's submitted questions with their answers, times and up to four images in a
 * pull-to-refresh XListView. Requests go through a lazily created GetGameQuestionMgr bound to
 * callback. Becoming visible, the reload button and pull-up load call getGameQuestion, while
 * pull-down calls reloadGameQuestion with the shared list. The callback appends each successful
 * page to gameQuestionList, hands that list to the anonymous adapter, and switches between the
 * list, empty text, spinner and error layout. No request is made in onCreateView; the first load
 * comes from setUserVisibleHint.
 */
package com.tordarex.home.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.GameQuestionData;
import com.tordarex.home.datamgr.GetGameQuestionMgr;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;
import com.zhy.base.imageloader.ImageLoader;

import java.util.ArrayList;

public class MyQuestionFragment extends Fragment implements XListView.IXListViewListener {

	private XListView myQuestionLv;
	private CommonBaseAdapter<GameQuestion> myQuestionAdapter;
	private ArrayList<GameQuestion> gameQuestionList = new ArrayList<GameQuestion>();
	private ProgressBar loadingViewPb;
	private TextView noMoreTv;
	private View rootView,netErrorRl;
	private Button reloadBtn;
	private GetGameQuestionMgr getGameQuestionMgr;
	/**
	 * Number of image slots per row, matching the four question_iv views fetched in getView.
	 */
	private static final int QUESTION_IMGS_COUNT = 4;
	/**
	 * True until the accumulated list holds at least one question; only then does an empty result
	 * show noMoreTv in place of the list.
	 */
	private boolean isFirstReq=true;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent view, which is why the InflateParams lint warning is
		// suppressed.
		rootView = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(),
				"fragment_myquestion"), null);
		myQuestionLv = (XListView) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "my_question_lv"));
		loadingViewPb = (ProgressBar) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
		noMoreTv = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "no_more_tv"));
		netErrorRl=rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "net_error_rl"));
		reloadBtn=(Button) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
		initView();
		
		return rootView;
	}
	
	/**
	 * Creates the manager on first use so all calls share one instance wired to callback; the
	 * boolean result gates the loading state in the reload button.
	 */
	private boolean getGameQuestion(){
		if(getGameQuestionMgr == null){
			getGameQuestionMgr = new GetGameQuestionMgr(callback);
		}
		
		return getGameQuestionMgr.getGameQuestion();
	}
	
	
	private void initView() {
		myQuestionLv.setPullLoadEnable(true);//设置加载功能
		myQuestionLv.setPullRefreshEnable(true);// 设置刷新功能
		myQuestionLv.setXListViewListener(this, 0);// 设置上下拉刷新回调

		myQuestionLv.setRefreshTime();
		myQuestionLv.setPullRefreshEnable(true);
		// The adapter starts with null items; rows appear only after the callback passes
		// gameQuestionList to setItems.
		myQuestionAdapter = new CommonBaseAdapter<GameQuestion>(null, getActivity()) {
			@SuppressLint("NewApi")
			public View getView(int position, View convertView, ViewGroup parent) {
				CommonViewHolder commonViewHolder = CommonViewHolder.getCommonViewHolder(convertView, mConText,
						ResourceUtil.getLayoutResIDByName(getActivity(), "my_question_lv_item"));
				
				TextView questionTv = commonViewHolder.getView(
						ResourceUtil.getIdResIDByName(getActivity(), "question_tv"),TextView.class);
				TextView answerTv = commonViewHolder.getView(
						ResourceUtil.getIdResIDByName(getActivity(), "answer_tv"),TextView.class);
				TextView timeTv = commonViewHolder.getView(
						ResourceUtil.getIdResIDByName(mConText, "time_tv"),TextView.class);
				final ImageView imageViews[]=new ImageView[QUESTION_IMGS_COUNT];
				imageViews[0]=commonViewHolder.getView(
						ResourceUtil.getIdResIDByName(mConText, "question_iv1"),ImageView.class);
				imageViews[1]=commonViewHolder.getView(
						ResourceUtil.getIdResIDByName(mConText, "question_iv2"),ImageView.class);
				imageViews[2]=commonViewHolder.getView(
						ResourceUtil.getIdResIDByName(mConText, "question_iv3"),ImageView.class);
				imageViews[3]=commonViewHolder.getView(
						ResourceUtil.getIdResIDByName(mConText, "question_iv4"),ImageView.class);
				
				// Reads from the adapter's items, which the callback sets to gameQuestionList.
				GameQuestion question = items.get(position);
				if(question!=null){
					questionTv.setText(question.getQuestionContent());
					// A missing answer is shown as empty text; on API 24 and up the fromHtml
					// overload taking a mode flag is used, and on older versions the
					// single-argument form.
					if(question.getFeedbackContent() == null){
						answerTv.setText("");
					}else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
						answerTv.setText(Html.fromHtml(question.getFeedbackContent()+"", Html.FROM_HTML_MODE_LEGACY)); 
					}else{
						answerTv.setText(Html.fromHtml(question.getFeedbackContent()+""));
					}
					timeTv.setText(JoloDateUtils.getTimeYMDHMS(question.getQuestionTime()));
					// Clears all four slots first so a recycled row shows no images from an
					// earlier question.
					for (ImageView imageView : imageViews) {
						imageView.setImageDrawable(null);
					}
					if(question.getQuestionImgs()!=null){
						// Image URLs are separated by semicolons and loaded into slots of the same
						// index; for example "a;b" fills slots 0 and 1, while slots 2 and 3 stay
						// blank from the clearing above.
						String strs[]=question.getQuestionImgs().split(";");
						for (int i = 0; i < strs.length; i++) {
							ImageLoader.with(mConText).load(strs[i], imageViews[i]);
						}
					}
				}
				return commonViewHolder.convertView;
			}
		};
		myQuestionLv.setAdapter(myQuestionAdapter);
		
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner is shown only when getGameQuestion returns true.
				if(getGameQuestion()){
					loadingViewPb.setVisibility(View.VISIBLE);
					netErrorRl.setVisibility(View.GONE);
				}
			}
		});
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Every time the page becomes visible a request is made; the returned boolean is not used
		// here.
		if(isVisibleToUser){
			getGameQuestion();
		}
	}
	
	/**
	 * Branches on module_type: 100 carries a response to inspect, 110 a failed request; the
	 * spinner is hidden only on code 200 or on 110.
	 */
	private DataManagerCallBack callback = new DataManagerCallBack() {

		@SuppressWarnings("unchecked")
		@Override
		public void onBack(int module_type, int module_subtype,
				int oper_subtype, Object obj) {
			if(module_type == 100){//访问成功
				if(obj==null||!(obj instanceof GameQuestionData)){
					return;
				}
				GameQuestionData gameQuestionData=((GameQuestionData)obj);
				if(gameQuestionData.reponseCode==200){//访问成功
					loadingViewPb.setVisibility(View.GONE);
					netErrorRl.setVisibility(View.GONE);
					// The page is appended before the emptiness check, so the check covers the
					// whole accumulated list; if 5 rows are shown and an empty page arrives, the
					// size stays 5 and the list is refreshed rather than hidden.
					if(gameQuestionData.items != null){
						gameQuestionList.addAll(gameQuestionData.items);
					}
					if(gameQuestionList==null||gameQuestionList.size()==0){
						if(isFirstReq){
							myQuestionLv.getFooterView().setVisibility(View.INVISIBLE);
							myQuestionLv.getHeaderView().setVisibility(View.INVISIBLE);
							myQuestionLv.setVisibility(View.INVISIBLE);
							noMoreTv.setVisibility(View.VISIBLE);
						}
						return;
					}
					isFirstReq=false;
					myQuestionLv.setVisibility(View.VISIBLE);
					myQuestionLv.getFooterView().setVisibility(View.VISIBLE);
					myQuestionLv.getHeaderView().setVisibility(View.VISIBLE);
					noMoreTv.setVisibility(View.INVISIBLE);
					
					
					myQuestionAdapter.setItems(gameQuestionList);
					myQuestionAdapter.notifyDataSetChanged();
				}else{//显示错误响应信息
					CommonUtils.showSingleToast(getActivity(), gameQuestionData.responseMsg);
				}
			}else if(module_type==110){//访问失败
				loadingViewPb.setVisibility(View.GONE);
				noMoreTv.setVisibility(View.GONE);
				// The error layout appears only when nothing has loaded yet; otherwise a toast
				// keeps the current rows visible.
				if(gameQuestionList.size() ==0){//显示错误提示页面
					netErrorRl.setVisibility(View.VISIBLE);
				}else{
					CommonUtils.showSingleToast(getActivity(),ResourceUtil.getStringResIDByName(getActivity(), "net_error_connect"));
				}
			}
			
		}
	};

	@Override
	public void onRefresh(int id) {
		// Pull-down passes the shared list to reloadGameQuestion; the result returns through
		// callback.
		getGameQuestionMgr.reloadGameQuestion(gameQuestionList);
	}

	@Override
	public boolean hasMoreData(int id) {
		// XListView asks this before allowing a pull-up load; the answer comes straight from the
		// manager.
		return getGameQuestionMgr.hasMoreData();
	}

	@Override
	public void onLoadMore(int id) {
		
		// Load-more takes the same path as the first load, so the manager is created here if
		// needed and the next page is appended by callback.
		getGameQuestion();
	}
}
