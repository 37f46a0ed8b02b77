/*
 * Defines the column names, table name and create/drop SQL for the stored-account table used by
 * JlADBHelper and JlAccountDAO.
 */
package com.pelterel.account.db;

public class JlAccountTable {

	/**
	 * 自增id
	 */
	public static final String ID = "_id";
	/**
	 * 用户code
	 */
	public static final String ACCOUNT_USER_CODE = "u";
	/**
	 * 标志
	 */
	public static final String ACCOUNT_FLAG = "f";
	/**
	 * 最后登录时间
	 */
	public static final String ACCOUNT_LAST_TIME = "lt";
	/**
	 * sessionid
	 */
	public static final String ACCOUNT_SESSIONID = "s";
	/**
	 * password
	 */
	public static final String ACCOUNT_PWD = "p";
	/**
	 * username
	 */
	public static final String ACCOUNT_USERNAME = "n";

	/**
	 * Used by every DAO query and write.
	 */
	public static final String TABLE_JLACCOUT = "table_ja";

	/**
	 * JlADBHelper.onCreate builds its own identical statement instead of using this one, so a
	 * schema change must be made in both places.
	 */
	public static final String SQL_CREATE_ACCOUT_TABLE = JlADBHelper.SQL_CREATE_TABLE
			+ TABLE_JLACCOUT
			+ "("
			+ ID
			+ " INTEGER primary key AUTOINCREMENT,"
			+ ACCOUNT_USER_CODE
			+ " TEXT,"
			+ ACCOUNT_FLAG
			+ " INT,"
			+ ACCOUNT_LAST_TIME
			+ " INT64,"
			+ ACCOUNT_SESSIONID + " TEXT," + ACCOUNT_PWD + " TEXT," + ACCOUNT_USERNAME + " TEXT);";

	/**
	 * Drops the table only if it exists, so running it twice is harmless.
	 */
	public static final String SQL_DELETE_ACCOUT_TABLE = JlADBHelper.SQL_DELETE_TABLE
			+ TABLE_JLACCOUT;
}
