/*
 * Runs a withdrawal screen that sends an entered amount to a chosen receiving account. The
 * launching intent supplies the preselected account, the minimum amount, the withdrawable balance
 * and the limits shown in the explain popup. The first page of the user's accounts is then
 * fetched; whether that list is empty decides if tapping the account row opens the account list or
 * the add-account screen. A withdrawal passes the checks in onClick, then the password dialog
 * built by getView, then cashWithdrawal, which posts the selected account's id, the typed amount
 * and the password. The field rows holds the selected account and must be set before tv_cash will
 * submit; onFresh changes only the shown card number, not rows.
 */
package com.garvemex.app.common.daren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.daren.adapter.CashAccountListAdapter;
import com.garvemex.app.common.daren.bean.CashCardBean;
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
 * 提现至支付宝界面
 */

public class CashToAliPayActivity extends BaseActivity implements View.OnClickListener, CashAccountListAdapter.GoToCashFreshListener {

    private ImageView iv_back;
    private ImageView iv_explain;
    private TextView tv_arrival_account;   //到达账户
    private TextView tv_account_balance;   //账户余额
    private EditText et_cash_withdrawal;   //提现金额
    private TextView tv_total_cash_withdrawal;   //全部提现
    private TextView tv_discount_record;   //打赏记录
    private TextView tv_cash; //提现按钮
    private RelativeLayout rl_arrival_account; //到达账户

    /**
     * The balance string is shown in the balance label and copied as-is into the input by the
     * withdraw-all action; initView overwrites the "0" default with the intent extra, which is
     * null when the extra is absent.
     */
    private String canCashAmount = "0";//可提现金额
    private ValidCashTimesInfoBean validCashTimesInfoBean;

