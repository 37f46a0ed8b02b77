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
    public int clickCount = 0;

    public FinishListener finishListener;
    public SaveImageDialog(Context context, String fileName ,String description, FinishListener listener) {
        super(context, false);
        this.fileName = fileName;
        this.description = description;
        this.finishListener = listener;
        listener.onFinish();
    }

    @Override
    public View onCreateView() {
        rootView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecoder.decode(new byte[]{}, new byte[]{}),mContext), null);
        saveButton = rootView.findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{}, new byte[]{}),mContext));
        fileNameView = rootView.findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{}, new byte[]{}),mContext));
        descriptionView = rootView.findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{}, new byte[]{}),mContext));
        tapView = rootView.findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{}, new byte[]{}),mContext));


        return rootView;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        fileNameView.setText(mContext.getString(ResUtil.getStringID(StringDecoder.decode(new byte[]{}, new byte[]{}),mContext)) + fileName);
        descriptionView.setText(mContext.getString(ResUtil.getStringID(StringDecoder.decode(new byte[]{}, new byte[]{}),mContext)) + description);

    }


    public final void saveViewToFile(Context context, View view, String fileName) {
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();

            String rootPath = String.valueOf(Environment.getExternalStorageDirectory());
            String path = rootPath + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{}) + File.separator;

            try {
                File dir = new File(path);
                String subPath = path + File.separator + fileName;
                File file = new File(subPath);
                if (!dir.exists())
                    dir.mkdirs();
                if (!file.exists())
                    file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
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
            saveViewToFile(mContext, getmLlTop(), fileName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            dismiss();
        }
    }

    public interface FinishListener {
        void onFinish();
    }

    public final void requestPermission() {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        saveScreenshot();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        saveScreenshot();
                    }
                })
                .request();
    }
}
