/*
 * Builds the payment flow's stock dialogs and toasts, looking up its icons, button labels and
 * strings by resource name at run time through AndroidUtils. Info, warning and error dialogs share
 * one private builder that gives a title, message and a single OK button. The yes/no, progress and
 * card-type dialogs are each built and returned without being shown, so the caller decides when to
 * show them and must dismiss them. Toast overloads that take a resource ID resolve it to text and
 * delegate to the string form.
 */
package com.pelterel.jolopay.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.pelterel.jolopay.utils.AndroidUtils;

public class DialogHelper {
	
	/**
	 * Resolves the info drawable by name and hands it on with the title and message resource IDs.
	 */
	public static AlertDialog createInfoDialog(Context ctx, int title, int message) {
		int drawID = AndroidUtils.getDrawableResIDByName(ctx, "jolopay_title_icon_info");
		return createAlertDialog(ctx, drawID, title, message);
	}
	
	public static AlertDialog createWarningDialog(Context ctx, int title, int message) {
		int drawID = AndroidUtils.getDrawableResIDByName(ctx, "jolopay_title_icon_warning");
		return createAlertDialog(ctx, drawID, title, message);
	}
	
	public static AlertDialog createErrorDialog(Context ctx, int title, int message) {
		int drawID = AndroidUtils.getDrawableResIDByName(ctx, "jolopay_title_icon_error");
		return createAlertDialog(ctx, drawID, title, message);
	}
	
	/**
	 * The OK button is given a null listener, so a tap only closes the dialog.
	 */
	private static AlertDialog createAlertDialog(Context ctx, int icon, int title, int message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		builder.setTitle(title);
	    builder.setMessage(message);
	    
	    builder.setPositiveButton(ctx.getString(AndroidUtils.getStringResIDByName(ctx, "jolopay_dialog_ok")), null);
	    
	    return builder.create();
	}
	
	/**
	 * Both buttons share one listener, which tells them apart by the `which` argument
	 * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
	 */
	public static AlertDialog createYesNoDialog(
			  Context ctx
			, int title
			, int message
			, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
	    builder.setMessage(message);
	    
	    // The buttons are attached to the built dialog rather than through the builder, so the
	    // listener is bound to this dialog instance.
	    final AlertDialog dialog = builder.create();
	    dialog.setButton(AlertDialog.BUTTON_POSITIVE, ctx.getString(AndroidUtils.getStringResIDByName(ctx, "jolopay_dialog_ok")), listener);
	    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, ctx.getString(AndroidUtils.getStringResIDByName(ctx, "jolopay_dialog_cancel")), listener);
	    
	    return dialog;
	}
	
	public static ProgressDialog createProgressDialog(
			  Context ctx
			, int message) {
		ProgressDialog dialog = new ProgressDialog(ctx);
		
		// Not cancelable, so the back key will not close it and the caller must dismiss it when
		// the work ends.
		dialog.setCancelable(false);
		dialog.setMessage(ctx.getString(message));
		
		return dialog;
	}
	
	// Alert dialogs for selecting a card or account type
    private static AlertDialog createSelSzxDialog(Context ctx, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // Index 0 is checked at start, so the first card option shows as selected; the listener
        // receives the tapped index, and the dialog does not close on its own.
        builder.setSingleChoiceItems(AndroidUtils.szxCardStr, 0, listener);
        builder.setCancelable(true);

        return builder.create();
    }
    
    private static AlertDialog createSelUnicomDialog(Context ctx, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setSingleChoiceItems(AndroidUtils.unicomStr, 0, listener);
        builder.setCancelable(true);

        return builder.create();
    }
    
    private static AlertDialog createSelTelcomDialog(Context ctx, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setSingleChoiceItems(AndroidUtils.telecomStr, 0, listener);
        builder.setCancelable(true);

        return builder.create();
    }
    
    /**
     * The channel is matched ignoring case, so "1_szx" picks the same dialog as "1_SZX"; an
     * unmatched channel returns null, and a null channel throws NullPointerException.
     */
    public static AlertDialog createSelDialog(Context ctx
    		, DialogInterface.OnClickListener listener
    		, String channel) {
     if (channel.equalsIgnoreCase("1_SZX")) {
         return createSelSzxDialog(ctx, listener);
     } else if (channel.equalsIgnoreCase("1_UNICOM")) {
         return createSelUnicomDialog(ctx, listener);
     } else if (channel.equalsIgnoreCase("1_TELECOM")) {
         return createSelTelcomDialog(ctx, listener);
     }
        return null;
    }
    
    // toast show function
    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
    
    public static void showToast(Context ctx, String msg, int duration) {
        Toast.makeText(ctx, msg, duration).show();
    }
    
    public static void showToast(Context ctx, int msg, int duration) {
    	showToast(ctx, ctx.getString(msg), duration);
    }
    
    /**
     * Defaults to Toast.LENGTH_SHORT after turning the string resource into text.
     */
    public static void showToast(Context ctx, int msg) {
        showToast(ctx, ctx.getString(msg), Toast.LENGTH_SHORT);
    }
}
