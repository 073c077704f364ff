/*
 * Gives EPleaceSelectActivity a fixed current location, a city and a list of places through amap.*
 * system properties. It then checks which places the activity lists and in what order. The places
 * are written to a temporary UTF-8 file, one per line as name, address, latitude, longitude, city.
 * The properties are cleared after each test.
 */
package com.garvemex.app.common.imessage.conversation;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The chat's location message: the places near the fix, in its city and within 1000 m, are offered nearest first. */
@RunWith(RobolectricTestRunner.class)
public class EPleaceSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        File places = File.createTempFile("places", ".txt");
        places.deleteOnExit();
        // Against the fix at 30.2700,120.1620, 武林广场 is about 110 m away and 西湖文化广场 about 690 m.
        // 杭州东站 is about 5.4 km away, so it fails the 1000 m limit. 嘉兴南湖 is about 170 m away but in
        // another city.
        Files.write(places.toPath(), Arrays.asList(
                "西湖文化广场,杭州市下城区中山北路,30.2760,120.1640,杭州市",
                "武林广场,杭州市下城区武林广场1号,30.2710,120.1620,杭州市",
                "杭州东站,杭州市江干区天城路,30.2900,120.2130,杭州市",
                "嘉兴南湖,嘉兴市南湖区,30.2715,120.1625,嘉兴市"), StandardCharsets.UTF_8);
        System.setProperty("amap.places", places.getPath());
        System.setProperty("amap.location", "30.2700,120.1620");
        System.setProperty("amap.location.city", "杭州市");
    }

    @After
    public void tearDown() {
        System.clearProperty("amap.places");
        System.clearProperty("amap.location");
        System.clearProperty("amap.location.city");
    }

    @Test
    public void nearbyPlacesOfTheCityAreOfferedNearestFirst() {
        EPleaceSelectActivity select = Robolectric.buildActivity(EPleaceSelectActivity.class).setup().get();
        ListView list = select.findViewById(R.id.tv_listview);
        // The adapter is set only once the search returns, so the test waits for it instead of
        // reading the list at once.
        Backend.waitFor(() -> list.getAdapter() != null);
        ListAdapter places = list.getAdapter();
        // Only the two 杭州市 places within 1000 m remain, with the roughly 110 m one first.
        assertEquals(2, places.getCount());
        assertEquals("武林广场", ((SearchStationBean) places.getItem(0)).getStationName());
        assertEquals("西湖文化广场", ((SearchStationBean) places.getItem(1)).getStationName());
    }
}
