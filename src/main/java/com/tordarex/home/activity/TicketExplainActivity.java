package com.tordarex.home.activity;

import android.os.Bundle;
import android.view.View;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

/**
 * 优惠券说明
 */
public class TicketExplainActivity extends JLSDKRootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(TicketExplainActivity.this, "jolo_activity_ticket_explain"));
        DronwStateBarUtil.setDronwStateBar(TicketExplainActivity.this);
    }

    public void onBack(View view) {
        finish();
    }
}
