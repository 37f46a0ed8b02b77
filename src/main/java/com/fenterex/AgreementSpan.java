/*
 * Makes the service-agreement phrase in LoginDialog's tip text a tappable link, tinted with the
 * theme colour, that reports link type 0 to the dialog's callback.
 */
package com.fenterex;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class AgreementSpan extends ClickableSpan {

    final LoginDialog loginDialog;

    AgreementSpan(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }
    @Override
    public final void onClick(View view) {
        // 0 marks the agreement; PrivacySpan sends 1 through the same callback.
        loginDialog.callback.onLinkClick(0);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(ResourceUtil2.getColor(loginDialog.getContext(),"ls_theme_color_1"));
        ds.bgColor = Color.TRANSPARENT;
    }
}
