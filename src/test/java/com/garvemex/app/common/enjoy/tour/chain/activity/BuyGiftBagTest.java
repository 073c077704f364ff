/*
 * Follows a gift-bag purchase from start to end. The tour-chain tab loads the page totals and the
 * bag levels into a grid, and picking a bag opens BuyGiftBagActivity with that bag's amount.
 * Choosing the Alipay entry in the payment popup sends /toAppPayment and starts AliPayActivity.
 * The ok helper at the end builds the success envelope that every test in this package uses for
 * its replies.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvemex.app.MainActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tour-chain tab shows the assets and the gift bags; a bag picked there is paid for (unpaid by the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class BuyGiftBagTest {

    @Test
    public void giftBagPickedOnTheTabIsPaidForByAlipay() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "sid1");
        SaveData.cacheName1(app, "13800138000");
        // countPrice is expected in tv_total_assets_money; the other prices are only there to fill
        // the page reply.
        Backend.answer("/queryPageInfo", ok("\"currPrice\":\"1.2\",\"countPrice\":\"300.00\",\"assetPrice\":\"20\","
                + "\"chainPrice\":\"80\",\"orePrice\":\"200\",\"hatchSerialId\":\"\""));
        // Two levels give two grid cells. The second cell, with levelAmount 199, is the one picked
        // below.
        Backend.answer("/queryLevelList", ok("\"levellist\":[{\"levelType\":\"C01006\",\"levelAmount\":\"99\"},"
                + "{\"levelType\":\"C01007\",\"levelAmount\":\"199\"}]"));
        Backend.answer("/toAppPayment", ok("\"amount\":\"199\",\"callBackUrl\":\"http://cb.example/n\",\"orderNo\":\"GB1\""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.r_tour_chain).performClick();
        Backend.settle();
        assertEquals("300.00", ((TextView) main.findViewById(R.id.tv_total_assets_money)).getText().toString());

        GridView bags = main.findViewById(R.id.gv_horizontal_gridview_line);
        assertEquals(2, bags.getAdapter().getCount());
        // Position 1 and id 1 select the second bag, so the buy screen should show 199.
        bags.performItemClick(bags.getAdapter().getView(1, null, bags), 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BuyGiftBagActivity.class.getName(), open.getComponent().getClassName());

        BuyGiftBagActivity buy = Robolectric.buildActivity(BuyGiftBagActivity.class, open).setup().get();
        assertEquals("199", ((TextView) buy.findViewById(R.id.tv_order_money)).getText().toString());
        buy.findViewById(R.id.tv_buy).performClick();
        // The payment-way popup is not a view of the activity, so it is found through the
        // application shadow's latest popup window.
        PopupWindow ways = shadowOf(app).getLatestPopupWindow();
        ways.getContentView().findViewById(R.id.layout_zfb).performClick();
        // Settling lets the payment request finish before its fields and the next started activity
        // are checked.
        Backend.settle();

        assertEquals("199", Backend.field(Backend.request("/toAppPayment"), "amount"));
        // The amount of the picked bag is sent together with channelCode "001" for the Alipay
        // choice.
        assertEquals("001", Backend.field(Backend.request("/toAppPayment"), "channelCode"));
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
    }

    /**
     * fields is spliced in after a comma, so it must be one or more complete "name":value pairs
     * with no leading or trailing comma. For example, ok("\"data\":\"\"") gives
     * {"values":{"result":{"code":"000000","msg":"","data":""}}}.
     */
    static String ok(String fields) {
        return "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"," + fields + "}}}";
    }
}
