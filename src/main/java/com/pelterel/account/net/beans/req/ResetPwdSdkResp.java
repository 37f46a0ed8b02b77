/*
 * Declares no fields; everything it carries comes from BaseResp.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseResp;

public class ResetPwdSdkResp extends BaseResp {

}
