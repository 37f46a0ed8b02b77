/*
 * Two-argument callback for asynchronous results such as HTTP replies and progress codes.
 */
package com.welrebex.Src.Interface;

public interface BiCallBack<T,U> {
	public void accept(T t, U u);
	
	public default BiCallBack<T, U> andThen(BiCallBack<? super T, ? super U> after) {
        throw new RuntimeException("Stub!");
    }
}
