/*
 * Lets the user pick one cancellation reason from a server-supplied list and cancel the order,
 * sending any penalty along. initMethod reads the order id from the intent and builds the list,
 * whose footer holds the submit button. It then starts two independent requests: one fills
 * reasonList, the other stores the penalty amount and penalty flag in brFee and isWy. Submit uses
 * the single checked row and its CancelReason view for extra text, then posts the order id, text,
 * reason code, penalty and flag. A parsed reply sets result code 903 and closes the screen; the
 * penalty fields hold whatever the fee reply had set by then.
 */
package com.garvemex.app.common.taxi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.taxi.adapter.TaxiCancelOrderAdapter;
import com.garvemex.app.common.taxi.bean.TaxiReason;
import com.garvemex.app.common.taxi.bean.TaxiReasons;
import com.garvemex.app.common.taxi.view.CancelReason;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

//取消订单
public class TaxiCancelOrderActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mt_tab_image_left;
    private View bottomView;
    private Button bt_submit;
    private ListView lv_reason;
    /**
     * Backing list handed to the adapter once in initView; it is filled in place so the adapter
     * sees new rows after notifyDataSetChanged.
     */
    private ArrayList<TaxiReason> reasonList;
    private TaxiCancelOrderAdapter adapter;
    private String orderId;
    private TaxiReasons reasons;
    /**
     * Index of the checked reason, captured in onClick just before submitReasonQuery reads it.
     */
    private int position;
    private CancelReason cancelView;
    private String brFee;//罚金
    private String isWy;//是否违约

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_cancelorder_activity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first: it reads the orderId that queryVoliFee posts and creates
        // reasonList and adapter, which the reply callback writes to; addListener needs the views
        // it binds.
        this.initView();
        this.reasonQuery();
        this.queryVoliFee();
        this.addListener();
    }

    @Override
    protected void initView() {
        orderId=this.getIntent().getStringExtra("orderId");
        // The submit button lives in this separately inflated footer, so it is looked up on
        // bottomView rather than on the activity layout.
        bottomView=View.inflate(this,R.layout.taxi_cancel_botton,null);
        mt_tab_image_left=(ImageView)this.findViewById(R.id.mt_tab_image_left);
        lv_reason=(ListView)this.findViewById(R.id.lv_reason);
        bt_submit = (Button) bottomView.findViewById(R.id.bt_submit);
        reasonList=new ArrayList<TaxiReason>();
        adapter=new TaxiCancelOrderAdapter(this, reasonList);
        lv_reason.setAdapter(adapter);
        // Single choice keeps getCheckedItemCount at 0 or 1 and lets getCheckedItemPosition return
        // the one chosen row.
        lv_reason.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_reason.addFooterView(bottomView);
    }

    private  void addListener(){
        mt_tab_image_left.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    //取消原因查询
    private void reasonQuery(){
        RequestParams params=new RequestParams("http://www.taxi.example/com/yxd/pris/kedolaopen/taxi/queryForCancelReasons.action");
        post(params,false,new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The post helper hands back the literal "onError" when the request fails, so that
                // case only shows the network-error text.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                }else {
                    String result1 = CommonMethod.analysisJSON1(result);
                    // A null parse result skips the update, leaving the reason list empty.
                    if (result1!=null) {
                        reasons= GsonUtil.parse(result1,TaxiReasons.class);
                        reasonList.addAll(reasons.getReasonList());
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    //取消订单违约金查询
    private void queryVoliFee(){
        RequestParams params=new RequestParams("http://www.taxi.example/com/yxd/pris/kedolaopen/taxi/queryVoliFee.action");
        params.addBodyParameter("orderId",orderId);
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                }else {
                    String result1 = CommonMethod.analysisJSON1(result);//解析
                    // The same raw reply is parsed twice: result1 serves only as the success gate,
                    // while result2 supplies the fields.
                    JSONObject result2 = CommonMethod.bcAnalysisJSON(result);//解析
                    if (result1 != null) {
                        // A missing key throws JSONException, which is only printed, so brFee and
                        // isWy keep their earlier values (null if never set).
                        try {
                            brFee = result2.getString("wyMoney");
                            isWy = result2.getString("isWy");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    //提交
    private void submitReasonQuery(){
        RequestParams params=new RequestParams("http://www.taxi.example/com/yxd/pris/kedolaopen/taxi/dCancelVoliOrder.action");
        params.addBodyParameter("orderId",orderId);
        // Extra text the user entered in the selected reason row, read from the row view captured
        // in onClick.
        params.addBodyParameter("bcReson",cancelView.getet());
        // Reason rows come before the footer, so a checked reason's list position is also its
        // index in reasonList.
        params.addBodyParameter("reasonCode",reasonList.get(position).getReasonCode());
        params.addBodyParameter("voliMoney",brFee);
        params.addBodyParameter("isVolice",isWy);
        post(params,new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                }else {
                    String result1 = CommonMethod.analysisJSON1(result);//解析
                    if (result1!=null) {
                            // 903 tells the calling screen that the cancellation went through.
                            setResult(903);
                            finish();

                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit://提交
                if(lv_reason.getCheckedItemCount()==1){
                    position=lv_reason.getCheckedItemPosition();
                    // getChildAt counts only on-screen rows, so the absolute position is shifted
                    // by the first visible one. For example, checked row 7 with row 5 at the top
                    // gives child 2.
                    cancelView = (CancelReason) lv_reason.getChildAt(position - lv_reason.getFirstVisiblePosition());
                    submitReasonQuery();
                }else{
                    // Shown when no reason is checked.
                    showContent("请选择取消原因");
                }
                break;
            case R.id.mt_tab_image_left:
               finish();
                break;
        }
    }
}
