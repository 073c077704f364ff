/*
 * Walks a round trip through two flight lists without the home screen. The test builds the intent
 * the home's query would build, opens the outward list and buys its first cabin. It then opens the
 * return list from the intent that click started, and buys again. The flight and cabin replies are
 * registered again between the two lists, so each list is expected to see its own flight and cabin
 * ids. The final intent must carry both cabin ids to the order screen.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Domestic round trip: a cabin of the outward flight opens the return list, and a cabin there opens
 * the order screen with both cabins.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundTripSearchTest {

    /**
     * Reply holding a single flight, where only flightId and flightNo vary between calls.
     */
    private static String flights(String id, String no) {
        return "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"flightList\":[{\"flightId\":\"" + id + "\","
                + "\"flightNo\":\"" + no + "\",\"airWaysCode\":\"CA\",\"airWaysName\":\"国航\",\"flightModel\":\"320\","
                + "\"startAirPort\":\"首都机场\",\"arrAirPort\":\"虹桥机场\",\"startDate\":\"1797696000000\","
                + "\"arrDate\":\"1797696000000\",\"startTime\":\"08:00\",\"arrTime\":\"10:10\",\"lowestPrice\":\"680\"}]}}}";
    }

    /**
     * Reply holding a single cabin, where only cabinId varies, so the cabin picked can be traced
     * to the list that asked.
     */
    private static String cabins(String id) {
        return "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"cabinList\":[{\"cabinId\":\"" + id + "\","
                + "\"cabinName\":\"经济舱\",\"price\":\"680\",\"isLapse\":\"037002\",\"remainsSeat\":\"5\"}]}}}";
    }

    /**
     * City bean for the search intent, with only the name and the code set.
     */
    private static ResultListBean city(String name, String code) {
        ResultListBean b = new ResultListBean();
        b.setDepotName(name);
        b.setDepotCode(code);
        return b;
    }

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
    }

    /** Taps the first flight, waits for its cabins and taps the first cabin's buy button. */
    private static void buyFirstCabin(android.app.Activity screen) {
        ExpandableListView list = ((PullToRefreshExpandableListView) screen.findViewById(R.id.pelv_flight_list)).getRefreshableView();
        Backend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        // Flat position getHeaderViewsCount() is the first group below the headers. The click
        // expands that group, which asks for its cabins.
        list.performItemClick(group, list.getHeaderViewsCount(), 0);
        // The cabins come from a reply, so the test waits for the group to expand before it reads
        // a child.
        Backend.waitFor(() -> list.isGroupExpanded(0));
        // The child row is inflated from the adapter with a FrameLayout parent, not taken from the
        // laid-out list.
        View cabin = list.getExpandableListAdapter().getChildView(0, 0, true, null, new FrameLayout(screen));
        cabin.findViewById(R.id.tv_buy).performClick();
    }

    @Test
    public void outwardAndReturnCabinsReachTheOrder() {
        Backend.answer("/planeTicketQuery/v1_1/searchFlightList", flights("F1", "CA1501"));
        Backend.answer("/planeTicketQuery/v1_1/searchCabinData", cabins("GO1"));
        // the intent AirTicketMainActivity's query builds for a round trip
        Intent search = new Intent(RuntimeEnvironment.getApplication(), FlightListActivity.class);
        search.putExtra("selectTime", "2026-12-20");
        search.putExtra("backTime", "2026-12-22");
        search.putExtra("startListBean", city("北京", "110000"));
        search.putExtra("endListBean", city("上海", "310000"));
        // With goAndBack, the outward cabin's buy click leads to the return list instead of the
        // order screen.
        search.putExtra("lineType", "goAndBack");
        search.putExtra("isChildCarry", "037002");
        FlightListActivity outward = Robolectric.buildActivity(FlightListActivity.class, search).setup().get();
        buyFirstCabin(outward);
        Intent back = shadowOf(outward).getNextStartedActivity();
        assertEquals(BackFlightListActivity.class.getName(), back.getComponent().getClassName());

        // These replies follow the outward ones, so the return list is expected to see F2 and
        // BACK1.
        Backend.answer("/planeTicketQuery/v1_1/searchFlightList", flights("F2", "CA1502"));
        Backend.answer("/planeTicketQuery/v1_1/searchCabinData", cabins("BACK1"));
        BackFlightListActivity inward = Robolectric.buildActivity(BackFlightListActivity.class, back).setup().get();
        buyFirstCabin(inward);
        // flightId F2 shows that the return list's cabin query used the flight from the second
        // reply.
        assertEquals("F2", Backend.field(Backend.request("/searchCabinData"), "flightId"));

        Intent order = shadowOf(inward).getNextStartedActivity();
        assertEquals(EditAirOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("GO1", order.getStringExtra("startCabinId"));
        // The return list carries GO1 forward from the outward pick and adds its own BACK1.
        assertEquals("BACK1", order.getStringExtra("backCabinId"));
    }
}
