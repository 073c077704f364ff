/*
 * Opens the income-stream screen from the tour-chain tab and checks it in two cases, chosen by the
 * discount reply. The grid has a fourth tile when discount records exist and three when the list
 * is empty. Tile 1 switches between the discount block and the remaining-income block. open
 * registers the asset, discount and draw replies, and the caller passes in only the fields of the
 * discount reply.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garvemex.app.MainActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garvemex.app.common.enjoy.tour.chain.activity.AwardListsTest.cell;
import static com.garvemex.app.common.enjoy.tour.chain.activity.BuyGiftBagTest.ok;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The income stream from the tour-chain tab: the totals, the drawn income and, on its tab, the discount quota records. */
@RunWith(RobolectricTestRunner.class)
public class RevenueStreamTest {

    @Test
    public void incomeStreamShowsTotalsDrawsAndDiscounts() {
        // totalOfferAmount 60, laveOfferAmount 40 and usedCounpLimit 20 describe the quota, and
        // discountList holds one record.
        RevenueStreamActivity stream = open("\"totalOfferAmount\":\"60\",\"laveOfferAmount\":\"40\",\"usedCounpLimit\":\"20\","
                + "\"discountList\":[{\"opertaType\":\"机票抵扣\",\"opertaTime\":\"2026-12-05\",\"discountQuata\":\"20\"}]");

        // accrueAssert 500 is expected as the accumulated income.
        assertEquals("500", ((TextView) stream.findViewById(R.id.tv_ljzsy)).getText().toString());
        // A drawList amount of 20 is shown negated: "-20".
        assertEquals("-20", cell(stream, R.id.lv_profit, 0, R.id.tv_price));
        GridView grid = stream.findViewById(R.id.gv_profit);
        // With one discount record the grid has four tiles. The second test, with an empty list,
        // expects three.
        assertEquals(4, grid.getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // With discounts present, tile 1 shows the discount block ll_yhed.
        assertEquals(View.VISIBLE, stream.findViewById(R.id.ll_yhed).getVisibility());
        // The remaining quota shows laveOfferAmount 40.
        assertEquals("40", ((TextView) stream.findViewById(R.id.tv_used_surplLimit)).getText().toString());
        assertEquals("机票抵扣", cell(stream, R.id.lv_discounts, 0, R.id.tv_name));
        assertEquals("20", cell(stream, R.id.lv_discounts, 0, R.id.tv_price));
    }

    @Test
    public void withoutADiscountQuotaTheSecondTileShowsTheRemainingIncome() {
        // An empty discountList leaves the grid without the discount tile.
        RevenueStreamActivity stream = open("\"discountList\":[]");
        GridView grid = stream.findViewById(R.id.gv_profit);
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // Without discounts, tile 1 shows the remaining-income block and hides the discount block.
        assertEquals(View.VISIBLE, stream.findViewById(R.id.ll_sysy).getVisibility());
        assertEquals(View.GONE, stream.findViewById(R.id.ll_yhed).getVisibility());
        // The remaining chain figure 280 from remainMap is expected here, not remainAssert 480.
        assertEquals("280", ((TextView) stream.findViewById(R.id.tv__sysy_tzzc)).getText().toString());
    }

    /**
     * discountFields is passed through ok, so it must be complete "name":value pairs without
     * commas at either end.
     */
    private static RevenueStreamActivity open(String discountFields) {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        SaveData.cacheName1(RuntimeEnvironment.getApplication(), "13800138000");
        // accrueMap and remainMap are read as nested objects, and drawAssert matches the single
        // draw row.
        Backend.answer("/queryAssetDetail", ok("\"drawAssert\":\"20\",\"accrueAssert\":\"500\",\"remainAssert\":\"480\","
                + "\"accrueMap\":{\"chain\":\"300\",\"ore\":\"150\",\"silver\":\"50\"},\"remainMap\":{\"chain\":\"280\",\"ore\":\"200\"}"));
        Backend.answer("/queryDiscountQuotaSerial", ok(discountFields));
        Backend.answer("/queryDrawAssetList", ok("\"drawList\":[{\"descInfo\":\"提取收益\",\"operDate\":\"2026-12-06\",\"amount\":\"20\"}]"));
        MainActivity tab = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab.findViewById(R.id.r_tour_chain).performClick();
        Backend.settle();
        // rl_profit on the tab starts RevenueStreamActivity, whose Intent is popped from the tab's
        // shadow.
        tab.findViewById(R.id.rl_profit).performClick();
        RevenueStreamActivity stream = Robolectric.buildActivity(RevenueStreamActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        Backend.settle();
        return stream;
    }
}
