/*
 * Checks the coupon picker as the payment screen opens it: only coupons with isUserd 0 are listed,
 * and tapping one asks the server for its deduction before returning it. The test loads two
 * coupons, one unused and one used, waits for the list, expects a single data row, clicks it, and
 * reads the result code and intent once the activity finishes. It also checks that the ticket
 * price from the extras reached the list query.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a coupon for an order: only usable coupons are offered, and the one picked goes back checked. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    @Test
    public void usableCouponIsOfferedAndReturnedWithItsDeduction() {
        Backend.answer("/queryCouponList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"queryDate\":\"1\","
                + "\"couponList\":[" + coupon("c-1", "新人券", "0") + "," + coupon("c-2", "旧券", "1") + "]}}}");
        // The deduction reply of 5 differs from the coupon's own couponMoney of 10, so the
        // returned coupon shows that the checked amount replaced it.
        Backend.answer("/checkCouponUse", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"deductMoney\":\"5\"}}}");
        // as EOrderPaymentActivity opens it for an order of 68 yuan
        Intent intent = new Intent(app, MyCouponsActivity.class).putExtra("suitableProId", "070014")
                .putExtra("ticketMoney", "68.0");
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.my_coupons_show)).getRefreshableView();
        // Data rows start after the pull-to-refresh headers.
        int row = list.getHeaderViewsCount();
        Backend.waitFor(() -> list.getAdapter().getCount() > row);

        // Two coupons were sent, but only one row follows the headers because the one with isUserd
        // 1 is left out.
        assertEquals(row + 1, list.getAdapter().getCount());
        TextView name = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_yqjl);
        assertEquals("新人券", name.getText().toString());

        // The row view is taken from the adapter so the click handler gets a real view. The click
        // sends the coupon's couponUnique to checkCouponUse, and the activity then closes with
        // result code 902.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Backend.waitFor(coupons::isFinishing);
        assertEquals("c-1", Backend.field(Backend.request("/checkCouponUse"), "couponUnique"));
        ShadowActivity shadow = shadowOf(coupons);
        assertEquals(902, shadow.getResultCode());
        couponList picked = (couponList) shadow.getResultIntent().getSerializableExtra("couponList");
        assertEquals("5", picked.getCouponMoney());
        // The price only has to start with 68, so the check passes whether the 68.0 extra is sent
        // as given or reformatted.
        assertTrue(Backend.field(Backend.request("/queryCouponList"), "price").startsWith("68"));
    }

    /**
     * Builds one coupon's JSON. The used argument fills isUserd, and every coupon gets the same
     * money, type and end date.
     */
    private static String coupon(String unique, String name, String used) {
        return "{\"couponUnique\":\"" + unique + "\",\"couponName\":\"" + name + "\",\"isUserd\":\"" + used
                + "\",\"couponMoney\":\"10\",\"couponType\":\"071001\",\"overDate\":\"2027-01-31 00:00:00\"}";
    }
}
