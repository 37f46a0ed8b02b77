package com.tordarex.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.fragment.PaidOrderFragment;
import com.tordarex.home.fragment.UnpaidOrderFragment;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.LazyViewPager;

/**
 * 我的订单: 未支付 / 已支付 两页
 */
public class MyOrderActivity extends FragmentActivity {

    private LazyViewPager lazyviewPager;
    private Fragment[] fragments;
    private TextView[] titleTvs;
    private View[] titleViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_my_order"));
        DronwStateBarUtil.setDronwStateBar(this);

        fragments = new Fragment[]{new UnpaidOrderFragment(), new PaidOrderFragment()};
        titleTvs = new TextView[]{
                (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_unpaid_tv")),
                (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_paid_tv"))};
        titleViews = new View[]{
                findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_unpaid_view")),
                findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_paid_view"))};
        String[] titleLls = {"jolo_my_order_unpaid_ll", "jolo_my_order_paid_ll"};
        for (int i = 0; i < titleLls.length; i++) {
            final int position = i;
            findViewById(ResourceUtil.getIdResIDByName(this, titleLls[i])).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lazyviewPager.setCurrentItem(position);
                }
            });
        }

        lazyviewPager = (LazyViewPager) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_pager"));
        lazyviewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        lazyviewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        selectTitle(0);
    }

    private void selectTitle(int position) {
        int selectedColor = getResources().getColor(ResourceUtil.getColorResIDByName(this, "cmmn_blue"));
        int normalColor = getResources().getColor(ResourceUtil.getColorResIDByName(this, "cmmn_gray"));
        for (int i = 0; i < titleTvs.length; i++) {
            titleTvs[i].setTextColor(i == position ? selectedColor : normalColor);
            titleViews[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void onBack(View view) {
        finish();
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments[pos];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
