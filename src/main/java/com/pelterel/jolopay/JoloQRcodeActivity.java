package com.pelterel.jolopay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.SLog;
import com.pelterel.jolopay.views.DialogHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 扫码支付: 把服务器下单返回的 orderString(支付宝/微信的支付码地址)显示为二维码
 */
public class JoloQRcodeActivity extends Activity {
    private static final String TAG = "JoloQRcodeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AndroidUtils.getLayoutResIDByName(this, "jolopay_qrcode"));
        String channel = getIntent().getStringExtra("channel");
        String orderString = getIntent().getStringExtra("orderString");
        SLog.i(TAG, "channel = " + channel + ", orderString = " + orderString);

        findViewById(AndroidUtils.getIdResIDByName(this, "jolopay_back_iv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int titleId = AndroidUtils.getStringResIDByName(this, "jolopay_channel_" + String.valueOf(channel).toLowerCase(Locale.US));
        if (titleId != 0) {
            ((TextView) findViewById(AndroidUtils.getIdResIDByName(this, "jolopay_title_tv"))).setText(titleId);
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int size = Math.min(dm.widthPixels, dm.heightPixels) * 2 / 3;
        try {
            ImageView qrcodeIv = (ImageView) findViewById(AndroidUtils.getIdResIDByName(this, "jolopay_qrcode_iv"));
            qrcodeIv.setImageBitmap(createQRcode(orderString, size));
        } catch (Exception e) {
            SLog.e(TAG, "create qrcode failed: " + e);
            DialogHelper.showToast(this, AndroidUtils.getStringResIDByName(this, "jolopay_toast_error0"));
            finish();
        }
    }

    private static Bitmap createQRcode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
