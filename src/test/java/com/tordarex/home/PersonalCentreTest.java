package com.tordarex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelterel.account.activity.BindPhoneActivity;
import com.pelterel.account.activity.ModifyPwdActivity;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.sdk.GameHost;
import com.tordarex.home.activity.BusinessRecordActivity;
import com.tordarex.home.activity.GiftDetailActivity;
import com.tordarex.home.activity.MessageActivity;
import com.tordarex.home.activity.MyOrderActivity;
import com.tordarex.home.activity.MyTicketActivity;
import com.tordarex.home.activity.NormalQuestionActivity;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.home.activity.TicketCenterActivity;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.ui.widget.floatball.FloatWindowSmallView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import jolo.JoloServer;

/** The float ball and the personal centre's jobs, for a player signed in through TordaRex.login. */
public class PersonalCentreTest extends GameHost {
    private static final String CENTRE = "ll_float_personalcenter_right";

    private PersonalCentraMainActivity signedInCentre(String tab) {
        done(login("alice", "alice123"));
        return centre(tab);
    }

    /** An order of alice's made by directpay: paid or not. */
    private JoloServer.Order order(boolean paid) {
        JoloServer.Order order = new JoloServer.Order();
        order.joloOrderId = "J" + server.orders.size();
        order.usercode = "10001";
        order.gameCode = GAME_CODE;
        order.productName = "60钻石";
        order.channel = "2_ALIPAY";
        order.amount = order.realAmount = 600;
        order.date = System.currentTimeMillis();
        order.paid = paid;
        server.orders.put(order.joloOrderId, order);
        return order;
    }

    @Test
    public void theFloatBallMenuNeedsASignedInPlayer() {
        init();
        new FloatWindowSmallView(app).findViewById(ResourceUtil.getIdResIDByName(app, CENTRE)).performClick();
        assertEquals(string("jolo_toast_floatball_not_login"), toast());
        assertNull(shadowOf(game).peekNextStartedActivityForResult());

        PersonalCentraMainActivity centre = signedInCentre(CENTRE);
        assertEquals("alice", text(centre, "player_name_tv"));
    }

    @Test
    public void modifyingThePasswordKeepsTheNewHashForAutoLogin() {
        String before = server.account("alice").getPassword();
        click(signedInCentre(CENTRE), "forget_pwd_tv");
        ModifyPwdActivity modify = next(ModifyPwdActivity.class);
        type(modify, "old_pwd_et", "alice123");
        type(modify, "new_pwd_et", "alice456");
        type(modify, "new_pwd2_et", "alice456");
        click(modify, "modify_ok_btn");
        done(modify);
        assertNotEquals(before, server.account("alice").getPassword());
        assertEquals(server.account("alice").getPassword(), JoloAccoutUtil.getLastLoginAccount().getUser().password);
    }

    @Test
    public void bindingAPhoneUsesTheSmsCode() {
        unlimited("bob");
        done(login("bob", "bob12345"));
        click(centre(CENTRE), "bind_phone_tv");
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        type(bind, "auth_code_et", smsCode(bind, "bindphone_et", "13900000002"));
        click(bind, "bindphone_btn");
        assertEquals(Activity.RESULT_OK, shadowOf(done(bind)).getResultCode());
        assertEquals("13900000002", server.account("bob").getBindphone());
        assertEquals("13900000002", JoloAccoutUtil.getCurUser().bindphone);
    }

    @Test
    public void aCouponReceivedInTheCentreIsAmongMyCoupons() {
        PersonalCentraMainActivity centre = signedInCentre(CENTRE);
        click(centre, "ticket_center_ll");
        TicketCenterActivity tickets = next(TicketCenterActivity.class);
        await(() -> rows(tickets, "fargment_xlistview").getCount() == 3);
        click(rows(tickets, "fargment_xlistview").getView(0, null, null), "jolo_ticket_gettable_btn");
        await(() -> shadowOf(tickets).getResultCode() == Activity.RESULT_OK);
        assertEquals(1, server.userCoupons.get("10001").size());

        click(centre, "volume_ll");
        MyTicketActivity mine = next(MyTicketActivity.class);
        await(() -> rows(mine, "fargment_xlistview").getCount() == 1);
        assertEquals("满10元减1元", text(rows(mine, "fargment_xlistview").getView(0, null, null), "jolo_ticket_title_tv"));
    }

