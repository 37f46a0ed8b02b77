/*
 * Converts JoloAccount and UserBean objects to and from rows of the account table. Inserts,
 * updates and deletes go through JlADBHelper's queued writes, while initJoloAccounts reads
 * synchronously and returns the accounts with the newest login first. Update and delete match rows
 * on the user code column. Loaded rows are read by column position, relying on the projection
 * order in mColunmAccout.
 */
package com.pelterel.account.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.beans.UserBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class JlAccountDAO {

	/**
	 * 0.user_code,
	 */
	public final static int COLUMN_ACCOUT_USER_CODE = 0;
	/**
	 * 1.flag,标志字段
	 */
	public final static int COLUMN_ACCOUT_FLAG = 1;
	/**
	 * 2.last_login_time,最后登录时间
	 */
	public final static int COLUMN_ACCOUT_TIME = 2;
	/**
	 * 3.sessionid
	 */
	public final static int COLUMN_ACCOUT_SESSIONID = 3;
	/**
	 * 4.pwd
	 */
	public final static int COLUMN_ACCOUT_PWD = 4;
	/**
	 * 5.username
	 */
	public final static int COLUMN_ACCOUT_USERNAME = 5;

	/**
	 * This order must match the COLUMN_ACCOUT_* indices (user code 0 through username 5); if one
	 * changes without the other, sqlToJoloAccount reads the wrong columns.
	 */
	public static String mColunmAccout[] = {
			JlAccountTable.ACCOUNT_USER_CODE, JlAccountTable.ACCOUNT_FLAG,
			JlAccountTable.ACCOUNT_LAST_TIME, JlAccountTable.ACCOUNT_SESSIONID,
			JlAccountTable.ACCOUNT_PWD, JlAccountTable.ACCOUNT_USERNAME };

	/**
	 * Every member is static, so this instance carries no state; lazy creation is unsynchronized.
	 */
	private static JlAccountDAO jlAccountDAO;

	public static JlAccountDAO getInstance() {
		if (jlAccountDAO == null) {
			jlAccountDAO = new JlAccountDAO();
		}
		return jlAccountDAO;
	}

	/**
	 * A null account or user leaves the table unchanged. Repeating an insert for the same user
	 * code adds another row, which initJoloAccounts then returns as a separate account.
	 */
	public static void insertAccout(JoloAccount account, String loginStr) {
		if (account == null) {
			return;
		}
		UserBean user = account.getUser();
		if (user == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(JlAccountTable.ACCOUNT_USER_CODE, user.userCode);
		values.put(JlAccountTable.ACCOUNT_FLAG, account.getFlag());
		values.put(JlAccountTable.ACCOUNT_LAST_TIME,
				System.currentTimeMillis());
		values.put(JlAccountTable.ACCOUNT_SESSIONID, user.sessionid);
		values.put(JlAccountTable.ACCOUNT_PWD, user.password);
		// An empty or null loginStr falls back to user.userName, so the username column always
		// gets one of the two.
		values.put(JlAccountTable.ACCOUNT_USERNAME,TextUtils.isEmpty(loginStr)?user.userName:loginStr);
		JlADBHelper.insert(JlAccountTable.TABLE_JLACCOUT, null, values);
	}

	/**
	 * Removes every row whose user code matches, including duplicates.
	 */
	public static void deleteAccout(JoloAccount account) {
		if (account == null) {
			return;
		}
		UserBean user = account.getUser();
		if (user == null) {
			return;
		}

		JlADBHelper.delete(JlAccountTable.TABLE_JLACCOUT,
				JlAccountTable.ACCOUNT_USER_CODE + "=?",
				new String[] { user.userCode });
	}

	/**
	 * Never returns null: a failed query or read yields an empty or partial list, because the
	 * exception is swallowed.
	 */
	public static ArrayList<JoloAccount> initJoloAccounts() {
		ArrayList<JoloAccount> accounts = new ArrayList<JoloAccount>();

		try {
			Cursor cursor = JlADBHelper.query(JlAccountTable.TABLE_JLACCOUT,
					mColunmAccout, null, null, null, null, null);

			if (cursor != null) {
				while (cursor != null && cursor.moveToNext()) {
					accounts.add(sqlToJoloAccount(cursor));
				}
				cursor.close();
			}

		} catch (Exception e) {
		}

		// Sorts in descending order, for example times 200 and 100 give 200 first; comparing
		// instead of subtracting avoids long-to-int overflow.
		if (accounts.size() > 1) {

			// newest login first
			Collections.sort(accounts, new Comparator<JoloAccount>() {

				@Override
				public int compare(JoloAccount lhs, JoloAccount rhs) {
					long ltime = lhs.getLastLoginTime();
					long rtime = rhs.getLastLoginTime();
					if (ltime > rtime) {
						return -1;
					} else if (ltime < rtime) {
						return 1;
					}
					return 0;
				}

			});
		}

		Log.e("JALog_JlAccountDAO", "accounts====" + accounts.size());
		return accounts;

	}

	/**
	 * The login string is restored from the username column, which held loginStr or userName when
	 * the row was written.
	 */
	private static JoloAccount sqlToJoloAccount(Cursor cursor) {
		JoloAccount account = new JoloAccount();
		UserBean user = account.getUser();
		user.userCode = cursor.getString(COLUMN_ACCOUT_USER_CODE);

		user.userName = cursor.getString(COLUMN_ACCOUT_USERNAME);
		user.password = cursor.getString(COLUMN_ACCOUT_PWD);
		user.sessionid = cursor.getString(COLUMN_ACCOUT_SESSIONID);
		account.setLoginStr(user.userName);
		account.setFlag(cursor.getInt(COLUMN_ACCOUT_FLAG));
		account.setLastLoginTime(cursor.getLong(COLUMN_ACCOUT_TIME));
		return account;
	}

	/**
	 * Also stamps the current time, which moves the account to the front of initJoloAccounts'
	 * order. With an empty loginStr the stored username is left unchanged.
	 */
	public static void updateAccout(JoloAccount account, String loginStr) {
		if (account == null) {
			return;
		}
		UserBean user = account.getUser();
		if (user == null) {
			return;
		}

		ContentValues values = new ContentValues();
		values.put(JlAccountTable.ACCOUNT_USER_CODE, user.userCode);
		values.put(JlAccountTable.ACCOUNT_FLAG, account.getFlag());
		values.put(JlAccountTable.ACCOUNT_LAST_TIME,
				System.currentTimeMillis());
		values.put(JlAccountTable.ACCOUNT_SESSIONID, user.sessionid);
		values.put(JlAccountTable.ACCOUNT_PWD, user.password);
		if (!TextUtils.isEmpty(loginStr))
			values.put(JlAccountTable.ACCOUNT_USERNAME, loginStr);

		JlADBHelper.update(JlAccountTable.TABLE_JLACCOUT, values,
				JlAccountTable.ACCOUNT_USER_CODE + "=?",
				new String[] { user.userCode });
	}
}
