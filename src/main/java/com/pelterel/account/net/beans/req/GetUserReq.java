/*
 * Request type that adds no fields of its own to BaseReq.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;

public class GetUserReq extends BaseReq {

}
