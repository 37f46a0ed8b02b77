/*
 * Shows a modal tip dialog with a message and up to two buttons, using a style, layout and view
 * IDs looked up by name. The constructor sets the content view, so the views exist before
 * showConfirmDlg fills them in and calls show(). A button whose label is empty is hidden.
 */
package com.pelterel.jolopay.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

public class GbaoPayTipDialog extends Dialog {
	private Context ctx;
	
	public GbaoPayTipDialog(Context context) {
	    super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
	    setContentView(ResourceUtil.getLayoutResIDByName(context, "jolopay_gbao_tip_dialog"));
	    // Only the application context is kept, and it is used just to resolve resource IDs by
	    // name.
	    ctx = context.getApplicationContext();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // A tap outside the dialog will not close it, so only the buttons or the back key close
	    // it.
	    setCanceledOnTouchOutside(false);
	}
	
	public void showConfirmDlg(CharSequence msg, String confirm, String cancel, View.OnClickListener es_cvc_cancel_click_listener){
		TextView msgTxt = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "jolopay_gbao_tip_tv"));
		msgTxt.setText(msg);
		
		Button okBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(ctx, "dlg_ok_btn"));
		if (TextUtils.isEmpty(confirm)){
			okBtn.setVisibility(View.GONE);
		}else{
			okBtn.setText(confirm);
			// The label is stored as the tag so that one shared listener can tell which button was
			// pressed through getTag().
			okBtn.setTag(confirm);
		}
		
		Button cancelBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(ctx, "dlg_cancel_btn"));
		if (TextUtils.isEmpty(cancel)){
			cancelBtn.setVisibility(View.GONE);
		}else{
			cancelBtn.setText(cancel);
			cancelBtn.setTag(cancel);
		}
		
		// A given listener replaces the default dismiss on both buttons, so it must close the
		// dialog itself by calling dismissConfirmDlg().
		if (es_cvc_cancel_click_listener != null){
			okBtn.setOnClickListener(es_cvc_cancel_click_listener);
			cancelBtn.setOnClickListener(es_cvc_cancel_click_listener);
		}else{
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissConfirmDlg();
				}
			});
			
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissConfirmDlg();
				}
			});
		}

		this.show();
	}
	
	
	public void dismissConfirmDlg(){
		this.dismiss();
	}
}
