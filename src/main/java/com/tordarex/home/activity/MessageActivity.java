package com.tordarex.home.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.ConfirmDlg;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.datamgr.GetUserMsgMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: 先显示本地保存的消息, 再取服务器上更新的消息存入本地后刷新; 点击标为已读, 长按删除
 */
public class MessageActivity extends JLSDKRootActivity implements XListView.IXListViewListener {

    private List<UserMsg> msgList = new ArrayList<UserMsg>();
    private MessageAdapter adapter;
    private XListView mXListView;
    private ProgressBar loadPBar;
    private TextView noContentTV;
    private GetUserMsgMgr userMsgMgr;

    private DataManagerCallBack callBack = new DataManagerCallBack() {
        @SuppressWarnings("unchecked")
        @Override
        public void onBack(int what, int arg1, int arg2, Object obj) {
            switch (what) {
                case GetUserMsgMgr.WHAT_GET_ALL_MESSAGE_SUCCESS:
                    loadPBar.setVisibility(View.GONE);
                    msgList.clear();
                    if (obj != null) {
                        msgList.addAll((List<UserMsg>) obj);
                    }
                    adapter.notifyDataSetChanged();
                    mXListView.setEmptyView(noContentTV);
                    break;
                case GetUserMsgMgr.WHAT_ADD_MESSAGE_SUCCESS:
                    userMsgMgr.getUserMsg();
                    break;
                case 100:
                    break;
                default:
                    CommonUtils.showSingleToast(MessageActivity.this, ResourceUtil.getStringResIDByName(MessageActivity.this, "net_error_connect"));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_message"));
        DronwStateBarUtil.setDronwStateBar(this);

        mXListView = (XListView) findViewById(ResourceUtil.getIdResIDByName(this, "fargment_xlistview"));
        loadPBar = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(this, "loading_view_pb"));
        noContentTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "reminder_tv"));
        noContentTV.setText(ResourceUtil.getStringResIDByName(this, "jolo_reminder_no_message"));

        adapter = new MessageAdapter(msgList);
        mXListView.setPullLoadEnable(false);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this, 0);
        mXListView.setRefreshTime();
        mXListView.setAdapter(adapter);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserMsg msg = (UserMsg) parent.getItemAtPosition(position);
                if (!msg.isRead()) {
                    userMsgMgr.readMsg(msg);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mXListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteDlg((UserMsg) parent.getItemAtPosition(position));
                return true;
            }
        });

        userMsgMgr = new GetUserMsgMgr(callBack, this);
        userMsgMgr.getUserMsg();
        userMsgMgr.getLatestMsg(GetUserMsgMgr.DEFAULT_REQ);
    }

    private void showDeleteDlg(final UserMsg msg) {
        final ConfirmDlg deleteDlg = new ConfirmDlg(this);
        deleteDlg.showConfirmDlg(getString(ResourceUtil.getStringResIDByName(this, "jolo_message_delete_confirm")),
                getString(ResourceUtil.getStringResIDByName(this, "jolo_message_delete")),
                getString(ResourceUtil.getStringResIDByName(this, "jolo_message_cancel")),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDlg.dismissConfirmDlg();
                        if (v.getId() == ResourceUtil.getIdResIDByName(MessageActivity.this, "dlg_ok_btn")) {
                            userMsgMgr.deleteMsg(msg);
                            msgList.remove(msg);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(int id) {
        userMsgMgr.getLatestMsg(GetUserMsgMgr.DEFAULT_REQ);
    }

    @Override
    public boolean hasMoreData(int id) {
        return false;
    }

    @Override
    public void onLoadMore(int id) {
    }

    public void onBack(View view) {
        finish();
    }

    private class MessageAdapter extends CommonBaseAdapter<UserMsg> {

        public MessageAdapter(List<UserMsg> items) {
            super(items, MessageActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, mConText,
                    ResourceUtil.getLayoutResIDByName(mConText, "jolo_message_lv_item"));
            View unreadView = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_message_unread_view"), View.class);
            TextView titleTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_message_title_tv"), TextView.class);
            TextView timeTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_message_time_tv"), TextView.class);
            TextView contentTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "jolo_message_content_tv"), TextView.class);

            UserMsg msg = items.get(position);
            unreadView.setVisibility(msg.isRead() ? View.INVISIBLE : View.VISIBLE);
            titleTv.setText(msg.getMsgTitle());
            timeTv.setText(msg.getMsgTimeNick());
            contentTv.setText(msg.getMsgCntent());
            return holder.convertView;
        }
    }
}
