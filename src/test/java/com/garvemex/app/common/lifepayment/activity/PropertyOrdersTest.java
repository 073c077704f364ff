/*
 * Checks the property order list and detail screens against canned order replies. The first test
 * follows 缴费记录 from the house page to the list, then a row to its detail, checking the extra
 * passed and the fields shown. The second reads one row's state label and button visibility. The
 * third opens an unpaid order's detail and checks that a refused quota check leaves the pay sheet
 * up with the backend's message.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Property orders: 缴费记录 on the house page lists the orders; a paid one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class PropertyOrdersTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    @Test
    public void paidOrderOpensItsDetail() {
        // List entries use the lowercase key orderid; the row is expected to pass it on as the
        // orderId extra.
        Backend.answer("/propertyapi/api/order/selectOrderList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderList\":[{\"orderid\":\"W1\","
                + "\"paymentAccountName\":\"李四\",\"orderPrice\":\"120.50\",\"orderState\":\"E04002\",\"time\":\"2020-03\"}]}}");
        Backend.answer("/propertyapi/api/order/selectOrderDetails", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"W1\","
                + "\"orderNo\":\"WN1\",\"communityName\":\"阳光小区\",\"paymentMonth\":\"2020-03\",\"propertyMoney\":\"120.50\","
                + "\"orderPrice\":\"120.50\",\"orderState\":\"E04002\",\"payWay\":\"001\"}}");

        MyPropertyActivity house = Robolectric.buildActivity(MyPropertyActivity.class).setup().get();
        // mt_tab_text_right on the house page is the 缴费记录 entry that opens the order list.
        house.findViewById(R.id.mt_tab_text_right).performClick();
        Intent records = shadowOf(house).getNextStartedActivity();
        assertEquals(PropertyOrderListActivity.class.getName(), records.getComponent().getClassName());

        PropertyOrderListActivity list = Robolectric.buildActivity(PropertyOrderListActivity.class, records).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_life_pay_order_list)).getRefreshableView();
        // One order gives an adapter count of 2, with the order row at position 1, so the test
        // skips position 0.
        Backend.waitFor(() -> rows.getAdapter().getCount() == 2);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.rl_item).performClick();
        // The detail is started for a result, so its intent comes from the for-result queue and
        // not from the plain started list.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("W1", open.getStringExtra("orderId"));

        PropertyOrderDetailActivity detail = Robolectric.buildActivity(PropertyOrderDetailActivity.class, open).setup().get();
        TextView number = detail.findViewById(R.id.tv_order_number);
        // The detail fills in after its own request, so the order number is polled before the
        // other fields are read.
        Backend.waitFor(() -> "WN1".equals(number.getText().toString()));
        assertEquals("阳光小区", ((TextView) detail.findViewById(R.id.tv_property_district)).getText().toString());
        assertEquals("2020-03", ((TextView) detail.findViewById(R.id.tv_select_month)).getText().toString());
    }

    /** An order being paid (E04002) shows its state and no pay or cancel button. */
    @Test
    public void orderBeingPaidShowsNoButtons() {
        Backend.answer("/propertyapi/api/order/selectOrderList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderList\":[{\"orderid\":\"W2\","
                + "\"paymentAccountName\":\"李四\",\"orderPrice\":\"80.00\",\"orderState\":\"E04002\",\"time\":\"2020-04\"}]}}");
        // as 缴费记录 on the house page opens it
        PropertyOrderListActivity list = Robolectric.buildActivity(PropertyOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PropertyOrderListActivity.class)
                        .putExtra("type", "LifePayMentOrderListActivity")).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_life_pay_order_list)).getRefreshableView();
        // The row is found through its state label once rows are laid out, and the label's parent
        // is taken as the row that also holds the buttons.
        Backend.waitFor(() -> rows.findViewById(R.id.tv_charge_order_state) != null);
        View row = (View) rows.findViewById(R.id.tv_charge_order_state).getParent();

        TextView state = row.findViewById(R.id.tv_charge_order_state);
        assertEquals("缴费中", state.getText().toString());
        // isShown is true only when the view and every ancestor are visible, so the label must be
        // on screen and both buttons hidden, directly or through a parent.
        assertTrue(state.isShown());
        assertFalse(row.findViewById(R.id.btn_lifepay_one).isShown());
        assertFalse(row.findViewById(R.id.btn_lifepay_two).isShown());
    }

    /** A quota check the backend refuses leaves the pay sheet open with the backend's message. */
    @Test
    public void refusedQuotaCheckShowsTheBackendsMessage() {
        Backend.answer("/propertyapi/api/order/selectOrderDetails", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"W4\","
                + "\"orderNo\":\"WN4\",\"orderPrice\":\"60.00\",\"propertyMoney\":\"60.00\",\"orderState\":\"E04001\","
                + "\"payValidDate\":\"" + (System.currentTimeMillis() + 600000) + "\"}}");
        // The quota check answers with a code other than 000000 and a message.
        Backend.answer("/order/checkMonthlyQuota", "{\"code\":\"100001\",\"msg\":\"系统繁忙\"}");
        // the intent PropertyOrderListAdapter builds for a row
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PropertyOrderDetailActivity.class).putExtra("orderId", "W4");
        PropertyOrderDetailActivity detail = Robolectric.buildActivity(PropertyOrderDetailActivity.class, open).setup().get();
        TextView pay = detail.findViewById(R.id.btn_right_one);
        Backend.waitFor(() -> "支付".equals(pay.getText().toString()));
        pay.performClick();
        // The sheet is a static field on the detail class and is already showing right after the
        // pay tap.
        PropertyOrderDetailActivity.popupWindow.getContentView().findViewById(R.id.tv_pay).performClick();
        Backend.waitFor(() -> Backend.request("/checkMonthlyQuota") != null);
        Backend.settle();
        // The refused check is expected to neither pay nor close the sheet.
        assertTrue(PropertyOrderDetailActivity.popupWindow.isShowing());
        assertEquals("系统繁忙", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }
}
