/*
 * Modal dialog that collects a real name and an ID card number, rejects blank input, and posts
 * both through VCodeRequest. A status-0 reply stores the verified name and card in SDKData and
 * reports success to BindResultListener; any other status reports failure with a message. The
 * close button, and the back key when closeEnabled, report onCancel.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONException;
import org.json.JSONObject;

public class BindIdCardDialog extends BaseDialog<BindIdCardDialog> implements View.OnClickListener {
    /**
     * Controls two things: whether back-key cancellation works, and whether the close button is
     * visible.
     */
    public boolean closeEnabled;
    /**
     * May be null; every use below checks it first.
     */
    public BindResultListener listener;

    public String cachedName, cachedIdCard;

    public RelativeLayout closeLayout;
    public Button confirmButton;
    public ClearEditText nameEdit, idCardEdit;

    public BindIdCardDialog(Activity act, boolean close, BindResultListener listener) {
        super(act, false);
        this.closeEnabled = close;
        this.listener = listener;
    }

    /**
     * The dialog slides in from the bottom, zooms out on exit, and dims the window behind it.
     */
    public static void show(Activity act, boolean close, BindResultListener listener) {
        BindIdCardDialog dialog = new BindIdCardDialog(act, close, listener);
        dialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // dismiss() does not fire the cancel listener set in setUiBeforeShow, so onCancel is
        // reported once, here.
        if (v.getId() == closeLayout.getId()){
            dismiss();
            if(listener != null){
                listener.onCancel();
            }
        }else if(v.getId() == confirmButton.getId()){
            // Trimming makes whitespace-only input count as empty.
            String name = nameEdit.getText().toString().trim(), idCard = idCardEdit.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                // A blank name is reported first. The ID card is checked only once a name is
                // present, and no request is sent until both are filled.
                ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else if(TextUtils.isEmpty(idCard)){
                ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else{
                bindIdCard(name, idCard);
            }
        }
    }

    @Override
    public View onCreateView() {
        // Views are looked up by resource name through ResUtil. The close and confirm fields must
        // be set here before setUiBeforeShow attaches listeners to them.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_bind_id_card", mContext), null);
        closeLayout = (RelativeLayout) view.findViewById(
                ResUtil.getID("jh_bind_close", mContext));
        confirmButton = (Button) view.findViewById(
                ResUtil.getID("jh_bind_confirm", mContext));
        nameEdit = (ClearEditText) view.findViewById(
                ResUtil.getID("jh_bind_name",mContext) );
        idCardEdit = (ClearEditText) view.findViewById(
                ResUtil.getID("jh_bind_id_card",mContext) );
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Outside taps never close the dialog, even when closeEnabled is true.
        setCanceledOnTouchOutside(false);
        if(closeEnabled){
            setCancelable(true);
            closeLayout.setVisibility(View.VISIBLE);
        }else{
            setCancelable(false);
            closeLayout.setVisibility(View.GONE);
        }
        closeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Fires on back-key cancellation, which can only happen when closeEnabled made the dialog
        // cancelable.
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(listener != null){
                    listener.onCancel();
                }
            }
        });
    }

    // 请求认证信息
    public final void bindIdCard(final String name, final String idCard){
        // Clears the stored card up front. Only a status-0 reply writes it again, so a failed
        // attempt leaves it empty.
        SDKData.setuBindIdCard("");
        VCodeRequest request = new VCodeRequest(name, idCard);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                // Server errors show the server's own message, and all other errors show a fixed
                // tip. In both cases the listener is not told and the dialog stays open.
                if(ex instanceof ServerException2){
                    ServerException2 exception = (ServerException2) ex;
                    ViewUtils.sdkShowTips(mContext, exception.getServerMsg());
                }else{
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(JHResponse arg0) {
                try {
                    // A reply without "status" throws here and ends in the catch below, with no
                    // listener call.
                    JSONObject jObj = new JSONObject(arg0.data);
                    int status = jObj.getInt("status");
                    // Server values replace the typed ones only when present. Example: a reply
                    // with status 0 and realName "A" but no idCard stores "A" with the card the
                    // user typed.
                    String realName = name, realIdCard = idCard;
                    if(jObj.has("realName"))
                        realName = jObj.getString("realName");
                    if(jObj.has("idCard"))
                        realIdCard = jObj.getString("idCard");
                    if(status == 0){
                        SDKData.setSdkUserIsVerify(true);
                        SDKData.setuBindIdName(realName);
                        SDKData.setuBindIdCard(realIdCard);
                    }
                    if(listener != null){
                        if(status == 0)
                            listener.onResult(true, arg0.msg);
                        else{
                            // On failure the server msg is passed on unless it is empty or equals
                            // a fixed string; in those cases a fixed fallback text is passed
                            // instead.
                            if(!TextUtils.isEmpty(arg0.msg) && !arg0.msg.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
                                listener.onResult(false, arg0.msg);
                            else
                                listener.onResult(false, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    // Closing depends on the response's state field, not on status. With state 0
                    // the dialog stays open for another try, whatever status said.
                    if(arg0.state != 0){
                        BindIdCardDialog.this.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 成功和失败回调，以及界面取消相关操作
    public interface BindResultListener{
        void onResult(boolean isBind, String msg);

        void onCancel();
    }
}
