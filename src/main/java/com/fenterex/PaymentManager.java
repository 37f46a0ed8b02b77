package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.platform.BasePlatform;
import com.fenterex.lib.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentManager {

    // 静态变量，用于存储PaymentManager的单例实例
    private static PaymentManager instance;

    // 得到当前类的单例对象
    public static PaymentManager getInstance() {
        // 第一次调用时，instance为null
        return instance == null ? createInstance() : instance;
    }

    // 根据需要延迟加载单例，并保证线程安全性
    private static PaymentManager createInstance() {
        // 使用双重检查锁定来创建单例
        // 第一次调用时，上锁
        synchronized (PaymentManager.class) {
            if (instance == null) {
                // 初始化单例实例
                instance = new PaymentManager();
            }
        }
        // 返回单例实例
        return instance;
    }

    public static final class OrderCallback implements Callback {

        final PaymentManager   capturedManager;
        final Context          capturedContext;
        final LSOrder          capturedOrder;

        public OrderCallback(PaymentManager paymentManager, Context context, LSOrder order) {
            capturedManager = paymentManager;
            capturedContext = context;
            capturedOrder   = order;
        }

        @Override
        public final void callback(String result) {
            JSONObject resultJson;
            int 		code;
            String 		text;
            Context 	context = capturedContext;
            LSOrder 	order 	= capturedOrder;
            try
            {
                resultJson 	= new JSONObject(result);
                code 		= resultJson.getInt("code");
                text 		= resultJson.getString("msg");

                if (code == 0) {

                    JSONObject data = new JSONObject(resultJson.getString("data"));

                    if (!data.isNull("trade_url")) {
                        HostRotator.tradeUrl = data.optString("trade_url");

                        if (HostRotator.tradeUrl.equals("")) {
                            SdkGlobals.isFloatWindowShown = false;
                        } else if (!data.isNull("window")) {

                            JSONArray windowArray = data.getJSONArray("window");

                            if (windowArray.length() > 0 && !TextUtils.isEmpty(windowArray.getString(0))) {
                                for (int i = 0; i < windowArray.length(); i++) {

                                    WebViewDialog2 dialog = DialogManager.getInstance().getDialog(
                                            CoreData.getInstance().getContext(),
                                            DialogManager.DialogType.ORDER,
                                            i,
                                            windowArray.getString(i));

                                    if (dialog != null) {
                                        dialog.shown = true;
                                    }
                                }

                            } else {
                                IntentLauncher.openNotice(context, HostRotator.tradeUrl);
                                SdkGlobals.isFloatWindowShown = true;
                            }
                        } else {
                            IntentLauncher.openNotice(context, HostRotator.tradeUrl);
                            SdkGlobals.isFloatWindowShown = true;
                        }
                    }

                    if (!data.isNull("id_card")) {
                        String idCard = data.getString("id_card");

                        if (idCard != null && !idCard.equals("")) {
                            IntentLauncher.openWebPage(
                                    CoreData.getInstance().getContext(),
                                    "实名制认证",
                                    HostRotator.rotate(data.getString("id_card")));
                        }
                    }

                    if (!data.isNull("osn")) {
                        HostRotator.osn = data.getString("osn");
                        order.setDosn(HostRotator.osn);
                    }

                    if (!data.isNull("puid")) {
                        order.setUid(data.getString("puid"));
                    }

                    if (!data.isNull("order_sign")) {
                        order.setGamesign(data.getString("order_sign"));
                    }

                    ActionLogImp.logCompleteOrder(context, (int) order.getDmoney());

                } else {
                    ToastUtil.mctoast(context, text, 1500L);
                    CoreData.getInstance().getListener().paySuccess(-1, text);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                CoreData.getInstance().getListener().paySuccess(-1, "Abnormal order");
            }

            if (!SdkGlobals.isFloatWindowShown) {
                ((BasePlatform) GameCore.sdkapi).pay(capturedContext, capturedOrder, result);
            }
        }
    }
}
