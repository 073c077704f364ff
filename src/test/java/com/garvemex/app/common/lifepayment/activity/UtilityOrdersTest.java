/*
 * Covers paying again from the detail screen of an order that is still unpaid. The first test runs
 * from the life-payment order list to the utility order detail and then to
 * LifePayMentEditOrderActivity, checking the extras handed on. The second opens a phone top-up
 * detail directly and checks that its pay button leads to LifePayPhonePaymentActivity. The third
 * starts the edit-order screen with the extras the detail screen sends and checks that a 0.9
 * member discount is applied exactly once. Each test registers its Backend answers before building
 * its first activity.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.lifepayment.bean.LifePayAccountListBean;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Utility orders (the user page's 生活缴费订单): an unpaid order's detail goes back to its payment. */
@RunWith(RobolectricTestRunner.class)
public class UtilityOrdersTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    @Test
    public void unpaidOrderIsPaidFromItsDetail() {
        // A single unpaid electricity order is stubbed. Its orderId "O5" and orderNo "N5" are what
        // the detail and edit-order intents must later carry.
        Backend.answer("/weg/order/v1/orderList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderList\":[{\"orderId\":\"O5\","
                + "\"orderNo\":\"N5\",\"orderType\":\"1\",\"orderState\":\"A03001\",\"payType\":\"A01002\",\"payAccount\":\"880011\","
                + "\"userName\":\"张三\",\"payMoney\":\"50\",\"orderAmount\":\"50\"}]}}");
        Backend.answer("/wegaccount/v1/selectWegAccountInfo", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"accountList\\\":[{\\\"payunitId\\\":\\\"U7\\\",\\\"payType\\\":\\\"A01002\\\",\\\"userNumber\\\":\\\"880011\\\",\\\"userName\\\":\\\"张三\\\"}]}\"}}");
        // payValidDate is computed as now plus 600000 ms, ten minutes ahead. This keeps the
        // order's pay deadline in the future whenever the test runs, instead of tying it to a
        // fixed instant that would go stale.
        Backend.answer("/weg/order/v1/orderDetail", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"O5\",\"orderNo\":\"N5\","
                + "\"paymentType\":\"A01002\",\"accountNo\":\"880011\",\"userName\":\"张三\",\"orderState\":\"A03001\",\"ymonth\":\"202003\","
                + "\"payValidDate\":\"" + (System.currentTimeMillis() + 600000) + "\",\"rechargeMoney\":\"50\",\"payPrice\":\"50\","
                + "\"lafeFee\":\"0\",\"silverCount\":\"0\",\"memberDiscount\":\"0\",\"copperCount\":\"0\"}}");

        LifePayMentOrderListActivity list = Robolectric.buildActivity(LifePayMentOrderListActivity.class).setup().get();
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.lv_life_pay_order_list)).getRefreshableView();
        // The adapter reports 2 items for the one stubbed order, so it counts one extra row.
        // Because clicking position 1 opens O5, the order sits at position 1 and the extra row
        // comes before it.
        Backend.waitFor(() -> rows.getAdapter().getCount() == 2);
        // The view, position and id all use 1, matching where the order row sits in the
        // refreshable list's adapter.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(LifePayMentOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("O5", open.getStringExtra("orderId"));

        LifePayMentOrderDetailActivity detail = Robolectric.buildActivity(LifePayMentOrderDetailActivity.class, open).setup().get();
        TextView pay = detail.findViewById(R.id.btn_right_one);
        // The detail screen fills its right button asynchronously, so the test waits for the 去支付
        // text before reading other fields or clicking it.
        Backend.waitFor(() -> "去支付".equals(pay.getText().toString()));
        assertEquals("电费", ((TextView) detail.findViewById(R.id.tv_payment_item)).getText().toString());
        pay.performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(LifePayMentEditOrderActivity.class.getName(), order.getComponent().getClassName());
        // The edit-order intent must carry type "2", the detail's orderNo, and rechargeMoney "50"
        // from the detail reply. The third test builds exactly this intent by hand.
        assertEquals("2", order.getStringExtra("type"));
        assertEquals("N5", order.getStringExtra("orderNo"));
        assertEquals("50", order.getStringExtra("rechargeMoney"));
    }
    @Test
    public void unpaidTopUpIsPaidFromItsDetail() {
        // The top-up detail uses its own endpoint under /rcg rather than /weg. Its payValidDate is
        // also placed ten minutes ahead so the pay button is offered.
        Backend.answer("/rcg/order/v1/orderDetail", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"P7\",\"orderNo\":\"PN7\","
                + "\"rechargeType\":\"B02001\",\"rechargePhone\":\"13800000000\",\"orderState\":\"B03005\",\"payState\":\"902001\","
                + "\"payValidDate\":\"" + (System.currentTimeMillis() + 600000) + "\",\"orderPrice\":\"49.8\",\"copperNum\":\"0\",\"silverNum\":\"0\"}}");
        // the intent LifePayMentOrderListAdapter builds for a top-up row
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LifePayPhoneOrderDetailActivity.class).putExtra("orderId", "P7");
        LifePayPhoneOrderDetailActivity detail = Robolectric.buildActivity(LifePayPhoneOrderDetailActivity.class, open).setup().get();
        TextView pay = detail.findViewById(R.id.btn_right_one);
        Backend.waitFor(() -> "去支付".equals(pay.getText().toString()));
        pay.performClick();
        Intent payment = shadowOf(detail).getNextStartedActivity();
        assertEquals(LifePayPhonePaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("P7", payment.getStringExtra("orderId"));
    }

    /** An unpaid bill with a member discount is charged the discounted price once, however often the pay method changes. */
    @Test
    public void memberDiscountOfAnUnpaidBillIsTakenOnce() {
        String ok = "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\"";
        Backend.answer("/point/v1_1/queryPointBalance", ok + ",\\\"copperCount\\\":\\\"0\\\",\\\"copperRatio\\\":\\\"0\\\","
                + "\\\"silverCount\\\":\\\"0\\\",\\\"silverRatio\\\":\\\"0\\\"}\"}}");
        Backend.answer("/weg/v1/getMemberDiscountInfo", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"memberLever\":\"1\","
                + "\"vipLevel\":\"C01002\",\"memberDiscount\":\"0.9\",\"isOpenOtayonii\":\"0\"}}");
        Backend.answer("/v1/selectPayChannelList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"isBalance\":\"037002\","
                + "\"isBalanceSilver\":\"037002\",\"isOre\":\"037002\",\"isWxpay\":\"037001\",\"isAlipay\":\"037001\","
                + "\"alipayCode\":\"001\",\"wxpayCode\":\"005\"}}}");
        // AccountListBean is an inner class, so it needs an enclosing LifePayAccountListBean
        // instance to be created. Only payType, userNumber and payunitId are set, and those are
        // all the edit-order screen gets for the account.
        LifePayAccountListBean.AccountListBean account = new LifePayAccountListBean().new AccountListBean();
        account.setPayType("A01002");
        account.setUserNumber("880011");
        account.setPayunitId("U7");
        // the intent LifePayMentOrderDetailActivity's 去支付 builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifePayMentEditOrderActivity.class)
                .putExtra("type", "2").putExtra("orderId", "O5").putExtra("orderNo", "N5").putExtra("ymonth", "202003")
                .putExtra("payPrice", "50").putExtra("rechargeMoney", "50").putExtra("accountListBean", account);
        // The edit-order screen queries member discount and pay channels on its own. The test
        // waits until both requests are seen and the backend settles before it touches the pay
        // rows.
        LifePayMentEditOrderActivity order = Robolectric.buildActivity(LifePayMentEditOrderActivity.class, intent).setup().get();
        Backend.waitFor(() -> Backend.request("/getMemberDiscountInfo") != null && Backend.request("/selectPayChannelList") != null);
        Backend.settle();
        // Switching from WeChat to Alipay makes the price be recomputed twice. If the 0.9 discount
        // were reapplied on each switch, 50 would become 45 and then 40.50, instead of staying at
        // 45.
        order.findViewById(R.id.layout_wx).performClick();
        order.findViewById(R.id.layout_zfb).performClick();
        // The discounted price traced through: payPrice 50 × memberDiscount 0.9 = 45, shown with a
        // yen sign and two decimals.
        assertEquals("¥45.00", ((TextView) order.findViewById(R.id.tv_order_price)).getText().toString());
        order.findViewById(R.id.tv_go_to_pay).performClick();
        Backend.waitFor(() -> Backend.request("/payment/reqPayApp/weg") != null);
        // The amount sent for payment must equal the displayed discounted price, without the
        // currency sign.
        assertEquals("45.00", Backend.field(Backend.request("/payment/reqPayApp/weg"), "payAmount"));
    }
}
