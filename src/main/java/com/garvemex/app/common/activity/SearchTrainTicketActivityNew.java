/*
 * A station picker screen: it builds a city list from a bundled JSON asset, fills in hot cities
 * from a remote API, and shows up to five saved history stations plus the located current city.
 * Typing in the search field posts the text to the same API, and the matches appear in a separate
 * list that replaces the city list and letter bar while the field has focus. Every pick from the
 * city list, the hot-city list or the search results returns the name as the "dataName" extra with
 * result code 902 and finishes. History is kept in a SQLite table through insertData and read back
 * by queryDbHistoryData. initData must run before initView and addListener, because both use the
 * adapter it creates.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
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
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.TrainSearchSiteAdapter;
import com.garvemex.app.common.bean.TrainSearchSiteBean;
import com.garvemex.app.common.characteristicline.bean.OpenedCityBean;
import com.garvemex.app.common.train.adapter.CityListAdapter;
import com.garvemex.app.common.train.bean.City;
import com.garvemex.app.common.train.bean.TrainHotCityBean;
import com.garvemex.app.common.train.bean.TrainHotCityListBean;
import com.garvemex.app.common.train.view.SideLetterBar;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.MySQLHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SearchTrainTicketActivityNew extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_select_station_back;
    private ClearEditText cet_train_search;
    private ListView lv_search_site;
    /**
     * Replaced by each successfully parsed search response; search-item clicks index into it, so
     * it must match the adapter currently set on lv_search_site.
     */
    private List<TrainSearchSiteBean> trainSearchSiteBeans;
    private ListView listview_all_city;
    private SideLetterBar side_letter_bar;
    private List<City> mAllCities;
    private CityListAdapter mCityAdapter;
    /**
     * Located city name with "市" removed; null until the location callback delivers a non-null
     * location, and then it heads the history list.
     */
    private String newCurCity;
    private List<OpenedCityBean> hotCityDatas;
    private SQLiteDatabase db;
    private MySQLHelper mySQLHelper;
    /**
     * Rows read from the history table and trimmed to the last five; rehistoryDatas is the
     * reversed copy, with the current city in front, that the adapter shows.
     */
    private List<String> historyDatas;
    private ContentValues values;
    private List<String> rehistoryDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_train_address);
        initMethod();
    }


    @Override
    protected void initMethod() {
        // initData creates mCityAdapter, which initView attaches to the list and addListener
        // registers callbacks on, so swapping these calls would dereference a null adapter.
        initData();
        initView();
        addListener();
    }

    private void addListener() {
        rl_select_station_back.setOnClickListener(this);
        cet_train_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus switches between search mode (result list only) and browse mode (city list
                // plus letter bar); the back button relies on clearing focus to return to browse
                // mode.
                if (hasFocus) {
                    lv_search_site.setVisibility(View.VISIBLE);
                    listview_all_city.setVisibility(View.GONE);
                    side_letter_bar.setVisibility(View.GONE);
                } else {
                    lv_search_site.setVisibility(View.GONE);
                    listview_all_city.setVisibility(View.VISIBLE);
                    side_letter_bar.setVisibility(View.VISIBLE);
                }
            }
        });

        cet_train_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the result list, but the request below is still sent with an
                // empty search string.
                if (s.toString().trim().length() == 0) {
                    lv_search_site.setVisibility(View.GONE);
                } else {
                    lv_search_site.setVisibility(View.VISIBLE);
                }
                // Two nulls select the branch that searches by the typed text.
                getSearchSiteDatas(null, null);
            }
        });
        // Both city callbacks return only the name; the code passed to the hot-city callback is
        // dropped.
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                back(name);
            }
        });

        mCityAdapter.setOnOpenedCityClickListener(new CityListAdapter.OnOpenedCityClickListener() {
            @Override
            public void onOpenedCityClick(String name, String code) {
                back(name);
            }
        });

        lv_search_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                String dataName = trainSearchSiteBeans.get(position).getDataName();
                // The current city is not saved because queryDbHistoryData already prepends it
                // whenever it is known, so saving it would show it twice.
                if (!TextUtils.isEmpty(dataName) & !dataName.equals(newCurCity)) {
                    insertData(dataName);
                }
                intent.putExtra("dataName", dataName);
                // Same code and extra key as back(), so the caller receives search picks and list
                // picks the same way.
                setResult(902, intent);
                finish();
            }
        });
        side_letter_bar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the touched letter to the first row of that section, and the
                // list jumps there.
                int position = mCityAdapter.getLetterPosition(letter);
                listview_all_city.setSelection(position);
            }
        });
    }

    private void insertData(String name) {
        // Deleting before inserting moves an existing name to a new row instead of duplicating it,
        // e.g. table [A, B, C] with A picked again becomes [B, C, A], so A counts as newest when
        // the last five rows are kept.
        db.delete("table_history_train_site", "history_site=?", new String[]{name});
        values = new ContentValues();
        values.put("history_site", name);
        db.insert("table_history_train_site", null, values);
        // Refreshes the adapter's history at once, even though the pick handler finishes the
        // activity right afterwards.
        queryDbHistoryData();
    }

    protected void back(String cityName) {
        Intent intent = new Intent();
        intent.putExtra("dataName", cityName);
        setResult(902, intent);
        finish();
    }

    private void initData() {
        // getJson returns an empty string if the asset cannot be read.
        String json = getJson(this, "train_station_cities.json");  //获取assets目录下的json文件数据
        mAllCities = new Gson().fromJson(json, new TypeToken<List<City>>() {
        }.getType());//获取城市列表
        mCityAdapter = new CityListAdapter(this, mAllCities);
        // true permits one retry if the first location attempt yields nothing.
        getCurrentLocation(true);
        hotCityDatas = new ArrayList<>();
        getHotCity();
        mySQLHelper = new MySQLHelper(this);
        db = mySQLHelper.getWritableDatabase();
        historyDatas = new ArrayList<>();
        rehistoryDatas = new ArrayList<>();
    }

    /**
     * 获取json文件中的内容
     */
    public static String getJson(Context mContext, String fileName) {

        // Lines are appended without separators, so line breaks are dropped; this is harmless for
        // JSON.
        StringBuilder stringBuilder = new StringBuilder();

        AssetManager assetManager = mContext.getAssets();

        BufferedReader bf = null;

        try {

            bf = new BufferedReader(new InputStreamReader(

                    assetManager.open(fileName)));

            String line;

            while ((line = bf.readLine()) != null) {

                stringBuilder.append(line);

            }

        } catch (IOException e) {

            e.printStackTrace();

            // Discards any partially read text, so a read failure yields an empty string instead
            // of truncated JSON.
            stringBuilder.delete(0, stringBuilder.length());

        }
        return stringBuilder.toString().trim();
    }

    @Override
    protected void initView() {
        rl_select_station_back = findViewById(R.id.rl_select_station_back);
        cet_train_search = findViewById(R.id.cet_train_search);
        lv_search_site = findViewById(R.id.lv_search_site);
        listview_all_city = findViewById(R.id.listview_all_city);
        side_letter_bar = findViewById(R.id.side_letter_bar);
        // The adapter already exists here because initData ran first.
        listview_all_city.setAdapter(mCityAdapter);
    }

    private void queryDbHistoryData() {
        historyDatas.clear();
        // All rows are read with no ORDER BY, and insertion order is taken as the table's returned
        // row order.
        Cursor cursor = db.query("table_history_train_site", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String site = cursor.getString(cursor.getColumnIndex("history_site"));
            historyDatas.add(site);
            //限制个数，大于5条删除第一条
            if (historyDatas != null && historyDatas.size() > 5) {
                // Trimming while reading keeps only the last five rows; with seven rows r1..r7, r1
                // and r2 are dropped and r3..r7 remain.
                historyDatas.remove(0);
            }
        }
        cursor.close();
        //调用辅助方法将集合取反
        rehistoryDatas = CommonMethod.toTurn(historyDatas);

        //添加当前站点
        if (!TextUtils.isEmpty(newCurCity)) {
            if (rehistoryDatas != null) {
                // With a known current city the shown list has up to six entries, the current city
                // first.
                rehistoryDatas.add(0, newCurCity);
            }
        }
        if (mCityAdapter != null) {
            mCityAdapter.setHistoryCity(rehistoryDatas);
        }
    }

    private void getHotCity() {
        // The dataType and isHot codes are sent as given; the response is expected to hold a
        // dataList of code/name pairs.
        RequestParams params = new RequestParams("http://api.example/trainticketapi/api/trainTicket/selectTrainDaseData");
        params.addBodyParameter("dataType", "218001");
        params.addBodyParameter("isHot", "080001");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" is the string the post callback delivers on failure; it is checked
                // before any parsing.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    TrainHotCityBean trainHotCityBean = GsonUtil.parse(jsonObject.toString(), TrainHotCityBean.class);
                    // Each entry is appended without clearing hotCityDatas first, which works
                    // because getHotCity is called only once, from initData.
                    for (int i = 0; i < trainHotCityBean.getDataList().size(); i++) {
                        hotCityDatas.add(getBean(trainHotCityBean.getDataList().get(i)));
                    }
                    if (mCityAdapter != null) {
                        mCityAdapter.setOpenedCity(hotCityDatas);
                    }
                }
            }
        });
    }

    private OpenedCityBean getBean(TrainHotCityListBean listBean) {
        // Copies only the code and name, the two fields the hot-city section uses.
        OpenedCityBean openedCityBean = new OpenedCityBean();
        openedCityBean.setCityCode(listBean.getDataCode());
        openedCityBean.setCityName(listBean.getDataName());
        return openedCityBean;
    }

    private void getSearchSiteDatas(String jingdu, String weidu) {
        // Within this class the method is called only with two nulls, so this branch, which
        // searches by the typed text, is the one that runs.
        if (jingdu == null || weidu == null) {
            // The text is read when the request is built, so each keystroke sends the field's full
            // trimmed content.
            final String indexStr = cet_train_search.getText().toString().trim();
            RequestParams params = new RequestParams("http://api.example/trainticketapi/api/trainTicket/selectTrainDaseData");
            params.addBodyParameter("dataType", "218001");
            params.addBodyParameter("indexStr", indexStr);
            post(params, false, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    if ("onError".equals(result)) {
                        showContent(R.string.net_erro);
                    } else {
                        try {
                            JSONObject jsonObject = CommonMethod.analysisJSON(result);
                            // A missing dataList throws JSONException, which is caught below and
                            // leaves the previous results and adapter unchanged.
                            JSONArray dataList = jsonObject.getJSONArray("dataList");
                            List<TrainSearchSiteBean> beans = new ArrayList<>();
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject o = (JSONObject) dataList.get(i);
                                String dataCode = o.getString("dataCode");
                                String dataName = o.getString("dataName");
                                TrainSearchSiteBean trainSearchSiteBean = new TrainSearchSiteBean();
                                trainSearchSiteBean.setDataCode(dataCode);
                                trainSearchSiteBean.setDataName(dataName);
                                beans.add(trainSearchSiteBean);
                            }
                            // The field is replaced only after every entry parses, and a new
                            // adapter is built from the same list, so click positions match what
                            // is shown.
                            trainSearchSiteBeans = beans;
                            TrainSearchSiteAdapter trainSearchSiteAdapter = new TrainSearchSiteAdapter(trainSearchSiteBeans, SearchTrainTicketActivityNew.this);
                            lv_search_site.setAdapter(trainSearchSiteAdapter);
                            trainSearchSiteAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            RequestParams params = new RequestParams("http://api.example/trainticketapi/api/trainTicket/selectTrainDaseData");
            params.addBodyParameter("dataType", "218001");
            // This branch sends weidu as the search text instead of reading the input field.
            params.addBodyParameter("indexStr", weidu);
            post(params, false, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    if ("onError".equals(result)) {
                        showContent(R.string.net_erro);
                    } else {
                        try {
                            JSONObject jsonObject = CommonMethod.analysisJSON(result);
                            JSONArray dataList = jsonObject.getJSONArray("dataList");
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject o = (JSONObject) dataList.get(i);
                                String dataName = o.getString("dataName");
                                // Names are joined with a "站," suffix each, e.g. A and B give
                                // "A站,B站,".
                                stringBuffer.append(dataName + "站,");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private void getCurrentLocation(final boolean YN) {
        new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {

            @Override
            public void backAMapLocation(AMapLocation location) {
                // A null location on the first attempt (YN true) triggers one retry; a second null
                // loads history without a current city, so the history list is filled in either
                // case.
                if (location != null) {
                    String city = location.getCity();
                    // Removes every "市" character, e.g. "X市" becomes "X"; insertData compares
                    // picked names against this stripped form.
                    String replace = city.replace("市", "");
                    newCurCity = replace;
                    queryDbHistoryData();
                } else {
                    if (YN) {
                        getCurrentLocation(false);
                    } else {
                        queryDbHistoryData();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back layout registers this activity as its click listener.
        switch (v.getId()) {
            case R.id.rl_select_station_back:
                // In search mode the first press only leaves search mode: clearing focus fires the
                // focus listener, which shows the city list again, and a later press finishes the
                // activity without a result.
                if (cet_train_search.hasFocus()) {
                    cet_train_search.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //如果焦点在输入框上，则让其失焦，EditText的clearFocus方法来实现
                    boolean isOpen = imm.isActive();// isOpen若返回true，则表示输入法打开
                    if (isOpen) {
                        imm.hideSoftInputFromWindow(cet_train_search.getWindowToken(), 0);
                    }
                } else {
                    finish();
                }
                break;
        }
    }
}
