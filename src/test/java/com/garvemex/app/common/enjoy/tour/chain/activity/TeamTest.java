/*
 * Follows one path from the tour-chain tab of the main screen to team management, and on to
 * department performance. It checks how the server's team figures are formatted on each screen.
 * The Backend stub answers both team queries before anything is built. Each screen is built from
 * the intent the one before it started, with a settle after each build so the loaded figures are
 * on screen before they are read.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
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

import static com.garvemex.app.common.enjoy.tour.chain.activity.BuyGiftBagTest.ok;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Team strength from the tour-chain tab: the team totals, and the department performance it hands on. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Test
    public void teamTotalsLeadToDepartmentPerformance() {
        // The stub and the session are set up inside the test, because this class has no setUp
        // method.
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        SaveData.cacheName1(RuntimeEnvironment.getApplication(), "13800138000");
        // tdzrs and tdzyj feed the team screen, and ldrtdzyj and ldrtdzrs feed the department
        // screen.
        Backend.answer("/team/v1/queryTeamDetail", ok("\"type\":\"C01002\",\"tdzrs\":\"5\",\"tdzyj\":\"900\","
                + "\"ldrtdzyj\":\"700\",\"ldrtdzrs\":\"4\""));
        Backend.answer("/queryTeamAchievement", ok("\"leaderInfo\":[{\"teamDate\":\"2026-11\",\"teamAchievement\":\"300\"}],"
                + "\"oneLeagueInfo\":[{\"leagueName\":\"张三\",\"leaguePhone\":\"13600000000\",\"leagueTotalCount\":\"400\","
                + "\"leagueInfo\":[{\"teamDate\":\"2026-11\",\"teamAchievement\":\"100\"}]}]"));
        MainActivity tab = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab switch loads the tour-chain page, so a settle is needed before its team entry
        // can be clicked.
        tab.findViewById(R.id.r_tour_chain).performClick();
        Backend.settle();
        tab.findViewById(R.id.ll_team_score).performClick();
        TeamManagementActivity team = Robolectric.buildActivity(TeamManagementActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        Backend.settle();
        // The raw count 5 is wrapped into a labelled head count, while the total 900 is shown as
        // it is.
        assertEquals("人数  (5人)", ((TextView) team.findViewById(R.id.tv_team_total_count)).getText().toString());
        assertEquals("900", ((TextView) team.findViewById(R.id.tv_total_assets)).getText().toString());

        team.findViewById(R.id.rl_total_score).performClick();
        Intent department = shadowOf(team).getNextStartedActivity();
        DepartmentPerformanceActivity performance = Robolectric.buildActivity(DepartmentPerformanceActivity.class, department).setup().get();
        Backend.settle();
        assertEquals("700", ((TextView) performance.findViewById(R.id.tv_department_performance)).getText().toString());
        // The department screen shows ldrtdzyj 700 and ldrtdzrs 4 from the team detail, not the
        // team totals.
        assertEquals("人数：4人", ((TextView) performance.findViewById(R.id.tv_team_department_count)).getText().toString());
        ListView leaders = performance.findViewById(R.id.lv_department_leader);
        // Each leader entry's teamAchievement is shown with a leading plus sign, so 300 becomes
        // +300.
        assertEquals("+300", ((TextView) leaders.getAdapter().getView(0, null, leaders).findViewById(R.id.tv_price)).getText().toString());
        ExpandableListView leagues = performance.findViewById(R.id.department_expandable_lv);
        View group = leagues.getExpandableListAdapter().getGroupView(0, false, null, leagues);
        // League names are masked: every character before the last is replaced by a star, so a
        // two-character name shows as a star and its last character.
        assertEquals("*三", ((TextView) group.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("400", ((TextView) group.findViewById(R.id.tv_team_total)).getText().toString());
    }
}
