/*
 * Starts the one-way international flight list with the intent the air ticket home would build,
 * then checks the search request it sends and the first row it shows. Trips arrive as a list of
 * beans holding start and end city beans. The request takes the cities' three-letter codes and
 * splits the adult-and-child string into two counts. The wait covers both the request being
 * recorded and the list having a row past its header, because the rows only come from the reply.
 */
package com.garvemex.app.common.air.ticket.international;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.bean.AirInternationalTicketBean;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** International one-way search: the list the air ticket home opens shows the backend's flights. */
@RunWith(RobolectricTestRunner.class)
public class SingleLineInternationalTicketListActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
    }

    /**
     * Builds a city bean from a name and a three-letter code. The country code is fixed because
     * only the codes are checked.
     */
    private static ResultListBean city(String name, String three) {
        ResultListBean b = new ResultListBean();
        b.setDepotName(name);
        b.setThreeCityCode(three);
        b.setCountryCode("JP");
        return b;
    }

    @Test
    public void searchListsTheBackendFlights() {
        // One flight in the reply, which is enough to fill one row.
        Backend.answer("/airTicketQuery/v2/searchFlightList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"flightList\":[{\"flightNo\":\"NH920\",\"airWaysName\":\"全日空\",\"flightModel\":\"787\","
                + "\"startAirPort\":\"首都机场\",\"arrAirPort\":\"成田机场\",\"startDate\":\"2026-12-20\",\"arrDate\":\"2026-12-20\","
                + "\"startTime\":\"09:00\",\"arrTime\":\"13:30\",\"duration\":\"3h30m\"}]}}}");
        // the intent AirTicketMainActivity builds for an international one-way search
        AirInternationalTicketBean trip = new AirInternationalTicketBean();
        trip.setStartListBean(city("北京", "BJS"));
        trip.setEndListBean(city("东京", "TYO"));
        ArrayList<AirInternationalTicketBean> trips = new ArrayList<>();
        trips.add(trip);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleLineInternationalTicketListActivity.class);
        // A one-way search passes a single trip. The date, class and line type travel as plain
        // string extras.
        intent.putExtra("selectTripList", trips);
        intent.putExtra("selectTime", "2026-12-20");
        intent.putExtra("airSpace", "A06001");
        intent.putExtra("lineType", "singleLineInternational");
        // Two adults and one child, which the request sends as adtNum 2 and chdNum 1.
        intent.putExtra("adultAndChild", "2-1");
        SingleLineInternationalTicketListActivity list =
                Robolectric.buildActivity(SingleLineInternationalTicketListActivity.class, intent).setup().get();
        PullToRefreshListView flights = list.findViewById(R.id.pelv_flight_list);
        Backend.waitFor(() -> Backend.request("/airTicketQuery/v2/searchFlightList") != null
                && flights.getRefreshableView().getAdapter().getCount() > flights.getRefreshableView().getHeaderViewsCount());

        RecordedRequest request = Backend.request("/airTicketQuery/v2/searchFlightList");
        // The request codes come from the start and end city beans' codes, not from their names.
        assertEquals("BJS", Backend.field(request, "startCityCode"));
        assertEquals("TYO", Backend.field(request, "arrCityCode"));
        assertEquals("2", Backend.field(request, "adtNum"));
        assertEquals("1", Backend.field(request, "chdNum"));
        ListAdapter rows = flights.getRefreshableView().getAdapter();
        int first = flights.getRefreshableView().getHeaderViewsCount();
        // Rows start after the header views that the pull-to-refresh list adds.
        View row = rows.getView(first, null, new FrameLayout(list));
        String detail = ((TextView) row.findViewById(R.id.tv_air_detail)).getText().toString();
        // Checks only that the flight number appears in the detail text, leaving the rest of that
        // text unchecked.
        assertTrue(detail, detail.contains("NH920"));
    }
}
