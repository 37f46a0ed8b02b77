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
import android.widget.TextView;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.BindPhoneDataMgr;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.util.FetchAuthCodeUtil;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.BeforeLoginActivity;
import com.tordarex.home.utils.KeyListenerInstanceFactory;

/**
 * 登录后提示绑定手机号
 */
public class BindPhoneDialogFragment extends DialogFragment {

    private Activity mContext;
    private EditText phoneET;
    private EditText authCodeET;
    private FetchAuthCodeUtil fetchAuthCodeUtil;
    private BindPhoneDataMgr bindPhoneDataMgr;
    private String bindPhone;

    private BindPhone_Listener bindPhone_Listener;

    private DataManagerCallBack uiCallBack = new DataManagerCallBack() {
        @Override
        public void onBack(int op, int step, int tag, Object object) {
            // 100: 绑定手机号结果；403: 网络错误
            if (op == 100) {
                if (object != null && object instanceof AbstractNetData) {
                    AbstractNetData response = (AbstractNetData) object;
                    if (response.reponseCode == 200) {
                        JoloAccoutUtil.getCurUser().setBindPhone(bindPhone);
                        bindPhone_Listener.getBindPhoneData(1, bindPhone);
                        dismiss();
                    } else {
                        ToastUtils.showToast(mContext, response.responseMsg);
                    }
                }
            } else if (op == 403) {
                ToastUtils.showToast(mContext, ResourceUtil.getStringResIDByName(mContext, "net_error_connect"));
            } else {
                ToastUtils.showToast(mContext, ResourceUtil.getStringResIDByName(mContext, "jolo_bind_failed"));
            }
            CustomWaitingDialog.dismissWaitDlg();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
        try {
            bindPhone_Listener = (BindPhone_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement BindPhone_Listener");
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
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext, "jolo_dialog_bindphone"), container, false);
        phoneET = (EditText) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "bindphone_et"));
        authCodeET = (EditText) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "auth_code_et"));
        phoneET.setKeyListener(KeyListenerInstanceFactory.getNumberKeyListener());
        authCodeET.setKeyListener(KeyListenerInstanceFactory.getNumberKeyListener());
        TextView userNameTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "username_tv"));
        UserBean user = JoloAccoutUtil.getCurUser();
        userNameTV.setText(mContext.getString(ResourceUtil.getStringResIDByName(mContext, "jolo_bind_username")) + user.userName);

        final int bindBtnId = ResourceUtil.getIdResIDByName(mContext, "bindphone_btn");
        final int fetchBtnId = ResourceUtil.getIdResIDByName(mContext, "fetch_code_btn");
        final int nextBtnId = ResourceUtil.getIdResIDByName(mContext, "bind_next_btn");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (bindBtnId == id) {
                    handleOkBtn();
                } else if (fetchBtnId == id) {
                    // 2: 绑定手机号的验证码类型
                    fetchAuthCodeUtil.fetchAuthCode(2, phoneET.getText().toString().trim());
                } else if (nextBtnId == id) {
                    // 以后再说：24小时内不再提示
                    CommonPreferences.saveData(mContext, BeforeLoginActivity.SP_BIND_PHONE_FILE_NAME,
                            BeforeLoginActivity.SP_BIND_PHONE_TIME_KEY, System.currentTimeMillis());
                    bindPhone_Listener.getBindPhoneData(0, null);
                    dismiss();
                }
            }
        };
        view.findViewById(bindBtnId).setOnClickListener(listener);
        view.findViewById(nextBtnId).setOnClickListener(listener);
        Button fetchBtn = (Button) view.findViewById(fetchBtnId);
        fetchBtn.setOnClickListener(listener);
        fetchAuthCodeUtil = new FetchAuthCodeUtil(mContext, fetchBtn, authCodeET);
        return view;
    }

    private void handleOkBtn() {
        bindPhone = phoneET.getText().toString().trim();
        if (TextUtils.isEmpty(bindPhone)) {
            ToastUtils.showToast(mContext, ResourceUtil.getStringResIDByName(mContext, "jolo_input_phone"));
            return;
        }
        String authCode = authCodeET.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showToast(mContext, ResourceUtil.getStringResIDByName(mContext, "jolo_auth_code_none"));
            return;
        }
        if (bindPhoneDataMgr == null) {
            bindPhoneDataMgr = new BindPhoneDataMgr(mContext.getApplicationContext(), uiCallBack);
        }
        bindPhoneDataMgr.bindPhone(mContext, JoloAccoutUtil.getUserCode(), bindPhone, authCode);
        CustomWaitingDialog.showWaitDlg(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fetchAuthCodeUtil != null) {
            fetchAuthCodeUtil.free();
            fetchAuthCodeUtil = null;
        }
        CustomWaitingDialog.dismissWaitDlg();
    }

    //获取返回的数据  type 1 已绑定 0 以后再说
    public interface BindPhone_Listener {
        void getBindPhoneData(int type, String phone);
    }
}
