/*
 * Callback with no arguments, for signalling that something happened.
 */
package com.welrebex.Src.Interface;

public interface ECallBack {
	public void accept();
}
