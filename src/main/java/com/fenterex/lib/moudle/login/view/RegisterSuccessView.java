/*
 * Builds the panel shown after registration: the constructor inflates its layout into itself,
 * fills the account and password lines from LocalStore, and shows the host app's icon and name.
 * When the game data holds a "zcgzgzh" property that ZipString.zipString2Json turns into non-empty
 * text, it appends one extra hint line to infoLayout. Clicking the enter button closes the hosting
 * LoginRegisterActivity, if the view was built with one as its context. It then either opens
 * LSBindInfoActivity or enters the game, depending on three SdkGlobals flags.
 */
package com.fenterex.lib.moudle.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.ZipString;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;
import com.fenterex.LocalStore;
import com.fenterex.SdkGlobals;
import com.fenterex.LoginManager;
import com.fenterex.ResourceUtil2;
import com.fenterex.DensityUtil;
import com.fenterex.AppUtil;

/**
 * 注册成功提示框
 */
public class RegisterSuccessView extends LinearLayout implements View.OnClickListener{

    /**
     * Set from inflate with this view as root and attaching on, so it refers to this view itself;
     * getView therefore returns this.
     */
    private View rootView;
    /**
     * 进入游戏按钮
     */
    private Button enterButton;

    /**
     * 弹出层信息填充模块
     */
    private LinearLayout infoLayout;

    public RegisterSuccessView(Context context) {
        this(context, null);
    }

    public RegisterSuccessView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Null unless the constructing context is a LoginRegisterActivity, in which case onClick skips
     * closing any activity.
     */
    private LoginRegisterActivity activity;

    public RegisterSuccessView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (context instanceof LoginRegisterActivity) {
            activity = (LoginRegisterActivity) context;
        }

        // Inflating with a non-null root attaches the layout's children to this view and returns
        // the root, so every findViewById below searches those children.
        rootView = LayoutInflater.from(getContext()).inflate(ResourceUtil2.getResId(getContext(), "layout",
                "ls_view_register_success"), this);
        enterButton = (Button) rootView.findViewById(ResourceUtil2.getResId(getContext(), "id", "ls_btn_enter_game"));
        enterButton.setOnClickListener(this);

        infoLayout = (LinearLayout)rootView.findViewById(ResourceUtil2.getResId(getContext(), "id", "ls_layout"));

        TextView  text_account_info = (TextView) rootView.findViewById(ResourceUtil2.getResId(getContext(), "id", "ls_text_account_info"));
        // setElevation exists only from API 21, so on older devices both info lines are shown
        // without the 2dp shadow.
        if (Build.VERSION.SDK_INT >= 21){
            text_account_info.setElevation(DensityUtil.dpToPx(getContext(), 2));
        }
        //设置阴影
        TextView text_pwd_info = (TextView) rootView.findViewById(ResourceUtil2.getResId(getContext(), "id", "ls_text_pwd_info"));
        if (Build.VERSION.SDK_INT >= 21){
            text_pwd_info.setElevation(DensityUtil.dpToPx(getContext(), 2));
        }
        String account = LocalStore.getAccount(context);
        String password = LocalStore.getPassword(context);
        // The ls_acc_ and ls_pwd_ strings are format strings; the stored account and password fill
        // their placeholder.
        text_account_info.setText(context.getResources().getString(ResourceUtil2.getResId(context, "string",
                "ls_acc_"), account));
        text_pwd_info.setText(context.getResources().getString(ResourceUtil2.getResId(context, "string",
                "ls_pwd_"), password));

        // 设置游戏小图标
        Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        ImageView imageView = (ImageView) rootView.findViewById(ResourceUtil2.getResId(getContext(), "id", "ls_iv_icon"));
        imageView.setImageDrawable(icon);

        String appName = AppUtil.getAppName(getContext());
        //游戏名称
        TextView tv_app_name = (TextView) rootView.findViewById(ResourceUtil2.getResId(getContext(), "id", "ls_tv_app_name"));
        tv_app_name.setText(appName);

        // With null as the default, a missing property skips the hint entirely; the hint is also
        // skipped when the converted text is empty.
        String zcgzgzh = CoreData.getInstance().getGameData(getContext()).getProperty("zcgzgzh",null);
        if (zcgzgzh != null){
            String wechatNum = ZipString.zipString2Json(zcgzgzh);
            if (!TextUtils.isEmpty(wechatNum)){
                TextView wxText = new TextView(getContext());
                wxText.setIncludeFontPadding(false);
                wxText.setTextColor(ResourceUtil2.getColor(getContext(),"ls_text_gray"));
                wxText.getPaint().setFakeBoldText(true);
                wxText.setTextSize(11);
                wxText.setText(getContext().getString(ResourceUtil2.getResId(getContext(),"string","ls_str_register_tis"),wechatNum));
                // LayoutParams here resolves to LinearLayout.LayoutParams through the inherited
                // nested class, so infoLayout honours the 13dp top margin.
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = DensityUtil.dpToPx(getContext(),13);
                infoLayout.addView(wxText,lp);
            }
        }
    }

    public View getInfoLayout() {
        return infoLayout;
    }

    public View getView(){
        return rootView;
    }


    /**
     * The activity is finished before the next step starts, so the bind screen is launched from
     * CoreData's stored context rather than from the finishing activity. Any exception is printed
     * and dropped.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view == enterButton) {
                // 关闭提示框
                if (activity != null) {
                    activity.finish();
                }
                //【后台开关】：是否开启强制绑定手机号
                if (SdkGlobals.forceBindPhone || SdkGlobals.forceBindIdCard || SdkGlobals.askBindType) {
                    CoreData.getInstance().getContext().startActivity(LSBindInfoActivity.createIntent(CoreData
                            .getInstance().getContext()));
                } else {
                    LoginManager.getInstance().enterGame();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
