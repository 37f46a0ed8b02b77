/*
 * Holds a list of OrderRecord entries, starting empty rather than null, plus an int isLast marker.
 */
package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordData extends AbstractNetData {
    public List<OrderRecord> orderRecords = new ArrayList<>();
    public int isLast;
}
