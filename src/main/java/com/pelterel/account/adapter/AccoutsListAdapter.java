/*
 * Backs a list of saved accounts with two lists. allAccounts is reloaded from
 * JoloAccoutUtil.getAccounts() by refreshAdapter, and accounts is the subset the list actually
 * shows. filterAccout narrows accounts by prefix, and setAllAcounts restores the full set. Each
 * row's close icon carries that row's login string as its tag. Tapping the icon deletes that
 * stored account, reloads both lists and tells the AccountUpdateListener which account was
 * removed.
 */
package com.pelterel.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;

import java.util.ArrayList;

public class AccoutsListAdapter extends BaseAdapter {
	private ArrayList<JoloAccount> allAccounts;
	private ArrayList<JoloAccount> accounts = new ArrayList<JoloAccount>();
	private Context ctx;
	private AccountUpdateListener listener;
	/**
	 * refreshAdapter(false) runs before ctx is assigned. It does not read ctx and skips
	 * notifyDataSetChanged, so the order is harmless.
	 */
	public AccoutsListAdapter(Context ctx, AccountUpdateListener listener) {
		refreshAdapter(false);
		this.ctx = ctx;
		this.listener = listener;
	}
	
	/**
	 * Returns how many accounts matched. With no stored accounts it returns 0 and leaves the shown
	 * list untouched. Otherwise the shown list is emptied and notified first, so when nothing
	 * matches the list stays visibly empty. For example, prefix "ab" keeps "abc" but not "ab"
	 * itself.
	 */
	public int filterAccout(String accoutPrefix) {
		int result = 0;
		if (allAccounts == null || allAccounts.size() == 0) {
			return result;
		}
		accounts.clear();
		if (accounts != null) {
			notifyDataSetChanged();
		}
		for (JoloAccount acc : allAccounts) {
			UserBean user = acc.getUser();
			// prefix match on user name or user code, exact matches excluded
			if (!user.userName.equals(accoutPrefix) && user.userName.startsWith(accoutPrefix)) {
				accounts.add(acc);
			} else if (!user.userCode.equals(accoutPrefix) && user.userCode.startsWith(accoutPrefix)){
				accounts.add(acc);
			}
		}
			
		result = accounts.size();
		if (result > 0) {
			notifyDataSetChanged();
		}
		return result;
	}
	
	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public JoloAccount getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(ResourceUtil.getLayoutResIDByName(ctx, "jolo_account_item"), null);
			holder = new ViewHolder();
			holder.accoutTV = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(ctx, "accout_item_tv"));
			holder.closeIV = (ImageView) convertView.findViewById(ResourceUtil.getIdResIDByName(ctx, "jolo_close_iv"));
			holder.closeIV.setOnClickListener(onCloseImgListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JoloAccount acc = accounts.get(position);
		if (acc == null) {
			return convertView;
		}
		holder.accoutTV.setText(acc.getLoginStr());
		// The tag ties the close icon to this row's login string, which onCloseImgListener passes
		// to deleteUserInfo. It is reset on every bind because recycled rows keep their old tags.
		holder.closeIV.setTag(acc.getLoginStr());
		return convertView;
	}
	
	private View.OnClickListener onCloseImgListener = new View.OnClickListener() {
		@Override
		public void onClick(View paramView) {
			// A null result means nothing was deleted, so the lists are not reloaded and the
			// listener is not told.
			JoloAccount acc = JoloAccoutUtil.deleteUserInfo((String)paramView.getTag());
			if (acc == null) {
				return;
			}
			refreshAdapter(true);
			if (listener != null) {
				listener.onAccountListener(acc);
			}
		}
	};
	
	protected class ViewHolder {
		TextView accoutTV;
		ImageView closeIV;
	}
	
	/**
	 * If the store returns null, allAccounts becomes null but the accounts already shown are kept.
	 */
	protected void refreshAdapter(boolean update) {
		allAccounts = JoloAccoutUtil.getAccounts();
		if (allAccounts != null) {
			accounts.clear();
			accounts.addAll(allAccounts);
		}
		if (update) {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Undoes filterAccout by showing every account loaded by the last refreshAdapter call.
	 */
	public void setAllAcounts() {
		accounts.clear();
		accounts.addAll(allAccounts);
		notifyDataSetChanged();
	}
	
	public interface AccountUpdateListener{
		void onAccountListener(JoloAccount acc);
	}
}
