/*
 * Holds a dialog button's label and click listener, both public and set together by the
 * constructor.
 */
package com.welrebex.Src.Data;

import android.content.DialogInterface;

public class DialogButtonData {
	public String text = "";
	public DialogInterface.OnClickListener listener = null;

	public DialogButtonData(String _text, DialogInterface.OnClickListener _listener) {
		text = _text;
		listener = _listener;
	}
}
