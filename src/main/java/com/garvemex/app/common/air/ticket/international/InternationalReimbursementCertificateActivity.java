/*
 * Collects invoice and mailing details for an international air order's reimbursement voucher,
 * saves them to the server and then applies for the voucher. Startup reads the order bean from the
 * intent, fills the route header and flight list, then queries any saved details. The submit
 * button validates the form and posts the update, then applies at once or after a re-query that
 * supplies the mailing address id. The fields expenseProof, postAddressId and pos are shared by
 * all three requests. Applying reads expenseProof, and postAddressId is only ever set from a
 * queried expenseProof. A successful application opens the payment screen and closes this one.
 */
package com.garvemex.app.common.air.ticket.international;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.adapter.AirElectronicCertificateAdapter;
import com.garvemex.app.common.air.ticket.bean.AirOrderDetailListBean;
import com.garvemex.app.common.air.ticket.bean.ExpenseProof;
import com.garvemex.app.myview.MyListView;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 开具国际化报销凭证
 *
 */
public class InternationalReimbursementCertificateActivity extends BaseActivity {

    private ImageView mt_tab_image_left;
    private TextView mt_tab_text_right;
    private TextView tv_postage;
    private TextView tv_start_and_end;
    private EditText et_invoice_rise;
    private EditText et_taxpayer_identification_number;
    private EditText et_contacts;
    private EditText et_contacts_phone;
    private EditText et_address;
    private MyListView lv_arange;

