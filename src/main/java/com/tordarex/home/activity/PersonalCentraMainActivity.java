package com.tordarex.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.tab.TabDb;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.floatball.FloatBallService;

/**
 * 个人中心主页: 底部四个标签 (个人中心, 礼包, 宝典, 帮助), fragment_flag 选中其中一个
 */
public class PersonalCentraMainActivity extends FragmentActivity {

    public static PersonalCentraMainActivity personalCentraMainActivity;
    private static final String FRAGMENT_FLAG = "fragment_flag";
    private static final String TAB_TAG = "personal_centra_tab_";

    private ImageView[] tabIvs;
    private TextView[] tabTvs;
    private int[] tabsImg;
    private int[] tabsImgLight;
    private boolean showFloatView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_personal_centra_main"));
        DronwStateBarUtil.setDronwStateBar(this);
        personalCentraMainActivity = this;

        // 从悬浮球打开时, 关闭本页后悬浮球要重新显示
        showFloatView = getIntent().hasExtra(FRAGMENT_FLAG);
        hideFloatView();
        initTabs();
        selectTab(getIntent().getIntExtra(FRAGMENT_FLAG, 0));
    }

    private void initTabs() {
        String[] tabsTxt = TabDb.getTabsTxt();
        tabsImg = TabDb.getTabsImg(this);
        tabsImgLight = TabDb.getTabsImgLight(this);
        tabIvs = new ImageView[tabsTxt.length];
        tabTvs = new TextView[tabsTxt.length];
        LinearLayout tabLl = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_personal_centra_tab_ll"));
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabsTxt.length; i++) {
            View tabView = inflater.inflate(ResourceUtil.getLayoutResIDByName(this, "jolo_personal_centra_tab_item"), tabLl, false);
            tabIvs[i] = (ImageView) tabView.findViewById(ResourceUtil.getIdResIDByName(this, "jolo_tab_icon_iv"));
            tabTvs[i] = (TextView) tabView.findViewById(ResourceUtil.getIdResIDByName(this, "jolo_tab_text_tv"));
            tabTvs[i].setText(tabsTxt[i]);
            final int index = i;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabLl.addView(tabView);
        }
    }

    /**
     * 显示第 index 个标签的页面, 其余隐藏; 页面第一次显示时才创建
     */
    private void selectTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Class[] fragments = TabDb.getFragments();
        Fragment shownFragment = null;
        int selectedColor = getResources().getColor(ResourceUtil.getColorResIDByName(this, "cmmn_blue"));
        int normalColor = getResources().getColor(ResourceUtil.getColorResIDByName(this, "cmmn_gray"));
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAB_TAG + i);
            if (i == index) {
                if (fragment == null) {
                    fragment = Fragment.instantiate(this, fragments[i].getName());
                    ft.add(ResourceUtil.getIdResIDByName(this, "jolo_personal_centra_content_fl"), fragment, TAB_TAG + i);
                } else {
                    ft.show(fragment);
                }
                shownFragment = fragment;
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            tabIvs[i].setImageResource(i == index ? tabsImgLight[i] : tabsImg[i]);
            tabTvs[i].setTextColor(i == index ? selectedColor : normalColor);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        // 页面已经建好时告诉它被显示了 (首次创建时由它自己的 onResume 加载)
        if (shownFragment != null && shownFragment.getView() != null) {
            shownFragment.setUserVisibleHint(true);
        }
    }

    private void hideFloatView() {
        Intent intent = new Intent(getApplicationContext(), FloatBallService.class);
        getApplicationContext().stopService(intent);
    }

    private void showFloatView() {
        Intent intent = new Intent(getApplicationContext(), FloatBallService.class);
        getApplicationContext().startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 悬浮球再次打开本页时会先关掉旧的一页, 旧页不能清掉新页, 也不能把悬浮球盖到新页上
        if (personalCentraMainActivity == this) {
            personalCentraMainActivity = null;
            if (showFloatView) {
                showFloatView();
            }
        }
    }
}
