/*
 * Shows a dialog fragment that explains the overlay permission and reports the user's choice to
 * the host activity. onAttach casts the activity to FloatView_Listener and keeps it as the
 * callback. onCreateView blocks Back and outside touches, inflates the layout by resource name,
 * fills in fixed explanatory text, and attaches one shared click handler to the confirm text and
 * the close image. onStart then widens the window, centers it and makes its background
 * transparent. Confirm tries to open the system overlay-permission screen and reports 1; close or
 * any other view reports 0. Every click then dismisses the fragment.
 */
package com.pelterel.account.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.util.ResourceUtil;

import java.lang.reflect.Field;

/**
 * description：悬浮框管理dialog
 */

@TargetApi(Build.VERSION_CODES.N)
public class FloatViewDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "FloatViewDialogFragment";

    private Context ctx;
    /**
     * Host activity captured in onAttach. Every resource lookup and the toast use it, so it must
     * already be set when onCreateView runs, which the fragment lifecycle provides.
     */
    private Context mContext;
    private ImageView cancelBtn;
    private TextView sureTV;
    private TextView titleTV, tipTV, contentTV, contentTV2;

    /**
     * Resolved in onCreateView and compared with the clicked view's id to tell the confirm and
     * close views apart.
     */
    private int sureTvId;
    private int cancelBtnId;

    /**
     * The host activity itself. It receives 1 after the confirm path and 0 after any other click.
     */
    private FloatView_Listener floatView_Listener;

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
        try {
            // If the host activity does not implement the listener, this fails at attach time and
            // rethrows with the activity named in the message.
            floatView_Listener = (FloatView_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implementon MyDialogFragment_Listener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, so this window setup is
        // skipped in that case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the Back key so it cannot close the dialog; every other key gets
                    // the default handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        View dialogView = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext, "jolo_floatview_manager_dlg"), container, false);
        titleTV = (TextView) dialogView.findViewById(ResourceUtil.getIdResIDByName(mContext, "dialog_title_tv"));
        tipTV = (TextView) dialogView.findViewById(ResourceUtil.getIdResIDByName(mContext, "dialog_tip_tv"));
        contentTV = (TextView) dialogView.findViewById(ResourceUtil.getIdResIDByName(mContext, "dialog_content_tv"));
        contentTV2 = (TextView) dialogView.findViewById(ResourceUtil.getIdResIDByName(mContext, "dialog_content_tv2"));
        sureTV = (TextView) dialogView.findViewById(ResourceUtil.getIdResIDByName(mContext, "dialog_sure_tv"));
        cancelBtn = (ImageView) dialogView.findViewById(ResourceUtil.getIdResIDByName(mContext, "close_btn"));

        // The ids are kept in fields for the click handler below, and sureTV and cancelBtn are
        // looked up again by those same ids.
        sureTvId = ResourceUtil.getIdResIDByName(mContext, "dialog_sure_tv");
        sureTV = (TextView) dialogView.findViewById(sureTvId);
        cancelBtnId = ResourceUtil.getIdResIDByName(mContext, "close_btn");
        cancelBtn = (ImageView) dialogView.findViewById(cancelBtnId);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (cancelBtnId == id) {//取消
                    floatView_Listener.getFloatViewData(0);
                } else if (sureTvId == id) {//确定
                    try {
                        // The settings action name is read from Settings by reflection. Failing to
                        // find the field or to start a matching activity lands in the catch, which
                        // shows a toast asking the user to set the permission by hand.
                        Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                        Intent intent = new Intent(field.get(null).toString());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Scopes the settings screen to this app, e.g. package:com.example.app.
                        Uri uri = Uri.parse("package:" + mContext.getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
                    }
                    // Reports 1 whether or not the settings screen opened, so the listener learns
                    // only that the user confirmed, not that the permission was granted.
                    floatView_Listener.getFloatViewData(1);
                } else {
                    floatView_Listener.getFloatViewData(0);
                }
                // Every branch ends here, so each click reports exactly one result and then closes
                // the dialog.
                dismiss();
            }
        };
        sureTV.setOnClickListener(listener);
        cancelBtn.setOnClickListener(listener);

        tipTV.setText("应用需要开启悬浮窗");
        contentTV.setText("此权限允许该应用在当前使用的其它应用的上层显示，为了方便您在游戏中进入到个人中心管理您的帐号信息，我们需要您开启此权限！");
        contentTV2.setText("可在  设置-权限管理-悬浮窗-当前应用  开启或关闭该权限");

        return dialogView;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zeroing the decor padding lets the MATCH_PARENT width below actually reach the
            // screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            //设置透明
            ColorDrawable colorDrawable = new ColorDrawable(0);
            window.setBackgroundDrawable(colorDrawable);

            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width with content height, so the layout itself decides the visible size.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置窗口显示位置
            lp.gravity = Gravity.CENTER;
            //动画效果
            lp.windowAnimations = android.R.style.Animation_InputMethod;
            // The params object is edited in place and only takes effect once it is written back
            // here.
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also closes the waiting dialog through CustomWaitingDialog when this fragment is
        // destroyed.
        CustomWaitingDialog.dismissWaitDlg();
        Log.i(TAG, "onDestroy: ");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Implemented by the host activity; getFloatViewData gets 1 after confirm and 0 after close or
     * any other view.
     */
    public interface FloatView_Listener {
        /**
         * The dialog confirm the event.
         *
         * @param flag the status of the event
         */
        void getFloatViewData(int flag);
    }
}