    @Test
    public void aGiftIsClaimedFromItsDetail() {
        PersonalCentraMainActivity gifts = signedInCentre("ll_float_gift_right");
        await(() -> rows(gifts, "fargment_xlistview").getCount() == 3);
        tapRow(gifts, "fargment_xlistview", 0);
        GiftDetailActivity detail = next(GiftDetailActivity.class);
        await(() -> "新手礼包".equals(text(detail, "game_name_tv")));
        click(detail, "click_get_tv");
        await(() -> !text(detail, "gift_cdk_tv").isEmpty());
        assertEquals(server.userGifts.get("10001").get("G1001"), text(detail, "gift_cdk_tv"));
    }

    @Test
    public void messagesAreStoredAndKeepTheirReadMark() {
        PersonalCentraMainActivity centre = signedInCentre(CENTRE);
        await(() -> "2".equals(text(centre, "message_balance_count_tv")));
        click(centre, "message_ll");
        MessageActivity messages = next(MessageActivity.class);
        await(() -> rows(messages, "fargment_xlistview").getCount() == 2);
        tapRow(messages, "fargment_xlistview", 0);
        messages.onBack(null);
        done(messages);

        click(centre, "message_ll");
        MessageActivity again = next(MessageActivity.class);
        await(() -> rows(again, "fargment_xlistview").getCount() == 2);
        assertTrue(((UserMsg) rows(again, "fargment_xlistview").getItem(0)).isRead());
        assertFalse(((UserMsg) rows(again, "fargment_xlistview").getItem(1)).isRead());
    }

    @Test
    public void tradeRecordsLoadTenAtATime() {
        for (int i = 0; i < 11; i++) {
            order(true);
        }
        click(signedInCentre(CENTRE), "business_ll");
        BusinessRecordActivity records = next(BusinessRecordActivity.class);
        await(() -> rows(records, "business_record_lv").getCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        records.onLoadMore(0);
        await(() -> rows(records, "business_record_lv").getCount() == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        records.onLoadMore(0);
        assertFalse(records.hasMoreData(0));
    }

    @Test
    public void anUnpaidOrderIsCancelledFromMyOrders() {
        JoloServer.Order order = order(false);
        click(signedInCentre(CENTRE), "my_order_ll");
        MyOrderActivity orders = next(MyOrderActivity.class);
        await(() -> rows(orders, "fargment_xlistview").getCount() == 1);
        click(rows(orders, "fargment_xlistview").getView(0, null, null), "unpaid_order_cancel_btn");
        await(() -> order.cancelled && rows(orders, "fargment_xlistview").getCount() == 0);
    }

    @Test
    public void theHelpTabShowsTheFaqAndSubmitsAQuestion() throws Exception {
        PersonalCentraMainActivity centre = signedInCentre(CENTRE);
        ((ViewGroup) view(centre, "jolo_personal_centra_tab_ll")).getChildAt(3).performClick();
        // the FAQ: the page the server's config names, which the stand-in serves
        click(centre, "jolo_help_normal_question_tv");
        NormalQuestionActivity faq = Robolectric.buildActivity(NormalQuestionActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) view(faq, "normal_question_wb")).getLastLoadedUrl();
        assertEquals(server.sdkConfig.getQuestionUrl(), url);
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains(server.faqs.get(0).getQuestionContent()));
        }

        type(centre, "jolo_help_question_et", "充值没有到账");
        click(centre, "jolo_help_submit_btn");
        await(() -> text(centre, "jolo_help_question_et").isEmpty());
        assertEquals("充值没有到账", server.questions.get("10001").get(0).getQuestionContent());
    }
}
