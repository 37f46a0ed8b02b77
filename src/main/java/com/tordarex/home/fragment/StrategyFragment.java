package com.tordarex.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelterel.account.util.ResourceUtil;

/**
 * 宝典: 没有数据来源, 只显示空的标签页
 */
public class StrategyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "jolo_fragment_strategy"), container, false);
        view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_strategy_back_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }
}
