/*
 * Lets the user pick a train station or city and returns the chosen name to the caller as extra
 * "dataName" with result code 902. The city list is built from a bundled asset JSON. It is shown
 * together with hot cities fetched from the server, the located current city and up to five
 * history entries kept in a SQLite table. Typing in the search box switches the screen to a
 * server-backed station list instead. Setup runs in a fixed order: data and the city adapter
 * first, then views, then listeners, because the listeners use both. Picking a searched station
 * also records it in the history table unless it equals the located city.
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

/**
 * 火车站点搜索的Activity
 */
public class TrainSelectAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 全部城市集合
     **/
    private List<City> mAllCities;
    private RelativeLayout rl_select_station_back;
    private ClearEditText cet_train_search;
    private CityListAdapter mCityAdapter;
    /**
     * lv_search_site shows the search results and listview_all_city shows the city list; the focus
     * listener keeps only one of them visible at a time.
     */
    private ListView lv_search_site, listview_all_city;
    private List<String> historyDatas;//保存一次未处理的集合数据
    private List<TrainSearchSiteBean> trainSearchSiteBeans;//站点查询的数据结构
    /**
     * This is what the adapter shows as history: the rows read from the table, with newCurCity put
     * in front when it is known.
     */
    private List<String> rehistoryDatas;//保存反转过来的集合数据

    private ContentValues values;
    /**
     * The located city name with 市 removed. It stays null if location fails twice; then history
     * has no current-city entry and every non-empty searched pick is stored.
     */
    private String newCurCity;
    //创建sqliteHelper
    private MySQLHelper mySQLHelper;
    /**
     * A writable handle opened in initData and used for every history read and write in this
     * activity.
     */
    private SQLiteDatabase db;
    private List<OpenedCityBean> hotCityDatas;//热门城市集合
    private SideLetterBar side_letter_bar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_train_address);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initData must run first because it creates mCityAdapter, which initView attaches to the
        // list and addListener registers callbacks on.
        initData();
        initView();
        // addListener also needs the views that initView looks up, so it comes last.
        addListener();
    }

    @SuppressLint("WrongConstant")
    private void addListener() {
        rl_select_station_back.setOnClickListener(this);
        // 输入框焦点变化时切换搜索列表和城市列表
        cet_train_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the search box shows the search results and hides the city list and
                // letter bar. Losing focus, for example through the back button, restores them.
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
        //输入框输入数据变化
        cet_train_search.addTextChangedListener(new TextWatcher() {

            @SuppressLint("WrongConstant")
            @Override
            public void afterTextChanged(Editable arg0) {
                String s = arg0.toString().trim();

                // An empty query only hides the result list; the request below still runs with the
                // empty text.
                if (s.length() == 0) {
                    lv_search_site.setVisibility(View.GONE);
                } else {
                    lv_search_site.setVisibility(View.VISIBLE);
                }
                // Passing nulls selects the branch of getSearchSiteDatas that reads the query from
                // the search box itself.
                getSearchSiteDatas(null, null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });
        // 城市列表的具体城市点击
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {

            @Override
            public void onCityClick(String name) {
                // Cities picked from the list are returned directly and are not added to history.
                back(name);
            }
        });
        // 热门城市的具体站点点击
        mCityAdapter.setOnOpenedCityClickListener(new CityListAdapter.OnOpenedCityClickListener() {

            @Override
            public void onOpenedCityClick(String cityName, String cityCode) {
                // cityCode is not passed back; only the name is returned.
                back(cityName);
            }
        });

        lv_search_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // This indexes trainSearchSiteBeans, the list the current search adapter was built
                // from, so position matches the tapped row.
                String dataName = trainSearchSiteBeans.get(position).getDataName();
                // The located city is not recorded, because queryDbHistoryData already puts it
                // first in the history list when it is known.
                if (!TextUtils.isEmpty(dataName) & !dataName.equals(newCurCity)) {
                    insertData(dataName);
                }
                intent.putExtra("dataName", dataName);
                // Uses the same result code and extra key as back(), so the caller handles
                // searched and listed picks alike.
                setResult(902, intent);
                finish();

            }
        });

        //添加字母监听器
        side_letter_bar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Maps the touched letter to its row index in the city adapter and scrolls the
                // city list there.
                int position = mCityAdapter.getLetterPosition(letter);
                listview_all_city.setSelection(position);
            }
        });
    }

    //向SQLite数据库插入新数据
    private void insertData(String dataName) {
        // Deleting any existing row for the name first keeps duplicates out of the table, so
        // picking a station again re-adds it as a new row instead of a second copy.
        db.delete("table_history_train_site", "history_site=?", new String[]{dataName});
        values = new ContentValues();
        values.put("history_site", dataName);
        db.insert("table_history_train_site", null, values);
        // Reloads the history so the adapter shows the new entry at once.
        queryDbHistoryData();
    }

    /**
     * 返回值
     *
     * @param name
     */
    protected void back(String name) {
        Intent intent = new Intent();
        intent.putExtra("dataName", name);
        setResult(902, intent);
        finish();
    }

    private void initData() {
        // The asset text is parsed below as a JSON array of City objects.
        String json = getJson(this, "train_station_cities.json");
        Gson gson = new Gson();
        mAllCities = gson.fromJson(json, new TypeToken<List<City>>() {
        }.getType());
        // The async callbacks started below later fill hot cities and history into this adapter.
        mCityAdapter = new CityListAdapter(this, mAllCities);
        // Starts the location lookup. Its callback loads the history list, so history appears only
        // after location succeeds or finally fails.
        getCurrentLocation(true);
        hotCityDatas = new ArrayList<OpenedCityBean>();
        // Hot cities arrive asynchronously and are appended to hotCityDatas, which is created just
        // before this call.
        getHotCity();

        mySQLHelper = new MySQLHelper(this);
        // queryDbHistoryData, reached from the location callback, reads the db and historyDatas
        // fields set here.
        db = mySQLHelper.getWritableDatabase();
        historyDatas = new ArrayList<String>();
        rehistoryDatas = new ArrayList<String>();
    }

    /**
     * 从Asset中读取城市数据
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // Lines are joined without separators; for JSON the line breaks are only whitespace,
            // so nothing is lost.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error any partial text is dropped and an empty string is returned.
            stringBuilder.delete(0, stringBuilder.length());
        }
        return stringBuilder.toString().trim();
    }

    @Override
    protected void initView() {

        rl_select_station_back = (RelativeLayout) findViewById(R.id.rl_select_station_back);
        cet_train_search = (ClearEditText) findViewById(R.id.cet_train_search);
        lv_search_site = (ListView) findViewById(R.id.lv_search_site);
        listview_all_city = (ListView) findViewById(R.id.listview_all_city);
        /**右边侧边栏*/
        side_letter_bar = (SideLetterBar) findViewById(R.id.side_letter_bar);

        listview_all_city.setAdapter(mCityAdapter);
    }

    //从SQLite数据库中查询数据
    private void queryDbHistoryData() {
        //1.清空原有historyDatas集合数据
        historyDatas.clear();
        //2.查询SQLite数据库
        Cursor cursor = db.query("table_history_train_site", null, null, null, null, null, null, null);
        //3.遍历Cursor结果集，将结果集数据存入historyDatas集合，最多保留5条
        while (cursor.moveToNext()) {
            String history = cursor.getString(cursor
                    .getColumnIndex("history_site"));
            historyDatas.add(history);
            // Keeps only the last five rows read: when a sixth is added, the oldest at index 0 is
            // dropped. With rows A to G the list ends as C, D, E, F, G.
            if (historyDatas != null && historyDatas.size() > 5) {
                historyDatas.remove(0);
            }
        }
        //4.关闭结果集
        cursor.close();
        //5.对集合数据进行反转处理
        rehistoryDatas = CommonMethod.toTurn(historyDatas);
        //6.把当前城市放在首位并更新适配器
        if (!TextUtils.isEmpty(newCurCity)) {
            if (rehistoryDatas != null) {
                // The current city goes before the history entries, so the adapter can receive six
                // names: the city plus five history rows.
                rehistoryDatas.add(0, newCurCity);
            }
        }
        if (mCityAdapter != null) {
            mCityAdapter.setHistoryCity(rehistoryDatas);
        }
    }

    /**
     * 查询热门城市
     */
    private void getHotCity() {
        RequestParams params = new RequestParams("https://api.ticketing.example/trainticketapi/api/trainTicket/selectTrainDaseData");
        params.addBodyParameter("dataType", "218001");
        params.addBodyParameter("isHot", "080001");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // post reports failure by passing the literal string "onError" instead of a
                // response body.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    TrainHotCityBean bean = GsonUtil.parse(jsonObject.toString(), TrainHotCityBean.class);
                    // Each server entry is converted by getBean into the OpenedCityBean type the
                    // adapter's hot-city section takes. hotCityDatas is appended to, not cleared,
                    // and this runs once from initData.
                    for (int i = 0; i < bean.getDataList().size(); i++) {
                        hotCityDatas.add(getBean(bean.getDataList().get(i)));
                    }
                    if (mCityAdapter != null) {
                        mCityAdapter.setOpenedCity(hotCityDatas);
                    }
                }

            }
        });
    }

    /**
     * 热门查询的bean
     */
    private OpenedCityBean getBean(TrainHotCityListBean trainHotCitybean) {
        OpenedCityBean openedBean = new OpenedCityBean();
        openedBean.setCityCode(trainHotCitybean.getDataCode());
        openedBean.setCityName(trainHotCitybean.getDataName());
        return openedBean;
    }

    /**
     * 搜索站点
     */
    private void getSearchSiteDatas(String keyWord, String startCity) {
        if (keyWord != null && startCity != null) {
            RequestParams params = new RequestParams("https://api.ticketing.example/trainticketapi/api/trainTicket/selectTrainDaseData");
            params.addBodyParameter("dataType", "218001");
            params.addBodyParameter("indexStr", startCity);
            post(params, false, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    if ("onError".equals(result)) {
                        showContent(R.string.net_erro);
                    } else {
                        try {
                            JSONObject jsonObject = CommonMethod.analysisJSON(result);
                            JSONArray dataList = jsonObject.getJSONArray("dataList");
                            StringBuffer str = new StringBuffer();
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject jsonObject2 = (JSONObject) dataList.get(i);
                                String dataName = jsonObject2.getString("dataName");
                                str.append(dataName + "站" + ",");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            });
        } else {
            // The query text comes straight from the search box; keyWord and startCity are not
            // used in this branch.
            String start = cet_train_search.getText().toString().trim();
            RequestParams params = new RequestParams("https://api.ticketing.example/trainticketapi/api/trainTicket/selectTrainDaseData");
            params.addBodyParameter("dataType", "218001");
            params.addBodyParameter("indexStr", start);
            post(params, false, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    if ("onError".equals(result)) {
                        showContent(R.string.net_erro);
                    } else {
                        try {
                            JSONObject jsonObject = CommonMethod.analysisJSON(result);
                            JSONArray dataList = jsonObject.getJSONArray("dataList");
                            // A fresh list is built for each response and replaces the one that
                            // item clicks read from.
                            trainSearchSiteBeans = new ArrayList<TrainSearchSiteBean>();
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject jsonObject2 = (JSONObject) dataList.get(i);
                                String dataCode = jsonObject2.getString("dataCode");
                                String dataName = jsonObject2.getString("dataName");
                                TrainSearchSiteBean trainSearchSiteBean = new TrainSearchSiteBean();
                                trainSearchSiteBean.setDataCode(dataCode);
                                trainSearchSiteBean.setDataName(dataName);
                                trainSearchSiteBeans.add(trainSearchSiteBean);
                            }
                            // A new adapter is set for each response rather than updating the
                            // previous one.
                            TrainSearchSiteAdapter adapter = new TrainSearchSiteAdapter(trainSearchSiteBeans, TrainSelectAddressActivity.this);
                            lv_search_site.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
    }

    /**
     * 定位服务相关--------------------------------------------
     */

    //获取当前定位城市，未获取到时再重试一次
    private void getCurrentLocation(boolean YN) {
        new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {
            @Override
            public void backAMapLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    String city = aMapLocation.getCity();
                    // Each 市 character is removed from the city name; this stripped form is what
                    // picked station names are compared against.
                    newCurCity = city.replace("市", "");
                    queryDbHistoryData();

                } else if (YN) {
                    getCurrentLocation(false);
                } else {
                    queryDbHistoryData();
                }
            }

        });
    }
    /**定位服务相关-----------------------------------*/

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_select_station_back:
                // While searching, back first leaves search mode. Clearing focus triggers the
                // focus listener to bring back the city list, and the keyboard is hidden; a second
                // press closes the screen.
                if (cet_train_search.hasFocus()) {
                    cet_train_search.clearFocus();
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(cet_train_search.getWindowToken(), 0);
                    }
                } else {
                    finish();
                }
                break;
            default:
                break;
        }

    }

}
