/*
 * Covers the order side of refuelling cards: the list screen opens a card order's detail, and an
 * unpaid top-up order is paid from its own detail screen. Answers are set before each screen is
 * built. Each detail screen is built either from the intent the list started or from one made by
 * hand with the same orderId extra. Payment first sends the checkCardQuota request, then goes
 * through the pay sheet before the Alipay screen starts. The shared point and pay channel replies
 * come from RefuelingCardTest.
 */
package com.garvemex.app.common.refuelingcard.activity;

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

/** Refuelling orders (the user page's 加油卡订单): a card order opens its detail with the delivery and price. */
@RunWith(RobolectricTestRunner.class)
public class RefuelingOrdersTest {

    /**
     * A fresh backend and a cached session id before every test.
     */
    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    @Test
    public void cardOrderOpensItsDetail() {
        // A single card order whose id R1 is what the detail screen is later opened with.
        Backend.answer("/fule/order/v1/orderList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderList\":[{\"id\":\"R1\","
                + "\"orderNo\":\"RN1\",\"cardType\":\"907001\",\"companyType\":\"904002\",\"orderState\":\"901002\",\"cardMoney\":\"100\","
                + "\"cardNum\":\"1\",\"orderPrice\":\"105.00\",\"payPrice\":\"105.00\"}]}}");
        Backend.answer("/fule/v1/queryFuleParam", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"postPrice\":\"10\",\"customerPhone\":\"4000000000\"}}");
        Backend.answer("/fule/order/v1/orderdetail", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"R1\",\"orderNo\":\"RN1\","
                + "\"trueName\":\"王五\",\"phone\":\"13900000000\",\"address\":\"北京路2号\",\"cardMoney\":\"100\",\"cardNum\":\"1\","
                + "\"companyType\":\"904002\",\"orderState\":\"901002\",\"payWay\":\"001\",\"orderPrice\":\"105.00\",\"payPrice\":\"105.00\",\"mailMoney\":\"10\"}}");

        RefuelingCardOrderListActivity list = Robolectric.buildActivity(RefuelingCardOrderListActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_order_list)).getRefreshableView();
        // The refreshable view's adapter counts two rows for this one order, so the order sits at
        // position 1 and is clicked there.
        Backend.waitFor(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(RefuelingOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        // The extra holds the order's id, not its orderNo.
        assertEquals("R1", open.getStringExtra("orderId"));

        // Built from the very intent the list started, so the detail screen reads R1 from it.
        RefuelingOrderDetailActivity detail = Robolectric.buildActivity(RefuelingOrderDetailActivity.class, open).setup().get();
        TextView total = detail.findViewById(R.id.tv_card_order_allprice);
        // The total is drawn only once the detail reply has been handled, so the other rows are
        // read after it.
        Backend.waitFor(() -> "¥ 105.00".equals(total.getText().toString()));
        assertEquals("北京路2号", ((TextView) detail.findViewById(R.id.tv_card_order_area)).getText().toString());
        // The pay type row shows the label that belongs to payWay 001 in the detail reply.
        assertEquals("支付宝支付", ((TextView) detail.findViewById(R.id.tv_card_order_paytype)).getText().toString());
    }
    @Test
    public void unpaidTopUpIsPaidFromItsDetail() {
        // The order is unpaid and its payValidDate is ten minutes after now, in epoch milliseconds
        // (600000 ms), so the screen offers its pay button.
        Backend.answer("/fule/order/v1/orderdetail", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"G1\",\"orderNo\":\"GN1\","
                + "\"orderState\":\"901001\",\"payValidDate\":\"" + (System.currentTimeMillis() + 600000) + "\",\"orderPrice\":\"285.00\","
                + "\"payPrice\":\"285.00\",\"cardMoney\":\"100\",\"mailMoney\":\"0\",\"companyType\":\"904002\"}}");
        // Shared replies: zero points and the pay channels.
        Backend.answer("/point/v1_1/queryPointBalance", RefuelingCardTest.POINTS);
        Backend.answer("/v1/selectPayChannelList", RefuelingCardTest.PAY_WAYS);
        Backend.answer("/fule/order/v1/checkCardQuota", "{\"code\":\"000000\",\"msg\":\"ok\"}");
        Backend.answer("/payment/reqPayApp/shop", "{\"code\":\"000000\",\"data\":{\"orderNo\":\"GT1\",\"callBackUrl\":\"http://cb\",\"amount\":\"285.00\"}}");
        // the intent RefuelingCardOrderListActivity builds for a top-up row
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RefuelingRechargeOrderDetailActivity.class).putExtra("orderId", "G1");
        RefuelingRechargeOrderDetailActivity detail = Robolectric.buildActivity(RefuelingRechargeOrderDetailActivity.class, open).setup().get();
        TextView pay = detail.findViewById(R.id.btn_right_one);
        // The right-hand button reads 去支付 only once the detail reply is handled; settling drains
        // the other requests before the click.
        Backend.waitFor(() -> "去支付".equals(pay.getText().toString()));
        Backend.settle();
        pay.performClick();
        // The pay click first sends checkCardQuota, and the sheet opens only after its reply,
        // hence the wait and the settle.
        Backend.waitFor(() -> Backend.request("/checkCardQuota") != null);
        Backend.settle();
        android.view.View sheet = RefuelingRechargeOrderDetailActivity.popupWindow.getContentView();
        sheet.findViewById(R.id.layout_zfb).performClick();
        sheet.findViewById(R.id.tv_pay).performClick();
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // orderSNo is the orderNo GN1, not the orderId G1.
        assertEquals("GN1", Backend.field(Backend.request("/payment/reqPayApp/shop"), "orderSNo"));
        assertEquals("com.garvemex.app.alipay.AliPayActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
