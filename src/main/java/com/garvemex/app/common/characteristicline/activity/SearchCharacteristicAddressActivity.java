/*
 * Lets the user pick a city and returns it to the calling screen. A city list read from a bundled
 * JSON asset feeds an alphabet-indexed adapter, while the server supplies the opened cities, a
 * location lookup supplies the current city and a SQLite table supplies recent picks. These three
 * sources meet in queryDbHistoryData, which builds the history row from opened cities plus the
 * current city. A pick finishes with result code 905 (opened city name and code) or 902 (name
 * only). Each onResume re-checks network and GPS and toggles the hint banner; initData must run
 * before initView and addListener because both use the adapter it creates.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.bean.TrainSearchSiteBean;
import com.garvemex.app.common.characteristicline.adapter.LineCityListAdapter;
import com.garvemex.app.common.characteristicline.bean.OpenedCityBean;
import com.garvemex.app.common.train.bean.City;
import com.garvemex.app.common.train.view.SideLetterBar;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.MySQLHelper;
import com.garvemex.app.untils.PopupUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 特色线路搜索地址
 */

public class SearchCharacteristicAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes sent by judgeGps to the handler, which shows or hides the hint text.
     */
    private static final int TYPE_SUCCESS = 0;
    private static final int TYPE_FAIL = 1;
    private LineCityListAdapter mCityAdapter;
    private SideLetterBar side_letter_bar;
    private ListView lv_search_site;
    private ListView listview_all_city;
    private List<TrainSearchSiteBean> trainSearchSiteBeans;
    private RelativeLayout rl_select_station_back;
    private List<City> mAllCities;
    private List<String> hotCityDatas;
    private List<OpenedCityBean> openedCityDatas;
    /**
     * Located city with "市" removed; queryDbHistoryData puts it first in the history row when it
     * is not empty.
     */
    private String newCurCity;

    //SQL
    private SQLiteDatabase db;
    private MySQLHelper mySQLHelper;
    /**
     * Rebuilt before each insert; holds the single history_site column.
     */
    private ContentValues values;
    /**
     * Matching history names in table order, capped at five; rehistoryDatas is the list handed to
     * the adapter.
     */
    private List<String> historyDatas;
    private List<String> rehistoryDatas;

    private TextView mTvCompact; //公共信息提示
    private RelativeLayout mRlAddress; //提示地址信息

    /**
     * Result of the latest judgeNetWork call; only read inside onResume.
     */
    private boolean mNetWork; //网络提示
    /**
     * Set only by judgeGps; stays false while there is no network because judgeGps is then
     * skipped.
     */
    private boolean mGpsFile; //位置提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_characteristic_address);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initData creates mCityAdapter, initView attaches it to the list and addListener
        // registers its callbacks, so reordering these would dereference a null adapter.
        initData();
        initView();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断网络
        mNetWork = judgeNetWork();
        if (!mNetWork){
            mRlAddress.setVisibility(View.VISIBLE);
            mTvCompact.setClickable(false);
            mTvCompact.setVisibility(View.VISIBLE);
            String string = getString(R.string.location_network);
            SpannableString spannableString = new SpannableString(string);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.kq_ff9600));
            // Colors from character 8 to the end; setSpan throws if the resource string is shorter
            // than 8 characters.
            spannableString.setSpan(span, 8, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvCompact.setText(spannableString);
            PopupUtils.showLocationNetWork(this);
        }else {
            // Fetches opened cities again (initData already did), so the first resume sends two
            // requests.
            getOpenedCity();
            mTvCompact.setClickable(true);
            // Sets mGpsFile synchronously, so the visibility check below uses the fresh value.
            judgeGps();
        }

        //判断位置
        if (mGpsFile){
            // Overrides the VISIBLE set in the no-network branch; the banner is hidden only when
            // the GPS provider is enabled.
            mRlAddress.setVisibility(View.GONE);
        }else {
           mRlAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化listener事件
     */
    private void addListener() {
        rl_select_station_back.setOnClickListener(this);
        mCityAdapter.setOnOpenedCityClickListener(new LineCityListAdapter.OnOpenedCityClickListener() {
            @Override
            public void onOpenedCityClick(String cityName, String cityCode) {
                back(cityName, cityCode);
            }
        });
        mCityAdapter.setOnCityClickListener(new LineCityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String cityName) {
                //循环匹配开通城市
                OpenedCityBean cityBean = null;
                // Takes the first opened city whose name contains the clicked name, e.g. "苏州"
                // matches "苏州市"; an empty name matches the first entry because indexOf("") is 0.
                for (OpenedCityBean bean : openedCityDatas) {
                    //匹配
                    if (bean.getCityName().indexOf(cityName) != -1) {
                        cityBean = bean;
                        break;
                    }
                }
                //点击的为开通城市,返回数据
                if (cityBean != null) {
                    back(cityBean.getCityName(), cityBean.getCityCode());
                } else {
                    // Not an opened city: returns only the name with code 902 and writes no
                    // history.
                    Intent intent = new Intent();
                    intent.putExtra("dataName", cityName);
                    setResult(902, intent);
                    finish();
                }
            }
        });
        lv_search_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                String siteName = trainSearchSiteBeans.get(position).getDataName();
                //将数据添加到数据库
                if (!TextUtils.isEmpty(siteName) & (!siteName.equals(newCurCity))) {
                    insertData(siteName);
                }
                intent.putExtra("dataName", siteName);
                setResult(902, intent);
                finish();
            }
        });
        side_letter_bar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Maps the touched letter to the adapter index of that letter's first row and
                // scrolls there.
                int position = mCityAdapter.getLetterPosition(letter);
                listview_all_city.setSelection(position);
            }
        });
    }

    /**
     * 添加历史站点到数据库
     *
     * @param siteName 站点名
     */
    private void insertData(String siteName) {
        //插入数据库之前先删除之前的历史数据,以免重复
        db.delete("table_history_site", "history_site=?", new String[]{siteName});
        values = new ContentValues();
        values.put("history_site", siteName);
        //第三个参数为ContentValues类的实例,此方法返回在表中新添加行的ID
        db.insert("table_history_site", null, values);

        //插入数据库之后查询数据库显示到界面
        queryDbHistoryData();
    }

    /**
     * 返回选中的城市
     *
     * @param dataName 城市名字
     */
    protected void back(String dataName, String dataCode) {
        // Returns the opened city with code 905 and saves it to history; history is not re-queried
        // here because the activity finishes right after.
        Intent intent = new Intent();
        if (dataName.contains("市")) {
            dataName.replace("市", "");
        }
        intent.putExtra("dataName", dataName);
        intent.putExtra("dataCode", dataCode);

        /**
         * 将数据添加到数据库
         */
        //插入数据库之前先删除之前的历史数据,以免重复
        db.delete("table_history_site", "history_site=?", new String[]{dataName});
        values = new ContentValues();
        values.put("history_site", dataName);
        //第三个参数为ContentValues类的实例,此方法返回在表中新添加行的ID
        db.insert("table_history_site", null, values);

        setResult(905, intent);
        finish();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取城市的ALL城市数据
        String citiesJson = getJson(this, "train_station_cities.json");
        // Gson yields null for the empty string getJson returns on a read error, hence the
        // fallback to an empty list.
        mAllCities = new Gson().fromJson(citiesJson, new TypeToken<List<City>>() {
        }.getType());
        if (mAllCities == null) {
            mAllCities = new ArrayList<>();
        }
        //listview适配器
        mCityAdapter = new LineCityListAdapter(this, mAllCities);

        //获取当前位置并设置
        getCurrentLocation(true);

        //热门城市数据
        hotCityDatas = new ArrayList<>();

        //获取开通城市,以列表的形式显示
        openedCityDatas = new ArrayList<>();
        // The response arrives asynchronously and replaces openedCityDatas; until then history
        // filtering sees an empty list.
        getOpenedCity();

        /*创建数据库操作类对象*/
        mySQLHelper = new MySQLHelper(this);
        // 获取操作数据库对象
        db = mySQLHelper.getWritableDatabase();
        // History lists are used by queryDbHistoryData, which the location callback calls.
        historyDatas = new ArrayList<>();
        rehistoryDatas = new ArrayList<>();
    }

    /**
     * Concatenates the asset's lines without separators, which is fine for JSON; on IOException
     * the builder is cleared and an empty string is returned.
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
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0, stringBuilder.length());
        }
        return stringBuilder.toString().trim();
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        mTvCompact = (TextView) findViewById(R.id.tv_location_gps);
        mRlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        rl_select_station_back = (RelativeLayout) findViewById(R.id.rl_select_station_back);
        lv_search_site = (ListView) findViewById(R.id.lv_search_site);
        listview_all_city = (ListView) findViewById(R.id.listview_all_city);
        side_letter_bar = (SideLetterBar) findViewById(R.id.side_letter_bar);

        // mCityAdapter comes from initData, which must already have run.
        listview_all_city.setAdapter(mCityAdapter);
        mTvCompact.setOnClickListener(this);
    }

    /**
     * 查询历史搜索站点并展示
     */
    private void queryDbHistoryData() {
        // Rows come out oldest first. Only names equal to an opened city name are kept, and once
        // the list reaches six the oldest is dropped. For example, rows A to G leave C to G, the
        // five newest.
        historyDatas.clear();
        Cursor cursor = db.query("table_history_site", null, null,
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            String siteName = cursor.getString(cursor.getColumnIndex("history_site"));
            for (int i = 0; i < openedCityDatas.size(); i++) {
                if (siteName.equals(openedCityDatas.get(i).getCityName())) {//查询出当前搜索记录获取历史站点
                    historyDatas.add(siteName);
                }
            }
            if (historyDatas != null && historyDatas.size() > 5) {//如果搜索记录大于5,删除第一条数据
                historyDatas.remove(0);
            }
        }
        cursor.close();
        // The result of CommonMethod.toTurn goes to the adapter, with the located city inserted at
        // index 0.
        rehistoryDatas = CommonMethod.toTurn(historyDatas);
        if (!TextUtils.isEmpty(newCurCity) && rehistoryDatas != null) {
            rehistoryDatas.add(0, newCurCity);
        }
        if (mCityAdapter != null) {
            mCityAdapter.setHistoryCity(rehistoryDatas);
        }
    }

    /**
     * 获取开通城市
     */
    private void getOpenedCity() {
        // "onError" is the marker post passes on a failed request. Any other result goes to the
        // adapter, but the list is replaced only when code is "000000"; otherwise the previous
        // list is kept.
        String url = "http://www.travel-service.example/com/yxd/pris/kedolaopen/guest/queryDistingOpenCity.action";
        RequestParams params = new RequestParams(url);
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject json = CommonMethod.analysisJSON(result);
                    if (json != null) {
                        try {
                            if (json.getString("code").equals("000000")) {
                                openedCityDatas = new ArrayList<>();
                                Gson gson = new Gson();
                                openedCityDatas = gson.fromJson(json.getString("cityList"), new TypeToken<List<OpenedCityBean>>() {
                                }.getType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mCityAdapter != null) {
                        mCityAdapter.setOpenedCity(openedCityDatas);
                    }
                }
            }
        });
    }

    /**
     * 获取当前定位位置
     *
     * @param isGpsNeed 定位失败时是否重试
     */
    private void getCurrentLocation(final boolean isGpsNeed) {

        // A null location is retried once. A second null still shows history, without the current
        // city. A hit strips "市", e.g. "上海市" becomes "上海".
        new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {

            @Override
            public void backAMapLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    String cur_city = aMapLocation.getCity();
                    newCurCity = cur_city.replace("市", "");
                    //展示历史搜索
                    queryDbHistoryData();
                } else {
                    if (isGpsNeed) {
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
        switch (v.getId()) {
            case R.id.rl_select_station_back:
                finish();
                break;
            // Tapping the hint only shows a toast; onResume makes it unclickable when there is no
            // network.
            case R.id.tv_location_gps:
                String string = getString(R.string.location_open);
                ToastHelp.showToast(string);
                break;
        }
    }

    /**
     * 判断网络状态
     */
    private boolean judgeNetWork() {
        // True as soon as any reported network is in CONNECTED state; no manager or no networks
        // gives false.
        boolean netSataus = false;
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        // 参数为连接管理器
        if (cwjManager != null) {
            NetworkInfo[] networkInfo = cwjManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        netSataus = true;
                        break;
                    }
                }
            } else {
                netSataus = false;
            }
        } else {
            netSataus = false;
        }
        return netSataus;
    }

    /**
     * 判断位置
     */
    private void judgeGps() {
        //判断GPS是否正常启动
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; a null LocationManager counts as enabled.
        if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            PopupUtils.showLocationFail(this);
            mGpsFile = false;
            Message message = new Message();
            message.obj = mGpsFile;
            message.what = TYPE_FAIL;
            handler.sendMessage(message);
        } else {
            mGpsFile = true;
            Message message = new Message();
            message.obj = mGpsFile;
            message.what = TYPE_SUCCESS;
            handler.sendMessage(message);
        }
    }

    /**
     * Created with the activity on the main thread, so messages from judgeGps update the hint on
     * that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_SUCCESS://成功隐藏
                    mTvCompact.setVisibility(View.GONE);
                    break;
                case TYPE_FAIL: { //失败显示
                    mTvCompact.setVisibility(View.VISIBLE);
                    String string = getString(R.string.location_compact);
                    SpannableString spannableString = new SpannableString(string);
                    ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.kq_ff9600));
                    // Colors from character 10 to the end of the location hint; the string must be
                    // at least that long.
                    spannableString.setSpan(span, 10, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvCompact.setText(spannableString);
                }
                break;
                default:
                    break;
            }
            return false;
        }
    });

}
