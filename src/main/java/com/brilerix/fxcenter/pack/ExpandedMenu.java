/*
 * Builds the floating menu panel: it inflates a layout, then turns each object in the JSON array
 * held by SDKData.getFloatWindowData() into a BannerView row. A final placeholder row is always
 * appended after them. Each row's click either shows a dialog or launches JHWebActivity, depending
 * on the object's "type" value. The three dialog fields keep the last dialog of each kind, so a
 * later click can dismiss it before a replacement is shown.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brilerix.fxcenter.core.own.common.JHWebActivity;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.StringUtils;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpandedMenu extends FrameLayout {


    public Activity activity;
    public LinearLayout container;

    /**
     * Holds the last web dialog shown. It is shared by showMessageDialog and openWebPage: both
     * dismiss it if it is showing and then clear it.
     */
    public WebGameDialog messageDialog;
    /**
     * Last contact dialog opened by a "kf" row. It is replaced on each click so that only the
     * newest one stays on screen.
     */
    public ContactDialog noticeDialog;
    /**
     * Last user info dialog opened by an "account" row. It is replaced the same way as
     * noticeDialog.
     */
    public UserInfoDialog confirmDialog;

    public ExpandedMenu(Activity activity) {
        this(activity, null);
    }

    /**
     * Only the one- and two-argument constructors inflate the layout and set activity and
     * container. An instance built through the three-argument constructor alone has a null
     * container, and buildFloatItems would fail on it.
     */
    public ExpandedMenu(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);

        // Resources are looked up by name at run time, so renaming "jh_float_menu" or
        // "jh_float_menu_container" in the resources must be matched here.
        int id = ResUtil.getLayoutID("jh_float_menu", activity);
        View v = inflate(activity, id, this);
        this.activity = activity;
        container = (LinearLayout) v.findViewById(ResUtil.getID("jh_float_menu_container", this.activity));

    }

    public ExpandedMenu(final Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);

    }

    /**
     * Reads the float window data, adds one row per array element, then appends the placeholder
     * row. It returns this so the call can be chained after construction. Calling it twice appends
     * every row again.
     */
    public ExpandedMenu buildFloatItems() {

        // With empty or missing data no item rows are built, but the placeholder row below is
        // still added.
        if (!TextUtils.isEmpty(SDKData.getFloatWindowData())) {
            try {
                JSONArray jsonArray = new JSONArray(SDKData.getFloatWindowData());
                // A malformed item object is handled inside addFloatItem, so the loop continues
                // past it. An element that is not a JSON object instead makes getJSONObject throw,
                // which is caught below and ends the loop, leaving later elements unadded.
                for (int o = 0; o < jsonArray.length(); o++) {
                    addFloatItem(jsonArray.getJSONObject(o));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Clicking the placeholder only posts an EmptyPlaceholder event on the default Bus;
        // handling it is left to subscribers.
        BannerView empty = new BannerView(activity);
        empty.setDefaults(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bus.getDefault().post(new EmptyPlaceholder());
            }
        });
        container.addView(empty);

        return this;
    }

    /**
     * Builds one row from one item object and adds it to the container. A missing "type", "title"
     * or "icon" key makes getString throw, so the whole row is skipped and no row is added for it.
     */
    public final void addFloatItem(final JSONObject json) {
        try {
            String type = json.getString("type");
            final String icon = json.getString("title");
            final String url = json.getString("icon");
            // the item type is matched by its hash first, then by its decoded name
            int kind = -1;
            int hash = type.hashCode();
            if (hash == 3419) {
                if (type.equals("kf")) {
                    kind = 0;
                }
            } else if (hash == -1177318867) {
                if (type.equals("account")) {
                    kind = 1;
                }
            } else if (hash == -832071569) {
                if (type.equals("uwnnhu")) {
                    kind = 2;
                }
            }
            boolean huge;
            BannerView item;
            switch (kind) {
                case 0:
                    // optBoolean yields false when "badge" is absent or is not a boolean, so a
                    // missing flag never fails the row.
                    huge = json.optBoolean("badge");
                    item = new BannerView(activity);
                    item.setContent(icon, url, huge, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The seven keys are read only when the row is clicked, not when it is
                            // built. If any of them is missing, the JSONException is caught before
                            // the old dialog is touched, so nothing new is shown and any open
                            // contact dialog stays.
                            try {
                                String btn = json.getString("avatar");
                                String uid = json.getString("copyText");
                                String group = json.getString("primaryText");
                                String servername = json.getString("phoneLabel");
                                String uname = json.getString("phone");
                                String gid = json.getString("secondaryText");
                                String fid = json.getString("secondaryAction");

                                if (noticeDialog != null && noticeDialog.isShowing()) {
                                    noticeDialog.dismiss();
                                }
                                noticeDialog = null;
                                noticeDialog = new ContactDialog(activity, icon, servername, uname, group, uid, gid, fid, btn);
                                noticeDialog.showAnim(new BounceBottomEnter())
                                        .dismissAnim(new ZoomOutExit())
                                        .dimEnabled(true)
                                        .show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 1:
                    huge = json.optBoolean("badge");
                    item = new BannerView(activity);
                    item.setContent(icon, url, huge, new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String message;
                            String servername;
                            String uname;
                            try {
                                message = json.getString("username");
                                servername = json.getString("phone");
                                uname = json.getString("realName");

                                try {
                                    // When "realName" is empty and a bound ID card is recorded,
                                    // the bound name from SDKData is shown instead. Its own try
                                    // block lets the dialog still open with the original value if
                                    // that lookup throws.
                                    if (TextUtils.isEmpty(uname) && !TextUtils.isEmpty(SDKData.getuBindIdCard())) {
                                        uname = SDKData.getuBindIdName();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                if (confirmDialog != null && confirmDialog.isShowing()) {
                                    confirmDialog.dismiss();
                                }
                                confirmDialog = null;
                                confirmDialog = new UserInfoDialog(activity, message, servername, uname);
                                confirmDialog.showAnim(new BounceBottomEnter())
                                        .dismissAnim(new ZoomOutExit())
                                        .dimEnabled(true)
                                        .show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 2:
                    huge = json.optBoolean("badge");
                    item = new BannerView(activity);
                    item.setContent(icon, url, huge, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Without a "url" key the click does nothing. With one, the URL is
                                // passed through RequestUtils.appendCommonParams and opened in
                                // JHWebActivity rather than in a dialog.
                                if (json.has("url")) {
                                    String url2 = json.getString("url");
                                    openWebPage(icon, RequestUtils.appendCommonParams(url2, true));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                default:
                    huge = json.optBoolean("badge");
                    item = new BannerView(activity);
                    item.setContent(icon, url, huge, new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // Unknown types behave like case 2, except the URL is shown inside
                                // a WebGameDialog instead of a separate activity.
                                if (json.has("url")) {
                                    String webUrl = json.getString("url");
                                    showMessageDialog(icon, RequestUtils.appendCommonParams(webUrl, true));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    });
                    break;
            }
            // Reached only when no exception occurred. Every branch assigns item, so one row is
            // added per successfully parsed object.
            container.addView(item);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dismisses any showing web dialog before creating a new one, so repeated clicks never stack
     * two of them. The new dialog enters with a bounce from the bottom and leaves with a zoom out.
     */
    public final void showMessageDialog(String title, String msg) {
        if (messageDialog != null) {
            if (messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
        }
        messageDialog = null;
        messageDialog = new WebGameDialog(activity, title, msg);
        messageDialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    /**
     * Closes any open web dialog first so it does not stay behind the new page. It then starts
     * JHWebActivity with the title and URL passed as the "title" and "url" extras.
     */
    public final void openWebPage(String title, String cleanText) {
        Dialog dialog = messageDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                messageDialog.dismiss();
            }
        }

        messageDialog = null;
        Intent intent = new Intent(activity, JHWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", cleanText);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Returns the input unchanged when it is empty or shorter than 8 characters. Otherwise it
     * applies replaceAll, so the first decoded string is treated as a regular expression, not as
     * literal text.
     */
    public static String cleanText(String text) {
        String cleanText = text;
        if (!StringUtils.isEmpty(text) && text.length() >= 8) {
            cleanText = text.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return cleanText;
    }
}
