/*
 * Follows a gold-bean extraction from the tour-chain tab. openWithOneAddress registers one saved
 * address and a scale, then opens the extraction screen. The first test picks that address from
 * the popup, enters an amount and checks that the amount after the fee and the request fields
 * match. The second test checks how a lone decimal point in the amount is handled.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.MainActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garvemex.app.common.enjoy.tour.chain.activity.BuyGiftBagTest.ok;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Extracting gold beans from the tour-chain tab: pick a saved address, the fee is taken off, the extraction is sent. */
@RunWith(RobolectricTestRunner.class)
public class ExtractionTest {

    @Test
    public void extractionToAPickedAddressSendsTheAmountAfterTheFee() {
        ExtractionEvidenceActivity extract = openWithOneAddress();

        // The arrow beside the address field opens a popup that lists the saved addresses.
        extract.findViewById(R.id.iv_row).performClick();
        PullToRefreshListView saved = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_address_list);
        ListView list = saved.getRefreshableView();
        // Position 1 instead of 0 skips the header of the pull-to-refresh list and selects the
        // only saved address.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The field receives the full priUrl, not the masked priUrlJm.
        assertEquals("0xHOME", ((EditText) extract.findViewById(R.id.et_tzdz)).getText().toString());

        ((EditText) extract.findViewById(R.id.et_count)).setText("100");
        // The amount received is recomputed as the amount is typed. With scale 10, an amount of
        // 100 gives "90.0", so 10 is taken off per 100.
        assertEquals("90.0", ((TextView) extract.findViewById(R.id.tv_real_count)).getText().toString());
        ((EditText) extract.findViewById(R.id.et_tzmm)).setText("123456");
        ((EditText) extract.findViewById(R.id.et_yzm)).setText("8888");
        extract.findViewById(R.id.tv_extract).performClick();
        Backend.settle();
        // The request sends the id of the picked address, the amount as typed, and the computed
        // amount received.
        assertEquals("c7", Backend.field(Backend.request("/drawChainUrlList"), "chainUrlId"));
        assertEquals("100", Backend.field(Backend.request("/drawChainUrlList"), "drawAmount"));
        assertEquals("90.0", Backend.field(Backend.request("/drawChainUrlList"), "actualAmount"));
    }

    @Test
    public void aLoneDecimalPointInTheAmountLeavesNothingReceived() {
        ExtractionEvidenceActivity extract = openWithOneAddress();
        ((EditText) extract.findViewById(R.id.et_count)).setText(".");
        // "." does not parse as a number, yet the screen is expected to show "0" rather than fail.
        assertEquals("0", ((TextView) extract.findViewById(R.id.tv_real_count)).getText().toString());
    }

    /**
     * Shared setup for both tests, with the extraction reply registered in advance even though
     * only one test submits.
     */
    private static ExtractionEvidenceActivity openWithOneAddress() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        SaveData.cacheName1(RuntimeEnvironment.getApplication(), "13800138000");
        // scale feeds the fee calculation, and priUrlList supplies the single address shown in the
        // popup.
        Backend.answer("/queryChainUrlList", ok("\"scale\":\"10\",\"priUrlList\":[{\"chainUrlId\":\"c7\",\"noteTage\":\"家\","
                + "\"priUrl\":\"0xHOME\",\"noteTageJm\":\"家\",\"priUrlJm\":\"0xH***\"}]"));
        Backend.answer("/drawChainUrlList", ok("\"data\":\"\""));
        MainActivity tab = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab.findViewById(R.id.r_tour_chain).performClick();
        Backend.settle();
        tab.findViewById(R.id.ll_extraction_of_evidence).performClick();
        ExtractionEvidenceActivity extract = Robolectric.buildActivity(ExtractionEvidenceActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        Backend.settle();
        return extract;
    }
}
