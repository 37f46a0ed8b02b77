/*
 * Provides a general dialog whose builder methods each load their own layout and wire its views.
 * Callers chain new GambleDialog(activity).BuildX(...).show(). BuildConfirm and BuildTips share
 * initView, which keeps the views in fields; the button handlers read the listener field and then
 * dismiss. BuildWaiting keeps the loading image's AnimationDrawable, which show() starts and
 * dismiss() stops. BuildNotice loads an optional image from a URL on a pool thread, sets it on the
 * main thread, and offers to save it to the gallery on long press.
 */
package com.ixvelio.gamble.proxy.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelio.gamble.proxy.utils.LogUtil;
import com.ixvelio.gamble.proxy.utils.ResourceHelper;
import com.ixvelio.gamble.proxy.utils.ThreadPoolUtil;
import com.ixvelio.gamble.proxy.utils.ToastUtil2;

import java.io.OutputStream;
import java.net.URL;

public class GambleDialog extends Dialog {

    private Activity mActivity;
    private TextView txt_Title;
    private TextView txt_Content;
    private Button btn_Ensure;
    private Button btn_Cancel;
    private View view_Middle_Line;
    private GambleDialogListener gambleDialogListener;
    /**
     * Set only by BuildWaiting. It stays null for the other layouts, so the show() and dismiss()
     * checks do nothing for them.
     */
    private AnimationDrawable animationDrawable;

    public GambleDialog(Activity activity) {
        super(activity,ResourceHelper.getInstance().getStyleResId("GambleDialog"));
        mActivity = activity;
    }