    /**
     * Used both for the input hint and as the lower bound in the tv_cash check; when it is null,
     * no minimum is enforced.
     */
    private String minAmount = "0"; //最小提现金额
    /**
     * The selected receiving account; null means none is chosen yet, and tv_cash then stops with a
     * prompt.
     */
    private Rows rows;
    /**
     * Page 1 of size 10 is requested on every load, and neither value changes here, so at most the
     * first page of accounts is known.
     */
    private int page = 1;
    private int pageCount = 10;
    /**
     * Holds the accounts from the last getPageList response; onClick checks its size to choose
     * between the list screen and the add-account screen.
     */
    private ArrayList<Rows> mCashCardList; //列表
    private LinearLayout ll_card_money;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_cash_to_alipay );
        initMethod ();
    }

    @Override
    protected void initMethod() {
            initView ();
    }

    @Override
    protected void initView() {
        // The extras must be read first, because the hint and balance label built below embed
        // minAmount and canCashAmount.
        validCashTimesInfoBean = (ValidCashTimesInfoBean) getIntent ().getSerializableExtra ( "validCashTimesInfoBean" );
        minAmount = getIntent ().getStringExtra ( "minAmount" );
        rows = (Rows) getIntent ().getSerializableExtra ( "rows" );
        canCashAmount = getIntent ().getStringExtra ( "canCashAmount" );

        mCashCardList = new ArrayList<> ();
        // Registers this activity through a static setter on the adapter class, so a selection
        // made in the account list can call onFresh here.
        CashAccountListAdapter.setGoToCashFreshListener ( this ); //绑定刷新监听器
        tv_arrival_account = (TextView) findViewById ( R.id.tv_arrival_account );
        tv_account_balance = (TextView) findViewById ( R.id.tv_account_balance );
        tv_total_cash_withdrawal = (TextView) findViewById ( R.id.tv_total_cash_withdrawal );   //全部提现
        tv_discount_record = (TextView) findViewById ( R.id.tv_discount_record );   //打赏记录
        tv_cash = (TextView) findViewById ( R.id.tv_cash );

        iv_back = (ImageView) findViewById ( R.id.iv_back );
        iv_explain = (ImageView) findViewById ( R.id.iv_explain );
        et_cash_withdrawal = (EditText) findViewById ( R.id.et_cash_withdrawal );   //提现金额
        rl_arrival_account = (RelativeLayout) findViewById ( R.id.rl_arrival_account );
        ll_card_money = (LinearLayout) findViewById ( R.id.ll_card_money );
        iv_back.setOnClickListener ( this );
        iv_explain.setOnClickListener ( this );

        // For example, a minAmount of "50" gives the hint "满50元才可提现" at 16dp.
        setEditTextHintSize( et_cash_withdrawal, "满" + minAmount + "元才可提现", 16 );
        rl_arrival_account.setOnClickListener ( this );
        tv_discount_record.setOnClickListener ( this );
        tv_cash.setOnClickListener ( this );
        tv_total_cash_withdrawal.setOnClickListener ( this );
        tv_account_balance.setText ( "账户余额" + canCashAmount + ", ");

        // With no preselected account, the list is loaded with YN true so the label becomes a
        // select or add prompt; otherwise the label keeps the passed card number.
        if ( rows == null ) {
            getPageList ( true );
        } else {
            getPageList ( false );
            tv_arrival_account.setText ( rows.getCardNo () ); //显示传入的到账账户
        }
    }

    /**
     * The list is cleared before the request, so it stays empty until the response arrives. YN
     * decides whether the account label is overwritten with a prompt.
     */
    private void getPageList( final boolean YN ) {
        mCashCardList.clear ();
        String uri = "https://api.travelapp.example/darenapi/api/cashcard/getPageList";
        RequestParams params = new RequestParams( uri );
        params.addBodyParameter ( "pageNo", String.valueOf ( page ) );
        params.addBodyParameter ( "pageSize", String.valueOf ( pageCount ) );
        params.setAsJsonContent ( true );
        get ( params, true, new Net_Base.SuccessCallback () {
            @Override
            public void onSuccess( String result ) {
                // A result equal to "onError" is treated as a network failure and nothing is added
                // to the list.
                if ( "onError".equals ( result ) ) {
                    showContent ( R.string.net_erro );
                } else {
                    String json = CommonMethod.analysisJSON1New ( result );
                    // An empty extracted payload shows net_erro2 instead of parsing.
                    if ( !TextUtils.isEmpty ( json ) ) {
                        GsonUtil gsonUtil = new GsonUtil ();
                        CashCardBean mCashCardBean = gsonUtil.parse ( json, CashCardBean.class );
                        if ( mCashCardBean != null ) {
                            // A non-empty page fills the list and, when YN is true, asks the user
                            // to pick an account; an empty page asks them to add one.
                            if ( mCashCardBean.getRows ().size () > 0 ) {
                                mCashCardList.addAll ( mCashCardBean.getRows () );
                                if ( YN ) {
                                    tv_arrival_account.setText ( "请选择到账账户" );
                                }
                            } else {//没有卡号
                                if ( YN ) {
                                    tv_arrival_account.setText ( "请添加到账账户" );
                                }
                            }

                        }
                    } else {
                        showContent ( R.string.net_erro2 );
                    }
                }
            }
        } );
    }

    /**
     * The size span covers the whole string, and the true flag makes the size density-independent,
     * so 16 means 16dp. The hint is set as an immutable SpannedString copy.
     */
    public void setEditTextHintSize( EditText editText, String str, int size ) {
        SpannableString hint = new SpannableString ( str );
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan ( size, true );
        hint.setSpan ( ass, 0, hint.length (), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        editText.setHint ( new SpannedString ( hint ) );
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId () ) {
            case R.id.iv_back:
                finish ();
                break;
            case R.id.iv_explain:
                showExplainPop ();
                break;
            case R.id.rl_arrival_account: //到达账户
                // When accounts exist, the list opens with request 900; otherwise the add-account
                // screen opens with type "1" and request 901. onActivityResult handles both.
                if ( mCashCardList != null && mCashCardList.size () > 0 ) {
                    Intent intent = new Intent ( this, CashAccountListActivity.class );
                    startActivityForResult ( intent, 900 );
                } else {
                    Intent ZFBintent = new Intent ( this, AddingAccountsActivity.class );
                    ZFBintent.putExtra ( "type", "1" );
                    startActivityForResult ( ZFBintent, 901 );
                }
                break;
            case R.id.tv_total_cash_withdrawal: //全部提现
                // Fills the input with the balance text exactly as received, so it then goes
                // through the same checks as a typed amount.
                et_cash_withdrawal.setText ( canCashAmount );
                break;
            case R.id.tv_discount_record:
                startActivity ( new Intent ( CashToAliPayActivity.this, DiscountRecordActivity.class ) );
                break;
            case R.id.tv_cash:
                // The account is checked before the amount, so an empty field with no account
                // still gets the select-account prompt.
                if ( rows == null ) {
                    showContent ( "请选择到账账户" );
                    return;
                }

                // The trimmed input must parse as a number, and an absent minAmount sets no minimum;
                // with minAmount "10", an input of "9.5" is stopped here and "10" passes on to the password dialog.
                if ( !TextUtils.isEmpty ( et_cash_withdrawal.getText ().toString ().trim () ) ) {
                    double cashAmount;
                    try {
                        cashAmount = Double.parseDouble ( et_cash_withdrawal.getText ().toString ().trim () );
                    } catch ( NumberFormatException e ) {
                        showContent ( "请输入提现金额" );
                        return;
                    }
                    //提现金额小于最小值
                    if ( minAmount != null && cashAmount < Double.parseDouble ( minAmount ) ) {
                        showContent ( "满" + minAmount + "元才可提现" );
                        return;
                    }
                } else {
                    showContent ( "请输入提现金额" );
                    return;
                }

                // Reached only after the amount is non-empty, numeric and, when a minimum exists,
                // not below it.
                checkPayPassword ();
                break;

            default:
                break;
        }
    }

    /**
     * Posts the selected account id and the field's text as the amount, not the parsed double,
     * together with the password from the dialog.
     */
    private void cashWithdrawal( String payPassword ) {
        String uri = "https://api.travelapp.example/darenapi/api/account/cash";
        RequestParams params = new RequestParams( uri );
        params.addBodyParameter ( "cashCardId", rows.getId () );
        params.addBodyParameter ( "cashAmount", et_cash_withdrawal.getText ().toString () );
        params.addBodyParameter ( "password", payPassword );

        postAsJsonContent ( params, true, new Net_Base.SuccessCallback () {
            @Override
            public void onSuccess( String result ) {
                try {
                    JSONObject json = new JSONObject ( result );
                    String code = json.getString ( "code" );
                    // Only code "000000" counts as success, which closes the screen. Any other
                    // code shows the server's msg, and an unparsable body shows net_erro1.
                    if ( "000000".equals ( code ) ) {
                        showContent ( "已提交" );
                        finish ();
                    } else {
                        showContent ( json.getString ( "msg" ) );
                    }
                } catch ( JSONException e ) {
                    e.printStackTrace ();
                    showContent ( getResources ().getString ( R.string.net_erro1 ) );
                }
            }
        } );
    }

    /**
     * 验证支付密码提现
     */
    private void checkPayPassword() {
        // A new dialog is built on each attempt. It is kept in a field so the password listener
        // can dismiss it.
        mDialogWidget = new DialogWidget ( CashToAliPayActivity.this, getView () );
        mDialogWidget.show ();
    }

    private DialogWidget mDialogWidget;

    private View getView() {
        // Confirming dismisses the dialog before submitting. Cancelling with type 1 opens the
        // reset-password screen, and any other type only dismisses.
        CashPayPasswordView pay_pass = new CashPayPasswordView ( new CashPayPasswordView.OnPayListener () {
            @Override
            public void onSurePay( String payPassword ) {
                mDialogWidget.dismiss ();
                cashWithdrawal ( payPassword );
            }

            @Override
            public void onCancelPay( int type ) {
                mDialogWidget.dismiss ();
                if ( type == 1 ) {
                    Intent intent = new Intent ( CashToAliPayActivity.this, tvForgetPasswordActivity.class ); //忘记支付密码
                    intent.putExtra ( "title", "重置支付密码" );
                    startActivity ( intent );
                }
            }
        }, CashToAliPayActivity.this );

        // The dialog shows the trimmed amount, which is the same text the checks in onClick
        // parsed.
        pay_pass.setCashMoney ( et_cash_withdrawal.getText ().toString ().trim () );
        View pay_dialog_v = pay_pass.getView ();

        return pay_dialog_v;
    }


    /**
     * Four of the five message lines are filled from validCashTimesInfoBean, which comes from the
     * launching intent; the third keeps its layout text. The dialog closes on back, on an outside
     * touch, or on tv_cancel.
     */
    public void showExplainPop() {
        View viewCashToAlipay = View.inflate ( this, R.layout.cash_to_alipay_pop, null );
        TextView tv_cancel = (TextView) viewCashToAlipay.findViewById ( R.id.tv_cancel );
        TextView tv_message_one = (TextView) viewCashToAlipay.findViewById ( R.id.tv_message_one );
        TextView tv_message_two = (TextView) viewCashToAlipay.findViewById ( R.id.tv_message_two );
        TextView tv_message_three = (TextView) viewCashToAlipay.findViewById ( R.id.tv_message_three );
        TextView tv_message_four = (TextView) viewCashToAlipay.findViewById ( R.id.tv_message_four );
        TextView tv_message_five = (TextView) viewCashToAlipay.findViewById ( R.id.tv_message_five );

        tv_message_one.setText ( "1.每天最多可提现" + validCashTimesInfoBean.getH00007 () + "元" );
        tv_message_two.setText ( "2.每天最多可提现次数为" + validCashTimesInfoBean.getH00005 () + "次" );
        tv_message_four.setText ( "4.提现最低金额为" + validCashTimesInfoBean.getH00009 () + "元" );
        tv_message_five.setText ( "5.提现时间为 " + validCashTimesInfoBean.getH00006 () );
        final Dialog dialog = new Dialog ( context, R.style.dialog_four );
        dialog.getWindow ().setWindowAnimations ( R.style.dialog_dialog_four_anim );
        dialog.setContentView ( viewCashToAlipay );
        dialog.setCancelable ( true );
        dialog.setCanceledOnTouchOutside ( true );
        dialog.show ();

        tv_cancel.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick( View view ) {
                dialog.dismiss ();
            }
        } );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult ( requestCode, resultCode, data );
        //requestCode 900 列表返回    901 添加账户返回  其他刷新数据
        if ( requestCode == 900 && resultCode == 900 ) {
            rows = (Rows) data.getSerializableExtra ( "rows" );
            tv_arrival_account.setText ( rows.getCardNo () );
        } else if ( requestCode == 901 && resultCode == 0 ) { //添加账户返回 只刷新列表，不改提示文字
            getPageList ( false );
        } else {
            // Every other combination, including a 900 request returning any other result, reloads
            // with YN true. That resets the label to a prompt while rows keeps its previous value.
            getPageList ( true );
        }
    }

    @Override
    public void onFresh( Rows RowsFresh ) {
        tv_arrival_account.setText ( RowsFresh.getCardNo () );
    }

}
