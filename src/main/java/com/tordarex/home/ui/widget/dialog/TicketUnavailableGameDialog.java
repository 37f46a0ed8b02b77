/*
 * Shows a notice dialog with a title, a message and one confirm view, which closes on an outside
 * tap or through the confirm action. The views are looked up on each showUnavailableGameDlg call.
 * A caller's listener replaces the default one, which only dismisses.
 */
package com.tordarex.home.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

public class TicketUnavailableGameDialog extends Dialog {

	private Context ctx;

	public TicketUnavailableGameDialog(Context context) {
		super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
		setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_ticket_unavailable_game_dlg"));
		this.ctx = context.getApplicationContext();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the update dialog, an outside tap dismisses this one.
		setCanceledOnTouchOutside(true);
	}
	
	public void showUnavailableGameDlg(CharSequence contentStr, String sureStr, View.OnClickListener listener){
		
		TextView titleTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx,"jolo_unavailable_game_title_tv"));
		TextView contentTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx,"jolo_unavailable_game_content_tv"));
		TextView sureTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx,"jolo_unavailable_game_sure_tv"));
		// The title view receives sureStr; there is no separate title argument.
		titleTV.setText(sureStr);
		contentTV.setText(contentStr);
		if (listener != null){
			sureTV.setOnClickListener(listener);
		}else {
			sureTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismissUnavailableGameDlg();
				}
			});
		}
		
		show();
	}

	public void dismissUnavailableGameDlg() {
		dismiss();
	}

}
