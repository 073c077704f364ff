/*
 * Opens each award and flow list screen directly and checks how the rows from a canned reply are
 * rendered. That covers sign prefixes, masked names, hidden or shown message rows, a tab switch
 * that re-requests, and a team group that expands. open builds and settles a screen, and cell
 * reads one text out of a pull-to-refresh list. AddressTest, AssetsAndNodesTest and
 * RevenueStreamTest reuse cell through a static import.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garvemex.app.common.enjoy.tour.chain.activity.BuyGiftBagTest.ok;
import static org.junit.Assert.assertEquals;

/** The award and flow lists opened from the total assets screen show the rows the backend sends. */
@RunWith(RobolectricTestRunner.class)
public class AwardListsTest {

    @Before
    public void setUp() {
        // A fresh Backend and cached session for every test, before any screen is built.
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        SaveData.cacheName1(RuntimeEnvironment.getApplication(), "13800138000");
    }

    private static <A extends Activity> A open(Class<A> screen) {
        // The explicit Intent targets the screen class itself and carries no extras. Settling
        // right away means the first page has loaded when open returns.
        A a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        Backend.settle();
        return a;
    }

    /** The text of view {@code id} in data row {@code row} of a pull-to-refresh list. */
    static String cell(Activity a, int list, int row, int id) {
        // getRefreshableView returns the inner ListView, which holds the adapter and the header
        // views.
        ListView l = ((PullToRefreshListView) a.findViewById(list)).getRefreshableView();
        // The adapter counts the header views first, so the data row is shifted by them. With one
        // header, row 0 is at adapter position 1.
        int at = l.getHeaderViewsCount() + row;
        // A null convertView makes the adapter build a fresh row. If the id is missing from that
        // row, or is not a TextView, the call throws instead of returning text.
        return ((TextView) l.getAdapter().getView(at, null, l).findViewById(id)).getText().toString();
    }

    @Test
    public void recommendedAwardsShowMaskedMembersAndTheRewardDue() {
        // lockChainCount 5 and endDate are expected to form the reminder text, and num 8 is the
        // value of the row.
        Backend.answer("/queryRecommendChainSerial", ok("\"lockChainCount\":\"5\",\"endDate\":\"2027-01-01\","
                + "\"tjjltzlist\":[{\"name\":\"李四\",\"phone\":\"13800138000\",\"num\":\"8\"}]"));
        RecommendedAwardsActivity a = open(RecommendedAwardsActivity.class);
        // Only the last character of the name is kept behind a "*".
        assertEquals("*四", cell(a, R.id.lv_recommend_awards_list, 0, R.id.tv_title));
        assertEquals("+8", cell(a, R.id.lv_recommend_awards_list, 0, R.id.tv_price));
        assertEquals("提示：2027-01-01 你有一笔 5元奖励到期",
                ((TextView) a.findViewById(R.id.tv_tjjltz_message)).getText().toString());
        // With a reward pending, the reminder row is VISIBLE.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_tjjltz_message).getVisibility());
    }

    @Test
    public void consumptionAwardsShowAsGains() {
        Backend.answer("/queryExpenseChainSerial", ok("\"xfjltzlist\":[{\"bz\":\"机票消费\",\"time\":\"2026-12-01\",\"tzs\":\"30\"}]"));
        ConsumptionAwardActivity a = open(ConsumptionAwardActivity.class);
        assertEquals("机票消费", cell(a, R.id.lv_consumpt_list, 0, R.id.tv_title));
        // The consumption amount is prefixed with "+", unlike the locked-rights amount below,
        // which has no sign.
        assertEquals("+30", cell(a, R.id.lv_consumpt_list, 0, R.id.tv_consumpt_price));
    }

    @Test
    public void lockedRightsSwitchToTheUnlockedTab() {
        Backend.answer("/queryChainSerial", ok("\"tzlist\":[{\"bz\":\"加密\",\"time\":\"2026-12-02\",\"tzs\":\"12\"}]"));
        RightsAndInterestsActivity a = open(RightsAndInterestsActivity.class);
        // The locked tab loads first, with type C02001.
        assertEquals("C02001", Backend.field(Backend.request("/queryChainSerial"), "type"));
        assertEquals("12", cell(a, R.id.lv_lock_rights_interests, 0, R.id.tv_consumpt_price));

        a.findViewById(R.id.rl_open_rights).performClick();
        // Switching to the unlocked tab sends the same endpoint again. The assertion expects
        // Backend.request to return the most recent request, which now has type C02002.
        Backend.settle();
        assertEquals("C02002", Backend.field(Backend.request("/queryChainSerial"), "type"));
    }

    @Test
    public void miningFlowListsTheOreRows() {
        Backend.answer("/queryChainOreNumSerial", ok("\"djje\":\"0\",\"kszelist\":[{\"bz\":\"挖矿\",\"time\":\"2026-12-03\",\"num\":\"3.5\"}]"));
        MineraFlowActivity a = open(MineraFlowActivity.class);
        assertEquals("挖矿", cell(a, R.id.lv_lock_rights_interests, 0, R.id.tv_title));
        assertEquals("3.5", cell(a, R.id.lv_lock_rights_interests, 0, R.id.tv_price));
        // With djje 0 the mining reminder row stays GONE.
        assertEquals(View.GONE, a.findViewById(R.id.rl_tjjlks_message).getVisibility());
    }

    @Test
    public void teamMembersOfTypeOneOpenTheirOwnTeam() {
        // The outer tdlist holds members. A member of type "1" has its own nested tdlist, which
        // provides the children of its group.
        Backend.answer("/queryTeamList", ok("\"lbze\":\"500\",\"tdlist\":[{\"type\":\"1\",\"name\":\"王五\",\"phone\":\"13900000000\","
                + "\"amount\":\"400\",\"tdlist\":[{\"name\":\"赵六\",\"phone\":\"13700000000\",\"amount\":\"100\"}]}]"));
        TeamTotalScoreActivity a = open(TeamTotalScoreActivity.class);
        // lbze is shown as the team total.
        assertEquals("500", ((TextView) a.findViewById(R.id.tv_total_assets)).getText().toString());
        ExpandableListView team = ((PullToRefreshExpandableListView) a.findViewById(R.id.team_score_expandable_lv)).getRefreshableView();
        // onGroupClick is called directly with a null view for group 0, and the activity is
        // expected to expand that group itself.
        a.onGroupClick(team, null, 0, 0);
        assertEquals(true, team.isGroupExpanded(0));
        // Child 0 of group 0 is the first entry of the nested tdlist. Its name is masked like the
        // award rows, and its amount is shown as is.
        View child = team.getExpandableListAdapter().getChildView(0, 0, true, null, team);
        assertEquals("*六", ((TextView) child.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("100", ((TextView) child.findViewById(R.id.tv_price)).getText().toString());
    }
}
