package com.tordarex.home.ui.widget.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.utils.JoloDateUtils;

/**
 * 下拉刷新, 滑到底部(或点底部栏)加载更多的 ListView.
 * 加载是否结束由适配器的数据变化得知, 调用方不必通知.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 下拉时头部只跟随手指移动距离的一部分 */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListViewListener;
    private int mListenerId;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private float mLastY = -1;

    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContainer;
    private int mHeaderContentHeight;
    private TextView mHeaderHintTv;
    private TextView mHeaderTimeTv;

    private LinearLayout mFooterView;
    private View mFooterContent;
    private TextView mFooterHintTv;
    private ProgressBar mFooterPb;

    private ListAdapter mAdapter;
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            stopLoadMore();
        }

        @Override
        public void onInvalidated() {
            stopLoadMore();
        }
    };

    public interface IXListViewListener {
        void onRefresh(int id);

        boolean hasMoreData(int id);

        void onLoadMore(int id);
    }

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        // 头部: 高度为 0 的容器, 下拉时撑开, 内容贴底显示
        mHeaderView = new LinearLayout(context);
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        View headerContent = inflater.inflate(ResourceUtil.getLayoutResIDByName(context, "xlistview_header"), mHeaderContainer, false);
        mHeaderContentHeight = headerContent.getLayoutParams().height;
        mHeaderContainer.addView(headerContent);
        mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderHintTv = (TextView) headerContent.findViewById(ResourceUtil.getIdResIDByName(context, "xlistview_header_hint_tv"));
        mHeaderTimeTv = (TextView) headerContent.findViewById(ResourceUtil.getIdResIDByName(context, "xlistview_header_time_tv"));
        addHeaderView(mHeaderView, null, false);

        mFooterView = new LinearLayout(context);
        mFooterContent = inflater.inflate(ResourceUtil.getLayoutResIDByName(context, "xlistview_footer"), mFooterView, false);
        mFooterView.addView(mFooterContent);
        mFooterHintTv = (TextView) mFooterContent.findViewById(ResourceUtil.getIdResIDByName(context, "xlistview_footer_hint_tv"));
        mFooterPb = (ProgressBar) mFooterContent.findViewById(ResourceUtil.getIdResIDByName(context, "xlistview_footer_pb"));
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setVisibleHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        mListViewListener = listener;
        mListenerId = id;
    }

    /**
     * 头部显示的最近刷新时间设为现在
     */
    public void setRefreshTime() {
        mHeaderTimeTv.setText("最近更新：" + JoloDateUtils.getTimeYMDHMS(System.currentTimeMillis()));
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    private int getVisibleHeaderHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setVisibleHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        lp.height = Math.max(height, 0);
        mHeaderContainer.setLayoutParams(lp);
        mHeaderHintTv.setText(lp.height > mHeaderContentHeight ? "松开刷新数据" : "下拉刷新");
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mListViewListener == null || !mListViewListener.hasMoreData(mListenerId)) {
            return;
        }
        mFooterPb.setVisibility(View.VISIBLE);
        mFooterHintTv.setText("正在加载...");
        mListViewListener.onLoadMore(mListenerId);
    }

    private void stopLoadMore() {
        mFooterPb.setVisibility(View.GONE);
        boolean hasMore = mListViewListener != null && mListViewListener.hasMoreData(mListenerId);
        mFooterHintTv.setText(hasMore ? "查看更多" : "没有更多了");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
                    setVisibleHeaderHeight((int) (getVisibleHeaderHeight() + deltaY / OFFSET_RADIO));
                    setSelection(0);
                }
                break;
            default:
                mLastY = -1;
                if (getVisibleHeaderHeight() > 0) {
                    // 拉过头部内容的高度才刷新
                    if (getVisibleHeaderHeight() > mHeaderContentHeight && mListViewListener != null) {
                        setRefreshTime();
                        mListViewListener.onRefresh(mListenerId);
                    }
                    setVisibleHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
