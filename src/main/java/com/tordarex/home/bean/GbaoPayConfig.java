/*
 * Carries a single public int setting on top of AbstractNetData; it reads 0 until assigned.
 */
package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.io.Serializable;

public class GbaoPayConfig extends AbstractNetData implements Serializable {
    public int gbaoPayConfig;
}
