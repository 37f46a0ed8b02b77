package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.xutils.image.ImageOptions;
import com.brilerix.fxcenter.framework.xutils.x;

public class BannerView extends FrameLayout {


    public Activity activity;
    public RelativeLayout root;
    public ImageView icon;
    public TextView title;
    public View badge;

    public BannerView(Activity context) {
        this(context,null);
    }

    public BannerView(Activity  context, AttributeSet attrs) {
        this(context, attrs,0);
        this.activity = context;
        View view = inflate(context, ResUtil.getLayoutID("jh_item_float_menu",context), this);
        root = view.findViewById(ResUtil.getID("jh_menu_item_root",context));
        icon = view.findViewById(ResUtil.getID("jh_menu_item_icon",context));
        title = view.findViewById(ResUtil.getID("jh_menu_item_title",context));
        badge = view.findViewById(ResUtil.getID("jh_menu_item_badge",context));

    }

    public BannerView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerView setContent(String title, String iconUrl, boolean badgeVisible, OnClickListener clickListener){
        this.title.setText(title);

        root.setOnClickListener(clickListener);

        if(badgeVisible){
            badge.setVisibility(VISIBLE);
        }else{
            badge.setVisibility(GONE);
        }

        loadIcon(iconUrl);
        return this;
    }
    public final void loadIcon(String iconUrl) {
        ImageOptions options = new ImageOptions.Builder().setLoadingDrawableId(ResUtil.getDrawableID("jh_menu_icon_loading",activity)).build();
        x.image().bind(icon,iconUrl,options);
    }

    public BannerView setDefaults(OnClickListener click){
        title.setText(activity.getString(ResUtil.getStringID("jh_menu_logout",activity)));
        root.setOnClickListener(click);
        badge.setVisibility(GONE);
        icon.setImageResource(ResUtil.getDrawableID("jh_menu_icon_logout",activity));
        return this;
    }
}
