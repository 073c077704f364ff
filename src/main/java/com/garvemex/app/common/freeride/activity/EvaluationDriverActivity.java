/*
 * Lets a passenger rate the driver of a ride order and submit the rating. The order id arrives as
 * the "orderId" intent extra. The order details and a list of rating tags are requested from the
 * server, and they fill the driver card and a grid of tags. The star bar drives the score and
 * picks which tag set is loaded. The user checks one to three tags, optionally writes a message,
 * and presses the button. The server call then opens WaitingEvaluationActivity for the same order.
 */
package com.garvemex.app.common.freeride.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.assessTagList;
import com.garvemex.app.common.freeride.adapter.EvalutionAdapter;
import com.garvemex.app.common.freeride.bean.SfOrderDetailBean;
import com.garvemex.app.common.myenum.CarColor;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.myview.XLHRatingBar;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 乘客评价司机
 */
public class EvaluationDriverActivity extends BaseActivity implements View.OnClickListener {

    private TextView sf_tv_driver,sf_tv_car_number,sf_tv_order_number,sf_tv_car_style;
    private RatingBar sf_rb_srcoe;
    private TextView tv_sf_evalution_score;
    private XLHRatingBar sf_rb_hp;
    private EditText sf_et_evalution_message;
    private CustomGridView gv_evalution;
    private EvalutionAdapter adapter;
    private Button bt_ok;
    // 评分
    private int score=5;
    /**
     * The same list instance is handed to EvalutionAdapter, so queryAssessTag refills it in place
     * and then notifies the adapter instead of replacing it.
     */
    private   List<assessTagList> mAssessTagLists;
    /**
     * Ids of the currently checked tags, in click order; this is what addAssessInfo sends.
     */
    private   List<String> assessList;

