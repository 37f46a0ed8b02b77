/*
 * One-argument callback, used here to receive a downloaded file or null.
 */
package com.welrebex.Src.Interface;

public interface CallBack<T> {
	public void accept(T t);
	
	public default CallBack<T> andThen(CallBack<? super T> after) {
        throw new RuntimeException("Stub!");
    }
}
