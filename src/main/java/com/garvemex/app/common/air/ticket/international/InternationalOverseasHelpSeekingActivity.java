/*
 * Lets the user view and submit an overseas help request for one order, identified by the
 * "orderId" intent extra. On open, the screen queries any saved request and fills the form either
 * from it or from contact extras in the intent. The submit button checks that all five fields are
 * filled, then posts them under the same keys the query reads back. A successful submit hides the
 * button and shows the reply panel with a fixed acknowledgement text.
 */
package com.garvemex.app.common.air.ticket.international;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 *
 * 国际机票-境外求助
 *
 */
public class InternationalOverseasHelpSeekingActivity extends BaseActivity {

    private LinearLayout ll_system_back;//系统回复显示/隐藏
    private ImageView mt_tab_image_left;// 返回
    private TextView mt_tab_text_right;//提交
    private TextView tv_reply_message;//系统回复
    private EditText et_contacts;//联系人
    private EditText et_contacts_phone;//联系人电话
    private EditText et_contacts_email;//联系人邮箱
    private EditText et_country_city;//国家和城市
    private EditText edit_help_message;//求助信息
    /**
     * Read from the intent here, while both requests read the same "orderId" extra again
     * themselves.
     */
    private String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_over_seeking);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Must follow initView, because the query's callback writes into the views it looks up.
        // The listeners are attached right after, so submit can be tapped before the query
        // answers.
        queryOverseasHelpSeeking();//查询境外求助信息
        addListener();
    }

    @Override
    protected void initView() {
        orderId = getIntent().getStringExtra("orderId");
        ll_system_back = (LinearLayout) findViewById(R.id.ll_system_back);
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);
        tv_reply_message = (TextView) findViewById(R.id.tv_reply_message);
        et_contacts = (EditText) findViewById(R.id.et_contacts);
        et_contacts_phone = (EditText) findViewById(R.id.et_contacts_phone);
        et_contacts_email = (EditText) findViewById(R.id.et_contacts_email);
        et_country_city = (EditText) findViewById(R.id.et_country_city);
        edit_help_message = (EditText) findViewById(R.id.edit_help_message);
    }

    private void addListener(){
        mt_tab_image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
			    finish();
            }
        });

        mt_tab_text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkInputData returns true when a field is missing, so true means stop here
                // without submitting.
                if(checkInputData()){//检查提交信息是否为空
                    return;
                }
                submitOverseasHelpSeeking();//提交境外求助信息
            }
        });
    }

    //检查输入框是否为空
    private boolean checkInputData(){
        if(TextUtils.isEmpty(et_contacts.getText().toString().trim())){
            showContent("请填写联系人");
            return true;
        }
        if(TextUtils.isEmpty(et_contacts_phone.getText().toString().trim())){
            showContent("请填写联系人手机");
            return true;
        }
        if(TextUtils.isEmpty(et_contacts_email.getText().toString().trim())){
            showContent("请填写联系人邮箱");
            return true;
        }
        if(TextUtils.isEmpty(et_country_city.getText().toString().trim())){
            showContent("请填写国家或城市");
            return true;
        }
        if(TextUtils.isEmpty(edit_help_message.getText().toString().trim())){
            showContent("请填求助信息");
            return true;
        }
        return false;
    }

    /***
     * 查询境外求助
     */
    private void queryOverseasHelpSeeking(){
        RequestParams params = new RequestParams("https://www.travel-app.example/airticketapi/api/airTicketOrder/v1/queryOrderHelp");
        params.addBodyParameter("orderId",getIntent().getStringExtra("orderId"));
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result of exactly "onError" is treated as a failed request, and only a message
                // is shown.
                if("onError".equals(result)){
                    showContent(R.string.net_erro);;//网络错误或返回数据有误
                }else {
                    try {
                        // A null payload leaves the form empty. If any key read below is absent,
                        // org.json throws JSONException, which skips initData and shows net_erro1.
                        JSONObject objValue = CommonMethod.analysisJSON2(result);
                        if(objValue !=null){
                            String contactName = objValue.get("trueName").toString();//联系人
                            String contactPhone = objValue.getString("phone");//联系人电话
                            String contactEmail = objValue.get("email").toString();//联系人邮箱
                            String contactCountryCity = objValue.get("countryCityName").toString();//国家城市
                            String contactHelp = objValue.get("helpInfo").toString();//求助信息
                            String isReply = objValue.get("isReply").toString();//是否回复
                            String replyInfo = objValue.get("replyInfo").toString();//回复信息
                            initData(contactName,contactPhone,contactEmail,contactCountryCity,contactHelp,isReply,replyInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);//网络错误或返回数据有误
                    }
                }
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData(String contactName, String contactPhone,String contactEmail, String contactCountryCity,String contactHelp,String isReply, String replyInfo){
        // A saved request counts only when both the help text and the country or city are
        // non-empty. Then the form shows the server values and the reply panel is visible.
        if(!TextUtils.isEmpty(contactHelp) && !TextUtils.isEmpty(contactCountryCity)){
            et_contacts.setText(contactName);
            et_contacts_phone.setText(contactPhone);
            et_contacts_email.setText(contactEmail);
            et_country_city.setText(contactCountryCity);
            edit_help_message.setText(contactHelp);
            ll_system_back.setVisibility(View.VISIBLE);
        }else {
            // With no saved request, contact fields are prefilled from the intent extras
            // "trueName", "phone" and "email". The request fields are cleared and the reply panel
            // is hidden.
            et_contacts.setText(getIntent().getStringExtra("trueName"));
            et_contacts_phone.setText(getIntent().getStringExtra("phone"));
            et_contacts_email.setText(getIntent().getStringExtra("email"));
            et_country_city.setText("");
            edit_help_message.setText("");
            ll_system_back.setVisibility(View.GONE);
        }
        // The server's reply text is shown only when isReply equals this code. Any other value
        // shows the fixed waiting text, which is seen only when the panel was made visible above.
        if("037001".equals(isReply)){
            tv_reply_message.setText(replyInfo);
        }else {
            tv_reply_message.setText("亲,您的境外求助信息蓝鲸出游平台已经收到。目前系统正在火速安排客服人员为你解答，请您耐心等待我们的回复。谢谢!");
        }
    }

    /***
     * 提交国际机票-境外求助
     */
    private void submitOverseasHelpSeeking(){
        // Sends the trimmed form values, which checkInputData has just confirmed are non-empty.
        RequestParams params = new RequestParams("https://www.travel-app.example/airticketapi/api/airTicketOrder/v1/commitOrderHelp");
        params.addBodyParameter("orderId",getIntent().getStringExtra("orderId"));
        params.addBodyParameter("trueName",et_contacts.getText().toString().trim());//联系人
        params.addBodyParameter("phone",et_contacts_phone.getText().toString().trim());//联系人手机
        params.addBodyParameter("email",et_contacts_email.getText().toString().trim());//联系人邮箱
        params.addBodyParameter("countryCityName",et_country_city.getText().toString().trim());//联系人国家或城市
        params.addBodyParameter("helpInfo",edit_help_message.getText().toString().trim());//联系人求助信息
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if("onError".equals(result)){
                    showContent(R.string.net_erro);;//网络错误或返回数据有误
                }else {
                    try {
                        // The reply is expected as values.result with code and msg. A missing
                        // level or key makes getJSONObject or getString throw, which ends in the
                        // catch below.
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject values = jsonObject.getJSONObject("values");
                        if(values !=null){
                            JSONObject objValue = values.getJSONObject("result");
                            if(objValue !=null){
                                String code = objValue.getString("code");
                                String  msg= objValue.getString("msg");
                                // Code "000000" counts as success. The submit button is hidden so
                                // this screen cannot send the request twice, and the panel shows
                                // the same waiting text the query path uses. Any other code shows
                                // the server's msg and keeps the form editable.
                                if("000000".equals(code)){
                                    showContent("提交成功");
                                    mt_tab_text_right.setVisibility(View.GONE);
                                    ll_system_back.setVisibility(View.VISIBLE);
                                    tv_reply_message.setText("亲,您的境外求助信息蓝鲸出游平台已经收到。目前系统正在火速安排客服人员为你解答，请您耐心等待我们的回复。谢谢!");
                                }else {
                                    showContent(msg);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);//网络错误或返回数据有误
                    }
                }
            }
        });

    }
}
