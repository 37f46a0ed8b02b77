/*
 * Shows saved logins as a drop-down list in a PopupWindow. The list is the caller's own
 * LinkedList, which the adapter reads and edits in place. A click or long click on a row passes
 * that LoginInfo to the ItemSelectListener and closes the popup, and the dismiss listener then
 * forwards onDismiss while a listener is set. Each row's delete icon removes its entry from the
 * login history and from the list, and release() tears the menu down once the list is empty.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;

import java.util.LinkedList;

public class PopupListMenu {
    public LinkedList<LoginInfo> items;
    public ListAdapter adapter;
    public ItemSelectListener listener;
    public Context context;
    public PopupWindow popupWindow;
    public ListView listView;
    public int width;

    /**
     * Only the reference to items is stored, so any removal made by the adapter also changes the
     * caller's list.
     */
    public PopupListMenu(Context context, int width, LinkedList<LoginInfo> items, ItemSelectListener listener) {
        this.context = context;
        this.items = items;
        initView(width, listener);
    }

    public final void initView(int width, ItemSelectListener listener) {
        this.width = width;
        this.listener = listener;

        listView = new ListView(context);
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0xffffffff);
        listView.setFocusable(false);
        listView.setDivider(new ColorDrawable(Color.parseColor("#E5E5E5")));
        listView.setDividerHeight(1);
        // A colour of 0 is transparent, so pressed rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setBackgroundResource(ResUtil.getDrawableID("jh_bg_popup_list", context));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PopupListMenu.this.listener != null) {
                    PopupListMenu.this.listener.onItemSelected(items.get(position));
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // This does the same as a short click, and returning true consumes the event so no click
        // follows the long press.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (PopupListMenu.this.listener != null) {
                    PopupListMenu.this.listener.onItemSelected(items.get(position));
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background, here a transparent ColorDrawable, is what lets the
        // outside-touchable setting close the popup when the user taps outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PopupListMenu.this.listener != null) {
                    PopupListMenu.this.listener.onDismiss();
                }
            }
        });

    }

    public void show(View parent) {
        if (popupWindow != null) {
            // This toggles the popup. It opens below parent only when there are entries and it is
            // not already open. A second call while it is showing dismisses it, and an empty or
            // null list also just dismisses it.
            if (items != null && items.size() != 0 && !popupWindow.isShowing()) {
                popupWindow.showAsDropDown(parent);
            } else {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Every field is set to null after the popup is closed. Later calls to show() then do nothing,
     * because popupWindow is null.
     */
    public void release() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        this.context = null;
        this.listView = null;
        this.adapter = null;
        this.listener = null;
        this.items = null;
    }

    public class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is read live from the shared list, so notifyDataSetChanged after a removal
            // shrinks the list view.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and their child views are cached in a ViewHolder tag.
            // Recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(PopupListMenu.this.context).
                        inflate(ResUtil.getLayoutID("jh_item_login_history", PopupListMenu.this.context), null);
                viewHolder = new ViewHolder();
                viewHolder.textView = convertView.findViewById(ResUtil.getID("jh_history_name", PopupListMenu.this.context));
                viewHolder.imageView = convertView.findViewById(ResUtil.getID("jh_history_delete", PopupListMenu.this.context));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(items.get(position).getUserName());
            // A new listener is attached on every bind, so a recycled row deletes the position it
            // was last bound to.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is removed from the login history first, before the check against
                    // the last login and before the list changes. That way items.get(position)
                    // below still returns the deleted entry.
                    LoginHistory.removeLogin(items.get(position));
                    LoginInfo info = LoginHistory.getLastLogin();
                    if (info != null && !items.isEmpty()) {
                        // When the history's last login has the same session token as the deleted
                        // entry, the stored last-login marker is cleared to an empty string.
                        if (info.getSessionToken().equals(items.get(position).getSessionToken())) {
                            SDKData.setUserLastLogin("");
                        }
                    }
                    items.remove(position);
                    notifyDataSetChanged();
                    if (items.isEmpty()) {
                        // Deleting the final entry closes the popup and nulls the menu's fields,
                        // so the empty menu is not left open.
                        PopupListMenu.this.release();
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView textView;
            public ImageView imageView;
        }
    }

    /**
     * onItemSelected gets the chosen row's LoginInfo. onDismiss runs whenever the popup closes.
     */
    public interface ItemSelectListener {
        void onItemSelected(LoginInfo info);

        void onDismiss();
    }
}
