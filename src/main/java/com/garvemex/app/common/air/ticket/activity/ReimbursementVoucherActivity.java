/*
 * Lets the user edit the mailing details for an air-ticket expense proof, pick a delivery option
 * and submit. The fields and the delivery list are filled from an ExpenseProof passed in the
 * intent, and pos tracks the chosen option. Confirm validates the four fields and posts them to a
 * modify endpoint. It then either returns to the caller with result 905 or, when type is "1",
 * applies for the proof and opens a payment screen with the chosen option and the new order
 * number. A clickable span in a notice line opens an instructions page.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.air.ticket.adapter.AirExPressageAdapter;
import com.garvemex.app.common.air.ticket.bean.ExpenseProof;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ReimbursementVoucherActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvExPressage,tv_flightmessageurl;
    private ImageView mIvArrow,mIvArrowUp;
    private MyListView mLvExPressage;
    /**
     * Index into mList of the selected delivery option. It starts at 0, so the first option shows
     * until the user picks another; it is also sent back as a string extra and used to choose the
     * sendId.
     */
    private int pos = 0;
    private List<ExpenseProof.sendListBean> mList;
    private Button btn_confirm;
    private EditText et_address,et_user_name,et_phone_number,et_company;
    private AirExPressageAdapter adapter;
    /**
     * Overwritten in onCreate from the intent. "1" means a successful save goes on to the
     * apply-and-pay step, and any other value, null included, just returns to the caller.
     */
    private String type = "0";
    private String orderId;
    private ExpenseProof expenseProof;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimbursement_vouicher);
        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        mTvExPressage = (TextView) findViewById(R.id.tv_expressage);
        mIvArrow = (ImageView) findViewById(R.id.iv_expressage);
        mIvArrowUp = (ImageView) findViewById(R.id.iv_expressage1);
        mLvExPressage = (MyListView) findViewById(R.id.lv_expressage);
        mList = new ArrayList<>();
        et_address = (EditText) findViewById(R.id.et_address);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_company = (EditText) findViewById(R.id.et_company);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_flightmessageurl=((TextView)findViewById(R.id.tv_message));
        String strcolor = getResources().getString(R.string.flight_message);

        SpannableString spannableString = new SpannableString(strcolor);
        // Both spans run from the first 《 to the end of the string, so only the bracketed part is
        // coloured and clickable and the text before it stays plain.
        int startindex=strcolor.indexOf("《");
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(getResources().getColor(R.color.kq_0372cc));
        spannableString.setSpan(colorSpan,startindex,strcolor.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        MyClickText clickSpan = new MyClickText(this);
        spannableString.setSpan(clickSpan,startindex,strcolor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_flightmessageurl.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it
        // MyClickText.onClick would never fire. The transparent highlight hides the press
        // highlight on the span.
        tv_flightmessageurl.setMovementMethod(LinkMovementMethod.getInstance());
        tv_flightmessageurl.setHighlightColor(Color.TRANSPARENT);
        addListener();
        initData();
    }

    public void initData(){
        // Without an ExpenseProof extra the form stays empty and no adapter is set, so the
        // delivery list has no rows.
        expenseProof = (ExpenseProof) getIntent().getSerializableExtra("expenseProof");
        if(expenseProof!=null){
            et_address.setText(expenseProof.getPostAdd());
            et_user_name.setText(expenseProof.getAddressee());
            et_phone_number.setText(expenseProof.getAddresPhone());
            et_company.setText(expenseProof.getInvoice());
            // This replaces the empty list made in initView with the proof's send list. The header
            // then shows the option at pos as name, ¥ and price; for example, name "A" and price
            // 20 give "A ¥ 20".
            mList = expenseProof.getSendList();
            adapter = new AirExPressageAdapter(this,mList);
            mLvExPressage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mTvExPressage.setText(mList.get(pos).getSendName()+" \u00a5 "+mList.get(pos).getPrice());
        }
    }

    private void addListener() {
        btn_confirm.setOnClickListener(this);
        // Picking a row collapses the list, restores the down arrow, stores the row as pos and
        // rewrites the header in the same format as initData.
        mLvExPressage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLvExPressage.setVisibility(View.GONE);
                mIvArrow.setVisibility(View.VISIBLE);
                mIvArrowUp.setVisibility(View.GONE);
                pos = position;
                mTvExPressage.setText(mList.get(pos).getSendName()+" \u00a5 "+mList.get(pos).getPrice());
            }
        });
        // The left title button returns result 905 with the current pos as a string, the same
        // result a successful non-paying submit sends. The caller therefore gets the selection
        // even when nothing was saved.
        findViewById(R.id.mt_tab_image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("pos",String.valueOf(pos));
                ReimbursementVoucherActivity.this.setResult(905,intent);
                ReimbursementVoucherActivity.this.finish();
            }
        });
        // Toggles the delivery list and keeps the two arrow images opposite: the down arrow while
        // collapsed, the up arrow while expanded.
        findViewById(R.id.ll_express).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mLvExPressage.getVisibility() == View.VISIBLE){
                    mIvArrow.setVisibility(View.VISIBLE);
                    mIvArrowUp.setVisibility(View.GONE);
                    mLvExPressage.setVisibility(View.GONE);
                }else{
                    mIvArrow.setVisibility(View.GONE);
                    mIvArrowUp.setVisibility(View.VISIBLE);
                    mLvExPressage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Checks address, name, phone presence, phone format and company in that order, shows the
     * message for the first that fails and stops. The save request is sent only when all pass, and
     * it carries just these four fields, not the delivery option.
     */
    private void confirm() {
        if(TextUtils.isEmpty(et_address.getText().toString())){
            showContent(getResources().getString(R.string.please_input_address));
            return;
        }
        if(TextUtils.isEmpty(et_user_name.getText().toString())){
            showContent(getResources().getString(R.string.please_input_name));
            return;
        }
        if(TextUtils.isEmpty(et_phone_number.getText().toString())){
            showContent(getResources().getString(R.string.please_input_phone_number));
            return;
        }
        if(!commonUtils.isPhone(et_phone_number.getText().toString())){
            showContent(getResources().getString(R.string.please_input_phone));
            return;
        }
        if(TextUtils.isEmpty(et_company.getText().toString())){
            showContent(getResources().getString(R.string.please_input_company_name));
            return;
        }
        RequestParams params = new RequestParams("https://www.ticket-service.example/planeticketapi/api/expenseProof/v1/modifyExpenseProof");
        params.addBodyParameter("postAdd",et_address.getText().toString());
        params.addBodyParameter("addressee",et_user_name.getText().toString());
        params.addBodyParameter("addresPhone",et_phone_number.getText().toString());
        params.addBodyParameter("invoice",et_company.getText().toString());
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The status is nested under values.result: code 000000 means success, and
                    // otherwise msg is shown. If any of these keys is missing, the catch below
                    // shows a generic network error.
                    JSONObject values = jsonObject.getJSONObject("values");
                    JSONObject resultObj = values.getJSONObject("result");
                    String code = resultObj.getString("code");
                    if("000000".equals(code)){
                        // With type "1" the save is followed by the apply request, and this
                        // activity stays open beneath the payment screen it starts.
                        if("1".equals(type)){
                            payForExpenseProof();
                        }else{
                            showContent(getResources().getString(R.string.submit_sucess));
                            Intent intent = new Intent();
                            intent.putExtra("pos",String.valueOf(pos));
                            setResult(905,intent);
                            finish();
                        }
                    }else{
                        showContent(resultObj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    /**
     * Applies for the proof with the orderId from the intent, the sendId of the chosen option and
     * the sendAddId of the proof loaded in initData. It is reached only after a successful save.
     */
    private void payForExpenseProof(){
        RequestParams params = new RequestParams("https://www.ticket-service.example/planeticketapi/api/expenseProof/v1/applyExpenseProof");
        params.addBodyParameter("orderId",orderId);
        params.addBodyParameter("sendId",mList.get(pos).getSendId());
        params.addBodyParameter("sendAddId",expenseProof.getSendAddId());
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject values = jsonObject.getJSONObject("values");
                    JSONObject resultObj = values.getJSONObject("result");
                    String code = resultObj.getString("code");
                    if("000000".equals(code)){
                        // orderNo is read only on success. If it is missing, getString throws
                        // into the catch below.
                        String orderNo = resultObj.getString("orderNo");
                        // The payment screen gets the header text shown in the form, the entered
                        // contact fields, the new order number and the chosen option's price.
                        Intent intent = new Intent(ReimbursementVoucherActivity.this,AirApplyPayActivity.class);
                        intent.putExtra("expressage",mList.get(pos).getSendName()+" \u00a5 "+mList.get(pos).getPrice());
                        intent.putExtra("address",et_address.getText().toString());
                        intent.putExtra("userName",et_user_name.getText().toString());
                        intent.putExtra("phone",et_phone_number.getText().toString());
                        intent.putExtra("invoice",et_company.getText().toString());
                        intent.putExtra("orderNo",orderNo);
                        intent.putExtra("price",mList.get(pos).getPrice());
                        startActivity(intent);
                    }else{
                        showContent(resultObj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    /**
     * Clickable part of the notice line. It draws in the same blue as the colour span but with no
     * underline, and opens CouponInstructionsActivity with type 11 passed as an int extra.
     */
    class MyClickText extends ClickableSpan{
        private Context context;
        MyClickText(Context context){
            this.context = context;
        }
        //更改文字颜色
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.kq_0372cc));
            ds.setUnderlineText(false); //去掉下划线
        }

        //点击事件，跳转到说明页面
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(ReimbursementVoucherActivity.this,CouponInstructionsActivity.class);
            intent.putExtra("type",11);
            startActivity(intent);
        }
    }
}
