// Stand-in for ipaynow's ReceivePayResult (the "现在支付" plugin, not served): the payment result callback.
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams response);

    void onPluginError(Throwable error);
}
