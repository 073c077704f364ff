/*
 * Lets the user search depots by name and returns the chosen one to the hosting activity as a
 * "city" extra with result code 902. The pick is first recorded in the history table "city" or
 * "endcity", chosen from BtnOriginActivity.select. Typing any non-blank text sends a query, and
 * each reply replaces the list shown by ShowCityAdapter. Clicking a row writes it to the table,
 * builds a City from it and finishes the activity. initView must run before onClick, because the
 * listeners use the views and the list that initView creates.
 */
package com.garvemex.app.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.activity.BtnOriginActivity;
import com.garvemex.app.adapter.ShowCityAdapter;
import com.garvemex.app.bean.City;
import com.garvemex.app.bean.Tdepot;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.SQLHelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BtnOriginSiteEndFragMent extends BaseFragment {
    private View view;
    private ClearEditText searchEditText;
    private CustomListView lvCustomerInfo;
    private ShowCityAdapter adapter;
    /**
     * Backing list shared with ShowCityAdapter; it is always cleared and refilled in place, never
     * reassigned.
     */
    List<Tdepot> showCity;

    /**
     * Stays null when BtnOriginActivity.select is neither "start" nor "end".
     */
    private String table = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.btnoriginsiteendfragment,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        onClick();

    }

    @Override
    protected void initView() {
        // Uses the same table names as BtnOriginCityFragMent, so picks made here show up in that
        // fragment's history.
        if ("start".equals(BtnOriginActivity.select)) {
            table = "city";
        } else if ("end".equals(BtnOriginActivity.select)) {
            table = "endcity";
        }
        searchEditText = (ClearEditText) view.findViewById(R.id.searchEditText);
        lvCustomerInfo = (CustomListView) view.findViewById(R.id.lvCustomerInfo);

        showCity = new ArrayList<Tdepot>();
        adapter = new ShowCityAdapter(getContext(), showCity);
        lvCustomerInfo.setAdapter(adapter);
    }

    private void onClick() {
        lvCustomerInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                // Stores the depot's code as both fcode and code and its name as both fname and
                // name; num is the row position.
                ContentValues cValues = new ContentValues();
                cValues.put("num", arg2);
                cValues.put("fcode", showCity.get(arg2).getDepotCode());
                cValues.put("fname", showCity.get(arg2).getDepotName());
                cValues.put("name", showCity.get(arg2).getDepotName());
                cValues.put("code", showCity.get(arg2).getDepotCode());
                // Inserted before finishing, so the pick is already saved when the result reaches
                // the activity.
                SQLHelp.insertData(getContext(), table, cValues);
                City city = new City(showCity.get(arg2).getDepotCode(), showCity.get(arg2).getDepotName(),
                        showCity.get(arg2).getDepotName(), showCity.get(arg2).getDepotCode());
                Intent intent = new Intent();
                intent.putExtra("city", city);
                ((Activity) getContext()).setResult(902, intent);
                ((Activity) getContext()).finish();

            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String zjm = searchEditText.getText().toString().trim();
                // Unlike the city fragment, a single non-blank character is enough to query here;
                // blank text clears the list.
                if (zjm != null && !"".equals(zjm)) {
                    View view = getActivity().getWindow().peekDecorView();
                    // From three characters on, the soft keyboard is hidden so the results are
                    // visible.
                    if (view != null && zjm.length() >= 3) {
                        InputMethodManager inputmanger = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(
                                view.getWindowToken(), 0);
                    }

                    RequestParams params = new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/openapi/depotQueryByName.action");
                    params.addBodyParameter("type", "1");
                    params.addBodyParameter("flag", "1");
                    params.addBodyParameter("InputStr", zjm);
                    // Every keystroke with non-blank text sends a separate request, and whichever
                    // reply arrives replaces the results.
                    post(params, false, new Net_Base.SuccessCallback() {

                        @Override
                        public void onSuccess(String result) {
                            // The string "onError" marks a failed request; the list is then left
                            // unchanged.
                            if (!"onError".equals(result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject values = (JSONObject) jsonObject.get("values");
                                    String resultJson = values.get("resultList").toString();
                                    // Cleared only after the JSON has parsed this far, so a reply
                                    // without "values" or "resultList" leaves the old results in
                                    // place.
                                    showCity.clear();
                                    List<Tdepot> showCityS = new Gson().fromJson(resultJson, new TypeToken<List<Tdepot>>() {
                                    }.getType());
                                    showCity.addAll(showCityS);
                                    adapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                } else {
                    // Clearing empty or whitespace-only input also empties the visible list.
                    showCity.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
