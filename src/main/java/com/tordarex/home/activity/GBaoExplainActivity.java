/*
 * Shows the G bao explanation screen. The first content line is the jolopay_what_gbao format
 * string filled with the CP name read from preferences. Tapping the title bar closes the activity.
 */
package com.tordarex.home.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

/**
 * g宝说明
 */
public class GBaoExplainActivity extends JLSDKRootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutResIDByName(GBaoExplainActivity.this, "activity_gbao_explain"));
        // 游戏名称
        TextView gbao_explain_content1_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(GBaoExplainActivity.this, "gbao_explain_content1_tv"));
        // "" is passed as the default value, so when no CP name has been saved the format is
        // filled with an empty name.
        String cpName = (String) CommonPreferences.getData(GBaoExplainActivity.this, JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY", "");
        gbao_explain_content1_tv.setText(getString(AndroidUtils.getStringResIDByName(GBaoExplainActivity.this, "jolopay_what_gbao"), cpName));

        DronwStateBarUtil.setDronwStateBar(GBaoExplainActivity.this);

        RelativeLayout title_rl = (RelativeLayout) findViewById(ResourceUtil.getIdResIDByName(GBaoExplainActivity.this, "title_rl"));
        // The whole title bar acts as the back control.
        title_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
