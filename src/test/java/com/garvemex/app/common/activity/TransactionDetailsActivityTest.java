/*
 * Checks that the transaction details screen, opened with type 33 after a payment, labels the
 * payment as enterprise service. When left through its left tab button, it opens
 * PlaneTicketActivity on the enterprise order list page and finishes itself.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment result's transaction details, and where leaving them goes. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailsActivityTest {

    @Test
    public void leavingEnterpriseServicePaymentOpensItsOrderList() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The token saved here reappears as the token query parameter of the URL checked below.
        SaveData.putString(app, "token", "tk1");
        // as the WeChat points dialog opens it after an enterprise service payment
        Intent intent = new Intent(app, TransactionDetailsActivity.class);
        // Type 33 selects the 企业服务 label checked below; payMoney and payType are passed as a
        // payment result would pass them.
        intent.putExtra("type", "33");
        intent.putExtra("payMoney", "88.00");
        intent.putExtra("orderNo", "QY2026");
        intent.putExtra("payType", "微信支付");
        TransactionDetailsActivity details = Robolectric.buildActivity(TransactionDetailsActivity.class, intent).setup().get();
        assertEquals("企业服务", ((TextView) details.findViewById(R.id.pay_type)).getText().toString());
        assertEquals("QY2026", ((TextView) details.findViewById(R.id.item_orderid)).getText().toString());

        // The left tab image is the way out of the screen; getNextStartedActivity returns the
        // intent that this click started and also removes it.
        details.findViewById(R.id.mt_tab_image_left).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(PlaneTicketActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.app-server.example/html5/vue/index.html#/enterpriseServe/enterpriseOrderList?token=tk1&runversion=1",
                next.getStringExtra("URL"));
        assertTrue(details.isFinishing());
    }
}
