/*
 * Follows a member's and a talent's income screens: the reward summary on to the general card
 * income, the revenue messages, and the income-type popup that switches to the discount card or to
 * shop orders. setUp caches a session and a phone, and every answer uses the code/msg/data
 * envelope that data() builds. cell() reads the first data row of a pull-to-refresh list through
 * its adapter. generalIncome() opens the general income from the talent screen and pops up the
 * type menu, so callers queue their own answers first and then pick an entry from the latest popup
 * window.
 */
package com.garvemex.app.common.daren.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A member's reward screen leads to the general card income; a talent reads the revenue messages. */
@RunWith(RobolectricTestRunner.class)
public class DarenIncomeTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        SaveData.cacheName1(RuntimeEnvironment.getApplication(), "13800138000");
    }

    /**
     * Index getHeaderViewsCount() skips the header items, so this is the first data row, and the
     * caller must have settled first so that the row exists.
     */
    private static String cell(android.app.Activity a, int list, int id) {
        ListView l = ((PullToRefreshListView) a.findViewById(list)).getRefreshableView();
        return ((TextView) l.getAdapter().getView(l.getHeaderViewsCount(), null, l).findViewById(id)).getText().toString();
    }

    /**
     * data("\"amount\":\"15.5\"") becomes {"code":"000000","msg":"","data":{"amount":"15.5"}}.
     */
    private static String data(String fields) {
        return "{\"code\":\"000000\",\"msg\":\"\",\"data\":{" + fields + "}}";
    }

    @Test
    public void rewardLeadsToGeneralCardIncome() {
        // awardAmount 15.5 and memberCount 3 must appear as 15.5元 and 3人 on the reward screen;
        // totalProfit is not checked.
        Backend.answer("/getOrdinaryMemberAward", data("\"awardAmount\":\"15.5\",\"memberCount\":\"3\",\"totalProfit\":\"20\""));
        Backend.answer("/getTybProfit", data("\"amount\":\"15.5\""));
        // One row of type 062005 with amount 5 must show the 推广奖励 flag and +5.
        Backend.answer("/getTybProfitPageList", data("\"rows\":[{\"crDate\":\"1765000000000\",\"amount\":\"5\",\"type\":\"062005\"}]"));
        // as UserFragment opens it for a member who is no talent
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyRewardActivity.class).putExtra("type", "1");
        MyRewardActivity reward = Robolectric.buildActivity(MyRewardActivity.class, open).setup().get();
        Backend.settle();
        assertEquals("15.5元", ((TextView) reward.findViewById(R.id.tv_general_treasure_revenue)).getText().toString());
        assertEquals("3人", ((TextView) reward.findViewById(R.id.tv_membership_registration_revenue)).getText().toString());

        // The tyb entry opens the general card income, whose total of 15.5 comes from the
        // getTybProfit amount.
        reward.findViewById(R.id.rl_tyb).performClick();
        GeneralCardIncomeActivity income = Robolectric.buildActivity(GeneralCardIncomeActivity.class,
                shadowOf(reward).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("15.5", ((TextView) income.findViewById(R.id.tv_discount_income)).getText().toString());
        assertEquals("推广奖励", cell(income, R.id.lv_general_card_income, R.id.tv_flag));
        assertEquals("+5", cell(income, R.id.lv_general_card_income, R.id.tv_price));
    }

    @Test
    public void talentReadsRevenueMessages() {
        Backend.answer("/message/getPageList", data("\"rows\":[{\"id\":\"n1\",\"title\":\"提现到账\",\"crDate\":\"2026-12-07\",\"content\":\"50元已到账\"}]"));
        // No talent figures are queued, because the test only needs the revenue-news entry.
        MyGotTalentActivity talent = Robolectric.buildActivity(MyGotTalentActivity.class).setup().get();
        talent.findViewById(R.id.rl_revenue_news).performClick();
        RevenueNewsActivity news = Robolectric.buildActivity(RevenueNewsActivity.class,
                shadowOf(talent).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("提现到账", cell(news, R.id.lv_revenue_news, R.id.tv_title));
        assertEquals("50元已到账", cell(news, R.id.lv_revenue_news, R.id.tv_cash_message));
    }

    private GeneralCardIncomeActivity generalIncome() {
        Backend.answer("/getTybProfit", data("\"amount\":\"15.5\""));
        // The list is empty because these tests use this screen only as the way into the popup.
        Backend.answer("/getTybProfitPageList", data("\"rows\":[]"));
        MyGotTalentActivity talent = Robolectric.buildActivity(MyGotTalentActivity.class).setup().get();
        talent.findViewById(R.id.rl_general_income).performClick();
        GeneralCardIncomeActivity income = Robolectric.buildActivity(GeneralCardIncomeActivity.class,
                shadowOf(talent).getNextStartedActivity()).setup().get();
        Backend.settle();
        // This opens the income-type popup, and the caller picks an entry from the application's
        // latest popup window.
        income.findViewById(R.id.tv_select_revenue_type).performClick();
        return income;
    }

    @Test
    public void incomeTypeSwitchesToTheDiscountCard() {
        // award_price 66 must show as the total, and the row's awardPrice 6 as ¥6.
        Backend.answer("/getSumYhkAwardPrice", data("\"award_price\":\"66\""));
        Backend.answer("/getYhkOrderDetailsList", data("\"rows\":[{\"crDate\":\"2026-12-11\",\"memberPhone\":\"13900001111\",\"awardPrice\":\"6\"}]"));
        GeneralCardIncomeActivity income = generalIncome();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yhk).performClick();
        DiscountCardIncomeActivity card = Robolectric.buildActivity(DiscountCardIncomeActivity.class,
                shadowOf(income).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("66", ((TextView) card.findViewById(R.id.tv_discount_income)).getText().toString());
        assertEquals("¥6", cell(card, R.id.lv_discount_card_income, R.id.tv_price));
    }

    @Test
    public void incomeTypeSwitchesToShopOrders() {
        // totalCommission 30 must show as the total, and the single row with status H03003 and
        // commission 2.00 must show the 商品退货 flag and -2.00, a deduction.
        Backend.answer("/getMallOrderProfit", data("\"totalCommission\":\"30\",\"payCommission\":\"10\",\"settleCommission\":\"20\""));
        Backend.answer("/getMallOrderProfitDetailsList", data("\"rows\":[{\"buyerPhone\":\"13900001111\",\"crDate\":\"2026-12-12\","
                + "\"status\":\"H03003\",\"commission\":\"2.00\"}]"));
        GeneralCardIncomeActivity income = generalIncome();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shop_revenue).performClick();
        OrderRevenueActivity orders = Robolectric.buildActivity(OrderRevenueActivity.class,
                shadowOf(income).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("30", ((TextView) orders.findViewById(R.id.tv_total_earn_money)).getText().toString());
        assertEquals("商品退货", cell(orders, R.id.lv_order_revenue, R.id.tv_flag));
        assertEquals("-2.00", cell(orders, R.id.lv_order_revenue, R.id.tv_price));
    }
}
