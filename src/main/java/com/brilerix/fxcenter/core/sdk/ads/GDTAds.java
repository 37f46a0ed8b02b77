/*
 * Forwards game events to the GDTAction and ActionUtils tracking SDK, using an action-set ID and
 * secret from the SDK config map. initAds clears doGDT when either value is missing or a decoded
 * placeholder, and each non-empty event method checks doGDT first. Payment events parse an amount
 * prefix from a string and report it multiplied by 100.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.pack.RequestUtils;
import com.brilerix.fxcenter.pack.StringDecoder;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.Map;

class GDTAds implements IAds {
    /**
     * Starts true and is only cleared by initAds, so events sent before initAds are not gated.
     */
    private boolean doGDT = true;

    public GDTAds() {}

    @Override
    public String getPkg(Context context) {
        // Prefers the channel read from the installed package, falling back to the configured
        // package ID when that channel is empty or null.
        String channel = ChannelReaderUtil.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return SDKApplication.getSdkConfig().getPkgId();
    }

    @Override
    public boolean overWritePkg() {
        return true;
    }

    @Override
    public void initAds(Context context, String gameName, String userId, String channel, Map<String, String> sdkConfig, boolean isDebug) {
        String gdtUserActionsSetId = sdkConfig.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String gdtAppSecretKey = sdkConfig.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same emptiness rule as BDAds: null, zero-length, or equal to a decoded sentinel.
        boolean gdtUserActionsSetIdEmpty = TextUtils.isEmpty(gdtUserActionsSetId) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(gdtUserActionsSetId);
        boolean gdtAppSecretKeyEmpty = TextUtils.isEmpty(gdtAppSecretKey) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(gdtAppSecretKey);
        if (gdtUserActionsSetIdEmpty || gdtAppSecretKeyEmpty) {
            doGDT = false;
        } else {
            // The userId is passed to the SDK at init time, under the CHANNEL_TENCENT channel
            // type.
            GDTAction.init(context, gdtUserActionsSetId, gdtAppSecretKey, ChannelType.CHANNEL_TENCENT, userId);
        }
    }

    @Override
    public void onEvRegister(Activity activity, String loginType, String uid) {
        if (doGDT) {
            ActionUtils.onRegister(loginType, true);
            GDTAction.setUserUniqueId(uid);
            RequestUtils.sendPost(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onEvActive(Activity activity) {

    }

    @Override
    public void onEvLogin(Activity activity, String pay, String user) {
        if (doGDT) {
            ActionUtils.onLogin(user, true);
            // The unique ID set here comes from the pay argument, while onEvRegister uses uid.
            GDTAction.setUserUniqueId(pay);
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String pay, String productID, String productName, String user) {
        if (doGDT) {
            try {
                String totalAmount;
                // Only NumberFormatException and StringIndexOutOfBoundsException are caught. A
                // missing separator or non-numeric prefix is therefore swallowed, but a null user
                // reaches the caller.
                totalAmount = user.substring(0, user.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
                int price = Integer.parseInt(totalAmount);
                // productID fills both ID slots and the quantity is 1. totalAmount is sent as text
                // and again as price * 100, so a prefix of "6" reports 600.
                ActionUtils.onPurchase(productID, productID, totalAmount, 1, productName, StringDecoder.decode(new byte[]{}, new byte[]{}), price * 100, true);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPay(Activity activity, String pay, String productID, String productName, String user) {
        if (doGDT) {
            try {
                String totalAmount;
                totalAmount = user.substring(0, user.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
                int price = Integer.parseInt(totalAmount);
                ActionUtils.onPurchase(productID, productID, totalAmount, 1, productName, StringDecoder.decode(new byte[]{}, new byte[]{}), price * 100, true);
                // Sends the whole user string, and runs only if parsing and onPurchase succeeded.
                RequestUtils.sendPost(StringDecoder.decode(new byte[]{}, new byte[]{}), user);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExit(Activity activity) {

    }

    @Override
    public void onEvPause(Activity activity) {

    }

    @Override
    public void onEvResume(Activity activity) {
        if (doGDT) {
            // Logs a decoded action name on every resume while tracking is enabled.
            GDTAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onRoleCreate(Activity activity, String serverID, String roleID) {
        if (doGDT) {
            ActionUtils.onCreateRole(roleID);
        }
    }
}
