/*
 * Shows a customer-service screen with phone numbers that open a call through PopupUtils, and an
 * expandable FAQ list whose groups are question titles and whose single child is the answer text.
 * Questions come from a POST to the server when CommonMethod.YNUserBackBoolean allows it. A good
 * reply is cached to a file. On a network error, an empty list or a parse failure, the cached copy
 * is read instead, and if that also fails a built-in default list is cached and shown. Every path
 * that shows data ends in handlerData, which appends mLists into the two lists the adapter was
 * given in initView, so initView must run before any data arrives.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.ServiceExpandableListViewAdapter;
import com.garvemex.app.common.bean.queryTypeQuestionList;
import com.garvemex.app.myview.CustomExpandableListView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.FileUntils;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 客服
 */
public class CustomActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    protected ImageView ivPhoneCall;

    private TextView tv_phone_number;
    private TextView tv_phone_number2;
    private TextView tv_rl_holiday_phone_number;
    private TextView tv_rl_holiday_phone_number2;

    /**
     * Built once in initView over the two lists below; later changes to those lists appear only
     * after notifyDataSetChanged.
     */
    private ServiceExpandableListViewAdapter adapter;
    /**
     * One question title per group; index i here pairs with index i in questionAnswerChildList.
     */
    private List<String> questionAnswerGroupList = new ArrayList<>();

    // 放置子列表的集合
    private List<List<String>> questionAnswerChildList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service_fragment);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Without this check no request is made and the FAQ list stays empty, because the cache
        // and the defaults are only reached through the request's callback.
        if (CommonMethod.YNUserBackBoolean(context)) {
            requestQuestionList();
        }

    }

    @Override
    protected void initView() {
        CustomExpandableListView ex_list_view = (CustomExpandableListView) findViewById(R.id.service_expandable_lv);
        adapter = new ServiceExpandableListViewAdapter(CustomActivity.this, questionAnswerGroupList,
                questionAnswerChildList);
        ex_list_view.setAdapter(adapter);


        ivPhoneCall = (ImageView) findViewById(R.id.iv_phone_call);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        tv_phone_number2 = (TextView) findViewById(R.id.tv_phone_number2);
        tv_rl_holiday_phone_number = (TextView) findViewById(R.id.tv_rl_holiday_phone_number);
        tv_rl_holiday_phone_number2 = (TextView) findViewById(R.id.tv_rl_holiday_phone_number2);
        ivPhoneCall.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        tv_phone_number.setOnClickListener(this);
        tv_phone_number2.setOnClickListener(this);
        tv_rl_holiday_phone_number.setOnClickListener(this);
        tv_rl_holiday_phone_number2.setOnClickListener(this);

    }

    /**
     * Latest parsed question list, overwritten by whichever source (server, cache or defaults)
     * parsed last.
     */
    private List<queryTypeQuestionList> mLists;
    /**
     * Reassigned for each question in handlerData, so after a run it refers to the last child list
     * added.
     */
    protected List<String> questionChildTemp;

    /**
     * 处理数据
     */
    private void handlerData() {
        // Null or empty input leaves the lists and the adapter untouched.
        if (mLists != null && mLists.size() > 0) {


            // Appends without clearing first, so new groups are added after any already shown;
            // e.g. the three built-in entries on an empty screen give groups 0 to 2, each with a
            // one-item child list holding that entry's answer.
            for (int i = 0; i < mLists.size(); i++) {
                questionChildTemp = new ArrayList<String>();
                String quesTitle = mLists.get(i).getQuesTitle();
                questionAnswerGroupList.add(quesTitle);
                String quesInfo = mLists.get(i).getQuesInfo();
                questionChildTemp.add(quesInfo);
                questionAnswerChildList.add(questionChildTemp);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Cache fallback: reads the reply stored under question_answer_list_service, takes its
     * quesList array and shows it; a cache that is missing, cannot be parsed or has no entries
     * ends in the built-in defaults.
     */
    private void data1() {
        try {
            JSONObject json = CommonMethod.analysisJSON(FileUntils.getCacheString("question_answer_list_service"));
            Gson gson = new Gson();
            String quesList = json.getString("quesList");
            mLists = gson.fromJson(quesList, new TypeToken<List<queryTypeQuestionList>>() {
            }.getType());
            if (mLists != null && mLists.size() > 0) {
                handlerData();
            } else {
                addSimulationQuestionList();
            }

        } catch (Exception e) {
            addSimulationQuestionList();
        }
    }


    @Override
    public void onClick(View view) {

        // Four phone views dial fixed numbers, and the call icon and the first number share one
        // number; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.tv_phone_number:
                PopupUtils.callPhone(CustomActivity.this, "13800000001");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_phone_call:
                PopupUtils.callPhone(CustomActivity.this, "13800000001");
                break;
            case R.id.tv_phone_number2:
                PopupUtils.callPhone(CustomActivity.this, "0755-00000000");
                break;
            case R.id.tv_rl_holiday_phone_number:
                PopupUtils.callPhone(CustomActivity.this, "13800000002");
                break;
            case R.id.tv_rl_holiday_phone_number2:
                PopupUtils.callPhone(CustomActivity.this, "13800000003");
                break;
        }
    }

    /**
     * 写入本地默认问题列表并重新加载
     */
    private void addSimulationQuestionList() {

        // Has the same shape as a server reply, with three entries that each carry quesTitle and
        // quesInfo, so it goes through the same analysisJSON and quesList path.
        String jsonString = "{\"struts.token\":\"null\",\"akfAjaxResult\":\"0\",\"values\":{\"result\":{\"quesList\":[{\"quesInfo\":\"1、由于道路施工等外在原因造成司机无法按时到达约定地点，且司机提前与乘客沟通，导致我无法乘坐，可否申请退票？\\\\r\\\\n可以。由于不可抗力因素导致无法乘坐，与司机商议无误后，可在预定上车时间前申请取消。如扣除手续费可找示例行客服申请退还。\\\\r\\\\n2、\\\\t由于个人原因无法乘坐客车，什么情况下可以办理退款？\\\\r\\\\n对于活动票、打折票、过期票不予受理退票；\\\\r\\\\n未发生乘坐行为，且与司机沟通取消，司机同意后，可申请退票。\\\\r\\\\n3、\\\\t退票规则？\\\\r\\\\n1)\\\\t\\\\t退票时间：预计上车时间24小时前办理退票，不收取手续费，发车前2小时到24小时，收取票面额10%手续费，发车前15分钟到2小时，收取票面额20%，发车前15分钟以内不能退票。\\\\r\\\\n2)\\\\t退票金额：仅退还购票时的实际支付金额。若购票是使用优惠券，则不退还已使用的优惠券；\\\\r\\\\n4、\\\\t如何办理退款手续？\\\\r\\\\n1)\\\\t登录示例行APP客户端，我的订单→选取订单→退票申请→退票成功\\\\r\\\\n2)\\\\t可以拨打示例行400服务热线或客服电话，按照客服人员的引导办理退款手续。\\\\r\\\\n5、\\\\t办理退款后，多久可以到账？\\\\r\\\\n申请退款后，退款金额会在1-15个工作日返还到您的钱包中，下次乘坐可以使用。\",\"quesTitle\":\"退款问题\",\"quesUnique\":\"4028827055ec3ba70155ed4de9040027\"},{\"quesInfo\":\"1、\\\\t示例行支持哪些网上支付方式？\\\\n示例行支持多种支付方式：我的钱包、银联、支付宝、微信支付。\\\\n2、\\\\t网上支付需在多长时间内完成？\\\\n应在下单成功后的30分钟之内支付，超过30分钟，系统将自动关闭订单。\\\\n3、\\\\t如何使用优惠券？\\\\n参考《示例行优惠券使用规则》。\\\\n\",\"quesTitle\":\"支付问题\",\"quesUnique\":\"4028827055ec3ba70155ed4d6fff0026\"},{\"quesInfo\":\"1、\\\\t示例行客车如何预定？\\\\n可通过示例行APP客户端进行预定和支付。\\\\n2、\\\\t如果没有看到适合我的路线，怎么办？\\\\n如果在示例行没有查询到适合您的路线，您可以通过客户端“发起定制”填写您的需求，示例行就会为您开通专线啦。\\\\n\",\"quesTitle\":\"购票问题\",\"quesUnique\":\"4028827055ec3ba70155ed4d12650025\"}],\"code\":\"000000\",\"msg\":\"成功\"}}}";
        // Written under the key requestQuestionList caches to, so data1 reads the defaults like
        // any cached reply next time. The write runs on its own thread, so they are parsed here.
        FileUntils.cacheStringTxt(jsonString, "question_answer_list_service");
        try {
            // Parsed from the string in memory rather than read back from the file, then shown
            // through handlerData.
            mLists = new Gson().fromJson(CommonMethod.analysisJSON(jsonString).getString("quesList"), new TypeToken<List<queryTypeQuestionList>>() {
            }.getType());
            handlerData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the two identifying values as form body fields; the callback then chooses between the
     * server data, the cache and, through data1, the defaults.
     */
    private void requestQuestionList() {
        String quesUnique = "02d4ac0c902e4a2c85c846ad6c5d4c56";
        String productType = "000000";

        RequestParams params = new RequestParams("http://www.app-host.example/pubserviceapi/api/tBizEQuestion/queryTypeQuestionList");
        params.addBodyParameter("quesUnique", quesUnique);
        params.addBodyParameter("productType", productType);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                // A reply equal to the literal onError sends control straight to the cache.
                if ("onError".equals(json)) {
                    data1();
                } else if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = CommonMethod.analysisJSON(json);
                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            String quesList = jsonObject.getString("quesList");
                            mLists = gson.fromJson(quesList, new TypeToken<List<queryTypeQuestionList>>() {
                            }.getType());
                            // Only a reply with at least one question is cached, so an empty list
                            // never overwrites a good cached copy.
                            if (mLists != null && mLists.size() > 0) {
                                FileUntils.cacheStringTxt(json, "question_answer_list_service");
                                handlerData();
                            } else {
                                data1();
                            }
                        } else {
                            data1();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply without a quesList key lands here and also falls back to the
                        // cache.
                        data1();
                    }
                }
            }
        });
    }
}