    private SfOrderDetailBean sfOrderDetailBean;
    private TextView tv_no_evalution;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluation_driver_activity);
        initMethod();
    }
    @Override
    protected void initMethod() {
        // The request is started before initView, but its callback writes to the views, so it
        // depends on the response arriving after initView has assigned them.
        queryOrderDetail();
        initView();

        // Loads the tag set for the 3-or-above branch to match the initial score of 5.
        queryAssessTag("053001");
        addListener();
    }

    @Override
    protected void initView() {
        mAssessTagLists = new ArrayList<>();
        assessList = new ArrayList<>();
        sf_tv_driver = findViewById(R.id.sf_tv_driver);
        sf_tv_car_number = findViewById(R.id.sf_tv_car_number);
        sf_tv_order_number = findViewById(R.id.sf_tv_order_number);
        sf_tv_car_style = findViewById(R.id.sf_tv_car_style);
        sf_rb_srcoe = findViewById(R.id.sf_rb_srcoe);
        tv_sf_evalution_score = findViewById(R.id.tv_sf_evalution_score);
        sf_rb_hp = findViewById(R.id.sf_rb_hp);
        // Keeps the star bar in step with the initial score before any listener is attached.
        sf_rb_hp.setCountSelected(score);
        sf_et_evalution_message = findViewById(R.id.sf_et_evalution_message);
        gv_evalution = findViewById(R.id.gv_evalution);
        adapter = new EvalutionAdapter(this,mAssessTagLists,score);
        gv_evalution.setAdapter(adapter);
        bt_ok = findViewById(R.id.bt_ok);
        tv_no_evalution = findViewById(R.id.tv_no_evalution);


    }

    /**
     * 查询订单详情
     *
     */
    private void queryOrderDetail() {
        RequestParams params = new RequestParams("http://www.ticketapp.example/com/yxd/pris/kedolaopen/hitch/guest/queryOrderDetail.action");
        params.addBodyParameter("orderId",getIntent().getStringExtra("orderId"));
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                String result1 = CommonMethod.analysisJSON1(result);
                if (result1 != null) {
                    sfOrderDetailBean = GsonUtil.parse(result1,SfOrderDetailBean.class);
                    if (sfOrderDetailBean != null) {
                        setViewValue();
                    } else {
                        showContent(R.string.net_erro1);
                        finish();
                    }
                } else {
                    showContent(R.string.net_erro1);
                    finish();
                }

            }
        });
    }

    /**
     * Copies the loaded order into the driver card; it runs only after sfOrderDetailBean has been
     * parsed as non-null.
     */
    private void setViewValue() {
        sf_tv_driver.setText(sfOrderDetailBean.getNickname());
        sf_tv_car_number.setText(sfOrderDetailBean.getBusinfoCode());
        sf_tv_order_number.setText(sfOrderDetailBean.getOrderNum()+getResources().getString(R.string.dan));
        // The separator is inserted only when both colour and brand are present. For example, an
        // empty colour gives the CarColor value followed directly by the brand, with no spaces or
        // dot.
        if(TextUtils.isEmpty(sfOrderDetailBean.getBodyColor()) || TextUtils.isEmpty(sfOrderDetailBean.getBrandName())){
            sf_tv_car_style.setText(CarColor.getCodeValue(sfOrderDetailBean.getBodyColor())+sfOrderDetailBean.getBrandName());
        }else{
            sf_tv_car_style.setText(CarColor.getCodeValue(sfOrderDetailBean.getBodyColor())+" "+getResources().getString(R.string.dian)+" "+sfOrderDetailBean.getBrandName());
        }
        // An empty score shows the "no evaluation" text and leaves the rating bar and score label
        // hidden. Otherwise the score string must parse as a float, or Float.parseFloat throws.
        if(TextUtils.isEmpty(sfOrderDetailBean.getScore())){
            tv_no_evalution.setVisibility(View.VISIBLE);
            tv_no_evalution.setText(getResources().getString(R.string.driver_no_evalution));
        }else {
            sf_rb_srcoe.setVisibility(View.VISIBLE);
            tv_sf_evalution_score.setVisibility(View.VISIBLE);
            sf_rb_srcoe.setRating(Float.parseFloat(sfOrderDetailBean.getScore()));
            tv_sf_evalution_score.setText(sfOrderDetailBean.getScore()+getResources().getString(R.string.minute));
        }
    }
    /**
     * 根据评价类型 查询评价
     */
    private void queryAssessTag(String assessType) {
         // Clears the selected tag ids whenever a new tag set is requested, so a star change
         // discards earlier picks.
         assessList.clear();
        RequestParams params = new RequestParams("http://www.ticketapp.example/com/yxd/pris/kedolaopen/guest/queryAssessTag.action");
        params.addBodyParameter("productType", "052019");
        params.addBodyParameter("assessType",assessType);
        post(params, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // The "onError" string is the failure marker this callback receives instead of a
                // response body; it only shows a message and keeps the screen open.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject result1 = CommonMethod.analysisJSON(result);

                    // Unlike the network error above, an unparseable response closes the screen.
                    if (result1 == null) {
                        showContent(R.string.net_erro2);
                        finish();
                    } else {
                        try {
                            List<assessTagList> myconsumeList = new ArrayList<>();
                            myconsumeList = new Gson().fromJson(result1.getString(
                                    "assessTagList"),
                                    new TypeToken<List<assessTagList>>() {
                                    }.getType());
                            // Replaces the contents rather than appending, so repeated star
                            // changes never stack tag sets.
                            mAssessTagLists.clear();
                            mAssessTagLists.addAll(myconsumeList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                            finish();
                        }
                    }
                    // Runs after every parsed response, including the failure branches, so the
                    // grid redraws from whatever mAssessTagLists holds.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 发表评论
     */
    private void addAssessInfo() {
        // Allows 1 to 3 tags; for example, 4 checked tags shows the limit message and 0 shows the
        // "select a tag" message, and neither sends anything.
        if (assessList.size() > 3) {
            showContent(getResources().getString(R.string.evalution_tag));
            return;
        }
        if (assessList.size() == 0) {
            showContent(getResources().getString(R.string.select_evalution_tag));
            return;
        }
        RequestParams params = new RequestParams("http://www.ticketapp.example/com/yxd/pris/kedolaopen/guest/addAssessInfo.action");
        params.addBodyParameter("orderId",getIntent().getStringExtra("orderId"));
        params.addBodyParameter("productType", "052019");
        // score is sent as its decimal string, taken from the last star change or the default 5.
        params.addBodyParameter("score",score+"");
        // Each tag id becomes an indexed field, for example assessList[0] and assessList[1] for
        // two tags.
        for (int i = 0; i < assessList.size(); i++) {
            params.addBodyParameter("assessList[" + i + "]",assessList.get(i));
        }
        // The trimmed message is added only when CommonMethod.judgmentString returns false for it.
        if(!CommonMethod.judgmentString(sf_et_evalution_message.getText().toString().trim())){
            params.addBodyParameter("assessInfo",sf_et_evalution_message.getText().toString().trim());
        }
        post(params,  new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject result1 = CommonMethod
                            .analysisJSON(result);

                    // On success the same orderId is forwarded with a "type" extra, and this
                    // screen is closed so back navigation skips it.
                    if (result1 != null) {
                        showContent(getResources()
                                .getString(R.string.evalution_sucess));
                        Intent intent = new Intent(EvaluationDriverActivity.this, WaitingEvaluationActivity.class );
                        intent.putExtra("orderId",getIntent().getStringExtra("orderId"));
                        intent.putExtra("type","type");
                        startActivity(intent);
                        finish();
                    } else {
                        showContent(R.string.net_erro2);
                        finish();
                    }
                }
            }
        });
    }

    private void addListener() {
        bt_ok.setOnClickListener(this);
        sf_rb_hp.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {//评价星级
            @Override
            public void onChange(float countSelected) {
                // The float is truncated, so 2.5 stars becomes 2 and loads the below-3 tag set.
                score= (int)countSelected;
                // 根据评价星级 请求评价标签
                if(score>=3){ // 好评
                    queryAssessTag("053001");
                }else{
                    queryAssessTag("053002");
                }
                // The adapter gets the new score at once, while the tag list itself is refreshed
                // later when queryAssessTag's response arrives.
                adapter.setScore(score);
                adapter.notifyDataSetChanged();
            }
        });
        gv_evalution.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Toggles the row's checkbox by hand and keeps assessList in step with it. A check
                // adds the tag id and an uncheck removes its first occurrence.
                CheckBox sf_cb_yzbb = (CheckBox) view.findViewById(R.id.sf_cb);
                if(sf_cb_yzbb.isChecked()){
                    sf_cb_yzbb.setChecked(false);
                    assessList.remove(mAssessTagLists.get(position).getAssessTagId());
                }else{
                    sf_cb_yzbb.setChecked(true);
                    assessList.add(mAssessTagLists.get(position).getAssessTagId());
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Only bt_ok is registered with this listener in addListener; other ids fall through to
        // default.
        switch (v.getId()){
            case R.id.bt_ok: // 确定
            addAssessInfo();
                break;
            default:
                break;
        }
    }
}
