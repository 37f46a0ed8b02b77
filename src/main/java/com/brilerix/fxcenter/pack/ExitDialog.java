/*
 * Shows a confirmation dialog, built on BaseDialog, that offers an exit button and a continue
 * button. showExit creates it, adds a bounce-in animation from the bottom, a zoom-out animation on
 * close and a dimmed background, then shows it. onCreateView inflates the layout and finds both
 * buttons, and it must run before setUiBeforeShow, which wires their clicks and would otherwise
 * meet null buttons. Each click closes the dialog first and then reports the choice to the
 * listener.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;

public class ExitDialog extends BaseDialog<ExitDialog> {

    public Button exitButton,continueButton ;
    public ExitDialog.ExitListener listener;

    public interface ExitListener {
        void onExit();

        void toContinue();
    }

    public ExitDialog(Activity mContext, ExitDialog.ExitListener listener){
        super(mContext, false);
        this.listener = listener;
    }


    public static void showExit( Activity mContext ,ExitDialog.ExitListener listener){

        ExitDialog dd =  new ExitDialog(mContext,listener);
        dd.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public View onCreateView() {

        // The layout and view IDs are looked up by name at run time, so these resource names must
        // exist in the app's resources.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID( "jh_dialog_exit" ,mContext),null);
        exitButton = (Button) view.findViewById(ResUtil.getID( "jh_exit_btn" ,mContext));
        continueButton = (Button) view.findViewById(ResUtil.getID( "jh_exit_continue" ,mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // With both touching outside and the back key blocked, the dialog closes only through one
        // of its two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // The listener may be null, and in that case the dialog still closes.
                if(listener != null)
                    listener.toContinue();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(listener != null)
                    listener.onExit();
            }
        });

    }
}
