package com.fenterex;

final class ReadFailureException extends Exception {

	public ReadFailureException(String detailMessage) {
		super(detailMessage);
	}

}