    /**
     * Sets only the fields that BuildConfirm and BuildTips use. Handlers read gambleDialogListener
     * when clicked, so the callers may assign it afterwards.
     */
    private void initView(){
        setContentView(ResourceHelper.getInstance().getLayoutResId("gamble_dialog"));


        txt_Title = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_title"));
        txt_Content = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_content"));
        view_Middle_Line = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_middle_line"));
        btn_Ensure = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_ensure"));
        btn_Cancel = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_cancel"));


        btn_Ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gambleDialogListener != null) {
                    gambleDialogListener.ensure();
                }
                dismiss();
            }
        });
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gambleDialogListener != null) {
                    gambleDialogListener.cancel();
                }
                dismiss();
            }
        });
    }

    public GambleDialog BuildConfirm(String title, String content, String ensureText, String cancelText, boolean canBack, GambleDialogListener listener) {
        initView();

        txt_Title.setText(title);
        txt_Content.setText(content);
        btn_Ensure.setText(ensureText);
        btn_Cancel.setText(cancelText);
        setCancelable(canBack);
        gambleDialogListener = listener;

        return this;
    }

    /**
     * Same layout as BuildConfirm, but hiding the cancel button and its divider leaves the confirm
     * button as the only action.
     */
    public GambleDialog BuildTips(String title, String content, String ensureText, boolean canBack, GambleDialogListener listener) {
        initView();

        txt_Title.setText(title);
        txt_Content.setText(content);
        btn_Ensure.setText(ensureText);
        setCancelable(canBack);
        gambleDialogListener = listener;

        btn_Cancel.setVisibility(View.GONE);
        view_Middle_Line.setVisibility(View.GONE);

        return this;
    }

    /**
     * Not cancelable, so the caller must dismiss it. The loading image's drawable must be an
     * AnimationDrawable, or the cast throws ClassCastException.
     */
    public GambleDialog BuildWaiting(String tips) {
        setContentView(ResourceHelper.getInstance().getLayoutResId("gamble_waiting"));
        setCancelable(false);

        TextView tv_Tips = findViewById(ResourceHelper.getInstance().getIdResId("gamble_waiting_tips"));
        tv_Tips.setText(tips);

        ImageView imageView = findViewById(ResourceHelper.getInstance().getIdResId("gamble_loading_img"));
        animationDrawable = (AnimationDrawable) imageView.getDrawable();

        return this;
    }
    /**
     * No buttons are wired, so closing it depends on the caller or on cancelable being true.
     */
    public GambleDialog BuildProgress(String progressTitle,String progressText,boolean cancelable) {
        setContentView(ResourceHelper.getInstance().getLayoutResId("gamble_dialog_progress"));
        setCancelable(cancelable);

        TextView tv_Title = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_title"));
        tv_Title.setText(progressTitle);
        TextView tv_Content = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_content"));
        tv_Content.setText(progressText);
        return this;
    }


    /**
     * Always non-cancelable, so only the confirm or close button ends it. It uses the listener
     * parameter instead of the field, and cancel() is never called.
     */
    public GambleDialog BuildNotice(String title,String codeUrl,String content,String buttonText,GambleDialogListener listener) {
        setContentView(ResourceHelper.getInstance().getLayoutResId("gamble_notice"));
        setCancelable(false);

        TextView tv_Content = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_content"));
        tv_Content.setText(content);

        ImageView imageView = findViewById(ResourceHelper.getInstance().getIdResId("gamble_img_notice"));
        // TextUtils.isEmpty also treats null as empty, so a missing URL hides the image and skips
        // the download and long-press save.
        if(TextUtils.isEmpty(codeUrl)){   //如果图片为空，就隐藏掉
            imageView.setVisibility(View.GONE);
        }else{
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Network and decoding run on the pool thread. The view is updated only on
                        // the main thread at 357. Any failure is logged and leaves the image
                        // unchanged.
                        Bitmap bitmap = BitmapFactory.decodeStream(new URL(codeUrl).openStream());
                        ThreadPoolUtil.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }catch (Exception e){
                        LogUtil.e("Gamble_Common","获取客服二维码失败: "+e.toString());
                    }
                }
            });

            // Long press opens a confirm dialog. Returning true at 405 consumes the press so no
            // other long-click handling runs.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new GambleDialog(mActivity).BuildConfirm("温馨提示", "将二维码保存到手机本地",
                            "确定", "取消", true, new GambleDialogListener() {
                                @Override
                                public void ensure() {
                                    try {
                                        // A null drawable means no image is set, so nothing is
                                        // saved.
                                        Drawable drawable = imageView.getDrawable();
                                        if (drawable == null) {
                                            return;
                                        }
                                        // Only the MIME type is set, and the insert returns the
                                        // new gallery entry's Uri. A null Uri means the insert
                                        // failed and the save stops.
                                        ContentValues contentValues = new ContentValues();

                                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                        Uri insert = imageView.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                        if (insert == null) {
                                            return;
                                        }
                                        // The cast holds for an image set through setImageBitmap,
                                        // which ImageView wraps in a BitmapDrawable. JPEG at
                                        // quality 100 is written to the new entry.
                                        OutputStream outputStream = imageView.getContext().getContentResolver().openOutputStream(insert);
                                        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        outputStream.flush();
                                        outputStream.close();
                                        // Broadcasts the new entry's Uri so listeners for that
                                        // action can pick it up, then a toast confirms the save.
                                        imageView.getContext().sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", insert));

                                        ToastUtil2.showToast(mActivity, "保存二维码到相册完毕...");
                                    }catch (Exception e){
                                        LogUtil.e("Gamble_Common", e.toString());
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            }).show();
                    return true;
                }
            });
        }


        // The confirm button tells the listener and then dismisses. The close button at 422
        // dismisses without any callback.
        Button btn_Ensure = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_ensure"));
        btn_Ensure.setText(buttonText);
        btn_Ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ensure();
                }
                dismiss();
            }
        });
        findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return this;
    }


    /**
     * Replaces the confirm handler so ensure() runs and the dialog stays open. btn_Ensure is set
     * only by initView, so this works only after BuildConfirm or BuildTips. Call it after the
     * builder, or initView would restore the dismissing handler.
     */
    public void setEnsureWithoutDismiss() {
        if (btn_Ensure != null) {
            btn_Ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gambleDialogListener != null) {
                        gambleDialogListener.ensure();
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    public interface GambleDialogListener {

        void ensure();

        void cancel();

    }
}
