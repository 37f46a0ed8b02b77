/*
 * Wraps MyWindowManager with a shown flag, so repeated open or close requests, such as the
 * service's 3-second ticks, add or remove the window only once per change.
 */
package com.tordarex.home.ui.widget.floatball;

import android.content.Context;

public class FloatManager {

	private boolean isShow = false; 
	private Context context;
	public FloatManager(Context applicationContext) {
		this.context = applicationContext;
	}

	public void createView(){
		if(!isShow){
			MyWindowManager.createSmallWindow(context);
			isShow = true;
		}
	}

	public void removeView(){
		if(isShow){
			MyWindowManager.removeSmallWindow(context);
			isShow = false;
		}
	}

}
