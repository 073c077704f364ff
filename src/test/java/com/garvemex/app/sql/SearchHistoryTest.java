/*
 * Exercises the two history tables through Sql_SearchStationBean and SQL_History: rows go in as
 * ContentValues keyed by column name and come back through queryDatas as beans, oldest first. The
 * tests pin down three rules: an entry saved again moves to the end instead of adding a row,
 * places are capped at ten and trips at four, and the oldest entries are the ones dropped. Each
 * test relies on starting from an empty database.
 */
package com.garvemex.app.sql;

import android.content.ContentValues;
import android.content.Context;

import com.garvemex.app.common.bean.History;
import com.garvemex.app.common.bean.SearchStationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The search-history database: places picked in the place search, and the ticket screen's trips. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    /**
     * The application of the test being run; JUnit builds a new instance of this class for every
     * test method, so this is never an earlier test's context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Name, POI and address all derive from name, and the other columns are fixed, so two calls
     * with the same name give identical rows; the test cannot tell which column the helper uses to
     * spot a repeat.
     */
    private void savePlace(String name) {
        ContentValues cv = new ContentValues();
        cv.put("POI", "p-" + name);
        cv.put("stationName", name);
        cv.put("stationAdd", name + " road");
        cv.put("longiTude", "114.05");
        cv.put("latiTude", "22.54");
        cv.put("adCode", "440304");
        Sql_SearchStationBean.insertData(context, cv);
    }

    /**
     * Only the names are compared in the order checks, in the order queryDatas returns them.
     */
    private List<String> placeNames() {
        List<String> names = new ArrayList<>();
        for (SearchStationBean bean : Sql_SearchStationBean.queryDatas(context)) {
            names.add(bean.getStationName());
        }
        return names;
    }

    @Test
    public void placesAreSavedAndListedWithoutRepeatsAndAtMostTen() {
        savePlace("Futian");
        savePlace("Luohu");
        List<SearchStationBean> saved = Sql_SearchStationBean.queryDatas(context);
        assertEquals(2, saved.size());
        assertEquals("Futian", saved.get(0).getStationName());
        assertEquals("Futian road", saved.get(0).getStationAdd());
        assertEquals("440304", saved.get(0).getAdCode());

        savePlace("Futian"); // picked again: moves to the end, no second row
        assertEquals(List.of("Luohu", "Futian"), placeNames());

        // Trace: before the loop the list is Luohu, Futian; ten more places make twelve, the cap
        // of ten drops the two oldest, Luohu and Futian, and leaves P0 to P9 with P9 at index 9.
        for (int i = 0; i < 10; i++) {
            savePlace("P" + i);
        }
        List<String> names = placeNames();
        assertEquals(10, names.size());
        assertEquals("P9", names.get(9));
        assertEquals(false, names.contains("Luohu")); // the oldest went first
    }

    /**
     * Only the start and end names vary between calls; coordinates, price and area codes are the
     * same for every trip.
     */
    private void saveTrip(String from, String to) {
        ContentValues cv = new ContentValues();
        cv.put("latiTude", "22.54");
        cv.put("longiTude", "114.05");
        cv.put("stationName", from);
        cv.put("end_latiTude", "22.60");
        cv.put("end_longiTude", "114.10");
        cv.put("end_stationName", to);
        cv.put("time", "2026-12-15");
        cv.put("price", "12");
        cv.put("adCode", "440304");
        cv.put("endadCode", "440303");
        SQL_History.insertData(context, cv);
    }

    @Test
    public void tripsAreSavedAndListedWithoutRepeatsAndAtMostFour() {
        saveTrip("A", "B");
        saveTrip("A", "C");
        // Trace: A→B, A→C, then A→B again leaves A→C, A→B, because the repeat moves to the end, so
        // index 0 ends at C and index 1 at B.
        saveTrip("A", "B");
        List<History> trips = SQL_History.queryDatas(context);
        assertEquals(2, trips.size());
        assertEquals("C", trips.get(0).getEnd_stationName());
        assertEquals("B", trips.get(1).getEnd_stationName());
        assertEquals("12", trips.get(1).getPrice());

        // Trace: three more trips make five, the cap of four drops A→C, the oldest, and leaves
        // A→B, D→E, F→G, H→I.
        saveTrip("D", "E");
        saveTrip("F", "G");
        saveTrip("H", "I");
        trips = SQL_History.queryDatas(context);
        assertEquals(4, trips.size());
        assertEquals("B", trips.get(0).getEnd_stationName()); // A→C, the oldest, was dropped
        assertEquals("I", trips.get(3).getEnd_stationName());
    }
}
