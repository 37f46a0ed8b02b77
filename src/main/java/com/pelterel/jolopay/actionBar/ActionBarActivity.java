/*
 * Gives subclass activities a shared title bar: setContentView(int) turns off the window title,
 * stacks the bar layout above the subclass layout in one vertical LinearLayout, then wires the
 * back button. Only the layout-ID overload is overridden, so setContentView(View) adds no bar.
 */
package com.pelterel.jolopay.actionBar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

public abstract class ActionBarActivity extends Activity {

	private LinearLayout linearLayout;

	@Override
	public void setContentView(int resID) {
		// This must run before super.setContentView, because Android rejects window feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(createRootView(resID));
		initActionBar();
	}

	private LinearLayout createRootView(int resID) {
		linearLayout = new LinearLayout(ActionBarActivity.this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// The bar is inflated first so it sits above the subclass layout; inflating with a root
		// attaches each layout to linearLayout.
		LayoutInflater.from(ActionBarActivity.this).inflate(
				ResourceUtil.getLayoutResIDByName(this, "jolo_action_bar"), linearLayout);
		LayoutInflater.from(ActionBarActivity.this).inflate(resID,
				linearLayout);
		return linearLayout;
	}

	/**
	 * This runs after the content is set, because findViewById finds nothing before then.
	 */
	protected void initActionBar() {

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int viewId = v.getId();
				if (viewId == ResourceUtil.getIdResIDByName(ActionBarActivity.this,
						"action_bar_back")) {
					onBackPressed();
				}
				
			}
		};
		findViewById(ResourceUtil.getIdResIDByName(this, "action_bar_back")).setOnClickListener(
				onClickListener);
	}

	/**
	 * This works only after setContentView(int). Before that the view lookup returns null and the
	 * cast call throws NullPointerException.
	 */
	protected void setAcitityTitle(String title) {
		((TextView) findViewById(ResourceUtil.getIdResIDByName(this, "title_text_tv")))
				.setText(title);
	}

}
