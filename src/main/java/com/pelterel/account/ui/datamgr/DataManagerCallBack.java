/*
 * Receives the what, arg1, arg2 and obj of each message a data manager has handled.
 */
package com.pelterel.account.ui.datamgr;

public interface DataManagerCallBack {
	public void onBack(int arg1, int arg2, int i, Object obj);
}
