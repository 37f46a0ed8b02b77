/*
 * Shows a user's tickets on two swipeable pages, usable first and unusable second, with a tab
 * header above them. onCreate builds the fragment list, binds the tab header and attaches the
 * adapter, then optionally opens on the usable page. Tab taps and page swipes both set the same
 * highlight state, so the header tracks the pager either way. The ticket center row opens
 * TicketCenterActivity for a result, and results received here are handed on to the usable
 * fragment.
 */
package com.tordarex.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.fragment.TicketUnusableFragment;
import com.tordarex.home.fragment.TicketUsableFragment;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.LazyViewPager;
import com.tordarex.home.ui.widget.floatball.FloatBallService;

import java.util.ArrayList;

public class MyTicketActivity extends FragmentActivity {

	public static final String JUMP_USABLETAICKET_KEY = "jump_usabletaicket_key";
	private Context context;
	/**
	 * Starts false; onDestroy restarts the floating ball service only when this is true.
	 */
	private boolean showFloatView = false;
	private LazyViewPager lazyviewPager;
	private ArrayList<Fragment> aList;
	private TicketUsableFragment ticketUsableFragment;
	private TicketUnusableFragment ticketUnusableFragment;
	private TextView usableTV;
	private TextView unusableTV;
	private View usableView;
	private View unusableView;
	private LinearLayout usableLL;
	private LinearLayout unusableLL;
	private RelativeLayout ticketCenterRl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = MyTicketActivity.this;
		setContentView(ResourceUtil.getLayoutResIDByName(context,
				"activity_my_ticket"));
		DronwStateBarUtil.setDronwStateBar(this);

		// Stops the floating ball service while the ticket pages are on screen.
		hideFloatView();
		lazyviewPager = (LazyViewPager) findViewById(ResourceUtil
				.getIdResIDByName(context, "myvolume_pager"));
		ImageView imageView = (ImageView) findViewById(ResourceUtil
				.getIdResIDByName(context, "back_iv"));
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		ticketCenterRl = (RelativeLayout) findViewById(ResourceUtil
				.getIdResIDByName(this, "jolo_ticket_center_rl"));
		ticketCenterRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, TicketCenterActivity.class);
				// Uses the usable fragment's request code, so that fragment can recognise the
				// result forwarded to it in onActivityResult.
				startActivityForResult(intent, TicketUsableFragment.USABLE_TICKET_REQUESTCODE);
			}
		});

		// init must run before the adapter is attached because getItem and getCount read aList.
		// initTitleView must run before the jump check below, which uses the tab views it binds.
		init();
		initTitleView();
		MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
		lazyviewPager.setAdapter(adapter);

		int jumpUsableTicket = getIntent().getIntExtra(JUMP_USABLETAICKET_KEY,
				0);
		// Only an extra of exactly 1 forces the usable page and its highlight; a missing extra
		// reads as 0 and the pager keeps its default page.
		if (1 == jumpUsableTicket) {
			usableView.setVisibility(View.VISIBLE);
			usableTV.setTextColor(Color.rgb(0, 177, 252));
			// INVISIBLE rather than GONE keeps the underline's space in the layout, so the tabs do
			// not shift when the selection changes.
			unusableView.setVisibility(View.INVISIBLE);
			lazyviewPager.setCurrentItem(0);
		}

		lazyviewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {

				// Position 0 is the usable page and 1 the unusable one, matching the order in
				// init. The selected tab gets blue text and a visible underline; the other gets
				// gray text and a hidden underline.
				if (position == 0) {
					usableTV.setTextColor(Color.rgb(0, 177, 252));
					usableView.setVisibility(View.VISIBLE);
					unusableTV.setTextColor(ResourceUtil.getColorResIDByName(
							context, "cmmn_gray"));
					unusableView.setVisibility(View.INVISIBLE);
				} else if (1 == position) {
					usableTV.setTextColor(ResourceUtil.getColorResIDByName(
							context, "cmmn_gray"));
					usableView.setVisibility(View.INVISIBLE);
					unusableTV.setTextColor(Color.rgb(0, 177, 252));
					unusableView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Serves the fragments from aList in list order, and its page count follows the list size.
	 */
	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {

			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {

			return aList.get(pos);
		}

		@Override
		public int getCount() {

			return aList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// Position 0 gets the usable title and any other position the unusable one.
			if (position == 0) {
				return getText(ResourceUtil.getStringResIDByName(context, "ticket_usable_title"));
			} else {
				return getText(ResourceUtil.getStringResIDByName(context, "ticket_unusable_title"));
			}
		}
	}

	private void initTitleView() {

		usableTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(
				context, "ticket_usable_tv"));
		unusableTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(
				context, "ticket_unusable_tv"));
		usableView = findViewById(ResourceUtil.getIdResIDByName(context,
				"ticket_usable_view"));
		unusableView = findViewById(ResourceUtil.getIdResIDByName(context,
				"ticket_unusable_view"));
		usableLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(
				context, "ticket_usable_ll"));
		unusableLL = (LinearLayout) findViewById(ResourceUtil
				.getIdResIDByName(context, "ticket_unusable_ll"));

		// Each tab click sets the header state itself before moving the pager to the matching
		// page.
		usableLL.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {

				usableView.setVisibility(View.VISIBLE);
				usableTV.setTextColor(Color.rgb(0, 177, 252));
				unusableView.setVisibility(View.INVISIBLE);

				lazyviewPager.setCurrentItem(0);
			}
		});

		unusableLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				usableTV.setTextColor(ResourceUtil.getColorResIDByName(context,
						"cmmn_gray"));
				usableView.setVisibility(View.INVISIBLE);
				unusableTV.setTextColor(Color.rgb(0, 177, 252));
				unusableView.setVisibility(View.VISIBLE);

				lazyviewPager.setCurrentItem(1);
			}
		});
	}

	/**
	 * Both fragments are created once here and kept in fields, so onActivityResult can reach the
	 * usable one directly.
	 */
	private void init() {

		ticketUsableFragment = new TicketUsableFragment();
		ticketUnusableFragment = new TicketUnusableFragment();
		aList = new ArrayList<Fragment>();
		aList.add(ticketUsableFragment);
		aList.add(ticketUnusableFragment);
	}

	private void hideFloatView() {

		Intent intent = new Intent(MyTicketActivity.this.getApplicationContext(),
				FloatBallService.class);
		MyTicketActivity.this.getApplicationContext().stopService(intent);
	}

	private void showFloatView() {

		Intent intent = new Intent(MyTicketActivity.this.getApplicationContext(),
				FloatBallService.class);
		MyTicketActivity.this.getApplicationContext().startService(intent);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (showFloatView) {
			showFloatView();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is passed to the usable fragment when that
		// fragment exists.
		if (null != ticketUsableFragment) {
			ticketUsableFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

}
