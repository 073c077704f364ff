/*
 * Shows a customer-service screen with an expandable list of question titles, each expanding to
 * one answer text, plus phone and chat buttons. After the view is created, a logged-in user
 * triggers a network request. A usable response is cached to a file and turned into list rows,
 * while an error result, a JSON failure or an empty list falls back to the cached copy. If that
 * cache can't be parsed or is empty, a built-in JSON payload is written to the cache and read
 * back. handlerData appends to the same two list objects the adapter was built on, so those fields
 * must not be reassigned.
 */
package com.garvemex.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.ServiceExpandableListViewAdapter;
import com.garvemex.app.common.bean.queryTypeQuestionList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.FileUntils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CustomServiceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Group rows: one title per question entry, in the order the entries arrive.
     */
    private List<String> questionAnswerGroupList=new ArrayList<>();
    /**
     * Parallel to the group list: index i holds a one-element list with the answer for title i.
     */
    private List<List<String>> questionAnswerChildList=new ArrayList<>();
    private List<String> questionChildTemp;
    private List<queryTypeQuestionList> mLists;//服务列表
    private ServiceExpandableListViewAdapter adapter;
    private View view;
    private ImageView ivPhoneCall;
    private ImageView ivQQConnect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.customer_service_fragment,container,false);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

        // Only a logged-in user starts a request; otherwise both lists stay empty and the list
        // view shows nothing.
        if (CommonMethod.YNUserBackBoolean(context)){
            requestQuestionList();//如果登录了，就请求该接口
        }
    }
  /**
   * Called when the cache yields nothing usable; writes a fixed payload with three entries under
   * the same cache key, then data1 reads it back through the normal parse path.
   */
  private void addSimulationQuestionList() {
        String  cachestring ="{\"struts.token\":\"null\",\"akfAjaxResult\":\"0\",\"values\":{\"result\":{\"quesList\":[{\"quesInfo\":\"1、由于道路施工等外在原因造成司机无法按时到达约定地点，且司机提前与乘客沟通，导致我无法乘坐，可否申请退票？\\\\r\\\\n可以。由于不可抗力因素导致无法乘坐，与司机商议无误后，可在预定上车时间前申请取消。如扣除手续费可找畅途客服申请退还。\\\\r\\\\n2、\\\\t由于个人原因无法乘坐客车，什么情况下可以办理退款？\\\\r\\\\n对于活动票、打折票、过期票不予受理退票；\\\\r\\\\n未发生乘坐行为，且与司机沟通取消，司机同意后，可申请退票。\\\\r\\\\n3、\\\\t退票规则？\\\\r\\\\n1)\\\\t\\\\t退票时间：预计上车时间24小时前办理退票，不收取手续费，发车前2小时到24小时，收取票面额10%手续费，发车前15分钟到2小时，收取票面额20%，发车前15分钟以内不能退票。\\\\r\\\\n2)\\\\t退票金额：仅退还购票时的实际支付金额。若购票是使用优惠券，则不退还已使用的优惠券；\\\\r\\\\n4、\\\\t如何办理退款手续？\\\\r\\\\n1)\\\\t登录畅途APP客户端，我的订单→选取订单→退票申请→退票成功\\\\r\\\\n2)\\\\t可以拨打畅途400服务热线或客服电话，按照客服人员的引导办理退款手续。\\\\r\\\\n5、\\\\t办理退款后，多久可以到账？\\\\r\\\\n申请退款后，退款金额会在1-15个工作日返还到您的钱包中，下次乘坐可以使用。\",\"quesTitle\":\"退款问题\",\"quesUnique\":\"4028827055ec3ba70155ed4de9040027\"},{\"quesInfo\":\"1、\\\\t畅途支持哪些网上支付方式？\\\\n畅途支持多种支付方式：我的钱包、银联、支付宝、微信支付。\\\\n2、\\\\t网上支付需在多长时间内完成？\\\\n应在下单成功后的30分钟之内支付，超过30分钟，系统将自动关闭订单。\\\\n3、\\\\t如何使用优惠券？\\\\n参考《畅途优惠券使用规则》。\\\\n\",\"quesTitle\":\"支付问题\",\"quesUnique\":\"4028827055ec3ba70155ed4d6fff0026\"},{\"quesInfo\":\"1、\\\\t畅途客车如何预定？\\\\n可通过畅途APP客户端进行预定和支付。\\\\n2、\\\\t如果没有看到适合我的路线，怎么办？\\\\n如果在畅途没有查询到适合您的路线，您可以通过客户端“发起定制”填写您的需求，畅途就会为您开通专线啦。\\\\n\",\"quesTitle\":\"购票问题\",\"quesUnique\":\"4028827055ec3ba70155ed4d12650025\"}],\"code\":\"000000\",\"msg\":\"成功\"}}}";
        // The cache key must match the one used in requestQuestionList and data1, or the read-back
        // would miss it.
        FileUntils.cacheStringTxt(cachestring,"question_answer_list_service");//存储模拟数据
        data1();
    }
    @Override
    protected void initView() {

       ExpandableListView serviceExpandableListView= (ExpandableListView)view.findViewById(R.id.service_expandable_lv);

        //设置列表问题回答Adapter
        adapter = new ServiceExpandableListViewAdapter(getActivity(),questionAnswerGroupList,questionAnswerChildList);
        serviceExpandableListView.setAdapter(adapter);

           //电话联系
        ivPhoneCall = (ImageView)view.findViewById(R.id.iv_phone_call);
           //QQ联系
        ivQQConnect = (ImageView)view.findViewById(R.id.iv_qq_connect);

        ivPhoneCall.setOnClickListener(this);
        ivQQConnect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.iv_phone_call:
                commonUtils.makeCall(getActivity(), "4000000000");
                break;
            case R.id.iv_qq_connect:
                // Opened with ACTION_VIEW, so an installed app registered for this URL scheme must
                // handle it.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000000";
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            default:
                break;
        }
    }

    /**
     * 请求问答列表接口
     */
    private void requestQuestionList(){

        RequestParams params = new RequestParams("http://www.service-host.example/com/yxd/pris/kedolaopen/guest/queryTypeQuestionList.action");
        // The request body carries a fixed question id and product type.
        params.addBodyParameter("quesUnique", "402882705a98644f015a9867d3df0003");
        params.addBodyParameter("productType", "052017");

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result equal to "onError" is handled like an empty list: the cached data is
                // shown instead.
                if ("onError".equals(result)) {
                    data1();
                } else if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = CommonMethod.analysisJSON(result);
                        if (jsonObject != null) {
                            mLists = new Gson().fromJson(jsonObject.getString("quesList"), new TypeToken<List<queryTypeQuestionList>>() {
                            }.getType());

                            if (mLists != null && mLists.size() > 0) {

                                // The raw response, not just quesList, is cached, because data1
                                // runs it through the same analysisJSON call before reading
                                // quesList.
                                FileUntils.cacheStringTxt(result, "question_answer_list_service");//将获取到的数据存储下来

                                handlerData();

                            } else {
                                data1();
                            }

                        }else{
                            data1();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        data1();
                    }
                }
            }
        });

    }

    /**
     * Loads the list from the cache file. Any exception, such as a null object from the parse or a
     * missing quesList key, or an empty list leads to addSimulationQuestionList.
     */
    private void data1() {
        try {
            String  cachestring = FileUntils.getCacheString("question_answer_list_service");
            JSONObject jsonObject = CommonMethod.analysisJSON(cachestring);
            mLists = new Gson().fromJson(jsonObject.getString("quesList"), new TypeToken<List<queryTypeQuestionList>>() {
            }.getType());
            if (mLists != null && mLists.size() > 0) {
                handlerData();
            }else {
                addSimulationQuestionList();
            }

        }catch (Exception e){
            addSimulationQuestionList();
        }
    }
    /**
     * For example, two entries A and B give groups [A.title, B.title] and children [[A.info],
     * [B.info]].
     */
    private void handlerData() {
        if (mLists != null && mLists.size() > 0) {

            for (int i = 0; i < mLists.size(); i++) {

                // A new list is made per entry so each group owns its own child list; reusing one
                // object would make every group show all answers.
                questionChildTemp =new ArrayList<>();
                String questionTitle = mLists.get(i).getQuesTitle();
                questionAnswerGroupList.add(questionTitle);

                String questionInfo = mLists.get(i).getQuesInfo();
                questionChildTemp.add(questionInfo);

                questionAnswerChildList.add(questionChildTemp);

            }
            // Refreshes the view once after all entries are added rather than once per entry.
            adapter.notifyDataSetChanged();
        }

    }
}
