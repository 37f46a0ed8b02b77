/*
 * Shows a dialog that cannot be cancelled, with a file name and a description, and on a button
 * press saves the dialog's top view as a JPEG in a folder on external storage. The save runs from
 * the button, through an optional permission request, to saveScreenshot, saveViewToFile and then
 * dismiss. The finish listener is called once in the constructor, and after that it only serves as
 * a non-null check before saving. A separate text view counts taps and sends an SDK event on the
 * eleventh.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.permission.PermissionUtils;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class SaveImageDialog extends BaseDialog<SaveImageDialog> {

    public String fileName;
    public String description;

    public TextView fileNameView;
    public TextView descriptionView;
    public Button saveButton;
    public TextView tapView;
    public View rootView;
    /**
     * The tap counter for tapView keeps rising past eleven, so the event fires at most once for
     * each dialog instance.
     */
    public int clickCount = 0;

    public FinishListener finishListener;
    public SaveImageDialog(Context context, String fileName ,String description, FinishListener listener) {
        super(context, false);
        this.fileName = fileName;
        this.description = description;
        this.finishListener = listener;
        // The listener runs here, before the dialog is shown, and saveScreenshot never calls it
        // again.
        listener.onFinish();
    }

    @Override
    public View onCreateView() {
        // The layout and view ids are looked up by name through ResUtil, so these strings must
        // match the resource names exactly.
        rootView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_save_image",mContext), null);
        saveButton = rootView.findViewById(ResUtil.getID("jh_save_btn",mContext));
        fileNameView = rootView.findViewById(ResUtil.getID("jh_save_file_name",mContext));
        descriptionView = rootView.findViewById(ResUtil.getID("jh_save_desc",mContext));
        tapView = rootView.findViewById(ResUtil.getID("jh_save_tap",mContext));


        return rootView;
    }

    @Override
    public void setUiBeforeShow() {
        // Touches outside and the back key are both disabled, so in this code the dialog closes
        // only through dismiss in saveScreenshot.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the SDK reports its first activation, storage permission is requested
                // before saving. Otherwise the screenshot is saved at once.
                if (SDKData.getSdkFirstActive()) {
                    requestPermission();
                } else {
                    saveScreenshot();
                }
            }
        });
        tapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                // Hidden trigger: the eleventh tap sends a report event
                if (clickCount == 11) {
                    JHAds.getInstance().onEvPayNoReport(JHSdkImpl.getCurrentActivity(), "" + System.currentTimeMillis(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // Each label is a localized prefix string followed by the raw value passed to the
        // constructor.
        fileNameView.setText(mContext.getString(ResUtil.getStringID("jh_save_file_label",mContext)) + fileName);
        descriptionView.setText(mContext.getString(ResUtil.getStringID("jh_save_desc_label",mContext)) + description);

    }


    /**
     * Nothing is saved unless the external storage state is "mounted". In any other state it only
     * prints a message with the file name.
     */
    public final void saveViewToFile(Context context, View view, String fileName) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            // The drawing cache is copied into a new bitmap before it is disabled and destroyed,
            // so bmp stays valid after the cache is freed.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();

            String rootPath = String.valueOf(Environment.getExternalStorageDirectory());
            String path = rootPath + File.separator + "jhsdk" + File.separator;

            try {
                File dir = new File(path);
                // The path already ends with a separator, so this adds a second one before the
                // name, and the file system reads the pair as one.
                String subPath = path + File.separator + fileName;
                File file = new File(subPath);
                if (!dir.exists())
                    dir.mkdirs();
                if (!file.exists())
                    file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // Quality 100 is the least lossy JPEG setting. The output is always JPEG, whatever
                // extension the name carries.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // This broadcast asks the media scanner to index the new file so gallery apps can
                // list it.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file));
                context.sendBroadcast(intent);
                ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName);
            }

        }else{
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName);
        }
    }


    public final void saveScreenshot() {
        if (finishListener != null) {
            // The captured view is the one returned by getmLlTop, and ".jpg" is appended to the
            // name, so "receipt" becomes receipt.jpg.
            saveViewToFile(mContext, getmLlTop(), fileName + ".jpg");
            // The dialog is dismissed whether or not the write succeeded, because saveViewToFile
            // catches its own errors.
            dismiss();
        }
    }

    public interface FinishListener {
        void onFinish();
    }

    public final void requestPermission() {
        PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        saveScreenshot();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // A denial still leads to a save attempt, and any resulting write failure
                        // is caught inside saveViewToFile.
                        saveScreenshot();
                    }
                })
                .request();
    }
}
