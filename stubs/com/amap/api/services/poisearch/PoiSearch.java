// Stands in for the AMap search SDK's PoiSearch (com.amap.api.services.poisearch; a map web service, not
// reachable here): searchPOIAsyn() answers on the main thread with code 1000 (success) and the places of the
// file that the system property "amap.places" names (a line a place: name,address,latitude,longitude,city)
// whose name or address holds each word of the query, in the query's city and within the bound's radius,
// nearest first; a page of pageSize places (pageNum 0 is the first). Without the setting it finds nothing.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        public Query(String query, String category) {
            this(query, category, "");
        }

        public Query(String query, String category, String city) {
            this.query = query;
            // category is kept but find() never filters by it, while the SDK's PoiSearch limits
            // its results to the given POI types.
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * cityLimit is stored but never read: find() keeps only places of the query's city
         * whenever that city is non-empty, while the SDK keeps places of other cities unless this
         * is set.
         */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        // The whole search runs on the main thread inside this posted task, file reading included,
        // while the SDK searches on a worker thread and only delivers the result on the main
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(asked, find(asked, bound)), 1000);
                }
            }
        });
    }

    private static ArrayList<PoiItem> find(Query query, final SearchBound bound) {
        List<PoiItem> found = new ArrayList<PoiItem>();
        String file = System.getProperty("amap.places");
        List<String> lines = new ArrayList<String>();
        try {
            if (file != null) {
                lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            lines = new ArrayList<String>();
        }
        for (String line : lines) {
            String[] f = line.split(",");
            if (f.length < 5) {
                continue;
            }
            String name = f[0].trim();
            String address = f[1].trim();
            String city = f[4].trim();
            boolean matches = query.city == null || query.city.length() == 0
                    || city.startsWith(query.city) || query.city.startsWith(city);
            for (String word : (query.query == null ? "" : query.query).trim().split("\\s+")) {
                matches &= name.contains(word) || address.contains(word);
            }
            LatLonPoint point = new LatLonPoint(Double.parseDouble(f[2].trim()), Double.parseDouble(f[3].trim()));
            if (matches && (bound == null || metres(bound.center, point) <= bound.radiusInMeters)) {
                PoiItem item = new PoiItem(String.valueOf(found.size() + 1), point, name, address);
                item.setCityName(city);
                found.add(item);
            }
        }
        // The results are sorted nearest first whenever a bound is set, ignoring isDistanceSort,
        // while the SDK keeps its own relevance order when distance sorting is off.
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(metres(bound.center, a.getLatLonPoint()), metres(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int from = Math.min(found.size(), Math.max(0, query.pageNum) * query.pageSize);
        return new ArrayList<PoiItem>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
    }

    /** The great-circle distance between two points, in metres. */
    private static double metres(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude());
        double la2 = Math.toRadians(b.getLatitude());
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2)
                * Math.pow(Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
