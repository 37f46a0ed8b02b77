package com.pelterel.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.pelterel.account.net.datasource.verified.UserAuthenData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.VerifiedDataMgr;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;

/**
 * 实名认证弹窗：姓名 + 身份证号
 */
public class VerifiedDialogFragment extends DialogFragment {

    /**
     * 第二个按钮的文字，不传时为“切换账号”
     */
    public static final String CANCEL_TEXT_KEY = "cancel_text";
    /**
     * 居民身份证
     */
    private static final int CERTIFICATE_TYPE_ID_CARD = 1;

    private Activity mContext;
    private EditText realNameET;
    private EditText idCardET;
    private VerifiedDataMgr verifiedDataMgr;

    private Verified_Listener verified_Listener;

    private DataManagerCallBack uiCallBack = new DataManagerCallBack() {
        @Override
        public void onBack(int what, int arg1, int arg2, Object object) {
            if (what == 100 && object instanceof UserAuthenData) {
                UserAuthenData data = (UserAuthenData) object;
                // authenStatus 1 已认证，0 已提交待审核
                if (data.reponseCode == 200 && data.authenStatus != null
                        && (data.authenStatus == 1 || data.authenStatus == 0)) {
                    String birthday = null;
                    int oversea = 0;
                    if (data.userAuthen != null) {
                        birthday = data.userAuthen.getBirthday();
                        oversea = data.userAuthen.getOversea() == null ? 0 : data.userAuthen.getOversea();
                    }
                    verified_Listener.getVerrifiedData(data.authenStatus, birthday, oversea);
                    dismiss();
                } else if (TextUtils.isEmpty(data.responseMsg)) {
                    ToastUtils.showToast(mContext, ResourceUtil.getStringResIDByName(mContext, "jolo_verified_failed"));
                } else {
                    ToastUtils.showToast(mContext, data.responseMsg);
                }
            } else if (what == VerifiedDataMgr.NO_NET_CONNECTED) {
                ToastUtils.showToast(mContext, ResourceUtil.getStringResIDByName(mContext, "net_error_connect"));
            } else {
                ToastUtils.showToast(mContext, ResourceUtil.getStringResIDByName(mContext, "jolo_toast_net_error"));
            }
            CustomWaitingDialog.dismissWaitDlg();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
        try {
            verified_Listener = (Verified_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Verified_Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext, "jolo_dialog_verified"), container, false);
        realNameET = (EditText) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "verified_name_et"));
        idCardET = (EditText) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "verified_idcard_et"));

        final int submitBtnId = ResourceUtil.getIdResIDByName(mContext, "verified_submit_btn");
        final int changeBtnId = ResourceUtil.getIdResIDByName(mContext, "verified_change_account_btn");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (submitBtnId == id) {
                    handleOkBtn();
                } else if (changeBtnId == id) {
                    verified_Listener.getVerrifiedData(-1, null, 0);
                    dismiss();
                }
            }
        };
        view.findViewById(submitBtnId).setOnClickListener(listener);
        Button changeBtn = (Button) view.findViewById(changeBtnId);
        changeBtn.setOnClickListener(listener);
        Bundle data = getArguments();
        if (data != null && data.getString(CANCEL_TEXT_KEY) != null) {
            changeBtn.setText(data.getString(CANCEL_TEXT_KEY));
        }
        return view;
    }

    private void handleOkBtn() {
        String realName = realNameET.getText().toString().trim();
        String idCard = idCardET.getText().toString().trim();
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(mContext, ResourceUtil.getStringResIDByName(mContext, "jolo_verified_input"));
            return;
        }
        if (verifiedDataMgr == null) {
            verifiedDataMgr = new VerifiedDataMgr(uiCallBack);
        }
        // 按位置对应 (username, realname, cardno, certificateType)
        verifiedDataMgr.verified(mContext, JoloAccoutUtil.getCurUserName(), realName, idCard, CERTIFICATE_TYPE_ID_CARD);
        CustomWaitingDialog.showWaitDlg(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomWaitingDialog.dismissWaitDlg();
    }

    //获取返回的数据  type 1 已认证 0 已提交待审核 -1 切换账号
    public interface Verified_Listener {
        void getVerrifiedData(int type, String birthday, int oversea);
    }
}
