/*
 * Lets the user spend a cash-out balance through the account/buyTYB endpoint, with limits passed
 * in by the launching screen. initView reads validCashTimesInfoBean, minAmount and canCashAmount
 * from the intent, and then builds the hint and the balance text from them. Tapping tv_cash checks
 * the typed amount against minAmount and opens a pay-password dialog. Confirming in the dialog
 * dismisses it and calls buyGeneralTreasure with the entered password. Cancelling with notify 1
 * opens the reset-password screen instead.
 */
package com.garvemex.app.common.daren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.common.daren.bean.Rows;
import com.garvemex.app.common.daren.bean.ValidCashTimesInfoBean;
import com.garvemex.app.myview.CashPayPasswordView;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 购买通用宝
 */
public class BuyGeneralTreasureActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Comes only from the intent extra; nothing on this screen requests it from the server.
     */
    private ValidCashTimesInfoBean validCashTimesInfoBean;
    private ImageView iv_back;//返回
    private ImageView iv_explain;//说明

    private TextView tv_arrival_account;//到账账户
    private TextView tv_total_cash_withdrawal;//总额提现
    private EditText et_cash_withdrawal;//提现
    private RelativeLayout rl_arrival_account;//到账账户
    private TextView tv_discount_record;//现金券记录

    private LinearLayout ll_card_money;//提现金额
    private TextView tv_cash;//提现

    private ArrayList<Rows> mCashCardList;

    /**
     * initView replaces both defaults with intent extras. minAmount must parse as a double for the
     * tv_cash check, and canCashAmount is shown and copied as plain text.
     */
    private String canCashAmount="0";//可提现金额
    private String minAmount="0";//最低提现

    private DialogWidget mDialogWidget;
    private int page = 1;//页码
    private int pageCount = 10;//每一页数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_buy_general_treasure);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        // All three values come from the launching screen.
        validCashTimesInfoBean= (ValidCashTimesInfoBean) getIntent().getSerializableExtra("validCashTimesInfoBean");
        minAmount=getIntent().getStringExtra("minAmount");
        canCashAmount=getIntent().getStringExtra("canCashAmount");

        mCashCardList=new ArrayList<>();
        tv_arrival_account=findViewById(R.id.tv_arrival_account);
        tv_total_cash_withdrawal=findViewById(R.id.tv_total_cash_withdrawal);
        tv_discount_record=findViewById(R.id.tv_discount_record);
        tv_cash=findViewById(R.id.tv_cash);
        iv_back=findViewById(R.id.iv_back);
        iv_explain=findViewById(R.id.iv_explain);
        et_cash_withdrawal=findViewById(R.id.et_cash_withdrawal);
        rl_arrival_account=findViewById(R.id.rl_arrival_account);
        ll_card_money=findViewById(R.id.ll_card_money);
        iv_back.setOnClickListener(this);
        iv_explain.setOnClickListener(this);
        // The hint is built from minAmount; for example, "10" gives 满10元才可提现 at size 16.
        setEditTextHintSize(et_cash_withdrawal, "满" + minAmount + "元才可提现", 16);
        rl_arrival_account.setOnClickListener(this);
        tv_discount_record.setOnClickListener(this);
        tv_cash.setOnClickListener(this);
        tv_total_cash_withdrawal.setOnClickListener(this);

        tv_arrival_account.setText(canCashAmount+"元");
    }

    /**
     * Wraps the whole string in an AbsoluteSizeSpan with dip set to true, so the size is in
     * density-independent pixels and applies only to the hint, not to typed text.
     */
    public void setEditTextHintSize(EditText editText, String str, int size) {
        //新建一个可以添加属性的文本对象
        SpannableString ss = new SpannableString(str);
        //新建一个属性对象,设置文字的大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size,true);
        //附加属性到文本
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置hint
        editText.setHint(new SpannedString(ss));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_explain:
                showExplainPop();
                break;
            case R.id.tv_total_cash_withdrawal:
                //总额提现
                et_cash_withdrawal.setText(canCashAmount);
                break;
            case R.id.tv_discount_record:
                startActivity(new Intent(this, DiscountRecordActivity.class));
                break;
            case R.id.tv_cash:
                //提现
                if (!TextUtils.isEmpty(et_cash_withdrawal.getText().toString().trim())){
                    double amount;
                    try {
                        amount = Double.parseDouble(et_cash_withdrawal.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        showContent("请输入提现金额");
                        return;
                    }
                    if (amount<Double.parseDouble(minAmount)){
                        showContent("满" + minAmount + "元才可提现");
                        return;
                    }
                    // The purchase request is not sent here; it waits for onSurePay in the
                    // password dialog.
                    checkPayPassword();
                }else {
                    showContent("请输入提现金额");
                }
                break;
        }
    }

    /**
     * cashAmount is read from the field again, untrimmed, at the moment the password is confirmed.
     */
    private void buyGeneralTreasure(String paw) {
        RequestParams requestParams=new RequestParams("https://api.app-server.example/darenapi/api/account/buyTYB");
        requestParams.addBodyParameter("cashAmount",et_cash_withdrawal.getText().toString());
        requestParams.addBodyParameter("password",paw);
        postAsJsonContent(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    String code = object.getString("code");
                    // Only code "000000" closes the screen. Any other code shows the server's msg
                    // and leaves the screen open for another try, and non-JSON replies fall
                    // through to the catch.
                    if ("000000".equals(code)){
                        showContent("购买通用宝成功");
                        finish();
                    }else{
                        showContent(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    /**
     * Each valid tap creates a new DialogWidget. mDialogWidget is reassigned so that the listeners
     * in getView dismiss the latest one.
     */
    private void checkPayPassword() {
        mDialogWidget = new DialogWidget(BuyGeneralTreasureActivity.this, getView());
        mDialogWidget.show();
    }

    private View getView() {

        CashPayPasswordView mCashPayPasswordView = new CashPayPasswordView(
                new CashPayPasswordView.OnPayListener() {

                    @Override
                    public void onSurePay(String password) {
                        // Dismisses the dialog first, then sends the password typed into it.
                        mDialogWidget.dismiss();
                        buyGeneralTreasure(password);
                    }

                    @Override
                    public void onCancelPay(int notify) {
                        mDialogWidget.dismiss();
                        // notify 1 opens tvForgetPasswordActivity with a title for resetting the
                        // pay password; other values only close the dialog.
                        if (notify == 1) {
                            Intent intent = new Intent(
                                    BuyGeneralTreasureActivity.this,
                                    tvForgetPasswordActivity.class);
                            intent.putExtra("title", "重置支付密码");
                            startActivity(intent);
                        }
                    }

                }, this);

        // Shows the trimmed amount in the dialog; for example, " 20 " appears as "20".
        mCashPayPasswordView.setCashMoney(et_cash_withdrawal.getText().toString().trim());

        return mCashPayPasswordView.getView();
    }

    public void showExplainPop() {
        View view = View.inflate(this, R.layout.cash_to_alipay_pop, null);
        final TextView tvCancel = view.findViewById(R.id.tv_cancel);//关闭
        TextView tv_message_one = view.findViewById(R.id.tv_message_one);
        TextView tv_message_two = view.findViewById(R.id.tv_message_two);
        TextView tv_message_three = view.findViewById(R.id.tv_message_three);
        TextView tv_message_four = view.findViewById(R.id.tv_message_four);
        TextView tv_message_five = view.findViewById(R.id.tv_message_five);

        // Four of the five lines are filled from the bean's getters; the third keeps its layout
        // text.
        tv_message_one.setText("1.每天最多可提现" + validCashTimesInfoBean.getH00007() + "元");
        tv_message_two.setText("2.每天最多可提现次数为" + validCashTimesInfoBean.getH00005() + "次");
        tv_message_four.setText("4.提现最低金额为" + validCashTimesInfoBean.getH00009() + "元");
        tv_message_five.setText("5.提现时间为 " + validCashTimesInfoBean.getH00006());

        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When both the request and result codes are 900, the card number from the Rows extra
        // "rows" replaces the text of tv_arrival_account.
        if (requestCode==900&&resultCode==900){
            Rows rows= (Rows) data.getSerializableExtra("rows");
            tv_arrival_account.setText(rows.getCardNo());
        }
    }
}
