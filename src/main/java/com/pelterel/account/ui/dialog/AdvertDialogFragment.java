/*
 * Shows an advert as a dialog fragment in one of two layouts, picture or text, chosen by the
 * arguments read in onCreateView. The host activity must implement Advert_Listener, which onAttach
 * checks. Taps on either close button, the content text or the picture become listener calls
 * carrying a code and an optional URL. The fragment itself never dismisses on a tap; it only
 * reports to the listener. onStart then makes the window full width, transparent and centred,
 * while Back and outside touches are blocked from closing it.
 */
package com.pelterel.account.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.zhy.base.imageloader.ImageLoader;

@TargetApi(Build.VERSION_CODES.N)
public class AdvertDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "AdvertDialogFragment";

    /**
     * View ids are resolved by name at runtime and kept in fields so the shared click listener can
     * compare them with the tapped view's id.
     */
    private int advertContentid;
    private int backgroundImgid;
    private int textBackgroundImgid;

    private Context mContext;
    private RelativeLayout advertImgTypeRl;
    private RelativeLayout advertTextTypeRl;
    private TextView advertTitle;
    private TextView advertContent;
    private ImageView backgroundImg;
    private ImageView textBackgroundImg;
    /**
     * Ids of the close buttons, one per layout; both report code 0 with an empty URL.
     */
    private int r_img_close_btn;
    private int r_text_cancel_btn;

    private int mAdvertType; //2=图片 其他=文字
    private String mBakgroundImg;
    private String mAdvertTitle;
    private String mAdvertContent;

    private int mWapLinkType; //1=无跳转 2=票务中心 其他=自定义链接
    private String mWapUrl;

    /**
     * These codes use a different numbering from mWapLinkType: link type 2 is reported as 1
     * (TICKET_CENTER), any custom link type is reported as 2 (WAP_LINK), and 0 is used for close.
     */
    private static int TICKET_CENTER = 1;
    private static int WAP_LINK = 2;

    @Override
    public void onAttach(Activity activity) {
        // mContext is only set here, so every ResourceUtil lookup in onCreateView depends on
        // onAttach having run first.
        mContext = activity;
        super.onAttach(activity);
        try {
            // Casting the host activity is the only place the listener is obtained; a host that
            // does not implement it fails attachment with a rebuilt ClassCastException.
            advert_Listener = (Advert_Listener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implementon MyDialogFragment_Listener");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Arguments are read on each view creation. Without a Bundle, fields keep their defaults:
        // type 0 gives the text layout, and link type 0 is treated as a custom link whose URL is
        // null.
        Bundle data = getArguments();
        if (null != data) {
            mAdvertType = data.getInt("advert_type");
            mBakgroundImg = data.getString("bakground_img");
            mAdvertTitle = data.getString("advert_title");
            mAdvertContent = data.getString("advert_content");
            mWapLinkType = data.getInt("advert_wap_type");
            mWapUrl = data.getString("advert_wap_link");
            Log.d("Tag", "Data01: " + mAdvertType + " Data02: " + mBakgroundImg + " Data03: " + mAdvertTitle);
        }

        Dialog dialog = getDialog();

        if (null != dialog) {
            // The title feature has to be removed before the dialog's content is set, and the
            // fragment's view is not placed into the dialog until after onCreateView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            // 屏蔽返回键
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for Back, on both key down and key up, swallows it so Back
                    // never cancels; every other key passes through.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }

        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext, "dialog_fragment_advert"), container, false);

        advertImgTypeRl = (RelativeLayout) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_advert_img_type_rl"));
        advertTextTypeRl = (RelativeLayout) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_advert_text_type_rl"));

        advertTitle = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_advert_title_tv"));

        advertContentid = ResourceUtil.getIdResIDByName(mContext, "jolo_advert_content_tv");
        advertContent = (TextView) view.findViewById(advertContentid);

        backgroundImgid = ResourceUtil.getIdResIDByName(mContext, "jolo_advert_img_type_background_img");
        backgroundImg = (ImageView) view.findViewById(backgroundImgid);


        textBackgroundImgid = ResourceUtil.getIdResIDByName(mContext, "jolo_advert_background_img");
        textBackgroundImg = (ImageView) view.findViewById(textBackgroundImgid);

        r_img_close_btn = ResourceUtil.getIdResIDByName(mContext, "jolo_advert_img_type_cancel_img");
        r_text_cancel_btn = ResourceUtil.getIdResIDByName(mContext, "jolo_advert_cancel_img");

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is routed by id, checked in this order: picture-layout close,
                // text-layout close, content text, picture.
                int viewID = v.getId();


                if (r_img_close_btn == viewID) {
                    advert_Listener.getAdvertData(0, "");

                } else if (r_text_cancel_btn == viewID) {
                    advert_Listener.getAdvertData(0, "");

                } else if (advertContentid == viewID) {

                    // Link type 1 means there is no target, so the tap does nothing. Type 2
                    // reports TICKET_CENTER with an empty URL, and any other value reports
                    // WAP_LINK with mWapUrl.
                    if (mWapLinkType == 1) {

                    } else {
                        if (mWapLinkType == 2) {
                            advert_Listener.getAdvertData(TICKET_CENTER, "");
                        } else {
                            advert_Listener.getAdvertData(WAP_LINK, mWapUrl);
                        }
                    }
                } else if (backgroundImgid == viewID) {

                    // The picture reacts only when the advert type is 2; in text mode a tap on it
                    // is ignored.
                    if (mAdvertType == 2) { //图片
                        if (mWapLinkType == 1) {

                        } else {
                            if (2 == mWapLinkType) {
                                advert_Listener.getAdvertData(TICKET_CENTER, "");
                            } else {
                                advert_Listener.getAdvertData(WAP_LINK, mWapUrl);
                            }
                        }
                    }

                }
            }
        };

        // The content text, the picture and both close buttons share one listener, so adding a
        // clickable view means adding an id branch above.
        advertContent.setOnClickListener(onClickListener);
        backgroundImg.setOnClickListener(onClickListener);

        ((ImageView) view.findViewById(r_img_close_btn)).setOnClickListener(onClickListener);
        ((ImageView) view.findViewById(r_text_cancel_btn)).setOnClickListener(onClickListener);


        if (mAdvertType == 2) { //图片
            advertImgTypeRl.setVisibility(View.VISIBLE);
            advertTextTypeRl.setVisibility(View.GONE);

            // A null or empty URL falls back to the bundled default drawable; otherwise
            // ImageLoader loads the URL into the view.
            if (TextUtils.isEmpty(mBakgroundImg)) {
                backgroundImg.setImageResource(ResourceUtil.getDrawableResIDByName(mContext, "jolo_advert_default_img"));
            } else {
                ImageLoader.with(mContext).load(mBakgroundImg, backgroundImg);
            }
        } else {
            advertImgTypeRl.setVisibility(View.GONE);
            advertTextTypeRl.setVisibility(View.VISIBLE);
            advertTitle.setText(mAdvertTitle);
            // When the content is empty, setText is never called, so the TextView keeps whatever
            // text the layout gives it.
            if (!TextUtils.isEmpty(mAdvertContent)) {
                Log.e("advert", mAdvertContent);
                if (mWapLinkType == 1) {
                    String context = mAdvertContent;
                    advertContent.setText(context);

                } else {
                    // Example: content "Hi" becomes "Hi  详情查看>>". indexOf returns 2 and the suffix
                    // length is 8, so characters 2 to 10 turn orange. If the content already
                    // contains the suffix, the earlier occurrence is coloured instead.
                    String context = mAdvertContent + "  详情查看>>";

                    int type_index = context.indexOf("  详情查看>>");
                    int mTokeLength = type_index + "  详情查看>>".length();

                    SpannableStringBuilder style = new SpannableStringBuilder(context);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#FC8F26")), type_index, mTokeLength,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    advertContent.setText(style);
                }
            }
            // With no URL the text-mode background is hidden. The drawable set next shows only if
            // the view is made visible again.
            if (TextUtils.isEmpty(mBakgroundImg)) {
                textBackgroundImg.setVisibility(View.GONE);
                textBackgroundImg.setImageResource(ResourceUtil.getDrawableResIDByName(mContext, "jolo_advert_background_img"));
            } else {
                textBackgroundImg.setVisibility(View.VISIBLE);
                ImageLoader.with(mContext).load(mBakgroundImg, textBackgroundImg);
            }


        }

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs each time the fragment starts. Clearing the decor padding and using a transparent
        // background let the layout span the full width. The height wraps the content, the dialog
        // is centred, and it uses the input-method enter/exit animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.CENTER;

            p.windowAnimations = android.R.style.Animation_InputMethod;
            window.setAttributes(p);     //设置生效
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
        CustomWaitingDialog.dismissWaitDlg();
        Log.i(TAG, "onDestroy: ");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Null until onAttach, so the click handlers rely on the fragment being attached.
     */
    private Advert_Listener advert_Listener;


    //获取返回的数据
    public interface Advert_Listener {
        /**
         * urlCode is 0 for close, 1 for the ticket centre or 2 for a link. wapUrl is empty except
         * with code 2, where it is mWapUrl and may be null.
         */
        public void getAdvertData(int urlCode, String wapUrl);
    }

}
