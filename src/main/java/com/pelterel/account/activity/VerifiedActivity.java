package com.pelterel.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.ui.dialog.VerifiedDialogFragment;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;

/**
 * 实名认证（TordaRex.doVerified）：显示实名认证弹窗，成功后返回认证结果
 */
public class VerifiedActivity extends JLSDKRootActivity implements VerifiedDialogFragment.Verified_Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            VerifiedDialogFragment verifiedDialogFragment = new VerifiedDialogFragment();
            Bundle data = new Bundle();
            data.putString(VerifiedDialogFragment.CANCEL_TEXT_KEY, getString(ResourceUtil.getStringResIDByName(this, "jolo_cancel")));
            verifiedDialogFragment.setArguments(data);
            verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
        }
    }

    @Override
    public void getVerrifiedData(int type, String birthday, int oversea) {
        //type 1已认证 0已提交 -1取消
        if (type != -1) {
            UserBean user = JoloAccoutUtil.getCurUser();
            user.setRealnameType(type);
            user.setBirthday(birthday);
            user.setOversea(oversea);
            Intent intent = new Intent();
            intent.putExtra("realname_type", user.realnameType);
            intent.putExtra("user_information_birth", user.birthday);
            intent.putExtra("certificate_type", user.oversea);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
