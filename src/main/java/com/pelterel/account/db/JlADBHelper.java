/*
 * Opens one process-wide SQLite database, "jladb.db", through static fields and routes all writes
 * to it. initJlADB must run before any write helper, because executeSQL, update, insert and delete
 * use the executor and connection it sets up. Writes are queued on the executor from
 * SQLSingleThreadExcutor.getInstance() and return at once, and their errors are only printed.
 * query, in contrast, runs on the caller's thread. releaseJlADBHelper closes and clears the
 * connection and helper so that a later init can open them again.
 */
package com.pelterel.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelterel.account.threads.SQLSingleThreadExcutor;

public class JlADBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this version makes SQLiteOpenHelper call onUpgrade, which is empty, so an existing
	 * table keeps its old schema.
	 */
	private static final int JLADB_VERSION = 3101;

	/**
	 * The shared connection is null until initJlADB succeeds, after releaseJlADBHelper runs, or
	 * when opening the database has thrown.
	 */
	private static SQLiteDatabase database;

	private static JlADBHelper dbHelper;

	public static JlADBHelper getDbHelper() {
		return dbHelper;
	}

	public static void setDbHelper(JlADBHelper dbHelper) {
		JlADBHelper.dbHelper = dbHelper;
	}

	private static SQLSingleThreadExcutor SQLSingleThreadPool;

	public JlADBHelper(Context context) {
		super(context, "jladb.db", null, JLADB_VERSION);
	}

	/**
	 * Creates the helper only once; on later calls it just reopens the connection if it is null.
	 * If opening throws, the exception is printed and database stays null.
	 */
	public static void initJlADB(Context context) {
		if (dbHelper == null) {
			try {
				dbHelper = new JlADBHelper(context);
				database = dbHelper.getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				if (database == null) {
					database = dbHelper.getWritableDatabase();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (SQLSingleThreadPool == null) {
			SQLSingleThreadPool = SQLSingleThreadExcutor.getInstance();
		}
	}

	/**
	 * This never creates a helper: if dbHelper is null, the getWritableDatabase call throws, and
	 * the exception is caught and printed.
	 */
	public static void resetInitJlADB(Context context) {
		try {
			if (database == null) {
				database = dbHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (SQLSingleThreadPool == null) {
			SQLSingleThreadPool = SQLSingleThreadExcutor.getInstance();
		}
	}

	/**
	 * Closes the connection before the helper and nulls both, so a later initJlADB builds fresh
	 * ones; the executor is kept.
	 */
	public static void releaseJlADBHelper() {
		if (database != null) {
			database.close();
			database = null;
		}

		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	/**
	 * Initializes lazily; it can still return null if opening the database failed.
	 */
	public static SQLiteDatabase getDatabase(Context context) {
		if (database == null) {
			initJlADB(context);
		}

		return database;
	}

	/**
	 * Each prefix ends in a space so a table name can be appended directly.
	 */
	public static final String SQL_CREATE_TABLE = "create table if not exists ";
	public static final String SQL_DELETE_TABLE = "drop table if exists ";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls this only when the database file is first created; any failure
		// while building the table is silently ignored.
		Log.e("JlADBHelper", "databaseCreate");
		try {
			db.execSQL(SQL_CREATE_TABLE + JlAccountTable.TABLE_JLACCOUT + "("
					+ JlAccountTable.ID
					+ " INTEGER primary key AUTOINCREMENT," + JlAccountTable.ACCOUNT_USER_CODE
					+ " TEXT," + JlAccountTable.ACCOUNT_FLAG + " INT,"
					+ JlAccountTable.ACCOUNT_LAST_TIME + " INT64,"
					+ JlAccountTable.ACCOUNT_SESSIONID + " TEXT,"
					+ JlAccountTable.ACCOUNT_PWD + " TEXT,"
					+ JlAccountTable.ACCOUNT_USERNAME + " TEXT);");
		} catch (Exception e) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The method returns before the SQL runs; bindArgs of null selects the execSQL overload that
	 * takes no arguments.
	 */
	public static void executeSQL(final String sql, final Object[] bindArgs) {
		SQLSingleThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					if (bindArgs != null) {
						database.execSQL(sql, bindArgs);
					} else {
						database.execSQL(sql);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void update(final String table, final ContentValues values,
			final String whereClause, final String[] whereArgs) {
		SQLSingleThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					database.update(table, values, whereClause, whereArgs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void insert(final String table, final String nullColumnHack,
			final ContentValues values) {
		SQLSingleThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					database.insert(table, nullColumnHack, values);
					Log.e("JALog_database_insert", "插入数据库成功");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void delete(final String table, final String whereClause,
			final String[] whereArgs) {
		SQLSingleThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					database.delete(table, whereClause, whereArgs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * This runs right away on the caller's thread, so writes still waiting on the executor may not
	 * be visible yet; the caller must close the returned cursor.
	 */
	public static Cursor query(String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		try {
			Cursor cursor = database.query(table, columns, selection,
					selectionArgs, groupBy, having, orderBy);
			return cursor;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
