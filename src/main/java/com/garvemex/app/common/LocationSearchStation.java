/*
 * Turns each edit in a ClearEditText into an asynchronous keyword POI search and hands the
 * converted hits to a getListSearchStationBean listener. The listener also receives the keyword
 * that started that search. An empty field skips the search and delivers an empty list instead, so
 * the listener can clear what it shows. The object only acts once it is added as the field's
 * TextWatcher.
 */
package com.garvemex.app.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obnevel.app.R;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.myview.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchStation implements TextWatcher {
    private Context context;
    private ClearEditText mClearEditText;
    private getListSearchStationBean mListSearchStationBean;
    String taxiPoi;
    public interface getListSearchStationBean {
        void backList(List<SearchStationBean>list,String searchKey);
    }
    /**
     * Static, so every instance shares one search city. Each new query reads its current value.
     */
    public static String City = "";

    public LocationSearchStation(Context context,getListSearchStationBean mListSearchStationBean,ClearEditText mClearEditText) {
        this.mListSearchStationBean = mListSearchStationBean;
        this.context = context;
        this.mClearEditText = mClearEditText;
        taxiPoi=context.getResources().getString(R.string.taxi_poi);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
       
        // Reads the trimmed text of the whole field rather than the changed span s. Input of only
        // spaces is therefore treated as empty and never searched.
        final String keyWord = mClearEditText.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(keyWord)) {
            // Every keystroke builds a fresh query for the first page of up to 20 results.
            // setCityLimit(false) lets results come from outside City. Earlier searches are not
            // cancelled, so their results can still reach the listener, in any order.
            query = new PoiSearch.Query(keyWord, "", City);
            query.setPageSize(20);
            query.setPageNum(0);
            query.setCityLimit(false);
            poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // 1000 is the success code. Any other code, a null result, or a page with no
                    // POIs produces no callback, so the listener keeps its previous list.
                    if (i == 1000) {
                        if (poiResult != null && poiResult.getQuery() != null) {
                            List<PoiItem> items =poiResult.getPois();
                            if (items.size()!=0){
                                List<SearchStationBean>searchStationBeans=new ArrayList<>();
                                for (int j=0;j<items.size();j++){
                                    PoiItem poiItem=items.get(j);
                                    // The address joins province, city, district and snippet with
                                    // no separators. Coordinates are passed longitude first, then
                                    // latitude.
                                    searchStationBeans.add(new SearchStationBean(poiItem.getPoiId(),poiItem.getTitle(),poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()
                                            +poiItem.getSnippet(),poiItem.getLatLonPoint().getLongitude(),poiItem.getLatLonPoint().getLatitude(),poiItem.getAdCode(),poiItem.getCityName(),poiItem.getCityCode()));
                                }
                                if (mListSearchStationBean!=null){
                                    // keyWord is the text captured when this query was built. The
                                    // listener can compare it with the current field text to spot
                                    // results from an older search.
                                    mListSearchStationBean.backList(searchStationBeans,keyWord);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();

        } else {
            // With an empty keyword the listener gets a new empty list and an empty search key.
            List<SearchStationBean> list=new ArrayList<>();
            if (mListSearchStationBean!=null){
                mListSearchStationBean.backList(list,keyWord);
            }
        }
    }
    PoiSearch.Query query;
    private PoiSearch poiSearch;

    @Override
    public void afterTextChanged(Editable s) {
    }


}
