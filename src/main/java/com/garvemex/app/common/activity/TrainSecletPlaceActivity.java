/*
 * Lets the user pick a school, a province or a county/city from a searchable list and return it to
 * the caller. The "datas" extra chooses the category. getData sets the title on a background
 * thread and reads that category's cached text, then posts to mHandler either a request to fetch
 * it or the cached text itself. getSearchPlaceDatas asks the server for the category, caches the
 * reply under the same file name getData reads, and parses it. analysisDatas fills the full list
 * and the shown list. TextFilter narrows the shown list as the user types, and a click returns the
 * item's name and code under result code 901.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.TrainSearchSiteAdapter;
import com.garvemex.app.common.bean.TrainSearchSiteBean;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.FileUntils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class TrainSecletPlaceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ClearEditText cet_search_place;
    private TextView mt_tab_text;
    private ListView lv_search_place;
    /**
     * Holds every parsed entry for the current category; it is the source the text filter
     * searches.
     */
    private List<TrainSearchSiteBean> trainSearchSiteBeans;
    /**
     * Holds the currently visible subset; it backs the adapter, and click positions index into it.
     */
    private List<TrainSearchSiteBean> showLists;
    private TrainSearchSiteAdapter adapter;

    //省218003 学校218002，城市：218004
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getSearchPlaceDatas("218002");
                    break;
                case 2:
                    String str = (String) msg.obj;
                    analysisDatas(str);
                    break;
                case 3:
                    getSearchPlaceDatas("218003");
                    break;
                case 4:
                    String pro = (String) msg.obj;
                    analysisDatas(pro);
                    break;
                case 5:
                    getSearchPlaceDatas("218004");
                    break;
                case 6:
                    String place = (String) msg.obj;
                    analysisDatas(place);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_select_place);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        // Both lists are created before getData starts, so handler messages and the adapter always
        // find non-null lists.
        trainSearchSiteBeans = new ArrayList<>();
        showLists = new ArrayList<>();
        cet_search_place = (ClearEditText) findViewById(R.id.cet_search_place);
        mt_tab_text = (TextView) findViewById(R.id.mt_tab_text);
        lv_search_place = (ListView) findViewById(R.id.lv_search_place);
        lv_search_place.setOnItemClickListener(this);

        // The worker thread only posts the title and messages to mHandler. Those run on the main
        // thread after initView returns, so the adapter exists before analysisDatas uses it.
        getData();

        adapter = new TrainSearchSiteAdapter(showLists, this);
        lv_search_place.setAdapter(adapter);
        cet_search_place.addTextChangedListener(new TextFilter());

        // The hint depends on the separate "type" extra, not on "datas". Any value other than 1 to
        // 4, including a missing one, gets the default search hint.
        String s = getIntent().getStringExtra("type");
        if ("1".equals(s)) {
            cet_search_place.setHint("请输入省份名称");
        } else if ("2".equals(s)) {
            cet_search_place.setHint("请输入学校名称");
        } else if ("3".equals(s)) {
            cet_search_place.setHint("请填写家乡所在县市");
        } else if ("4".equals(s)) {
            cet_search_place.setHint("请填写学校所在县市");
        } else {
            cet_search_place.setHint(getResources().getString(R.string.search_train_input_str));
        }
    }

    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // "datas" must be present, because equals is called on it directly. A value
                // outside the three codes sends no message, so the list stays empty.
                if (getIntent().getStringExtra("datas").equals("218002")) {//学校
                    // View changes must run on the main thread, so the title is posted there from
                    // the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mt_tab_text.setText("选择学校");
                        }
                    });
                    String file = FileUntils.getCacheString("hanyee_sch_name");
                    // A value that judgmentString flags, marked as no data, leads to a server
                    // fetch (what 1). Otherwise the cached text itself is passed on for parsing
                    // (what 2). The two other branches follow the same pattern with 3/4 and 5/6.
                    if (CommonMethod.judgmentString(file)) {
                        //没有数据
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    } else {
                        //有数据
                        Message message = new Message();
                        message.what = 2;
                        message.obj = file;
                        mHandler.sendMessage(message);
                    }
                } else if (getIntent().getStringExtra("datas").equals("218003")) {//学校省份
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mt_tab_text.setText("选择学校省份");
                        }
                    });
                    String provincial = FileUntils.getCacheString("hanyee_pro_name");
                    if (CommonMethod.judgmentString(provincial)) {
                        //没有数据
                        Message message = new Message();
                        message.what = 3;
                        mHandler.sendMessage(message);
                    } else {
                        //有数据
                        Message message = new Message();
                        message.what = 4;
                        message.obj = provincial;
                        mHandler.sendMessage(message);
                    }
                } else if (getIntent().getStringExtra("datas").equals("218004")) {//城市
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mt_tab_text.setText("选择所在县市");
                        }
                    });
                    String city = FileUntils.getCacheString("hanyee_place_name");
                    if (CommonMethod.judgmentString(city)) {
                        //没有数据
                        Message message = new Message();
                        message.what = 5;
                        mHandler.sendMessage(message);
                    } else {
                        //有数据
                        Message message = new Message();
                        message.what = 6;
                        message.obj = city;
                        mHandler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * 获取地点数据
     *
     * @param type 218002，218003，218004
     */
    private void getSearchPlaceDatas(String type) {
        // The request sends the category code as dataType and an empty indexStr, asking for the
        // whole list of that category.
        RequestParams params = new RequestParams("http://api.example/trainticketapi/api/trainTicket/selectTrainDaseData");
        params.addBodyParameter("dataType", type);
        params.addBodyParameter("indexStr", "");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback reports failure as the literal string "onError". In that case an
                // error message is shown, nothing is cached and the list keeps its old contents.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    //获取站点集
                    if (getIntent().getStringExtra("datas").equals("218002")) {//学校
                        //存文件
                        FileUntils.cacheStringTxt(result, "hanyee_sch_name");
                    } else if (getIntent().getStringExtra("datas").equals("218003")) {//学校省份
                        //存文件
                        FileUntils.cacheStringTxt(result, "hanyee_pro_name");
                    } else if (getIntent().getStringExtra("datas").equals("218004")) {//城市
                        //存文件
                        FileUntils.cacheStringTxt(result, "hanyee_place_name");
                    }
                    // The reply is cached under the same file name getData reads. As far as this
                    // code goes, later openings of that category therefore parse the file instead
                    // of calling the server.
                    analysisDatas(result);
                }
            }
        });
    }

    /**
     * 字符串解析
     *
     * @param str
     */
    public void analysisDatas(String str) {
        try {
            // The text must parse to an object whose "dataList" array holds objects with
            // "dataCode" and "dataName". A missing key throws JSONException, which is caught and
            // printed, and that skips the copy and refresh below.
            JSONObject json = CommonMethod.analysisJSON(str);
            if (json != null) {
                JSONArray arry = json.getJSONArray("dataList");
                // Both lists are cleared first, so a second parse replaces the entries instead of
                // appending to them.
                trainSearchSiteBeans.clear();
                showLists.clear();
                for (int i = 0; i < arry.length(); i++) {
                    JSONObject obj = (JSONObject) arry.get(i);
                    String dataCode = obj.getString("dataCode");
                    String dataName = obj.getString("dataName");
                    TrainSearchSiteBean trainSearchSiteBean = new TrainSearchSiteBean();
                    trainSearchSiteBean.setDataCode(dataCode);
                    trainSearchSiteBean.setDataName(dataName);
                    trainSearchSiteBeans.add(trainSearchSiteBean);
                }
            }
            // The shown list starts as a full copy, so the screen is unfiltered until the user
            // types.
            showLists.addAll(trainSearchSiteBeans);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent _intent = null;
        // position refers to showLists, the filtered subset, so the result is the item the user
        // saw even while a search is active.
        String s1 = showLists.get(position).getDataName();
        String s2 = showLists.get(position).getDataCode();
        //学校
        if (getIntent().getStringExtra("datas").equals("218002")) {
            _intent = new Intent();
            _intent.putExtra("school", s1);
            _intent.putExtra("schoolCode", s2);
        } else if (getIntent().getStringExtra("datas").equals("218003")) {//学校省份
            _intent = new Intent();
            _intent.putExtra("pro", s1);
            _intent.putExtra("proCode", s2);
        } else if (getIntent().getStringExtra("datas").equals("218004")) {//城市
            _intent = new Intent();
            _intent.putExtra("dataName", s1);
            _intent.putExtra("dataCode", s2);
        }
        // The caller matches result code 901 and reads school/schoolCode, pro/proCode or
        // dataName/dataCode, depending on the category.
        setResult(901, _intent);
        finish();
    }

    private class TextFilter implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The shown list is rebuilt from the full list on every keystroke, using a
            // case-sensitive substring test on dataName against the current field text. For
            // example, entries named "Alpha City" and "Beta Town" filtered by "City" leave only
            // the first; deleting characters brings matches back because the full list is
            // untouched.
            showLists.clear();
            if ("".equals(cet_search_place.getText())) {
                showLists.addAll(trainSearchSiteBeans);
            } else {
                for (TrainSearchSiteBean bean : trainSearchSiteBeans) {
                    if (bean.getDataName().contains(cet_search_place.getText())) {
                        showLists.add(bean);
                    }
                }
            }
            // The adapter is refreshed after every rebuild, including when no entry matches and
            // the list is empty.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
