/*
 * Gives subclass activities a shared title bar with a back button. setContentView wraps the
 * requested layout in a vertical LinearLayout placed under the bar layout, then wires the bar's
 * back button to onBackPressed. All layouts and ids are looked up by name at runtime through
 * ResourceUtil.
 */
package com.pelterel.account.actionBar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.util.ResourceUtil;

public abstract class ActionBarActivity extends JLSDKRootActivity {

	private LinearLayout linearLayout;

	public void setContentView(int layoutResID) {
		// initActionBar must run after super.setContentView, because it finds the back button
		// inside the layout just inflated.
		super.setContentView(createRootView(layoutResID));
		initActionBar();
	}



	//添加一个LinearLayout
	private LinearLayout createRootView(int layoutResID) {
		linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutResIDByName(this, "jolo_action_bar"),
				linearLayout);
		// The page content is inflated second so it sits below the bar in the vertical layout.
		LayoutInflater.from(this).inflate(layoutResID, linearLayout);
		return linearLayout;
	}

	//初始化返回标题栏
	protected void initActionBar() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ResourceUtil.getIdResIDByName(ActionBarActivity.this,"action_bar_back")) {
					onBackPressed();
				}
			}
		};

		View backBtn = findViewById(ResourceUtil.getIdResIDByName(this,"action_bar_back"));
		backBtn.setOnClickListener(listener);
	}

	protected void setAcitityTitle(String title) {
		// Only works after setContentView, because the title view lives in the bar layout.
		TextView titleTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this,"title_text_tv"));
		titleTV.setText(title);
	}

}
