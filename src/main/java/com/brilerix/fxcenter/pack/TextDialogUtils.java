/*
 * Shows any text in an AlertDialog whose body is a scrollable TextView. The dialog has a decoded
 * title and one decoded positive button with a null listener, so a tap simply dismisses it. The
 * window is then widened to full width.
 */
package com.brilerix.fxcenter.pack;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextDialogUtils {

    public static void showTextDialog(Context context, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // setPadding takes pixels, so the 16 is not scaled by screen density.
        textView.setPadding(16, 16, 16, 16);
        AlertDialog alertDialog = builder.setView(textView)
                .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), null)
                .create();
        alertDialog.show();
        // The params object only carries MATCH_PARENT and WRAP_CONTENT into setLayout. The call
        // comes after show(), because window size set before showing can be overridden when the
        // dialog is laid out.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setLayout(params.width, params.height);
    }
}
