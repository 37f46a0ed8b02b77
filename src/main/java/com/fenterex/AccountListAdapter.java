/*
 * Backs a list of saved accounts shown inside a popup window, where each row shows an account name
 * and, if the row layout has one, a last-login text. Tapping a name packs that account's name,
 * password, app name and login time into a Bundle for the listener's onLogin and then closes the
 * popup. Tapping the delete icon opens one shared confirmation dialog. Confirming removes the
 * account from AccountStore and from the adapter's list, blanks the stored login data if it was
 * LocalStore's current account, and tells the listener which account to switch to and when fewer
 * than two remain.
 */
package com.fenterex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public final class AccountListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<UserInfo> accounts;
    private AccountActionListener listener;
    private PopupWindow popupWindow;
    private Context context;
    private String currentAccount;
    /**
     * Created on the first delete tap and reused for every later one, so all rows of this adapter
     * share one dialog.
     */
    private DeleteAccountDialog deleteDialog;

    public AccountListAdapter(Context context, PopupWindow popupWindow, LayoutInflater inflater, List<UserInfo> accounts, String currentAccount, AccountActionListener listener) {
        this.context = context;
        this.popupWindow = popupWindow;
        this.inflater = inflater;
        // Collections.reverse works in place, so the caller's list is reordered too, and rows show
        // it last-to-first: [a, b, c] is displayed as c, b, a. A null list makes getCount report
        // zero rows.
        if ((accounts != null) && (accounts.size() > 0)) {
            Collections.reverse(accounts);
        }
        this.accounts = accounts;
        this.listener = listener;
        this.currentAccount = currentAccount;
    }

    public final int getCount() {
        if (this.accounts != null) {
            return this.accounts.size();
        }
        return 0;
    }

    /**
     * A position outside the list throws from List.get; null is returned only when the adapter was
     * given no list.
     */
    public final Object getItem(int position) {
        if (this.accounts != null) {
            return (UserInfo) this.accounts.get(position);
        }
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are inflated and their child views looked up only once; a recycled row reuses the
        // ViewHolder kept in its tag.
        if (convertView == null) {
            // currentAccount holds the item layout's resource name
            convertView = this.inflater.inflate(ResourceUtil2.getIdentifier(context, "layout", this.currentAccount), null);
            ViewHolder newHolder = new ViewHolder();
            newHolder.accountView = ((TextView) convertView.findViewById(ResourceUtil2.getIdentifier(context, "id", "ls_tv_acc")));
            newHolder.loginTimeView = ((TextView) convertView.findViewById(ResourceUtil2.getIdentifier(context, "id", "ls_tv_last_login_time")));
            newHolder.deleteView = convertView.findViewById(ResourceUtil2.getIdentifier(context, "id", "ls_iv_del"));
            convertView.setTag(newHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        holder.accountView.setText(accounts.get(position).getAccount());
        // The row layout must contain the account and delete views, which are used without a
        // check, while the login-time view may be absent.
        if (holder.loginTimeView != null) {
            holder.loginTimeView.setText(AppUtil.getLastLoginText(context, accounts.get(position).getLoginTime()));
        }

        // Listeners are set again on every bind, so a recycled row acts on the position it is
        // showing now.
        holder.accountView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Bundle args = new Bundle();
                    args.putString("uname", accounts.get(position).getAccount());
                    args.putString("upwd", accounts.get(position).getPassword());
                    args.putString("gamename", accounts.get(position).getAppname());
                    args.putLong("loginTime", accounts.get(position).getLoginTime());
                    listener.onLogin(args);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (deleteDialog == null) {
                    deleteDialog = new DeleteAccountDialog(context);
                }
                DeleteAccountDialog dialog = deleteDialog;
                dialog.show();

                // Each delete tap replaces the confirm listener on the shared dialog, so
                // confirming acts on the row whose icon was tapped last.
                dialog.confirmView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        try {
                            boolean clearCurrentAccount = false;


                            // When the deleted account is the one LocalStore holds as current, its
                            // stored account, password and login state are blanked before the
                            // account is removed.
                            if ((accounts.get(position).getAccount()).equals(LocalStore.getCurrentAccount(context))) {

                                clearCurrentAccount = true;

                                LocalStore.setAccount(context, "");
                                LocalStore.setPassword(context, "");
                                LocalStore.setString(context, PrefKeys.LOGIN_STATE, "");
                            }

                            Context context = AccountListAdapter.this.context;

                            AccountStore.removeAccount(accounts.get(position).getAccount());

                            // The row leaves the list before notifyDataSetChanged, so the list
                            // redraws without it and the switch target below is read from the
                            // shortened list.
                            accounts.remove(position);

                            notifyDataSetChanged();

                            // The first remaining row becomes the new account: deleting current
                            // account c from the displayed list c, b, a switches to b.
                            if (clearCurrentAccount && accounts.size() > 0) {
                                String switchAccount = accounts.get(0).getAccount();

                                String switchPassword = accounts.get(0).getPassword();

                                long switchLoginTime = accounts.get(0).getLoginTime();

                                listener.onAccountSwitched(switchAccount, switchPassword, switchLoginTime);
                            }

                            // An empty list switches to a blank account with login time 0; the
                            // check below also fires onFewAccountsLeft whenever one or no account
                            // is left.
                            if (accounts.size() == 0) {
                                listener.onAccountSwitched("", "", 0L);
                            }

                            if (accounts.size() < 2) {
                                listener.onFewAccountsLeft();
                            }

                            DeleteAccountDialog previousDel = deleteDialog;

                            previousDel.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    public final class ViewHolder {
        public TextView accountView;
        public TextView loginTimeView;
        View deleteView;
    }
}
