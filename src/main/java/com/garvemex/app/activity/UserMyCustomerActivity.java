/*
 * Shows the user's common passengers and lets them be searched, added or edited. getUserCustomer
 * loads the list from the server into allLists and copies it into showLists, the list the adapter
 * draws. The TextFilter watcher rebuilds showLists from allLists on every edit of the search box.
 * Adding and editing both open AddCustomerActivity with request 903, and onActivityResult reloads
 * on result 902 or closes on 901.
 */
package com.garvemex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.CommonGuestListAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UserMyCustomerActivity extends BaseActivity {
    private ClearEditText searchEditText;
    private ListView lvCustomerInfo;
    private MyTab myTab;

    /**
     * Handed to the adapter in initView, so it is cleared and refilled but never reassigned.
     * Reassigning it would leave the adapter drawing the old list.
     */
    List<passengerList> showLists;//显示的数据及搜索后的数据
    /**
     * Replaced by a new Gson list on each successful load. The adapter never holds this list, so
     * replacing it needs no notify.
     */
    List<passengerList> allLists;//所有的数据
    CommonGuestListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermycustomeractivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        getUserCustomer();
        lvCustomerInfoOnItem();
    }

    @Override
    protected void initView() {
        searchEditText = (ClearEditText) findViewById(R.id.searchEditText);
        lvCustomerInfo = (ListView) findViewById(R.id.lvCustomerInfo);
        ((LinearLayout) findViewById(R.id.ll_complete)).setVisibility(View.GONE);
        myTab = (MyTab) findViewById(R.id.myTab);
        allLists=new ArrayList<>();
        showLists = new ArrayList<>();
        // Removes the row by position from showLists, then removes that same object from allLists.
        // This works because showLists is filled with the instances held by allLists.
        adapter = new CommonGuestListAdapter(showLists, this, new CommonGuestListAdapter.deleteItem() {
            @Override
            public void deleteMyItem(int position) {
                passengerList removed = showLists.remove(position);
                allLists.remove(removed);
                adapter.notifyDataSetChanged();
            }
        });
        lvCustomerInfo.setAdapter(adapter);
        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                //新增乘客跳转
                Intent intent = new Intent(UserMyCustomerActivity.this, AddCustomerActivity.class);
                intent.putExtra("title", "新增乘客");
                startActivityForResult(intent, 903);
            }
        });
        //搜索
        searchEditText.addTextChangedListener(new TextFilter());
    }

    //常用乘客列表点击事件
    private void lvCustomerInfoOnItem() {
        lvCustomerInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                passengerList passengerList = adapter.getItem(position);
                // An isUser of "0" blocks editing with a toast. Every other value opens the editor
                // with the passenger as an extra.
                if ("0".equals(passengerList.getIsUser())) {
                    showContent("该乘客为用户个人信息！");
                } else {
                    Intent intent = new Intent(UserMyCustomerActivity.this, AddCustomerActivity.class);
                    intent.putExtra("title", "修改乘客");
                    intent.putExtra("passengerList", passengerList);
                    startActivityForResult(intent, 903);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 903 is shared by add, edit and the profile screen. 902 reloads, 901 finishes,
        // and any other result, such as a back press, changes nothing.
        if (requestCode == 903) {
            if (resultCode == 902) {//新增或修改乘客成功时调用接口
                getUserCustomer();
            } else if (resultCode == 901) {//个人资料为空时，关闭
                finish();
            }
        }
    }


    /**
     * 解析乘客列表
     */
    private void getUserCustomer() {
        post(new RequestParams("https://www.travel-app.example/pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger"), false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                // A failed request shows a toast and closes the screen, even if a list was already
                // shown.
                if ("onError".equals(s)) {//请求失败
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    JSONObject object = CommonMethod.analysisJSON(s);
                    if (object != null) {
                        try {
                            // Both lists are cleared before getString can throw, so the catch
                            // below always finds allLists empty and closes the activity.
                            allLists.clear();
                            showLists.clear();
                            allLists = new Gson().fromJson(object.getString("passengerList"), new TypeToken<List<passengerList>>() {
                            }.getType());
                            showLists.addAll(allLists);
                            adapter.notifyDataSetChanged();
                            // For a single passenger whose name and pid make judgmentString report
                            // true, UserMyDataActivity opens and this screen finishes right away.
                            if (allLists.size() == 1 && CommonMethod.judgmentString(allLists.get(0).getPassengerName(), allLists.get(0).getPid())) {//仅一位乘客且资料不全时 提醒补全个人资料
                                showContent("请补全个人资料！");
                                Intent intent = new Intent(UserMyCustomerActivity.this, UserMyDataActivity.class);//用户个人资料页面
                                startActivityForResult(intent, 903);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                            if (allLists.size() == 0){
                                finish();//列表数据为空时 ，关闭活动
                            }

                        }
                    } else {
                        // When analysisJSON returns null, a list loaded earlier keeps the screen
                        // open. Only an empty allLists closes it.
                        showContent(R.string.net_erro);
                        if (allLists.size() == 0){
                            finish();//列表数据为空时 ，关闭活动
                        }
                    }
                }

            }
        });
    }

    //Editsearch搜索
    class TextFilter implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Rebuilds from allLists on every keystroke, so deleting characters brings back
            // entries that were filtered out earlier.
            showLists.clear();
            showLists.addAll(allLists);
            // Non-matches are collected first and removed afterwards, because removing from
            // showLists inside the for-each would throw ConcurrentModificationException.
            List<passengerList> removeLists=new ArrayList<>();
            for (passengerList bean : showLists) {
                // contains is a case-sensitive substring match: typing "Li" keeps "Lily" and drops
                // "Tom". With an empty box every name contains the text, so all entries stay.
                if (!bean.getPassengerName().contains(searchEditText.getText()) && !"".equals(searchEditText.getText())) {
                    removeLists.add(bean);
                }
            }
            showLists.removeAll(removeLists);
            adapter.notifyDataSetChanged();

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
