/*
 * Fetches contact configuration through a network source whose results go to a listener typed for
 * ContactConfig; request starts the fetch, and handleMessage does nothing.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.net.ContactConfigNetSrc;

public class ContactConfigMgr extends AbstractDataManager{
	
	private ContactConfigNetSrc contactConfigNetSrc; 
	
	public ContactConfigMgr(DataManagerCallBack callBack) {
		super(callBack);
		if (contactConfigNetSrc == null) {
			contactConfigNetSrc = new ContactConfigNetSrc();
		}
		// contactListener is declared below, but as a field initializer it is set right after
		// super returns, so it is not null here.
		contactConfigNetSrc.setListener(contactListener);
	}

	private DataManagerListener<ContactConfig> contactListener = new DataManagerListener<ContactConfig>();
	
	public void request(){ 
		contactConfigNetSrc.request();
	}
	
	@Override
	protected void handleMessage(int arg0, int arg1, int arg2, Object obj) {
		
	}

}
