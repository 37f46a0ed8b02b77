package com.pelterel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.sdk.GameHost;
import com.pelterel.sdk.TordaRex;
import com.tordarex.home.datamgr.TicketCenterMgr;
import com.tordarex.home.datamgr.TicketReceivedMgr;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the jobs rest on: data managers' result codes, the saved accounts, paging. */
public class DataRulesTest extends GameHost {
    private final List<String> backs = new ArrayList<>();
    private final DataManagerCallBack callBack = (what, arg1, arg2, data) -> backs.add(what
            + (data instanceof AbstractNetData ? ":" + ((AbstractNetData) data).reponseCode : data instanceof List ? "x" + ((List<?>) data).size() : ""));

    @Test
    public void aDataManagerAnswersNotLoggedInSuccessAndNetworkError() {
        init();
        TicketReceivedMgr receive = new TicketReceivedMgr(callBack);
        receive.doReceivedTicket(1001);
        await(() -> backs.size() == 1);
        done(login("alice", "alice123"));
        receive.doReceivedTicket(1001);
        await(() -> backs.size() == 2);
        JoloHostUtils.setGisHost("http://127.0.0.1:1");
        receive.doReceivedTicket(1001);
        await(() -> backs.size() == 3);
        assertEquals(Arrays.asList("90030000", "100:200", "110"), backs);
    }

    @Test
    public void savedAccountsKeepTheSaltedHashNewestFirstAndCanBeDeleted() throws Exception {
        unlimited("bob");
        done(login("alice", "alice123"));
        done(login("bob", "bob12345"));
        restart();
        init();
        TordaRex.login(game);
        LoginActivity login = next(LoginActivity.class);
        assertEquals("bob", text(login, "login_account_et"));
        type(login, "login_account_et", "a");
        assertEquals(1, rows(login, "login_accounts_lv").getCount());
        click(rows(login, "login_accounts_lv").getView(0, null, null), "jolo_close_iv");

        restart();
        init();
        List<JoloAccount> saved = JoloAccoutUtil.getAccounts();
        assertEquals(1, saved.size());
        assertEquals("bob", saved.get(0).getLoginStr());
        assertEquals(server.account("bob").getPassword(), saved.get(0).getUser().password);
    }

    @Test
    public void aListIsPagedUntilItsLastPageAndStartsAgainOnRefresh() {
        server.coupons.addAll(new ArrayList<>(server.coupons));
        server.coupons.addAll(new ArrayList<>(server.coupons));
        init();
        TicketCenterMgr coupons = new TicketCenterMgr(app, callBack);
        coupons.request();
        await(() -> backs.size() == 1);
        assertTrue(coupons.hasMore());
        coupons.requestMore();
        await(() -> backs.size() == 2);
        assertFalse(coupons.hasMore());
        coupons.request();
        await(() -> backs.size() == 3);
        assertEquals(Arrays.asList("-1x10", "-1x2", "-1x10"), backs);
    }
}
