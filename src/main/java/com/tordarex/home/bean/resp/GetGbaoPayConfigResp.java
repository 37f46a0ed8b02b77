/*
 * Carries one payment configuration value as a boxed Byte under a single TLV tag, so it is null
 * until set.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

@SuppressWarnings("serial")
public class GetGbaoPayConfigResp extends BaseResp {

    @TLVAttribute(tag = 10010069)
    private Byte gbaoPayConfig;

    public Byte getGbaoPayConfig() {
        return gbaoPayConfig;
    }

    public void setGbaoPayConfig(Byte gbaoPayConfig) {
        this.gbaoPayConfig = gbaoPayConfig;
    }

}