    /**
     * Order passed in under the extra "airOrderDetailListBean"; it supplies the route text and
     * flight list, and is read again when opening the payment screen.
     */
    private AirOrderDetailListBean airOrderDetailListBean;
    /**
     * Result of the last successful query; its send list gives both the postage shown and the
     * sendId sent when applying.
     */
    private ExpenseProof expenseProof;
    /**
     * Mailing address id from the query; when non-empty, the form is prefilled and submit goes
     * straight to applying.
     */
    private String postAddressId;
    /**
     * Index into the send list; it stays 0 throughout this class, so the first send option's price
     * and id are always the ones used.
     */
    private int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internation_electronic_ertificate);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
        // false: this first query only prefills the form and does not apply for the voucher.
        queryExpenseProof(false);

    }

    @Override
    protected void initView() {
        // Must run before the route text and adapter below, which both read this bean.
        airOrderDetailListBean = (AirOrderDetailListBean) getIntent().getSerializableExtra("airOrderDetailListBean");
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);
        tv_postage = (TextView) findViewById(R.id.tv_postage);
        tv_start_and_end = (TextView) findViewById(R.id.tv_start_and_end);
        et_invoice_rise = (EditText) findViewById(R.id.et_invoice_rise);
        et_taxpayer_identification_number = (EditText) findViewById(R.id.et_taxpayer_identification_number);
        et_contacts = (EditText) findViewById(R.id.et_contacts);
        et_contacts_phone = (EditText) findViewById(R.id.et_contacts_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        lv_arange = (MyListView) findViewById(R.id.lv_arange);
        // The same route string is built again and passed to the payment screen in
        // applyExpenseProof.
        tv_start_and_end.setText(airOrderDetailListBean.getStartCity() + " － " + airOrderDetailListBean.getEndCity());
        AirElectronicCertificateAdapter adapter = new AirElectronicCertificateAdapter(InternationalReimbursementCertificateActivity.this, airOrderDetailListBean.getFlightList());
        lv_arange.setAdapter(adapter);
    }

    /**
     * 监听事件
     */
    private void addListener() {
        mt_tab_image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mt_tab_text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReimbursement();
            }
        });
    }

    /**
     * 查询报销凭证数据
     */
    private void queryExpenseProof(final boolean isAddOrModify) {
        RequestParams params = new RequestParams("https://www.ticketapp.example/airticketapi/api/airTicketQuery/v1/querySendAddressAndMode");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String dataJson) {
                try {
                    // The server nests a JSON string under values.result; it is parsed here for
                    // code and msg, and parsed whole by Gson into ExpenseProof below.
                    JSONObject values = new JSONObject(dataJson).getJSONObject("values");
                    String result = values.getString("result");
                    JSONObject jsonObject = new JSONObject(values.getString("result"));
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // 000000 fills the form; 000018 does nothing, so the form stays as it is; any
                    // other code shows the server's message.
                    if ("000000".equals(code)) {
                        expenseProof = GsonUtil.parse(result, ExpenseProof.class);
                        if (expenseProof != null) {
                            postAddressId = expenseProof.getPostAddressId();
                            // Postage is shown whenever the query succeeds, even with no saved
                            // address, using the first send option.
                            tv_postage.setText(" ¥ " + expenseProof.getSendList().get(pos).getPrice());
                            // With no saved address, the fields stay blank for the user to fill
                            // in.
                            if (!TextUtils.isEmpty(postAddressId)) {
                                // 加载数据
                                initReimbursementVoucherData();
                            }
                        }

                        //是否需要申请电子凭证
                        if(isAddOrModify)
                        {
                            // Runs after expenseProof and postAddressId were refreshed above, so
                            // the application carries the newly stored address id.
                            applyExpenseProof();
                        }
                    } else if ("000018".equals(code)) {

                    } else {
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON shows the generic network error.
                    showContent(R.string.net_erro);
                }
            }
        });
    }

    /**
     * 加载报销凭证数据
     */
    private void initReimbursementVoucherData() {
        if(expenseProof != null)
        {
            et_address.setText(expenseProof.getAddress());
            et_contacts.setText(expenseProof.getName());
            et_contacts_phone.setText(expenseProof.getPhone());
            et_invoice_rise.setText(expenseProof.getInvoice());
            et_taxpayer_identification_number.setText(expenseProof.getRegistrationNo());
            // Repeats the postage text set in the query handler, with the same pos 0 entry.
            tv_postage.setText(" ¥ " + expenseProof.getSendList().get(pos).getPrice());
        }
    }

    /**
     * 检查输入的合法性
     */
    private boolean checkInputData() {
        // Returns true when input is missing. The fields are checked top to bottom, and only the
        // first empty one is reported.
        if (TextUtils.isEmpty(et_invoice_rise.getText().toString())) {
            showContent("请填写发票抬头");
            return true;
        } else if (TextUtils.isEmpty(et_taxpayer_identification_number.getText().toString())) {
            showContent("请填写纳税人识别号");
            return true;
        } else if (TextUtils.isEmpty(et_contacts.getText().toString())) {
            showContent("请填写联系人");
            return true;
        } else if (TextUtils.isEmpty(et_contacts_phone.getText().toString())) {
            showContent("请填写联系人手机号");
            return true;
        } else if (TextUtils.isEmpty(et_address.getText().toString())) {
            showContent("请填写邮寄地址");
            return true;
        }
        return false;
    }

    /**
     * 提交报销凭证
     */
    private void submitReimbursement() {
        // true means a field was empty and its message has already been shown.
        if (checkInputData()) {
            return;
        }

        RequestParams params = new RequestParams("https://www.ticketapp.example/airticketapi/api/airTicketQuery/v1/updateSendAddressAndMode");
        // These body keys pair with the getters used to prefill the form in
        // initReimbursementVoucherData.
        params.addBodyParameter("address", et_address.getText().toString());
        params.addBodyParameter("name", et_contacts.getText().toString());
        params.addBodyParameter("phone", et_contacts_phone.getText().toString());
        params.addBodyParameter("invoice", et_invoice_rise.getText().toString());
        params.addBodyParameter("registrationNo", et_taxpayer_identification_number.getText().toString());
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String dataJson) {
                try {
                    JSONObject result = new JSONObject(dataJson).getJSONObject("values")
                            .getJSONObject("result");
                    if ("000000".equals(result.getString("code"))) {
                        //保存报销凭证信息成功
                        //如果有邮寄地址信息直接申请报销凭证，否则先获取邮寄地址再申请
                        if(!TextUtils.isEmpty(postAddressId)) {
                            applyExpenseProof();
                        }else{
                            // Re-querying with true makes the success handler load the address id
                            // first and then apply.
                            queryExpenseProof(true);
                        }
                    } else {
                        showContent(result.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    /**
     * 申请报销凭证
     */
    private void applyExpenseProof() {
        RequestParams params = new RequestParams("https://www.ticketapp.example/airticketapi/api/airTicketOrder/v1/applyExpense");
        // orderId comes straight from the launching intent, not from the order bean.
        params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        params.addBodyParameter("postAddressId", postAddressId);
        params.addBodyParameter("sendId", expenseProof.getSendList().get(pos).getSendId());
        // Passes false here, unlike the true passed by the query and update requests.
        post(params,false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String dataJson) {
                try {
                    JSONObject result= new JSONObject(dataJson).getJSONObject("values").getJSONObject("result");

                    String code = result.getString("code");
                    // 000008 is handled the same as success and also moves on to payment.
                    if ("000000".equals(code) || "000008".equals(code)) {
                        Intent intent = new Intent(InternationalReimbursementCertificateActivity.this, InternationalPayReimbursementCertificateActivity.class);
                        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                        intent.putExtra("startAndEnd", airOrderDetailListBean.getStartCity() + " － " + airOrderDetailListBean.getEndCity());
                        startActivity(intent);
                        // Finishing drops this form from the back stack, so pressing back from the
                        // payment screen skips it.
                        finish();
                    } else {
                        // 失败
                        showContent(result.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Parse failures here are only logged; no message is shown and the screen
                    // stays open.
                    e.printStackTrace();
                }
            }
        });
    }

}
