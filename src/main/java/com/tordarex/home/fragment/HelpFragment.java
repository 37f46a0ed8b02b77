package com.tordarex.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.NormalQuestionActivity;
import com.tordarex.home.datamgr.SubmitGameQuestionMgr;
import com.tordarex.home.ui.widget.BindEmojiEditText;
import com.tordarex.home.utils.CommonUtils;

/**
 * 帮助: 常见问题, 提交问题, 客服联系方式, 我的问题
 */
public class HelpFragment extends Fragment {

    private static final String MY_QUESTION_TAG = "my_question";
    private static final int CONTACT_TYPE_QQ = 1;
    private static final int CONTACT_TYPE_WECHAT = 2;

    private BindEmojiEditText questionEt;
    private EditText contactEt;
    private View submitSv;
    private View myQuestionFl;
    private TextView submitTabTv;
    private TextView myQuestionTabTv;
    private SubmitGameQuestionMgr submitGameQuestionMgr;

    private DataManagerCallBack submitCallBack = new DataManagerCallBack() {
        @Override
        public void onBack(int what, int arg1, int arg2, Object obj) {
            CustomWaitingDialog.dismissWaitDlg();
            if (getActivity() == null) {
                return;
            }
            if (what == 100 && obj != null) {
                AbstractNetData data = (AbstractNetData) obj;
                if (data.reponseCode == 200) {
                    CommonUtils.showSingleToast(getActivity(), ResourceUtil.getStringResIDByName(getActivity(), "jolo_help_submit_success"));
                    questionEt.setText("");
                } else {
                    CommonUtils.showSingleToast(getActivity(), "" + data.responseMsg);
                }
            } else if (what == 90030000 || what == 90030007) {
                CommonUtils.showSingleToast(getActivity(), ResourceUtil.getStringResIDByName(getActivity(), "jolo_login_expired"));
            } else {
                CommonUtils.showSingleToast(getActivity(), ResourceUtil.getStringResIDByName(getActivity(), "net_error_connect"));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "jolo_fragment_help"), container, false);
        view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_help_back_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        submitTabTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_help_submit_tab_tv"));
        myQuestionTabTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_my_question_tab_tv"));
        submitSv = view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_help_submit_sv"));
        myQuestionFl = view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_my_question_fl"));
        submitTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyQuestion(false);
            }
        });
        myQuestionTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyQuestion(true);
            }
        });

        view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_help_normal_question_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NormalQuestionActivity.class));
            }
        });

        questionEt = (BindEmojiEditText) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_help_question_et"));
        contactEt = (EditText) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_help_contact_et"));
        view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_help_submit_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuestion();
            }
        });
        initContactView(view);
        return view;
    }

    /**
     * 客服电话 (点击拨号) 和 客服QQ或微信, 取初始化时保存的联系方式
     */
    private void initContactView(View view) {
        final String phone = (String) CommonPreferences.getData(getActivity(), JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_PHONE_KEY",
                getString(ResourceUtil.getStringResIDByName(getActivity(), "jolo_tel_phone")));
        String qq = (String) CommonPreferences.getData(getActivity(), JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_QQ_KEY",
                getString(ResourceUtil.getStringResIDByName(getActivity(), "jolo_tel_qq")));
        String wechat = (String) CommonPreferences.getData(getActivity(), JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_WECAHT_KEY", "wechat");
        int contactType = (int) CommonPreferences.getData(getActivity(), JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_CONTACT_TYPE_KEY", CONTACT_TYPE_QQ);

        TextView phoneTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_help_customer_phone_tv"));
        phoneTv.setText(getString(ResourceUtil.getStringResIDByName(getActivity(), "jolo_customer_tele"), phone));
        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.doCallPhone(phone, getActivity());
            }
        });
        TextView qqTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "jolo_help_customer_qq_tv"));
        if (contactType == CONTACT_TYPE_WECHAT && !"wechat".equals(wechat)) {
            qqTv.setText(getString(ResourceUtil.getStringResIDByName(getActivity(), "jolo_customer_wechat"), wechat));
        } else {
            qqTv.setText(getString(ResourceUtil.getStringResIDByName(getActivity(), "jolo_customer_qq"), qq));
        }
    }

    private void submitQuestion() {
        String content = questionEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showSingleToast(getActivity(), ResourceUtil.getStringResIDByName(getActivity(), "jolo_help_question_empty"));
            return;
        }
        if (submitGameQuestionMgr == null) {
            submitGameQuestionMgr = new SubmitGameQuestionMgr(submitCallBack);
        }
        // 没有上传图片的入口, 问题图片为空
        submitGameQuestionMgr.submitGameQuestion(content, null, contactEt.getText().toString().trim());
        CustomWaitingDialog.showWaitDlg(getActivity());
    }

    /**
     * 切换 提交问题 / 我的问题; 我的问题第一次显示时才创建, 每次显示都告诉它 (它由此加载)
     */
    private void showMyQuestion(boolean show) {
        int selectedColor = getResources().getColor(ResourceUtil.getColorResIDByName(getActivity(), "cmmn_blue"));
        int normalColor = getResources().getColor(ResourceUtil.getColorResIDByName(getActivity(), "cmmn_gray"));
        submitTabTv.setTextColor(show ? normalColor : selectedColor);
        myQuestionTabTv.setTextColor(show ? selectedColor : normalColor);
        submitSv.setVisibility(show ? View.GONE : View.VISIBLE);
        myQuestionFl.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            FragmentManager fm = getChildFragmentManager();
            Fragment myQuestionFragment = fm.findFragmentByTag(MY_QUESTION_TAG);
            if (myQuestionFragment == null) {
                myQuestionFragment = new MyQuestionFragment();
                fm.beginTransaction().add(myQuestionFl.getId(), myQuestionFragment, MY_QUESTION_TAG).commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            myQuestionFragment.setUserVisibleHint(true);
        }
    }
}
