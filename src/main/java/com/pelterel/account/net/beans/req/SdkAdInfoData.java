package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.AbstractNetData;

import java.util.ArrayList;

/**
 * Network result holding the SdkAd entries in a list that starts out empty.
 */
public class SdkAdInfoData extends AbstractNetData {
	
    public ArrayList<SdkAd> list = new ArrayList<SdkAd>();

	@Override
	public String toString() {
		return "SdkAdInfoData [list=" + list + "]";
	}
        
	
}
