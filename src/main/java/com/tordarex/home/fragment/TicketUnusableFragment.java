package com.tordarex.home.fragment;

import com.tordarex.home.datamgr.TicketUnusableMgr;

/**
 * 我的优惠券: 已使用或已过期的券
 */
public class TicketUnusableFragment extends TicketUsableFragment {

    private TicketUnusableMgr ticketUnusableMgr;

    @Override
    protected boolean isUsable() {
        return false;
    }

    @Override
    protected void requestTickets(boolean more) {
        if (ticketUnusableMgr == null) {
            ticketUnusableMgr = new TicketUnusableMgr(this);
        }
        if (more) {
            ticketUnusableMgr.requestMore();
        } else {
            ticketUnusableMgr.request();
        }
    }

    @Override
    protected boolean hasMoreTickets() {
        return ticketUnusableMgr.hasMore();
    }
}
