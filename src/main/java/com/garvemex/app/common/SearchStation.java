/*
 * Registered as a text watcher, it runs a search on every change of the box. It reads and trims
 * the box's own text, and an empty box hands back an empty list at once without searching.
 * Otherwise it asks for the first 20 places that match the keyword in the city held by the static
 * City field, and turns each place into a station. Each change starts its own asynchronous search,
 * and every successful answer is handed on as it arrives.
 */
package com.garvemex.app.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.myview.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches places for the text typed in the search box (within {@link #City}) and hands back the
 * stations found; an empty box hands back an empty list. Like LocationSearchStation, with a
 * callback that takes the list alone.
 */
public class SearchStation implements TextWatcher {
    private Context context;
    private ClearEditText mClearEditText;
    private getListSearchStationBean mListSearchStationBean;

    public interface getListSearchStationBean {
        void backList(List<SearchStationBean> list);
    }

    /**
     * Shared by every instance and read at each search, so the city set last is the one every new
     * search uses.
     */
    public static String City = "";

    public SearchStation(Context context, getListSearchStationBean mListSearchStationBean, ClearEditText mClearEditText) {
        this.context = context;
        this.mListSearchStationBean = mListSearchStationBean;
        this.mClearEditText = mClearEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is taken from mClearEditText rather than from s, so this watcher must be
        // attached to that same box.
        String keyWord = mClearEditText.getEditableText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            mListSearchStationBean.backList(new ArrayList<SearchStationBean>());
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", City);
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                // A failed code, or a missing result or query, calls back nothing, so the last
                // list handed back still stands.
                if (code == 1000 && poiResult != null && poiResult.getQuery() != null) {
                    List<SearchStationBean> list = new ArrayList<SearchStationBean>();
                    for (PoiItem item : poiResult.getPois()) {
                        // Same mapping as GetAddressInfo.loadData: the address is joined with no
                        // separators, and longitude comes before latitude.
                        list.add(new SearchStationBean(item.getPoiId(), item.getTitle(),
                                item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet(),
                                item.getLatLonPoint().getLongitude(), item.getLatLonPoint().getLatitude(),
                                item.getAdCode(), item.getCityName()));
                    }
                    mListSearchStationBean.backList(list);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
