/*
 * Edits one saved cash-out account: the screen opens with a Rows passed in the intent, pre-fills
 * the name and account fields and the default switch from it, and sends the edited values back to
 * the server on submit. On start it also requests the cash-out limit info in the background, and
 * the explain dialog is built from that info. The default flag is shared state: initView sets it
 * from rows, the switch click flips it, and modifyCashAccount sends it. A successful update
 * returns result code 900 to the caller and closes the screen.
 */
package com.garvemex.app.common.daren.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.daren.bean.Rows;
import com.garvemex.app.common.daren.bean.ValidCashTimesInfoBean;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 修改提现账户
 *
 */
public class ModifyAccountsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private ImageView iv_set_default;//设置默认
    /**
     * Mirrors the switch image (ck_kai on, ck_guan off) and is sent as "1" or "0" on submit.
     */
    private boolean isDefault = false;
    private ImageView iv_explain;
    private EditText et_user_name;//用户名
    private EditText et_zhifubao_account;//支付宝账号
    private TextView tv_submit;
    /**
     * Stays null until a validCashTimes response parses to a non-empty string, and showExplainPop
     * refuses to build the dialog while it is null.
     */
    private ValidCashTimesInfoBean validCashTimesInfoBean;
    /**
     * Supplies the id sent on update and the initial field values; the caller must put it in the
     * intent under the key "rows".
     */
    private Rows rows;//当前要修改的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_accounts);
        // initView has to run before validCashTimes so that the views and rows exist by the time a
        // response callback arrives.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        validCashTimes();
    }

    @Override
    protected void initView() {
        // No null check follows, so a missing "rows" extra fails on the first getter call below.
        rows = (Rows) getIntent().getSerializableExtra("rows");
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_set_default = (ImageView) findViewById(R.id.iv_set_default);//设置默认
        iv_explain = (ImageView) findViewById(R.id.iv_explain);//说明
        et_user_name = (EditText) findViewById(R.id.et_user_name);//用户名
        et_zhifubao_account = (EditText) findViewById(R.id.et_zhifubao_account);//支付宝账号
        tv_submit = (TextView) findViewById(R.id.tv_submit);//提交
        iv_explain.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_set_default.setOnClickListener(this);

        et_user_name.setText(rows.getName());
        et_zhifubao_account.setText(rows.getCardNo());

        // Only the exact string "1" starts the switch on; null or any other value starts it off.
        if("1".equals(rows.getIsDefault())){
            isDefault = true;
            iv_set_default.setImageResource(R.drawable.ck_kai);
        }else {
            isDefault = false;
            iv_set_default.setImageResource(R.drawable.ck_guan);
        }
    }

    private void validCashTimes(){
        String url = "https://www.app.example/darenapi/api/account/validCashTimes";
        RequestParams params = new RequestParams(url);
        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                // The callback receives the literal string "onError" when the request fails, and
                // that case only shows the network error text.
                if("onError".equals(result)){
                    showContent(R.string.net_erro);
                } else {
                    // If the extracted string is empty, the bean is left unchanged, so a bean from
                    // an earlier success is kept.
                    String resultStr = CommonMethod.analysisJSON1New(result);
                    if(!TextUtils.isEmpty(resultStr)){
                        validCashTimesInfoBean = new GsonUtil().parse(resultStr,ValidCashTimesInfoBean.class);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_set_default://设置默认
                // Clicking only flips local state and the image; nothing reaches the server until
                // submit.
                if(isDefault){//如果开，就点为关
                    isDefault = false;
                    iv_set_default.setImageResource(R.drawable.ck_guan);
                } else {//如果是关，就点击变为开
                    isDefault = true;
                    iv_set_default.setImageResource(R.drawable.ck_kai);
                }
                break;
            case R.id.iv_explain://说明
                showExplainPop();
                break;
            case R.id.tv_submit://提交
                // Both fields must be non-blank after trimming, but the untrimmed text is what
                // gets sent, so "  abc " passes and is posted with its spaces.
                if(TextUtils.isEmpty(et_user_name.getText().toString().trim())){
                    showContent("请输入用户名");
                    return;
                }
                if(TextUtils.isEmpty(et_zhifubao_account.getText().toString().trim())){
                    showContent("请输入支付宝账号");
                    return;
                }
                modifyCashAccount();
                break;
        }
    }

    /**
     * 显示 说明 弹框
     */
    public void showExplainPop(){
        // If the limit info has not loaded yet, a click only starts a new request and shows
        // nothing; the user must click again after it arrives.
        if(validCashTimesInfoBean == null){
            validCashTimes();
            return;
        }
        View mView = View.inflate(this, R.layout.add_account_pop,null);
        TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        TextView tv_message_one = (TextView)mView.findViewById(R.id.tv_message_one);
        TextView tv_message_two = (TextView)mView.findViewById(R.id.tv_message_two);
        TextView tv_message_three = (TextView)mView.findViewById(R.id.tv_message_three);
        TextView tv_message_four = (TextView)mView.findViewById(R.id.tv_message_four);
        TextView tv_message_five = (TextView)mView.findViewById(R.id.tv_message_five);
        // Each line puts one bean value between fixed text, so a null value is shown as the word
        // "null".
        tv_message_one.setText("1.每天最多可提现"+validCashTimesInfoBean.getH00007()+"元");
        tv_message_two.setText("2.每天最多可提现次数为"+validCashTimesInfoBean.getH00005()+"次");
        tv_message_four.setText("4.提现最低金额为"+validCashTimesInfoBean.getH00009()+"元");
        tv_message_five.setText("5.提现时间为 "+validCashTimesInfoBean.getH00006());
        // The dialog can be closed by the back key, a touch outside it, or the cancel text.
        final Dialog dialog = new Dialog(context,R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(mView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**(结果码为900)
     * 修改 提现账户
     */
    private void modifyCashAccount(){
        String url = "https://www.app.example/darenapi/api/cashcard/update";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id",rows.getId());
        params.addBodyParameter("name",et_user_name.getText().toString());
        params.addBodyParameter("cardNo",et_zhifubao_account.getText().toString());
        // Uses the same "1"/"0" encoding that initView reads from rows.
        if(isDefault){
            params.addBodyParameter("isDefault","1");
        }else{
            params.addBodyParameter("isDefault","0");
        }
        // The card type is fixed, so this screen only ever saves the type labelled as Alipay.
        params.addBodyParameter("cardType","H02001");//卡种（H02001	支付宝）
        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try{
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code "000000" counts as success. Any other code shows the server's msg,
                    // and a body that is not a JSON object, including "onError", lands in the
                    // catch and shows the generic error.
                    if("000000".equals(jsonObject.getString("code"))) {
                        setResult(900);
                        finish();
                    } else {
                        showContent(jsonObject.getString("msg"));
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }
}
