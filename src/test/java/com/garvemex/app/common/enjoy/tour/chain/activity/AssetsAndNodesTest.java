/*
 * Checks two branches of the tour-chain tab. The total-assets screen formats the member totals,
 * and from it the hatching, smelted, extracted and charged lists open. The node list opens the
 * used nodes of one node type. setUp opens the tab once per test and keeps it in the tab field.
 * The click helper presses a view on that tab and hands back the Intent it started. Each test then
 * registers its replies before it builds the next screen from that Intent.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.MainActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garvemex.app.common.enjoy.tour.chain.activity.AwardListsTest.cell;
import static com.garvemex.app.common.enjoy.tour.chain.activity.BuyGiftBagTest.ok;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the tour-chain tab: total assets lead to the hatching flow; the node list leads to the used nodes of a type. */
@RunWith(RobolectricTestRunner.class)
public class AssetsAndNodesTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own tab from setUp.
     */
    private MainActivity tab;

    @Before
    public void setUp() {
        // Backend is started again before each test, so replies and recorded requests from an
        // earlier test do not carry over.
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        SaveData.cacheName1(RuntimeEnvironment.getApplication(), "13800138000");
        tab = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab.findViewById(R.id.r_tour_chain).performClick();
        Backend.settle();
    }

    /**
     * Robolectric's getNextStartedActivity removes the Intent it returns, so each call yields the
     * Intent of the next started activity.
     */
    private Intent click(int id) {
        tab.findViewById(id).performClick();
        return shadowOf(tab).getNextStartedActivity();
    }

    @Test
    public void totalAssetsShowTheMemberTotalsAndLeadToHatching() {
        // The replies are registered after setUp has opened the tab but before TotalAssetsActivity
        // is built, so they only have to serve the new screen. The test expects sy 12.50 to be
        // shown as "¥ 12.50 元", ksze 300 as "300 元", and zzc as is.
        Backend.answer("/queryTotalAssets", ok("\"hylx\":\"C01002\",\"zzc\":\"1000\",\"sy\":\"12.50\",\"ksze\":\"300\""));
        Backend.answer("/queryHatchSerial", ok("\"fhtzlist\":[{\"time\":\"2026-12-04\",\"fhtz\":\"6\"}]"));
        TotalAssetsActivity assets = Robolectric.buildActivity(TotalAssetsActivity.class, click(R.id.rl_total_assets)).setup().get();
        Backend.settle();
        assertEquals("1000", ((TextView) assets.findViewById(R.id.tv_total_assets)).getText().toString());
        assertEquals("¥ 12.50 元", ((TextView) assets.findViewById(R.id.tv_assets_sy)).getText().toString());
        assertEquals("300 元", ((TextView) assets.findViewById(R.id.tv_total_ks)).getText().toString());
        // With hylx C01002 the ordinary-member block is GONE. The next test, with C01001, expects
        // it to be VISIBLE.
        assertEquals(View.GONE, assets.findViewById(R.id.ll_ordinary_member).getVisibility());

        assets.findViewById(R.id.rl_fhtz).performClick();
        HatchingActivity hatching = Robolectric.buildActivity(HatchingActivity.class,
                shadowOf(assets).getNextStartedActivity()).setup().get();
        Backend.settle();
        // fhtz 6 is expected with a leading plus: "+6".
        assertEquals("+6", cell(hatching, R.id.lv_hatching_list, 0, R.id.tv_hatching_price));
    }

    @Test
    public void totalAssetsLeadToSmeltedOreExtractionsAndCharges() {
        // Only hylx and zzc are sent; the three list replies below serve the screens opened from
        // this one.
        Backend.answer("/queryTotalAssets", ok("\"hylx\":\"C01001\",\"zzc\":\"1000\""));
        Backend.answer("/querySmeltSerial", ok("\"sxjelist\":[{\"bz\":\"冶炼\",\"date\":\"1765000000000\",\"amount\":\"12.5\"}]"));
        Backend.answer("/queryExtractChainSerial", ok("\"tqtzlist\":[{\"time\":\"2026-12-08\",\"tqtz\":\"4\"}]"));
        Backend.answer("/queryChainSerial", ok("\"tzlist\":[{\"bz\":\"充值\",\"time\":\"2026-12-09\",\"tzs\":\"9\"}]"));
        TotalAssetsActivity assets = Robolectric.buildActivity(TotalAssetsActivity.class, click(R.id.rl_total_assets)).setup().get();
        Backend.settle();
        assertEquals(View.VISIBLE, assets.findViewById(R.id.ll_ordinary_member).getVisibility());

        assets.findViewById(R.id.rl_already_smelt).performClick();
        AlreadySmeltActivity smelted = Robolectric.buildActivity(AlreadySmeltActivity.class,
                shadowOf(assets).getNextStartedActivity()).setup().get();
        Backend.settle();
        // The smelt list request carries applyStats C07002, and the amount 12.5 is expected to be
        // shown negated as "-12.5".
        assertEquals("C07002", Backend.field(Backend.request("/querySmeltSerial"), "applyStats"));
        assertEquals("-12.5", cell(smelted, R.id.lv_already_smelt, 0, R.id.tv_price));

        // All three list screens are opened from the same assets activity, and each
        // getNextStartedActivity returns the Intent of the click just before it.
        assets.findViewById(R.id.rl_ytqtz).performClick();
        ExtractionEvidenceFlowingActivity extracted = Robolectric.buildActivity(ExtractionEvidenceFlowingActivity.class,
                shadowOf(assets).getNextStartedActivity()).setup().get();
        Backend.settle();
        // tqtz 4 is expected as "-4".
        assertEquals("-4", cell(extracted, R.id.lv_extraction_evidence_list, 0, R.id.tv_node_extraction_price));

        assets.findViewById(R.id.rl_ysqtz).performClick();
        HaveBeenChargedActivity charged = Robolectric.buildActivity(HaveBeenChargedActivity.class,
                shadowOf(assets).getNextStartedActivity()).setup().get();
        Backend.settle();
        // The charged list uses the same /queryChainSerial endpoint as the rights screens, but
        // with type C02003, and tzs 9 is expected as "+9".
        assertEquals("C02003", Backend.field(Backend.request("/queryChainSerial"), "type"));
        assertEquals("+9", cell(charged, R.id.lv_consumpt_list, 0, R.id.tv_consumpt_price));
    }

    @Test
    public void nodeListOpensTheUsedNodesOfItsType() {
        // nums 10, used 3 and surp 7 are consistent, so the row's surplus text "7" would match
        // either surp or nums minus used.
        Backend.answer("/queryNoteList", ok("\"noteList\":[{\"type\":\"C04002\",\"nums\":\"10\",\"used\":\"3\",\"surp\":\"7\"}]"));
        Backend.answer("/queryNoteSerialList", ok("\"serialList\":[{\"type\":\"C04002\",\"address\":\"杭州西湖\"}]"));
        NodeManagementActivity nodes = Robolectric.buildActivity(NodeManagementActivity.class, click(R.id.ll_node_list)).setup().get();
        Backend.settle();
        // This list is a plain ListView without pull-to-refresh, so row 0 is read at adapter
        // position 0, with no header offset as in cell.
        ListView list = nodes.findViewById(R.id.lv_node_list);
        View row = list.getAdapter().getView(0, null, list);
        // For type C04002 the row is expected to show the label 汇聚节点.
        assertEquals("汇聚节点", ((TextView) row.findViewById(R.id.tv_node_type)).getText().toString());
        assertEquals("7", ((TextView) row.findViewById(R.id.tv_surplus_node)).getText().toString());

        // The button belongs to a detached row view, but its click still starts UsedNodeActivity,
        // which is recorded on the nodes activity's shadow.
        row.findViewById(R.id.tv_used_node).performClick();
        Intent used = shadowOf(nodes).getNextStartedActivity();
        UsedNodeActivity usedNodes = Robolectric.buildActivity(UsedNodeActivity.class, used).setup().get();
        Backend.settle();
        // The type of the clicked row is forwarded, so the used-node request asks for C04002.
        assertEquals("C04002", Backend.field(Backend.request("/queryNoteSerialList"), "type"));
        assertEquals("杭州西湖", cell(usedNodes, R.id.lv_used_node_list, 0, R.id.tv_node_address));
    }
}
