/*
 * Shows a game-update prompt with a confirm view, an optional close icon and a download progress
 * area, and lets callers push progress into it afterwards. The views are looked up only in
 * showUpdateDialog, so that call must come before setShow, setNetSpeed, setSureTag, setProgress or
 * setLoadSize, because they write straight to those views. One click listener serves both the
 * confirm and close views. Each view carries its caller-given string as a tag, so the listener can
 * tell them apart.
 */
package com.tordarex.home.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

public class JoloGameUpdateDialog extends Dialog {

	/**
	 * Application context, used by showUpdateDialog to look up view ids by name.
	 */
	private Context ctx;
	private TextView titleTV;
	private TextView contentTV;
	private TextView gameSizeTV;
	private TextView sureTV;
	private TextView loadMSizeTV;
	private TextView netSpeedTV;
	private TextView mProgressTv;
	private ProgressBar mProgressBar;
	private ImageView cancelBtn;


	private String sureTag;
	private String totalSize;
	private int progress;
	private String netSpeed;
	private String loadSize;
	private RelativeLayout mProgressLL;
	private boolean isShow;

	public JoloGameUpdateDialog(Context context) {
		// The style and layout are resolved by name through ResourceUtil, not through generated R
		// constants.
		super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
		setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_game_update_dlg"));
		this.ctx = context.getApplicationContext();
	}

	public boolean isShow() {
		return isShow;
	}

	/**
	 * GONE also frees the progress area's layout space, so the dialog shrinks when it is hidden.
	 */
	public void setShow(boolean show) {
		isShow = show;
		if (isShow){
			mProgressLL.setVisibility(View.VISIBLE);
		}else{
			mProgressLL.setVisibility(View.GONE);
		}
	}

	public String getNetSpeed() {
		return netSpeed;
	}

	public void setNetSpeed(String netSpeed) {
		this.netSpeed = netSpeed;
		netSpeedTV.setText(netSpeed);
	}

	public String getSureTag() {
		return sureTag;
	}

	public void setSureTag(String sureTag) {
		this.sureTag = sureTag;
		sureTV.setText(sureTag);
		// The tag changes with the text, so a listener that compares tags sees the new value.
		sureTV.setTag(sureTag);
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Expects a percentage. For example, 42 shows "42%" and moves the bar to 42.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		mProgressTv.setText(progress+"%");
		mProgressBar.setProgress(progress);
	}

	public String getLoadSize() {
		return loadSize;
	}

	public void setLoadSize(String loadSize) {
		this.loadSize = loadSize;
		loadMSizeTV.setText(loadSize);
	}

	public String getTotalSize() {
		return totalSize;
	}

	/**
	 * Only stores the value and updates no view. showUpdateDialog uses its own totalSize argument
	 * instead.
	 */
	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Neither an outside tap nor the back key closes the dialog, so it ends only through the
		// listeners or dismiss.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public void showUpdateDialog(String cancelStr, String titleStr, String contentStr,
			String totalSize, String sureStr, View.OnClickListener listener){

		titleTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_title_tv"));
		contentTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_content_tv"));
		gameSizeTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_game_size_tv"));
		sureTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_sure_tv"));
		loadMSizeTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_progress_loadsize_tv"));
		netSpeedTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_progress_netspeed_tv"));
		cancelBtn = (ImageView) findViewById(ResourceUtil.getIdResIDByName(ctx, "close_btn"));
		mProgressTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_progress_tv"));
		mProgressBar = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_progress_bar"));
		mProgressLL = (RelativeLayout) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_progress_ll"));
		sureTV.setTag(sureStr);
		// The downloaded amount starts as "0/" plus the total. For example, it reads "0/25MB" when
		// totalSize is "25MB".
		loadMSizeTV.setText("0/"+totalSize);

		// TextUtils.isEmpty is true for null or "". In that case the close icon is hidden and gets
		// no tag.
		if (TextUtils.isEmpty(cancelStr)){
			cancelBtn.setVisibility(View.GONE);
		}else{
			cancelBtn.setTag(cancelStr);
		}

		if (listener != null){
			sureTV.setOnClickListener(listener);
			cancelBtn.setOnClickListener(listener);
		}else{
			// Without a caller listener, both views simply dismiss the dialog.
			View.OnClickListener listener2 = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					JoloGameUpdateDialog.this.dismiss();
				}
			};
			sureTV.setOnClickListener(listener2);
			cancelBtn.setOnClickListener(listener2);
		}

		titleTV.setText(titleStr);
		// Null or empty content falls back to a fixed default message.
		if (contentStr == null || "".equals(contentStr)){
			contentTV.setText("游戏有新版本更新，点击确定下载最新安装包！");
		}else{
			contentTV.setText(contentStr);
		}

		gameSizeTV.setText("安装包大小：【"+totalSize+"】");

		// Seeds the bar with the last stored progress, which matters when the dialog is shown
		// again.
		mProgressBar.setProgress(progress);
		show();
	}

	public void dismissConfirmDlg() {
		dismiss();
	}

}
