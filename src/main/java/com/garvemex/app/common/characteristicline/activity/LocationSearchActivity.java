/*
 * Lets the user search for locations, pick one from server results or from a short local history,
 * and then open that location's detail screen. Startup builds the views and opens the database,
 * then asks for the current position. When the position arrives, the city code is set and the
 * saved history is shown in the grid. Typing in the search box posts the text and city code to the
 * server; the results go to the handler, which shows them in the list. A click in either view
 * saves the pick to history and sends the handler a message that opens the detail screen and
 * closes this one. locationSearchSiteBeans is shared by both views and both click listeners, and
 * each history load or search reply replaces it.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.characteristicline.adapter.LocationSearchAdapter;
import com.garvemex.app.common.characteristicline.adapter.LocationSearchSiteAdapter;
import com.garvemex.app.common.characteristicline.bean.LocationBean;
import com.garvemex.app.help.LogUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.MySQLHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LocationSearchActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Handler message that opens the detail screen for locationUnique and finishes this activity.
     */
    private static final int TYPE_5 = 5;
    /**
     * Handler message that shows the current locationSearchSiteBeans in the result list.
     */
    private static final int TYPE_7 = 7;
    private ClearEditText cet_location_search;
    private TextView mTvSearchResult;
    private TextView mTvCancel;
    private ListView mLvData;
    private GridView lv_search_site;
    /**
     * Initialized in initView but not read by the code below.
     */
    private List<LocationBean> locationList;
    private String mCity;
    /**
     * City code sent with every search; set from the location callback and replaced by
     * onActivityResult when the picker returns data.
     */
    protected String cityCode;
    /**
     * Raw search text read from the box at request time; later rewritten to "" if it is a lone
     * parenthesis.
     */
    private String indexStr;
    /**
     * Text handed to LocationSearchAdapter. It stays null until the first successful search reply,
     * so history loads that run earlier pass null to LocationSearchSiteAdapter.
     */
    private String keyword;
    /**
     * Rows behind whichever view is showing: the history grid after queryDbHistoryData, the result
     * list after a search reply. Click positions index into this list, so it must match the
     * adapter that is on screen.
     */
    private List<LocationBean> locationSearchSiteBeans;
    protected LocationSearchSiteAdapter locationSearchAdapter;
    private LocationSearchAdapter mAdapter;
    private ImageView deleteImage;
    private LinearLayout ll_no_data;
    //数据库
    protected MySQLHelper mySQLHelper;
    private SQLiteDatabase db;
    protected ContentValues values;
    /**
     * Unique code of the chosen location. Each click sets it before sending TYPE_5, and each
     * search reply also overwrites it while building rows, ending at the last row's value.
     */
    private String locationUnique;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        // initMethod is called only after setContentView, because initView looks up views in that
        // layout.
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first: the location callback and the listeners use the views and the
        // db that it creates.
        initView();
        getLocation();
        addListener();
    }

    @Override
    protected void initView() {
        cet_location_search = (ClearEditText) findViewById(R.id.cet_location_search);
        mTvSearchResult = (TextView) findViewById(R.id.tv_search_result);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        lv_search_site = (GridView) findViewById(R.id.lv_search_site);
        // A transparent drawable (color 0) as the selector, so tapping a grid cell draws no
        // pressed highlight.
        lv_search_site.setSelector(new ColorDrawable(0));
        mLvData = (ListView) findViewById(R.id.lv_search_data);
        deleteImage = (ImageView) findViewById(R.id.image_delete_text);
        locationList = new ArrayList<>();
        //初始化表
        mySQLHelper = new MySQLHelper(this);
        // The writable database is kept open for the activity's life and is used by insertData,
        // queryDbHistoryData and the clear-history click.
        db = mySQLHelper.getWritableDatabase();
        deleteImage.setOnClickListener(this);
    }

    /**
     * 获取定位
     */
    private void getLocation() {
        new GetAddressInfo(LocationSearchActivity.this, new GetAddressInfo.backAddressInfo() {
           
            @Override
            public void backAMapLocation(AMapLocation aMapLocation) {
                // The city name is stored without the character 市.
                mCity = aMapLocation.getCity().replace("市","");
                // Keeps the first four digits of the district code and appends "00", so a district
                // code such as 440305 becomes 440300.
                cityCode = aMapLocation.getAdCode().substring(0, 4) + "00";
                if (!TextUtils.isEmpty(cityCode)) {
                    // The history grid is first filled here, once the location and city code are
                    // known.
                    queryDbHistoryData();
                }

            }
        });
    }

    /**
     * 添加监听
     */
    private void addListener() {
        mTvCancel.setOnClickListener(this);
        cet_location_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The history grid is shown only while the search box has focus.
                if (hasFocus) {
                    lv_search_site.setVisibility(View.VISIBLE);
                } else {
                    lv_search_site.setVisibility(View.GONE);
                }
            }
        });
        cet_location_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Decides by trimmed text: blank text shows the history grid, any other text shows
                // the result list.
                if (TextUtils.isEmpty(cet_location_search.getEditableText().toString().trim())) {
                    mLvData.setVisibility(View.GONE);
                    lv_search_site.setVisibility(View.VISIBLE);
                }else {
                    mLvData.setVisibility(View.VISIBLE);
                    lv_search_site.setVisibility(View.GONE);
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            public void afterTextChanged(Editable s) {
                // This runs after onTextChanged, so the grid is left hidden in both branches. The
                // delete icon shows only when the trimmed text is non-empty.
                if (s.toString().trim().length() == 0) {
                    lv_search_site.setVisibility(View.GONE);
                    deleteImage.setVisibility(View.GONE);
                } else {
                    lv_search_site.setVisibility(View.GONE);
                    deleteImage.setVisibility(View.VISIBLE);
                }
                // Every change fires a search request, including changes made by setText in the
                // click handlers. getSearchSiteDatas skips the request only when the text has
                // length 0.
                getSearchSiteDatas();
            }
        });
        mLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from locationSearchSiteBeans, which holds the latest search results when
                // this list is showing.
                String siteName = locationSearchSiteBeans.get(position).getLocationName();
                String siteUnique = locationSearchSiteBeans.get(position).getLocationUnique();
                String siteCity = locationSearchSiteBeans.get(position).getCityName();
                locationUnique = locationSearchSiteBeans.get(position).getLocationUnique();
                // A row whose unique code is "nodata" only clears the rows and hides the list;
                // nothing is saved and no screen opens.
                if (siteUnique.equals("nodata")) {
                    locationSearchSiteBeans.clear();
                    mLvData.setVisibility(View.GONE);
                }else if (position==0 && TextUtils.isEmpty(siteUnique)){
                    if (db != null) {
                        db.execSQL("delete  from table_history_location_site");
                        locationSearchSiteBeans.clear();
                    }
                    mLvData.setVisibility(View.GONE);
                } else {
                    // Saves the pick when at least one of name, code or city is non-empty. The
                    // search replies never set city, so saved search picks have a null city.
                    if (!(TextUtils.isEmpty(siteName)) || !(TextUtils.isEmpty(siteUnique)) || !(TextUtils.isEmpty(siteCity))) {
                        insertData(siteName, siteUnique, siteCity);
                    }
                    // setText triggers the text watcher and so another search request; the TYPE_5
                    // message then finishes the activity.
                    cet_location_search.setText(siteName);
                    mLvData.setVisibility(View.GONE);
                    Message message = new Message();
                    message.what = TYPE_5;
                    handler.sendMessage(message);
                }
            }
        });
        lv_search_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This grid shows history rows from queryDbHistoryData, so position maps into that
                // list.
                String siteName = locationSearchSiteBeans.get(position).getLocationName();
                String siteUnique = locationSearchSiteBeans.get(position).getLocationUnique();
                String siteCity = locationSearchSiteBeans.get(position).getCityName();
                locationUnique = locationSearchSiteBeans.get(position).getLocationUnique();
                if (!(TextUtils.isEmpty(siteName)) || !(TextUtils.isEmpty(siteUnique)) || !(TextUtils.isEmpty(siteCity))) {
                    // insertData also reloads the history, which replaces locationSearchSiteBeans
                    // and sets the grid back to visible before the next line hides it.
                    insertData(siteName, siteUnique, siteCity);
                }
                cet_location_search.setText(siteName);
                lv_search_site.setVisibility(View.GONE);
                Message message = new Message();
                message.what = TYPE_5;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 显示搜索结果或跳转到站点详情
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressLint("ResourceType")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_7:
                    // The keyword is cleared only when it equals this exact string.
                    if (keyword.equals("/\\:*?<>|\"\n\t")) {
                        keyword = "";
                    }
                    lv_search_site.setVisibility(View.GONE);
                    mLvData.setVisibility(View.VISIBLE);
                    // A new adapter is built for each reply, using the list and keyword set by the
                    // reply that sent this message.
                    mAdapter = new LocationSearchAdapter(context, locationSearchSiteBeans, keyword,0);
                    mLvData.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
                case TYPE_5:
                    Intent intent = new Intent(context,SearchDetailActivity.class);
                    // Carries the code set by the most recent click, which runs just before this
                    // message is sent.
                    intent.putExtra("locationUnique",locationUnique);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * 获取搜索后关键字下显示的数据集合
     */
    private void getSearchSiteDatas() {
        indexStr = cet_location_search.getText().toString();
        // Text of only spaces still has length above zero and is sent as a search.
        if (indexStr.length() > 0) {
            String uri = "http://www.app.example/com/yxd/pris/kedolaopen/special/guest/searchLocationList.action";
            RequestParams params = new RequestParams(uri);
            params.addBodyParameter("searchName",indexStr);
            params.addBodyParameter("cityCode",cityCode);
            post(params, false, new Net_Base.SuccessCallback() {
                @SuppressLint("WrongConstant")
                @Override
                public void onSuccess(String result) {
                    // The callback reports a failed request by passing the string "onError" as the
                    // result.
                    if ("onError".equals(result)) {
                        showContent(R.string.net_erro);
                    } else {
                        JSONObject obj = CommonMethod.analysisJSON(result);
                        if (obj != null) {
                            try {
                                // Rows are built only when the reply code is "000000"; any other
                                // code leaves the views unchanged.
                                if (obj.getString("code").equals("000000")){
                                        // A lone "(" or ")" is passed on as an empty keyword.
                                        if (")".equals(indexStr)) {
                                            indexStr = "";
                                        } else if("(".equals(indexStr)) {
                                            indexStr = "";                                        
                                        }
                                        // keyword is always set here before TYPE_7 is sent (the
                                        // sendEmptyMessage below is its only sender), so the
                                        // handler never sees it null.
                                        keyword = indexStr;
                                        JSONArray dataArry = obj.getJSONArray("locationList");
                                        // A fresh list is used for each reply, so rows from an
                                        // earlier reply or from the history never mix with these.
                                        locationSearchSiteBeans = new ArrayList<>();
                                        if (dataArry.length() > 0) {
                                            mTvSearchResult.setVisibility(View.GONE);
                                            for (int i = 0; i < dataArry.length(); i++) {
                                                JSONObject data = (JSONObject) dataArry.get(i);
                                                String siteName = data.getString("locationName");
                                                locationUnique = data.getString("locationUnique");
                                                // The preference is written once per row, so after
                                                // the loop it holds the last row's code.
                                                SharedPreferencesUtils.setParam(LocationSearchActivity.this, "locationUnique", locationUnique);
                                                LocationBean locationSearchSiteBean = new LocationBean();
                                                locationSearchSiteBean.setLocationName(siteName);
                                                locationSearchSiteBean.setLocationUnique(locationUnique);
                                                locationSearchSiteBeans.add(locationSearchSiteBean);
                                            }
                                        } else {
                                            // No matches: the box is cleared and the result screen
                                            // opens. Clearing gives text of length 0, so no new
                                            // request is sent. TYPE_7 is still sent below with the
                                            // empty list.
                                            cet_location_search.setText("");
                                            Intent intent = new Intent(LocationSearchActivity.this, SearchResultActivity.class);
                                            startActivity(intent);
                                        }
                                        handler.sendEmptyMessage(TYPE_7);
                                }
                            } catch (Exception throwable) {
                                throwable.printStackTrace();
                                LogUtils.e("info",getResources().getString(R.string.net_erro2));
                            }
                        } else {
                            // A reply that CommonMethod.analysisJSON cannot turn into an object
                            // shows the no-data layout.
                            ll_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 插入数据
     *
     * @param siteNameString  站点名称
     * @param siteUniqueCode  站点编码
     * @param siteCityString  站点所属城市,市级
     */
    private void insertData(String siteNameString, String siteUniqueCode,String siteCityString) {
        //当存在该站点数据时，先删除该站点数据
        db.delete("table_history_location_site", "location_name=?", new String[]{siteNameString});
        // The delete above runs first, so a name picked again is stored once, as a new row.
        values = new ContentValues();
        values.put("location_name", siteNameString);
        values.put("location_city", siteCityString);
        values.put("location_unique", siteUniqueCode);
        db.insert("table_history_location_site", null, values);
        // Reloads the grid from the table so the new pick appears in the history at once.
        queryDbHistoryData();
    }

    /**
     * 查询历史站点数据
     */
    private void queryDbHistoryData() {
        // Replaces the shared list, so any result-list rows held there are dropped.
        locationSearchSiteBeans = new ArrayList<>();
        // Newest ids first, at most seven rows.
        Cursor cursor = db.query("table_history_location_site", null, null, null, null, null, "id desc", "7");
        while (cursor.moveToNext()) {
            LocationBean locationSearchSiteBean = new LocationBean();
            String locationName = cursor.getString(cursor.getColumnIndex("location_name"));
            String locationUnique = cursor.getString(cursor.getColumnIndex("location_unique"));
            String locationCity = cursor.getString(cursor.getColumnIndex("location_city"));
            locationSearchSiteBean.setLocationName(locationName);
            locationSearchSiteBean.setLocationUnique(locationUnique);
            locationSearchSiteBean.setCityName(locationCity);
            locationSearchSiteBeans.add(locationSearchSiteBean);
            // At most six rows are kept. With seven rows returned, adding the seventh makes size
            // 7, and index 6 is removed.
            if (locationSearchSiteBeans!=null && locationSearchSiteBeans.size()>6){
                locationSearchSiteBeans.remove(6);
            }
        }
        cursor.close();
        lv_search_site.setVisibility(View.VISIBLE);
        mLvData.setVisibility(View.GONE);
        // keyword is whatever the last search left, or null before any search.
        locationSearchAdapter = new LocationSearchSiteAdapter(context, locationSearchSiteBeans, keyword,0,1);
        lv_search_site.setAdapter(locationSearchAdapter);
        locationSearchAdapter.notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.image_delete_text:
                cet_location_search.setText("");
                break;
            case R.id.tv_tab_city:
                Intent intent1 = new Intent(LocationSearchActivity.this, SearchCharacteristicAddressActivity.class);
                // Request code 905 opens the city picker; its reply is read in onActivityResult.
                startActivityForResult(intent1, 905);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply with data, whatever its request or result code, replaces cityCode, which later
        // searches then use.
        if (data != null) {
            data.getStringExtra("dataName");
            cityCode = data.getStringExtra("dataCode");
        }
    }
}
