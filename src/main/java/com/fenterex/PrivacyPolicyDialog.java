/*
 * Builds and shows a modal privacy consent dialog, laid out entirely in code, that lists
 * permissions and links to the service agreement and privacy policy, then reports the user's
 * choice through PrivacyChoiceListener. showIfNeeded is the entry point: it calls onAgree at once
 * when a property or the saved preference says to skip, and otherwise shows a dialog cached in a
 * static weak reference for the current Context. Agreeing stores isShowProtocol=false so later
 * calls skip the dialog. Denying opens a nested PrivacyDetailDialog, whose deny button closes both
 * dialogs and calls onDeny, while its back button returns to the consent dialog.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenterex.lib.model.init.GameData;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    private final String title;
    private final int linkColor;
    private final Context context;
    /**
     * Replaced on every showIfNeeded call, so only the latest caller receives the choice.
     */
    private PrivacyChoiceListener listener;
    private TextView agreeButton;
    private TextView denyButton;
    /**
     * Created on the first link tap and shared by both links.
     */
    WebViewDialog webDialog;
    private PrivacyDetailDialog detailDialog;
    /**
     * Weak reference to the last dialog built; showIfNeeded reuses it while it is still reachable
     * and belongs to the same Context.
     */
    private static WeakReference<PrivacyPolicyDialog> currentDialog;

    public interface PrivacyChoiceListener {
        void onAgree();
        void onDeny();
    }

    /**
     * Private, so instances come only from showIfNeeded; the title and link color are read from
     * resources once, here.
     */
    private PrivacyPolicyDialog(Context context, PrivacyChoiceListener listener) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

        this.title = ResourceUtil2.getString(context, "ls_privacy_policy_title");
        this.linkColor = ResourceUtil2.getColor(context, "ls_blue");
        this.listener = listener;
        this.context = context;
    }

    private static GradientDrawable createRoundedDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Parses with the legacy mode on API 24 and later and with the one-argument form before that,
     * then lays a no-underline span over each link. The URLSpans stay, so links keep their target
     * and color and lose only the underline.
     */
    @SuppressWarnings("deprecation")
    private static Spanned fromHtmlNoUnderline(String html) {
        Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
        // The cast relies on the parser returning a SpannableStringBuilder, which implements
        // Spannable.
        Spannable spannable = (Spannable) spanned;
        URLSpan[] urlSpans = spannable.getSpans(0, html.length(), URLSpan.class);

        // Hide the underline on every link produced by the HTML
        for (URLSpan span : urlSpans) {
            spannable.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, spannable.getSpanStart(span), spannable.getSpanEnd(span), 0);
        }
        return spanned;
    }

    private float dpToPx(float dp) {
        return dpToPx(getContext(), dp);
    }

    /**
     * Scales by the screen density; at density 2.0, 16dp gives 32px. Callers truncate the result
     * with an int cast.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Drawable createSelectorBackground(float radius, int color) {
        // A minus sign on a state attribute means "not in this state", so the second entry matches
        // whenever the view is not pressed. The pressed entry is added first because the first
        // matching state wins.
        int[][] states = {new int[]{android.R.attr.state_pressed}, new int[]{-android.R.attr.state_pressed}};
        GradientDrawable pressedDrawable = createRoundedDrawable(radius, color);
        // 0xBB is 187 of 255, about 73% opaque, so the pressed button is drawn partly see-through.
        pressedDrawable.setAlpha(0xBB);

        GradientDrawable normalDrawable = createRoundedDrawable(radius, color);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(states[0], pressedDrawable);
        stateListDrawable.addState(states[1], normalDrawable);
        return stateListDrawable;
    }

    private View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.LTGRAY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        int margin = (int) dpToPx(getContext(), 8);
        params.setMargins(0, margin, 0, margin);
        divider.setLayoutParams(params);
        return divider;
    }

    public static void showIfNeeded(Context context, PrivacyChoiceListener listener) {
        // Skip the dialog when it is turned off or the user has already agreed
        String doNotShowPrivacyPolicy = GameData.get(context).getProperty("doNotShowPrivacyPolicy");
        if ("1".equals(doNotShowPrivacyPolicy) || !context.getApplicationContext().getSharedPreferences("ptpt_ad_prefs", Context.MODE_PRIVATE).getBoolean("isShowProtocol", true)) {
            listener.onAgree();
            return;
        }

        // A new dialog is built when there is none yet, when the old one has been collected, or
        // when it belongs to a different Context, because a Dialog is bound to the Context it was
        // built with.
        if (currentDialog == null || currentDialog.get() == null || currentDialog.get().context != context) {
            if (currentDialog != null) {
                currentDialog.clear();
            }
            currentDialog = new WeakReference<>(new PrivacyPolicyDialog(context, listener));
        }

        PrivacyPolicyDialog dialog = currentDialog.get();
        // Set even for a reused dialog, so the callback goes to this caller and not an earlier
        // one.
        dialog.listener = listener;
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Deny does not close this dialog; it first opens a confirmation dialog. That dialog's
        // listener is rebuilt on each tap, and its onAgree is empty, so the back button just
        // leaves this dialog showing.
        if (v == denyButton) {
            if (detailDialog == null) {
                detailDialog = new PrivacyDetailDialog(getContext());
            }
            detailDialog.listener = new PrivacyChoiceListener() {
                @Override
                public void onAgree() {
                }

                @Override
                public void onDeny() {
                    // dismiss and listener here refer to the outer PrivacyPolicyDialog, so
                    // confirming denial also closes the consent dialog and reports onDeny to the
                    // showIfNeeded caller.
                    dismiss();
                    listener.onDeny();
                }
            };
            detailDialog.show();
        } else if (v == agreeButton) {
            // The flag is written before the callback runs. apply updates the in-memory
            // preferences at once, so the next showIfNeeded reads false from the same
            // application-context file and skips the dialog.
            SharedPreferences prefs = getContext().getApplicationContext().getSharedPreferences("ptpt_ad_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isShowProtocol", false);
            editor.apply();

            dismiss();
            listener.onAgree();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the rounded corners of mainLayout's white
        // background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The dialog is not cancelable, so the back key and outside taps can't close it. The only
        // ways out are agree or a confirmed deny.
        setCancelable(false);

        LinearLayout mainLayout = new LinearLayout(getContext());
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) dpToPx(16);
        contentLayout.setPadding(padding, padding, padding, padding);

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(contentLayout);

        GradientDrawable backgroundDrawable = new GradientDrawable();
        int cornerRadius = (int) dpToPx(12);
        backgroundDrawable.setCornerRadius(cornerRadius);
        backgroundDrawable.setColor(Color.WHITE);
        mainLayout.setBackground(backgroundDrawable);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the scroll view the space left over after the buttons row,
        // so long content scrolls while the buttons stay in view. The dialog itself is fixed at
        // 320dp wide.
        mainLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(mainLayout, new FrameLayout.LayoutParams((int) dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView titleView = new TextView(getContext());
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // cornerRadius doubles as a spacing value here, putting 12dp in pixels below the title.
        titleParams.setMargins(0, 0, 0, cornerRadius);
        contentLayout.addView(titleView, titleParams);

        TextView permissionTipsView = new TextView(getContext());
        permissionTipsView.setTextColor(Color.GRAY);
        permissionTipsView.setTextSize(13);
        permissionTipsView.setText(ResourceUtil2.getString(getContext(), "ls_privacy_policy_permission_tips"));
        contentLayout.addView(permissionTipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View divider1 = createDivider();
        contentLayout.addView(divider1);

        // The resource holds a JSON array of objects with drawableName, name and explain keys, and
        // each object becomes one row with an icon on the left.
        String jsonStr = ResourceUtil2.getString(getContext(), "ls_privacy_policy_permission_list");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray permissions = new JSONArray(jsonStr);
                for (int i = 0; i < permissions.length(); i++) {
                    JSONObject permissionObj = permissions.getJSONObject(i);
                    String drawableName = permissionObj.getString("drawableName");
                    String name = permissionObj.getString("name");
                    String explain = permissionObj.getString("explain");

                    TextView permissionView = new TextView(getContext());
                    permissionView.setTextColor(Color.GRAY);

                    // name and explain are joined with nothing between them, and only the name
                    // part is painted black; the rest takes the gray text color. For name "Camera"
                    // and explain "for scanning", characters 0 to 6 are black.
                    SpannableString span = new SpannableString(name + explain);
                    span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, name.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                    permissionView.setText(span);
                    // drawableName is looked up as a drawable resource by its name.
                    permissionView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil2.getDrawable(getContext(), drawableName), null, null, null);
                    permissionView.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    permissionView.setCompoundDrawablePadding((int) dpToPx(6));
                    permissionView.setGravity(Gravity.CENTER_VERTICAL);
                    permissionView.setTextSize(14);
                    int itemPadding = (int) dpToPx(3);
                    permissionView.setPadding(0, itemPadding, 0, itemPadding);
                    contentLayout.addView(permissionView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        View divider2 = createDivider();
        contentLayout.addView(divider2);

        TextView linkTextView = new TextView(getContext());
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        linkTextView.setHighlightColor(0x30000000);
        linkTextView.setLinkTextColor(linkColor);
        linkTextView.setTextColor(Color.GRAY);
        linkTextView.setTextSize(13);

        Spanned linkText;
        // A non-empty privacyPolicyReplace property replaces the whole link text with supplied
        // HTML. Its links are handled by the URLSpans through LinkMovementMethod, not by the
        // in-app web dialog.
        String customText = GameData.get(getContext()).getProperty("privacyPolicyReplace");
        if (!TextUtils.isEmpty(customText)) {
            linkText = fromHtmlNoUnderline(customText);
        } else {
            String tipText = getContext().getResources().getString(ResourceUtil2.getIdentifier(getContext(), "string", "ls_protocol_view_tips"));
            final SpannableString spanLinkText = new SpannableString(tipText);

            // Each clickable range also covers one character on either side of the name
            final String serviceAgreement = ResourceUtil2.getString(getContext(), "ls_service_agreement");
            // indexOf finds only the first occurrence, so if the name appears twice, only the
            // first becomes a link.
            int startIndex = tipText.indexOf(serviceAgreement);
            spanLinkText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (webDialog == null) {
                        webDialog = new WebViewDialog(getContext());
                    }
                    // Both links reuse one WebViewDialog. It shows the link name as the title and
                    // loads the URL read from HostRotator at the moment of the tap.
                    webDialog.showWithContent(serviceAgreement, HostRotator.serviceAgreementUrl);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, startIndex - 1, startIndex + serviceAgreement.length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            final String privacyPolicy = ResourceUtil2.getString(getContext(), "ls_privacy_policy");
            startIndex = tipText.indexOf(privacyPolicy);
            spanLinkText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (webDialog == null) {
                        webDialog = new WebViewDialog(getContext());
                    }
                    webDialog.showWithContent(privacyPolicy, HostRotator.privacyPolicyUrl);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, startIndex - 1, startIndex + privacyPolicy.length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            linkText = spanLinkText;
        }

        linkTextView.setText(linkText);
        LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        // Takes the leftover height through its weight, with half the corner radius (6dp) of space
        // above.
        linkParams.setMargins(0, cornerRadius / 2, 0, 0);
        contentLayout.addView(linkTextView, linkParams);

        LinearLayout buttonsLayout = new LinearLayout(getContext());
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) dpToPx(44));
        // The buttons row sits in mainLayout, outside the scroll view. It is 44dp high, with 16dp
        // margins on the sides and bottom.
        buttonsParams.setMargins(padding, 0, padding, padding);
        mainLayout.addView(buttonsLayout, buttonsParams);

        denyButton = new TextView(getContext());
        GradientDrawable denyBackground = new GradientDrawable();
        denyBackground.setCornerRadius(dpToPx(6));
        // Deny is an outlined button; agree, built next, is filled with the link color and turns
        // partly see-through while pressed.
        denyBackground.setStroke((int) dpToPx(1), Color.LTGRAY);
        denyButton.setBackground(denyBackground);
        denyButton.setGravity(Gravity.CENTER);
        denyButton.setTextSize(18);
        denyButton.setText(ResourceUtil2.getString(getContext(), "ls_deny"));
        denyButton.setOnClickListener(this);
        // Equal weights split the row evenly, and agree's start margin leaves a 16dp gap between
        // the two buttons.
        buttonsLayout.addView(denyButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        agreeButton = new TextView(getContext());
        agreeButton.setBackground(createSelectorBackground(dpToPx(6), linkColor));
        agreeButton.setTextColor(Color.WHITE);
        agreeButton.setGravity(Gravity.CENTER);
        agreeButton.setTextSize(18);
        agreeButton.setText(ResourceUtil2.getString(getContext(), "ls_agree"));
        agreeButton.setOnClickListener(this);
        LinearLayout.LayoutParams agreeParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        agreeParams.setMarginStart(padding);
        buttonsLayout.addView(agreeButton, agreeParams);
    }

    /**
     * Confirmation dialog shown after deny. Back reports onAgree and deny reports onDeny to
     * whatever listener the outer dialog set, and each dismisses first. Unlike the outer dialog,
     * it uses the default theme and stays cancelable, and cancelling it calls neither method.
     */
    static final class PrivacyDetailDialog extends Dialog implements View.OnClickListener {
        PrivacyChoiceListener listener;
        private TextView backButton;
        private TextView denyButton;

        public PrivacyDetailDialog(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            if (v == backButton) {
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            } else if (v == denyButton) {
                dismiss();
                if (listener != null) {
                    listener.onDeny();
                }
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));

            LinearLayout rootLayout = new LinearLayout(getContext());
            GradientDrawable drawable = new GradientDrawable();
            // This nested class calls the static outer dpToPx because it has no instance helper of
            // its own.
            drawable.setCornerRadius((int) dpToPx(getContext(), 8));
            drawable.setColor(Color.WHITE);
            rootLayout.setBackground(drawable);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            setContentView(rootLayout, new FrameLayout.LayoutParams((int) dpToPx(getContext(), 250), LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView tipsTextView = new TextView(getContext());
            // The tip string is HTML, rendered with the underline removed from its links.
            tipsTextView.setText(fromHtmlNoUnderline(ResourceUtil2.getString(getContext(), "ls_privacy_policy_tips_sec_format")));
            int padding = (int) dpToPx(getContext(), 24);
            tipsTextView.setPadding(padding, padding, padding, padding);
            tipsTextView.setGravity(Gravity.CENTER);
            tipsTextView.setTextColor(Color.GRAY);
            tipsTextView.setTextSize(11);
            rootLayout.addView(tipsTextView);

            View dividerLine = new View(getContext());
            dividerLine.setBackgroundColor(Color.GRAY);
            rootLayout.addView(dividerLine, ViewGroup.LayoutParams.MATCH_PARENT, 1);

            LinearLayout buttonLayout = new LinearLayout(getContext());
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            // A 1px gray rule sits above a 32dp row that holds back and deny, with a 1px vertical
            // divider between them.
            rootLayout.addView(buttonLayout, ViewGroup.LayoutParams.MATCH_PARENT, (int) dpToPx(getContext(), 32));

            backButton = new TextView(getContext());
            backButton.setText(ResourceUtil2.getString(getContext(), "ls_back"));
            backButton.setGravity(Gravity.CENTER);
            backButton.setBackground(GameButtonBackground.createButtonBackground());
            backButton.setOnClickListener(this);
            backButton.setTextColor(Color.GRAY);
            backButton.setTextSize(12);
            buttonLayout.addView(backButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

            View verticalDivider = new View(getContext());
            verticalDivider.setBackgroundColor(Color.GRAY);
            buttonLayout.addView(verticalDivider, 1, ViewGroup.LayoutParams.MATCH_PARENT);

            denyButton = new TextView(getContext());
            denyButton.setText(ResourceUtil2.getString(getContext(), "ls_deny"));
            denyButton.setGravity(Gravity.CENTER);
            denyButton.setBackground(GameButtonBackground.createButtonBackground());
            denyButton.setOnClickListener(this);
            denyButton.setTextColor(Color.GRAY);
            denyButton.setTextSize(12);
            buttonLayout.addView(denyButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
