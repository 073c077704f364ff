/*
 * Lets the user pick a place by typing a keyword and returns the chosen place to the caller. Each
 * change to the search box starts an AMap POI keyword search with no city restriction. The first
 * page of results is turned into SearchStationBean objects and shown in the list. Tapping a row
 * sends that bean back to the caller and closes the screen. The adapter field is shared between
 * the search callback, which replaces it, and the click handler, which reads from it.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.adapter.EPleaceSelectAdapter;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.myview.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：站点搜索界面
 */
public class ESearchStationActivity extends BaseActivity{
    /**
     * Replaced by a new adapter after every search that returns items. It stays null until the
     * first such search, and the ListView has no rows to tap before then.
     */
    private EPleaceSelectAdapter adapter;
    private ClearEditText searchEditText;
    private ListView lv_station;

    /**
     * Both this and query are rebuilt on every non-empty text change. Each search gets its own
     * listener.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esearchstationactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        searchEditText = findViewById(R.id.searchEditText);
        lv_station = findViewById(R.id.lv_station);

        // The watcher is a field initialised when the activity is constructed, so it already
        // exists when this runs in onCreate.
        searchEditText.addTextChangedListener(myTextWatcherDim);

        lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes straight into the current adapter's list, in the order the
                // POIs came back from the search.
                SearchStationBean searchStationBean=adapter.getItem(i);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", searchStationBean);
                intent.putExtras(bundle);
                // The caller must check for result code 902 and read the bean from the "item"
                // extra.
                setResult(902,intent);
                finish();
            }
        });

    }

    private TextWatcher myTextWatcherDim = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s, and trims it, so input made only of spaces
            // starts no search.
            final String keyword = searchEditText.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                // Empty category and city arguments. Together with setCityLimit(false), the
                // keyword alone drives the search.
                query = new PoiSearch.Query(keyword, "", "");
                query.setPageSize(20); // 设置每页最多返回多少条poiItem
                query.setPageNum(0); // 设置查第一页
                query.setCityLimit(false);//此项设置是否限制在上面设置的城市，false不限制/true限制
                poiSearch = new PoiSearch(ESearchStationActivity.this, query);
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int rCode) {
                        // 1000 表示搜索成功
                        if (rCode == 1000) {
                            // A failed code, a null result or a result with no query leaves the
                            // list as it was.
                            if (poiResult != null && poiResult.getQuery() != null) {
                                List<PoiItem> poiItems = poiResult.getPois();
                                // An empty page also keeps the previous results on screen, rather
                                // than clearing them.
                                if (poiItems.size() != 0) {
                                    List<SearchStationBean> list = new ArrayList<>();
                                    for (int i = 0; i < poiItems.size(); i++) {
                                        PoiItem item = poiItems.get(i);
                                        // The bean takes longitude before latitude. Each POI is
                                        // expected to carry a LatLonPoint.
                                        SearchStationBean bean = new SearchStationBean(item.getPoiId(), item.getTitle(), item.getSnippet(), item.getLatLonPoint().getLongitude(), item.getLatLonPoint().getLatitude(),item.getAdCode(),item.getCityName());
                                        list.add(bean);
                                    }
                                    adapter = new EPleaceSelectAdapter(ESearchStationActivity.this, list);
                                    lv_station.setAdapter(adapter);
                                }
                            }
                        }

                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });
                poiSearch.searchPOIAsyn();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
