/*
 * Lets the user pick a departure or arrival airport city and returns it to the calling screen with
 * result code 902, plus extras "airPlaneStationListBean" and "type". The "type" intent extra
 * decides whether the domestic list ("1") or the international list is loaded first; the radio
 * group can switch lists later. The list is rebuilt from the chooseCity endpoint and shows a
 * history section, read from a SQLite table, and a hot-city section. Typed text is sent to the
 * searchCity endpoint and fills a second list that replaces the grouped list while the field has
 * focus. A location lookup finds the current city and a cached three-letter code, and that city is
 * placed first in the history section.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.adapter.AirCityListAdapter;
import com.garvemex.app.common.air.ticket.adapter.AirStationSearchSiteAdapter;
import com.garvemex.app.common.air.ticket.bean.AirPlaneStationListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalNumberListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalStationListBean;
import com.garvemex.app.common.bean.InternationalListBean;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.common.train.bean.City;
import com.garvemex.app.common.train.view.SideLetterBar1;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.MySQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 选择站点界面
 */
public class SearchAirTicketActivityNew extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_select_station_back;
    private ClearEditText cet_train_search;
    private ListView lv_search_site;
    private ListView listview_all_city;
    private SideLetterBar1 side_letter_bar;
    private RadioGroup rg_search_type;
    private RadioButton rb_inland;
    private RadioButton rb_nationality;

    private AirCityListAdapter mCityAdapter;
    /**
     * Holds the latest search response; the search list's item clicks index into it by position,
     * so it must stay the list the current adapter2 was built on.
     */
    private List<AirPlaneStationListBean> searchCityList;
    private List<AirPlaneStationListBean> hotCityList;
    /**
     * Raw history rows read from the database, trimmed to the last five rows read; refilled by
     * queryDbHistoryData.
     */
    private List<AirPlaneStationListBean> historyDatas;
    /**
     * History as handed to the city adapter: historyDatas passed through CommonMethod.toTurn, with
     * the located city inserted at index 0 when one is known.
     */
    private List<AirPlaneStationListBean> rehistoryDatas;
    private List<City> mAllCities;
    private MySQLHelper mySQLHelper;
    private ContentValues values;
    /**
     * Writable database opened in initData and used for every history read and write.
     */
    private SQLiteDatabase db;
    private AirStationSearchSiteAdapter adapter2;
    private String newCurCity;
    /**
     * Four-digit interceptCode followed by "00", e.g. "3100" becomes "310000".
     */
    private String newCurCityAdcode;
    private ResultListBean startListBean;
    /**
     * First four characters of the located adCode, with some prefixes merged in
     * getCurrentLocation.
     */
    private String interceptCode;
    /**
     * Code of the located city, cached in SaveData under "locationThreeCityCode" and fetched by
     * getLocationCityThreeCode when the cache is empty.
     */
    private String locationThreeCityCode;
    //控制站点类型的
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_air_address);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Location is requested before initData and initView, and its result arrives through a
        // callback. initData must run before initView, because initView reads type and attaches
        // mCityAdapter.
        getCurrentLocation(true);//初始化时 获取定位
        initData();
        initView();
    }

    private void addListener() {
        rl_select_station_back.setOnClickListener(this);
        // Search results and the full city list are shown one at a time: focus shows the results,
        // and losing focus restores the list and letter bar, and the radio group unless the
        // caller asked for type "1".
        cet_train_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lv_search_site.setVisibility(View.VISIBLE);
                    listview_all_city.setVisibility(View.GONE);
                    rg_search_type.setVisibility(View.GONE);
                    side_letter_bar.setVisibility(View.GONE);
                } else {
                    lv_search_site.setVisibility(View.GONE);
                    rg_search_type.setVisibility("1".equals(getIntent().getStringExtra("type")) ? View.GONE : View.VISIBLE);
                    listview_all_city.setVisibility(View.VISIBLE);
                    side_letter_bar.setVisibility(View.VISIBLE);
                }
            }
        });

        /**查询*/
        cet_train_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank query or one made only of digits ("[0-9]*" also matches the empty
                // string) hides the results list; any other text shows it.
                if (s.toString().trim().length() == 0) {
                    lv_search_site.setVisibility(View.GONE);
                } else {
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher m = p.matcher(s);
                    if (m.matches()) {
                        lv_search_site.setVisibility(View.GONE);
                    } else {
                        lv_search_site.setVisibility(View.VISIBLE);
                    }
                }
                // The search request is sent on every change, including when the field has been
                // cleared or holds only digits.
                getSearchAirSiteDatas();
            }
        });

        //地区的item点击事件
        mCityAdapter
                .setOnCityClickListener(new AirCityListAdapter.OnCityClickListener() {
                    @Override
                    public void onCityClick(AirPlaneStationListBean cityBean) {
                        // In the domestic mode ("1") a city needs a six-digit city code to be
                        // returned; otherwise it needs an adCode. A city without the needed code
                        // stays on screen with a not-supported message.
                        if (type.equals("1")) {
                            if (cityBean.getSixCityCode() == null) {
                                showContent("该站点暂不支持");
                            } else {
                                back(cityBean);
                            }
                        } else {
                            if (cityBean.getAdCode() == null) {
                                showContent("该站点暂不支持");
                            } else {
                                back(cityBean);
                            }
                        }
                    }
                });

        //查询结果item点击事件
        lv_search_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent();
                AirPlaneStationListBean bean = searchCityList.get(position);
                boolean tag = bean != null;
                // The located city is not written to history, since queryDbHistoryData already
                // places it first on every refresh.
                if (!bean.getCityName().equals(newCurCity) & tag) {
                    //添加数据库的历史记录
                    insertData(bean);
                }
                // The returned type follows the picked city, not the current tab: a country code
                // of "CN" gives "1" and any other gives "2".
                if (!bean.getCountryCode().equals("CN")) {
                    type = "2";
                } else {
                    type = "1";
                }
                intent.putExtra("airPlaneStationListBean", bean);
                intent.putExtra("type", type);
                setResult(902, intent);
                finish();
            }
        });

        side_letter_bar
                .setOnLetterChangedListener(new SideLetterBar1.OnLetterChangedListener() {

                    @Override
                    public void onLetterChanged(String letter) {
                        // The adapter maps the index letter to the first row of that group, and
                        // the list scrolls there.
                        int position = mCityAdapter.getLetterPosition1(letter);
                        listview_all_city.setSelection(position);
                    }
                });

        rg_search_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_inland:
                        // Domestic selection scrolls to the top, refetches with searchType "0" and
                        // reloads history so the new adapter data gets the current history list.
                        listview_all_city.setSelection(0);
                        type = "1";
                        getQueryChooseCity("0");
                        queryDbHistoryData();
                        break;
                    case R.id.rb_nationality:
                        // International selection uses searchType "1" and reloads history the same
                        // way.
                        type = "2";
                        getQueryChooseCity("1");
                        queryDbHistoryData();
                        break;
                }
            }
        });
    }

    /**
     * 获取查询站点数据
     */
    private void getSearchAirSiteDatas() {
        // Sends the trimmed search text as the "inner" body field and replaces the search results
        // with the "cityList" array of the response.
        String apiUrl = "http://www.ticket-service.example/airticketapi/api/airTicketQuery/v1/searchCity";
        RequestParams params = new RequestParams(apiUrl);
        params.addBodyParameter("inner", cet_train_search.getText().toString().trim());

        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"onError".equals(result)) {
                    String analysisJSON = CommonMethod.analysisJSON3(result);
                    try {
                        if (!TextUtils.isEmpty(analysisJSON)) {
                            JSONObject jsonObject = new JSONObject(analysisJSON);
                            String cityList = jsonObject.getString("cityList");
                            // Old results are cleared and the adapter notified before the new list
                            // is parsed, so stale rows vanish even when the new response has no
                            // cities.
                            if (searchCityList != null && searchCityList.size() > 0) {
                                searchCityList.clear();
                                if (adapter2 != null)
                                    adapter2.notifyDataSetChanged();
                            }
                            if (!TextUtils.isEmpty(cityList)) {
                                Gson gson = new Gson();
                                // A new adapter is created only when the response has at least one
                                // city; an empty response leaves the cleared list on screen.
                                searchCityList = gson.fromJson(cityList, new TypeToken<List<AirPlaneStationListBean>>() {
                                }.getType());
                                if (searchCityList != null && searchCityList.size() > 0) {
                                    adapter2 = new AirStationSearchSiteAdapter(searchCityList, SearchAirTicketActivityNew.this);
                                    lv_search_site.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });


    }

    /**
     * 插入一条历史记录
     *
     * @param airPlaneStationListBean 历史站点
     */
    private void insertData(AirPlaneStationListBean airPlaneStationListBean) {
        // Any row with the same city name is deleted first, so each city appears once and a
        // repeated pick moves it to the newest row.
        db.delete("table_history_site_air", "history_site=?", new String[]{airPlaneStationListBean.getCityName()});
        values = new ContentValues();
        values.put("history_site", airPlaneStationListBean.getCityName());
        // The four codes are joined with "-", e.g. city code "AAA", six-digit code "123456",
        // country name "X", country code "CN" give "AAA-123456-X-CN"; a null part is written as
        // the text "null".
        values.put("history_site_adcode", airPlaneStationListBean.getCityCode() + "-" + airPlaneStationListBean.getSixCityCode() + "-" + airPlaneStationListBean.getCountryName() + "-" + airPlaneStationListBean.getCountryCode());
        db.insert("table_history_site_air", null, values);
        // Reloads history so the adapter sees the new row at once.
        queryDbHistoryData();
    }


    protected void back(AirPlaneStationListBean airPlaneStationListBean) {
        //返回
        Intent intent = new Intent();
        intent.putExtra("airPlaneStationListBean", airPlaneStationListBean);
        // Same country rule as the search click: "CN" gives type "1", anything else gives "2".
        if (!airPlaneStationListBean.getCountryCode().equals("CN")) {
            type = "2";
        } else {
            type = "1";
        }
        intent.putExtra("type", type);
        setResult(902, intent);
        finish();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mAllCities = new ArrayList<City>();
        // The caller's "type" extra decides the initial list: "1" requests searchType "0", and any
        // other value requests searchType "1".
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            getQueryChooseCity("0");
        } else {
            getQueryChooseCity("1");
        }
        // The adapter wraps mAllCities, which getQueryChooseCity fills in place, so it sees later
        // responses without being rebuilt.
        mCityAdapter = new AirCityListAdapter(this, mAllCities);
        mySQLHelper = new MySQLHelper(this);
        db = mySQLHelper.getWritableDatabase();
        historyDatas = new ArrayList<AirPlaneStationListBean>();
        // Starts empty so the adapter has a non-null history list before the first database read.
        rehistoryDatas = new ArrayList<AirPlaneStationListBean>();
    }

    /**
     * 获取本地地址定位信息
     *
     * @param flag :true，定位结果为null时再重试一次
     */
    //定位回显
    private void getCurrentLocation(final boolean flag) {
        new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {

            @Override
            public void backAMapLocation(AMapLocation mAMaploc) {
                // A null location is retried once (flag true, then false); a second null just
                // loads history with no located city.
                if (mAMaploc != null) {
                    String city = mAMaploc.getCity();
                    // The "市" character is stripped from the city name, so the name matches
                    // history names and search input without it.
                    newCurCity = city.replace("市", "");
                    String adCode = mAMaploc.getAdCode();
                    // Only the first four adCode digits are kept; the listed prefix pairs are
                    // merged, e.g. "310115" gives "3101", which becomes "3100".
                    interceptCode = (String) adCode.subSequence(0, 4);
                    if ("1101".equals(interceptCode)) {
                        interceptCode = "1100";
                    } else if ("3101".equals(interceptCode) || "3102".equals(interceptCode)) {
                        interceptCode = "3100";
                    } else if ("5001".equals(interceptCode) || "5002".equals(interceptCode)) {
                        interceptCode = "5000";
                    } else if ("1201".equals(interceptCode) || "1202".equals(interceptCode)) {
                        interceptCode = "1200";
                    }

                    //获取三字码
                    locationThreeCityCode = SaveData.getString(context, "locationThreeCityCode", "");

                    // A cached code skips the network lookup; an empty cache value triggers
                    // getLocationCityThreeCode, which calls initLocatioinData when it finishes.
                    if (!TextUtils.isEmpty(locationThreeCityCode)) {
                        initLocatioinData();
                    } else {
                        getLocationCityThreeCode();
                    }

                } else if (flag) {
                    getCurrentLocation(false);
                } else {
                    queryDbHistoryData();
                }

            }
        });
    }

    //获取数据
    private void initLocatioinData() {
        // Builds the located city's six-digit code from interceptCode, stores the city in
        // startListBean, then refreshes history so the located city is shown first.
        StringBuffer stringBuffer = new StringBuffer(interceptCode);
        stringBuffer.append("00");
        newCurCityAdcode = stringBuffer.toString();
        startListBean = new ResultListBean();
        startListBean.setDepotCode(newCurCityAdcode);
        startListBean.setDepotName(newCurCity);
        startListBean.setThreeCityCode(locationThreeCityCode);

        queryDbHistoryData();
    }

    //根据城市名搜索该城市的三字码
    private void getLocationCityThreeCode() {
        // Looks up the located city name on the same search endpoint used by the search field.
        String apiUrl = "http://www.ticket-service.example/airticketapi/api/airTicketQuery/v1/searchCity";
        RequestParams params = new RequestParams(apiUrl);
        params.addBodyParameter("inner", newCurCity);

        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"onError".equals(result)) {
                    String analysisJSON = CommonMethod.analysisJSON3(result);
                    try {
                        if (!TextUtils.isEmpty(analysisJSON)) {
                            JSONObject jsonObject = new JSONObject(analysisJSON);
                            String cityList = jsonObject.getString("cityList");
                            List<AirPlaneStationListBean> locationList;
                            Gson gson = new Gson();
                            locationList = gson.fromJson(cityList, new TypeToken<List<AirPlaneStationListBean>>() {
                            }.getType());
                            if (locationList != null && locationList.size() > 0) {
                                // For the merged "1100" prefix the code is fixed to "BJS";
                                // otherwise the first result's city code is taken.
                                if ("1100".equals(interceptCode)) {
                                    locationThreeCityCode = "BJS";
                                } else {
                                    locationThreeCityCode = locationList.get(0).getCityCode();
                                }

                            } else {
                                // No match stores an empty string, so the lookup is tried again
                                // the next time this screen gets a location.
                                locationThreeCityCode = "";
                            }
                            // The code is persisted before the history refresh, so later openings
                            // read it from SaveData.
                            SaveData.putString(SearchAirTicketActivityNew.this, "locationThreeCityCode", locationThreeCityCode);
                            initLocatioinData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        rl_select_station_back = (RelativeLayout) findViewById(R.id.rl_select_station_back);
        cet_train_search = (ClearEditText) findViewById(R.id.cet_train_search);
        lv_search_site = (ListView) findViewById(R.id.lv_search_site);
        listview_all_city = (ListView) findViewById(R.id.listview_all_city);
        side_letter_bar = (SideLetterBar1) findViewById(R.id.side_letter_bar);
        // The city list shares mCityAdapter, whose data is filled asynchronously by
        // getQueryChooseCity.
        listview_all_city.setAdapter(mCityAdapter);

        rg_search_type = (RadioGroup) findViewById(R.id.rg_search_type);
        rb_inland = (RadioButton) findViewById(R.id.rb_inland);
        rb_nationality = (RadioButton) findViewById(R.id.rb_nationality);
        side_letter_bar.setVisibility(View.VISIBLE);
        // The radio button is checked before addListener attaches the change listener, so this
        // does not start a second list request on top of the one from initData.
        if (type.equals("1")) {
            rg_search_type.setVisibility(View.GONE);
            rb_inland.setChecked(true);
        } else {
            rg_search_type.setVisibility(View.VISIBLE);
            rb_nationality.setChecked(true);
        }
        // 监听事件
        addListener();
    }

    /**
     * 获取可选城市列表
     *
     * @param searchType 0代表国内1代表国际
     */
    private void getQueryChooseCity(String searchType) {
        // The backing list is emptied before the request, but rows are redrawn only when the
        // response calls notifyDataSetChanged.
        mAllCities.clear();
        String apiUrl = "http://www.ticket-service.example/airticketapi/api/airTicketQuery/v1/chooseCity";
        RequestParams params = new RequestParams(apiUrl);
        params.addBodyParameter("searchType", searchType);

        // The response is ignored when "000000" ends with the raw result text, which includes an
        // empty result.
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"000000".endsWith(result)) {
                    String analysisJSON1 = CommonMethod.analysisJSON1(result);
                    if (!TextUtils.isEmpty(analysisJSON1)) {
                        new GsonUtil();
                        InternationalListBean internationalListBean = GsonUtil.parse(analysisJSON1, InternationalListBean.class);
                        InternationalNumberListBean internationalNumberListBean = null;
                        if (internationalListBean != null) {
                            // Cleared again on arrival, so each response replaces the list instead
                            // of appending to rows from an earlier request.
                            mAllCities.clear();
                            for (int i = 0; i < internationalListBean.getCityList().size(); i++) {
                                internationalNumberListBean = internationalListBean.getCityList().get(i);
                                for (InternationalStationListBean internationalStationListBean : internationalNumberListBean.getCityChdList()) {
                                    // Each city takes its group's cityFirst value as pinyin;
                                    // nationalityToCity1 copies this onto the City rows.
                                    internationalStationListBean.setPinyin(internationalNumberListBean.getCityFirst());
                                }
                                mAllCities.addAll(nationalityToCity1(internationalNumberListBean.getCityChdList()));
                            }

                            // The "历史" (tag "0") and "热门" (tag "1") entries are inserted at rows 0
                            // and 1, ahead of all groups, for the history and hot sections.
                            City mCityMIndex = new City("历史", "0");
                            mAllCities.add(0, mCityMIndex);
                            City mCityHIndex = new City("热门", "1");
                            mAllCities.add(1, mCityHIndex);
                            //热门
                            mCityAdapter.setHotCity(nationalityToHotCity1(internationalListBean.getHotCityList()));
                            //历史
                            mCityAdapter.setHistoryCity(rehistoryDatas);
                            // History is set from rehistoryDatas as it stands now; a later
                            // queryDbHistoryData call replaces it.
                            mCityAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * 国际站点转换成热门(AirPlaneStationListBean)
     */
    public List<AirPlaneStationListBean> nationalityToHotCity1(ArrayList<InternationalStationListBean> internationalStationListBeans) {
        // The name, the country code and the two city codes are copied into each hot-city entry;
        // null city codes are left unset.
        List<AirPlaneStationListBean> mStationListBeans = new ArrayList<>();
        // Builds one hot-city entry per input item, in the same order.
        int size = internationalStationListBeans.size();
        AirPlaneStationListBean mStationListBean = null;
        for (int i = 0; i < size; i++) {
            mStationListBean = new AirPlaneStationListBean();
            mStationListBean.setCityName(internationalStationListBeans.get(i).getCityName());
            // back() reads the country code of the picked city
            mStationListBean.setCountryCode(internationalStationListBeans.get(i).getCountryCode());
            if (internationalStationListBeans.get(i).getCityCode() != null) {
                mStationListBean.setCityCode(internationalStationListBeans.get(i).getCityCode());
            }
            if (internationalStationListBeans.get(i).getSixCityCode() != null) {
                mStationListBean.setSixCityCode(internationalStationListBeans.get(i).getSixCityCode());
            }
            mStationListBeans.add(mStationListBean);
        }
        return mStationListBeans;
    }

    /**
     * 用于ListView显示的城市信息：分组索引、拼音、姓名
     */
    public List<City> nationalityToCity1(ArrayList<InternationalStationListBean> internationalCityList) {
        // Makes one City per station, in input order, copying name, both city codes, country code,
        // country name and pinyin.
        List<City> cities = new ArrayList<City>();
        int size = internationalCityList.size();
        City cityInfo = null;
        for (int i = 0; i < size; i++) {
            cityInfo = new City();
            cityInfo.setName(internationalCityList.get(i).getCityName());// 城市名
            cityInfo.setCityCode(internationalCityList.get(i).getCityCode());//城市代码
            cityInfo.setSixCityCode(internationalCityList.get(i).getSixCityCode());//六位城市代码
            cityInfo.setCountryCode(internationalCityList.get(i).getCountryCode());//国家代码
            cityInfo.setCountryName(internationalCityList.get(i).getCountryName());//国家名称
            cityInfo.setPinyin(internationalCityList.get(i).getPinyin());// 拼音：城市开头字母
            cities.add(cityInfo);
        }
        return cities;
    }

    /**
     * 查询历史数据到historyDatas中
     */
    private void queryDbHistoryData() {
        // Rebuilds history from every database row on each call, so the previous contents are
        // discarded first.
        historyDatas.clear();
        Cursor query = db.query("table_history_site_air", null, null, null, null, null, null, null);
        while (query.moveToNext()) {
            String site = query.getString(query
                    .getColumnIndex("history_site"));
            String site_adcode = query.getString(query
                    .getColumnIndex("history_site_adcode"));
            AirPlaneStationListBean data = new AirPlaneStationListBean(site, site_adcode, "", "", "");

            historyDatas.add(data);
            // Whenever more than five rows have been read, the earliest one kept is dropped; with
            // seven rows, rows three to seven remain.
            if (historyDatas != null && historyDatas.size() > 5) {
                historyDatas.remove(0);
            }
        }
        query.close();
        // The trimmed list goes through CommonMethod.toTurn, and its result becomes the list the
        // adapter shows.
        rehistoryDatas = CommonMethod.toTurn(historyDatas);

        if (!TextUtils.isEmpty(newCurCity) && rehistoryDatas != null) {
            // The located city is added with its three-letter code, six-digit code and country
            // code "CN", so the shown history can hold six entries.
            rehistoryDatas.add(0, new AirPlaneStationListBean(newCurCity, locationThreeCityCode, newCurCityAdcode, "", "CN"));
        }
        if (mCityAdapter != null) {
            mCityAdapter.setHistoryCity(rehistoryDatas);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_station_back:
                // While searching, the back control first clears focus, which restores the city
                // list through the focus listener, and hides the keyboard; only a second press
                // closes the screen.
                if (cet_train_search.hasFocus()) {
                    cet_train_search.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(cet_train_search.getWindowToken(), 0);
                    }
                } else {
                    // Closing here sets no result, so the caller gets no city.
                    finish();
                }
                break;
        }
    }
}
