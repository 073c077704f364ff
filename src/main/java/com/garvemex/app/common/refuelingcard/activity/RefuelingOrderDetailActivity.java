/*
 * Shows one refueling-card order, loaded by the intent's "orderId", and lets the user act on it
 * according to its order and shipping state. onCreate calls initMethod, which looks up the views
 * and wires the listeners, then starts two independent requests. The order-detail request sets
 * payPrice and then calls setData, which fills the views and gives each action button its label.
 * The point-balance request loads the bean counts and ratios, then chains to the pay-method query
 * that sets the is* flags, balances and app codes. Tapping pay runs checkCardQuota, then goPay,
 * which opens a sheet where each method choice reruns calculationSilverCountAndCopperCount before
 * RefuelingCardPayUtils receives the result.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardOrderDetailBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.FlightIdTime;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.RefuelingCardPayUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 加油卡订单详情
 */
public class RefuelingOrderDetailActivity extends BaseActivity {

    /**
     * The three right-side buttons have no fixed role: setData sets their text and visibility for
     * each order state, and each click listener branches on the button's current text, so those
     * labels are what decides the action.
     */
    private Button btn_right_one;
    private Button btn_right_two;
    private Button btn_right_three;
    /**
     * Silver deduction row, shown by setData only when silverNum parses to a positive value.
     */
    private RelativeLayout rl_sliver;
    /**
     * Row for the combined member discount and rebate, hidden when neither parses to a positive
     * value.
     */
    private RelativeLayout rl_member_discount;
    private TextView tv_card_order_state;
    private TextView tv_card_order_takename;
    private TextView tv_card_order_takephone;
    private TextView tv_card_order_area;
    private TextView tv_card_order_refuelprice;
    private TextView tv_card_order_refuelname;
    /**
     * Shows the card company image, chosen in setData from the company type code.
     */
    private ImageView tv_card_order_zgsy;
    private TextView tv_card_order_price;
    private TextView tv_card_order_discount;
    private TextView tv_card_order_silver;
    private TextView tv_card_order_carriage;
    private TextView tv_card_order_allprice;
    private TextView tv_card_order_num;
    private TextView tv_card_order_paytime;
    private TextView tv_card_order_ordertime;
    private TextView tv_card_order_paytype;
    private TextView tv_card_order_expressName;
    private TextView tv_card_order_copy;
    /**
     * Filled by queryOrderDetail and null until that response parses. setData, goPay and the pay
     * sheet dereference it without a check, so they must only run after it is set.
     */
    private RefuelingCardOrderDetailBean refuelingCardOrderDetailBean;
    /**
     * Started by setData only for unpaid orders; its stop callback closes this screen.
     */
    private FlightIdTime orderid_time;//支付倒计时
    private LinearLayout ll_pay_time;
    private LinearLayout ll_pay_type;
    private TextView tv_card_order_allpricename;
    /**
     * Read from the launching intent; the customer-service branches do nothing when it is null or
     * empty.
     */
    private String customerPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refueling_order_detail);
        // Must follow setContentView, because initView looks up views in that layout.
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run before addListener, since the listeners attach to the buttons it
        // finds. The two queries then run side by side without waiting on each other, so the
        // pay-method flags may arrive before or after the order detail.
        initView();
        addListener();
        queryOrderDetail();
        queryPointBalance();
    }

    private void addListener() {
        // Dispatches on the label setData gave this button. Pay checks the card quota first;
        // service calls the stored phone; reorder opens the card main page and closes this one;
        // confirm receipt posts takeCard; view cards opens the card bag for this orderId. Any
        // other text does nothing.
        btn_right_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("去支付".equals(btn_right_one.getText().toString())) {
                    //判断加油卡是否可以支付  在做支付逻辑
                    checkCardQuota();
                } else if ("客服".equals(btn_right_one.getText().toString())) {
                    if (!TextUtils.isEmpty(customerPhone)){
                        PopupUtils.callPhone(RefuelingOrderDetailActivity.this, customerPhone);
                    }
                } else if ("再次下单".equals(btn_right_one.getText().toString())) {
                    //跳转到加油卡页面
                    startActivity(new Intent(RefuelingOrderDetailActivity.this, RefuelingCardMainActivity.class));
                    // Closing this screen after starting the main page keeps the old order detail
                    // out of the back stack.
                    finish();
                } else if ("确认收货".equals(btn_right_one.getText().toString())) {
                    confirmReceipt();
                } else if ("查看加油卡".equals(btn_right_one.getText().toString())) {
                    startActivity(new Intent(RefuelingOrderDetailActivity.this, RefuelingCardBagActivity.class).putExtra("orderId", getIntent().getStringExtra("orderId")));
                }
            }
        });
        // Cancel goes through the confirmation in btnSubmit. Delete calls requestCancel at once
        // with an empty type, which selects the delete endpoint. View cards opens the card bag for
        // this orderId.
        btn_right_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("取消".equals(btn_right_two.getText().toString())) {
                    btnSubmit(getIntent().getStringExtra("orderId"));
                } else if ("删除".equals(btn_right_two.getText().toString())) {
                    requestCancel(getIntent().getStringExtra("orderId"),"");
                }else  if ("查看加油卡".equals(btn_right_two.getText().toString())) {
                    startActivity(new Intent(RefuelingOrderDetailActivity.this, RefuelingCardBagActivity.class).putExtra("orderId", getIntent().getStringExtra("orderId")));
                }
            }
        });
        // Handles the pay and customer-service labels the same way as the first button.
        btn_right_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("去支付".equals(btn_right_three.getText().toString())) {
                    //判断加油卡是否可以支付  在做支付逻辑
                    checkCardQuota();
                } else  if ("客服".equals(btn_right_three.getText().toString())) {
                    if (!TextUtils.isEmpty(customerPhone)){
                        PopupUtils.callPhone(RefuelingOrderDetailActivity.this, customerPhone);
                    }
                }
            }
        });
    }


    @Override
    protected void initView() {
        orderid_time = findViewById(R.id.orderid_time);
        // Read once here; a phone passed in the intent is the only source of customerPhone.
        customerPhone = getIntent().getStringExtra("customerPhone");
        btn_right_one = findViewById(R.id.btn_right_one);
        btn_right_two = findViewById(R.id.btn_right_two);
        btn_right_three = findViewById(R.id.btn_right_three);
        rl_sliver = findViewById(R.id.rl_sliver);
        rl_member_discount = findViewById(R.id.rl_member_discount);

        ll_pay_time = findViewById(R.id.ll_pay_time);
        ll_pay_type = findViewById(R.id.ll_pay_type);
        tv_card_order_takename = findViewById(R.id.tv_card_order_takename);
        tv_card_order_takephone = findViewById(R.id.tv_card_order_takephone);
        tv_card_order_area = findViewById(R.id.tv_card_order_area);
        tv_card_order_refuelprice = findViewById(R.id.tv_card_order_refuelprice);
        tv_card_order_refuelname = findViewById(R.id.tv_card_order_refuelname);
        tv_card_order_zgsy = findViewById(R.id.tv_card_order_zgsy);
        tv_card_order_price = findViewById(R.id.tv_card_order_price);
        tv_card_order_discount = findViewById(R.id.tv_card_order_discount);
        tv_card_order_silver = findViewById(R.id.tv_card_order_silver);
        tv_card_order_carriage = findViewById(R.id.tv_card_order_carriage);
        tv_card_order_allprice = findViewById(R.id.tv_card_order_allprice);
        tv_card_order_allpricename = findViewById(R.id.tv_card_order_allpricename);
        tv_card_order_num = findViewById(R.id.tv_card_order_num);
        tv_card_order_paytime = findViewById(R.id.tv_card_order_paytime);
        tv_card_order_ordertime = findViewById(R.id.tv_card_order_ordertime);
        tv_card_order_paytype = findViewById(R.id.tv_card_order_paytype);
        tv_card_order_expressName = findViewById(R.id.tv_card_order_expressName);
        tv_card_order_copy = findViewById(R.id.tv_card_order_copy);
        tv_card_order_state = findViewById(R.id.tv_card_order_state);

        // Copies the trimmed tracking number. The guard is needed because the bean stays null
        // until the detail request succeeds, and the number may be empty.
        tv_card_order_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refuelingCardOrderDetailBean != null && !TextUtils.isEmpty(refuelingCardOrderDetailBean.getPostNo())) {
                    commonUtils.copy(RefuelingOrderDetailActivity.this, refuelingCardOrderDetailBean.getPostNo().trim());
                }
            }
        });
    }

    /**
     * Called only from queryOrderDetail, after payPrice is chosen, so the total row shows that
     * value. Fills the views from the bean, then uses the order state and shipping state to pick
     * the status text and each action button's label and visibility. Discount, rebate and silver
     * values go through Double.parseDouble, so a non-numeric string there throws.
     */
    @SuppressLint("SetTextI18n")
    private void setData() {
        tv_card_order_takename.setText(refuelingCardOrderDetailBean.getTrueName());
        tv_card_order_takephone.setText(refuelingCardOrderDetailBean.getPhone());
        tv_card_order_area.setText(refuelingCardOrderDetailBean.getAddress());
        tv_card_order_refuelprice.setText("¥ " + refuelingCardOrderDetailBean.getCardMoney());
        // Shows unit price and count side by side without multiplying: card money 100 and count 2
        // show "¥ 100x2".
        tv_card_order_price.setText("¥ " + refuelingCardOrderDetailBean.getCardMoney() + "x" + refuelingCardOrderDetailBean.getCardNum());

        // Member discount and rebate share one row. With a positive discount, a positive rebate is
        // added to it; otherwise the discount string shows as is.
        String discountPrice = refuelingCardOrderDetailBean.getDiscountPrice();
        if (!TextUtils.isEmpty(discountPrice) && Double.parseDouble(discountPrice) > 0) {
            rl_member_discount.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(refuelingCardOrderDetailBean.getRebatePrice())) {
                if (Double.parseDouble(refuelingCardOrderDetailBean.getRebatePrice()) > 0) {
                    // Example: discount 5.005 plus rebate 3 gives 8.005, which ROUND_DOWN cuts to
                    // 8.00, shown as "- ¥ 8.00". The discount-only branches show the raw string
                    // without rescaling.
                    BigDecimal discountTotal = new BigDecimal(refuelingCardOrderDetailBean.getDiscountPrice()).add(new BigDecimal(refuelingCardOrderDetailBean.getRebatePrice())).setScale(2,BigDecimal.ROUND_DOWN);
                    tv_card_order_discount.setText("- ¥ " + discountTotal.toString());
                } else {
                    tv_card_order_discount.setText("- ¥ " + refuelingCardOrderDetailBean.getDiscountPrice());
                }
            } else {
                tv_card_order_discount.setText("- ¥ " + refuelingCardOrderDetailBean.getDiscountPrice());
            }
        } else {
            // With no positive discount, the row still shows when the rebate is positive. A
            // positive rebate with discount "0" gives, for example, rebate 2.5 shown as "- ¥
            // 2.50".
            if (!TextUtils.isEmpty(refuelingCardOrderDetailBean.getRebatePrice())) {
                if (Double.parseDouble(refuelingCardOrderDetailBean.getRebatePrice()) > 0) {
                    rl_member_discount.setVisibility(View.VISIBLE);
                    // 没有会员折扣时按 0 计算
                    BigDecimal discountTotal = (TextUtils.isEmpty(discountPrice) ? BigDecimal.ZERO : new BigDecimal(discountPrice)).add(new BigDecimal(refuelingCardOrderDetailBean.getRebatePrice())).setScale(2,BigDecimal.ROUND_DOWN);
                    tv_card_order_discount.setText("- ¥ " + discountTotal.toString());
                } else {
                    rl_member_discount.setVisibility(View.GONE);
                }
            } else {
                rl_member_discount.setVisibility(View.GONE);
            }
        }


        // Shows the raw silver string only when it parses to a positive value; otherwise the row
        // is hidden.
        String silverNum = refuelingCardOrderDetailBean.getSilverNum();
        if (!TextUtils.isEmpty(silverNum) && Double.parseDouble(silverNum) > 0) {
            rl_sliver.setVisibility(View.VISIBLE);
            tv_card_order_silver.setText("- ¥ " + silverNum);
        } else {
            rl_sliver.setVisibility(View.GONE);
        }


        // The total row shows payPrice as loaded, not a sum of the rows above.
        tv_card_order_carriage.setText("+ ¥ " + refuelingCardOrderDetailBean.getMailMoney());
        tv_card_order_allprice.setText("¥ " + payPrice);
        tv_card_order_num.setText(refuelingCardOrderDetailBean.getOrderNo());
        // The pay time and pay type rows share one rule: both show only when a pay date is
        // present.
        if (!TextUtils.isEmpty(refuelingCardOrderDetailBean.getPayDate())) {
            ll_pay_time.setVisibility(View.VISIBLE);
            ll_pay_type.setVisibility(View.VISIBLE);
            tv_card_order_paytime.setText(refuelingCardOrderDetailBean.getPayDate());
        } else {
            ll_pay_time.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.GONE);
        }
        tv_card_order_ordertime.setText(refuelingCardOrderDetailBean.getOrderDate());
        // The company type code picks the image and title. Any other code, including the third one
        // tested, leaves both views unchanged.
        if ("904002".equals(refuelingCardOrderDetailBean.getCompanyType())) {
            tv_card_order_zgsy.setImageResource(R.drawable.product_zgsh);
            tv_card_order_refuelname.setText("【中国石化】实体加油卡");
        } else if ("904001".equals(refuelingCardOrderDetailBean.getCompanyType())) {
            tv_card_order_zgsy.setImageResource(R.drawable.product_zgsy);
            tv_card_order_refuelname.setText("【中国石油】实体加油卡");
        } else if ("904003".equals(refuelingCardOrderDetailBean.getCompanyType())) {
        }
        // 支付类型 数据字典 查询
        //000-通用宝   010-通用宝+银豆支付  001-支付宝 004-微信 005-威富通微信 011-矿石
        if ("000".equals(refuelingCardOrderDetailBean.getPayWay())) {
            // Two pay-way codes share the same label. An unlisted code leaves the pay type text
            // unchanged.
            tv_card_order_paytype.setText("通用宝支付");
        } else if ("010".equals(refuelingCardOrderDetailBean.getPayWay())) {
            tv_card_order_paytype.setText("通用宝 + 银豆支付");
        } else if ("011".equals(refuelingCardOrderDetailBean.getPayWay())) {
            tv_card_order_paytype.setText("矿石支付");
        } else if ("005".equals(refuelingCardOrderDetailBean.getPayWay())) {
            tv_card_order_paytype.setText("微信支付");
        } else if ("004".equals(refuelingCardOrderDetailBean.getPayWay())) {
            tv_card_order_paytype.setText("微信支付");
        } else if ("001".equals(refuelingCardOrderDetailBean.getPayWay())) {
            tv_card_order_paytype.setText("支付宝支付");
        }


        // The tracking line and copy link show only when both number and company are non-empty. A
        // company code outside the six handled keeps both views visible but leaves the text
        // unchanged.
        String postNo = refuelingCardOrderDetailBean.getPostNo();
        String postCompany = refuelingCardOrderDetailBean.getPostCompany();
        if (!TextUtils.isEmpty(postNo) && !TextUtils.isEmpty(postCompany)) {
            // 903001-顺丰快递、903002-EMS快递、903003-申通快递、903004-中通快递、903005-圆通快递、903006-韵达快递
            tv_card_order_expressName.setVisibility(View.VISIBLE);
            tv_card_order_copy.setVisibility(View.VISIBLE);
            if ("903001".equals(postCompany)) {
                tv_card_order_expressName.setText("顺丰快递 " + postNo);
            } else if ("903002".equals(postCompany)) {
                tv_card_order_expressName.setText("EMS快递 " + postNo);
            } else if ("903003".equals(postCompany)) {
                tv_card_order_expressName.setText("申通快递 " + postNo);
            } else if ("903004".equals(postCompany)) {
                tv_card_order_expressName.setText("中通快递 " + postNo);
            } else if ("903005".equals(postCompany)) {
                tv_card_order_expressName.setText("圆通快递 " + postNo);
            } else if ("903006".equals(postCompany)) {
                tv_card_order_expressName.setText("韵达快递 " + postNo);
            }
        } else {
            tv_card_order_expressName.setVisibility(View.GONE);
            tv_card_order_copy.setVisibility(View.GONE);
        }


        // Default caption for the total. The unpaid and cancelled branches below replace it with
        // the order-amount caption.
        tv_card_order_allpricename.setText("实际支付：");
        // 订单状态。（901001-待支付、901002-待发货、901003-已取消）
        String orderState = refuelingCardOrderDetailBean.getOrderState();
        // （906001-待发货、906002-已发货、906003-已收货）
        String postState = refuelingCardOrderDetailBean.getPostState();
        // The three order-state checks are separate ifs, but their codes differ, so at most one
        // runs. An unknown state leaves the buttons as they were.
        if ("901001".equals(orderState)) {
            // "待支付"
            orderid_time.setVisibility(View.VISIBLE);
            tv_card_order_allpricename.setText("订单金额：");
            // Seconds left before the pay deadline; getPayValidDate must be epoch milliseconds in
            // a numeric string. Example: a deadline 90,500 ms ahead gives 90, because the integer
            // division drops the remainder.
            long l = (Long.parseLong(refuelingCardOrderDetailBean.getPayValidDate()) - System.currentTimeMillis()) / 1000;
            if (l > 0) {
                // 倒计时
                orderid_time.CodeStartTime(Integer.parseInt(String.valueOf(l)), "4", new FlightIdTime.ynStop() {
                    @Override
                    public void Stop() {
                        finish();
                    }
                });
            } else {
                // An order already past its deadline shows the message and closes. finish only
                // schedules the close, so the state text and buttons below are still set.
                showContent("当前已过支付时间");
                finish();
            }
            tv_card_order_state.setText("等待支付");
            btn_right_one.setVisibility(View.VISIBLE);
            btn_right_two.setVisibility(View.VISIBLE);
            btn_right_three.setVisibility(View.GONE);
            btn_right_one.setText("去支付");
            btn_right_two.setText("取消");

        }

        // Paid orders branch on the shipping state. An unlisted shipping state keeps the previous
        // button setup.
        if ("901002".equals(orderState)) {
            // 待发货
            if ("906001".equals(postState)) {
                tv_card_order_state.setText("等待发货");
                btn_right_one.setVisibility(View.VISIBLE);
                btn_right_two.setVisibility(View.GONE);
                btn_right_three.setVisibility(View.GONE);
                btn_right_one.setText("客服");
            } else if ("906002".equals(postState)) {
                tv_card_order_state.setText("已发货");
                btn_right_one.setVisibility(View.VISIBLE);
                // Shipped state: confirm receipt, view cards and customer service.
                btn_right_two.setVisibility(View.VISIBLE);
                btn_right_three.setVisibility(View.VISIBLE);
                btn_right_one.setText("确认收货");
                btn_right_two.setText("查看加油卡");
                btn_right_three.setText("客服");
            } else if ("906003".equals(postState)) {
                // Received state: view cards, delete and customer service.
                tv_card_order_state.setText("已收货");
                btn_right_one.setVisibility(View.VISIBLE);
                btn_right_two.setVisibility(View.VISIBLE);
                btn_right_three.setVisibility(View.VISIBLE);
                btn_right_one.setText("查看加油卡");
                btn_right_two.setText("删除");
                btn_right_three.setText("客服");
            }

        }
        // Cancelled state. Only the first two labels are set here; the third button is made
        // visible with whatever text it already had.
        if ("901003".equals(orderState)) {
            tv_card_order_state.setText("已取消");
            tv_card_order_allpricename.setText("订单金额：");
            btn_right_one.setVisibility(View.VISIBLE);
            btn_right_two.setVisibility(View.VISIBLE);
            btn_right_three.setVisibility(View.VISIBLE);
            btn_right_one.setText("再次下单");
            btn_right_two.setText("删除");
        }

    }

    //声明pop
    public static PopupWindow popupWindow;

    /**
     * Rechecks the deadline the same way setData does, since time passes between loading and
     * tapping pay. It then opens the sheet with the ore and cash balances from
     * queryPayCompanyList, which stay 0.0 if that query has not filled them.
     */
    private void goPay() {
        long l = (Long.parseLong(refuelingCardOrderDetailBean.getPayValidDate()) - System.currentTimeMillis()) / 1000;
        if (l > 0) {
            showResuelingCardPayPopupWindow(oreBalance,refuelingCardOrderDetailBean.getId(), refuelingCardOrderDetailBean.getOrderNo(), RefuelingOrderDetailActivity.this,balance);
        } else {
            showContent(getResources().getString(R.string.pass_time));
            return;
        }
    }

    /**
     * The counts and ratios start as zero strings, so the BigDecimal math works before
     * queryPointBalance returns. That call replaces them with server strings, which must parse as
     * decimals.
     */
    private String copperCount = "0";//铜豆总数
    private String copperRatio = "0.00";//铜豆抵扣比例
    private String silverCount = "0";//银豆总数
    private String silverRatio = "0.0";//银豆抵扣比例
    private String useCopperCount = "0";//使用的铜豆数量
    private String useSliverCount = "0";//使用的银豆数量
    /**
     * Set in queryOrderDetail from the bean's pay price, or from the order price when that is
     * empty. The bean calculation subtracts mail money from it to get its base.
     */
    private String payPrice = "0";// 原价
    /**
     * The amount passed to the payment helper. It is null until
     * calculationSilverCountAndCopperCount first runs, which the sheet does before displaying it.
     */
    private String paytotalMoney;

    /**
     * 0 balance, 1 balance with silver, 2 ore, 3 the zfb row, 4 the wx row. The sheet's row
     * handlers set it; the calculation and the pay call read it.
     */
    private int payType = 0;//支付方式

    /**
     * Raw flags from queryPayCompanyList. commonUtils.judgeWhether uses them to show or hide each
     * pay row, and only the value 037001 makes that query read the matching balance or app code.
     */
    private String isBalance;
    private String isBalanceSilver;
    private String isOre;
    private String isWxpay;
    private String isAlipay;
    /**
     * Both stay 0.0 unless their flag equals 037001.
     */
    private double balance;
    private double oreBalance;
    /**
     * Both stay null unless their flag equals 037001; they are passed unchanged to
     * RefuelingCardPayUtils.
     */
    private String alipayCode;
    private String wxpayCode;

    /**
     * popwindow 支付窗口抽取
     *
     * @param orderId     订单号
     * @param orderCode   订单编号
     * @param context     当前上下文
     * @param money       余额
     * @param oremoney    矿石
     * @return popwindow
     */
    @SuppressLint("InflateParams")
    public PopupWindow showResuelingCardPayPopupWindow(double oremoney, String orderId, String orderCode, final Activity context, double money) {
        // Inflated with a null parent, so the layout's root size is ignored; the PopupWindow below
        // sets the width and height.
        View view = LayoutInflater.from(context).inflate(R.layout.refueling_item_pay, null);

        TextView tv_money = view.findViewById(R.id.tv_money);
        TextView tv_ye_money = view.findViewById(R.id.tv_ye_money);
        TextView tv_pay = view.findViewById(R.id.tv_pay);
        TextView tv_pay_price = view.findViewById(R.id.tv_pay_price);
        // 余额
        RelativeLayout layout_yver = view.findViewById(R.id.layout_yver);
        RelativeLayout rl_silver_pay = view.findViewById(R.id.rl_silver_pay);
        // 矿石
        RelativeLayout layout_mineral = view.findViewById(R.id.layout_mineral);
        // 支付宝 微信
        RelativeLayout layout_zfb = view.findViewById(R.id.layout_zfb);
        RelativeLayout layout_wx = view.findViewById(R.id.layout_wx);


        View views_top = view.findViewById(R.id.views_top);
        View view_sliver = view.findViewById(R.id.view_sliver);
        View view_mid = view.findViewById(R.id.view_mid);
        View line_zfb = view.findViewById(R.id.line_zfb);
        View line_wx = view.findViewById(R.id.line_wx);
        // Each pay row and its divider are first shown or hidden by its flag. The ore and balance
        // checks below can then override the ore and silver rows.
        commonUtils.judgeWhether(isBalance, layout_yver, views_top);
        commonUtils.judgeWhether(isBalanceSilver, rl_silver_pay, view_sliver);
        commonUtils.judgeWhether(isOre, layout_mineral, view_mid);
        commonUtils.judgeWhether(isAlipay, layout_zfb, line_zfb);
        commonUtils.judgeWhether(isWxpay, layout_wx, line_wx);


        CheckBox cb_ye_checked = view.findViewById(R.id.cb_ye_checked); // 余额
        CheckBox cb_silver_checked = view.findViewById(R.id.cb_silver_pay_checked); // 银豆支付
        CheckBox cb_mineral_checked = view.findViewById(R.id.cb_mineral_checked); // 矿石支付
        CheckBox cb_zfb_checked = view.findViewById(R.id.cb_zfb_checked); // 支付宝
        CheckBox cb_wx_checked = view.findViewById(R.id.cb_wx_checked); // 微信


        //支付金额
        tv_money.setText("¥" + payPrice);
        // 设置余额为选中
        payType = 0;
        // Every opening of the sheet starts on balance, discarding any earlier choice.
        cb_ye_checked.setChecked(true);

        // Ore is offered only when the ore balance strictly exceeds the price: price 50 with ore
        // 50 hides it, ore 50.01 shows it. Setting VISIBLE here overrides the flag, so the row can
        // show even when its flag hid it.
        if (oremoney <= Double.parseDouble(payPrice)) {
            view_mid.setVisibility(View.GONE);
            layout_mineral.setVisibility(View.GONE);
        } else {
            view_mid.setVisibility(View.VISIBLE);
            layout_mineral.setVisibility(View.VISIBLE);
        }
        // With enough balance, the recharge link is hidden and the silver option is offered if
        // available. Otherwise the recharge link shows and silver is hidden. Balance stays 0.0 when
        // the balance flag never matched, so silver is then never offered.
        if (money >= Double.parseDouble(payPrice)) {
            tv_ye_money.setVisibility(View.GONE);
            commonUtils.judgeWhether(isBalanceSilver, rl_silver_pay, view_sliver);
        } else {
            view_sliver.setVisibility(View.GONE);
            tv_ye_money.setVisibility(View.VISIBLE);
            rl_silver_pay.setVisibility(View.GONE);
        }


            // Computes the default balance-mode amount before tv_pay_price is filled, since
            // paytotalMoney is null until this runs.
            calculationSilverCountAndCopperCount(tv_money);


        tv_pay_price.setText("¥" + paytotalMoney);
        // Full-width sheet anchored to the bottom. Being outside-touchable and focusable with a
        // background set lets a tap outside dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true); //获取焦点
        popupWindow.update();
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        // 设置开启动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // Dims the host window to half. The dismiss listener restores it, so every path that
        // dismisses, including pay and recharge, undoes the dimming.
        PopupUtils.setWindow(context, 0.5f);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(context, 1f);
            }
        });

        //充值
        tv_ye_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens recharge and dismisses. The sheet is not reopened on return, so the user
                // has to tap pay again.
                context.startActivity(new Intent(context, ERechargeActivity.class));
                popupWindow.dismiss();
            }
        });
        //支付方式 余额
        layout_yver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row handler sets its payType, checks only its own box, then recomputes and
                // shows the amount. All five follow this pattern, so adding a method also needs a
                // branch in the calculation.
                payType = 0;
                cb_ye_checked.setChecked(true);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);

            }
        });

        //支付方式 银豆
        rl_silver_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Silver is the only mode whose amount is lower than payPrice, by the silver used.
                payType = 1;
                cb_ye_checked.setChecked(false);
                cb_silver_checked.setChecked(true);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });
        // 支付方式 矿石
        layout_mineral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                cb_ye_checked.setChecked(false);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });

        // 支付宝
        layout_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 3;
                cb_ye_checked.setChecked(false);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });
        // 微信
        layout_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 4;
                cb_ye_checked.setChecked(false);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });

        // 确认支付
        tv_pay.setOnClickListener(new View.OnClickListener() {
            // Builds RefuelingCardPayUtils with payType, the order id and number, the amount and
            // bean counts from the last recalculation, and the app codes. No reference to the
            // instance is kept. The sheet is dismissed afterwards.
            @Override
            public void onClick(View v) {
                //支付
                new RefuelingCardPayUtils(RefuelingOrderDetailActivity.this, payType, orderId, tv_ye_money, paytotalMoney, orderCode, useCopperCount, useSliverCount,alipayCode,wxpayCode);
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    // 计算方法
    public void calculationSilverCountAndCopperCount(TextView tv_money) {
        // Sets useCopperCount, useSliverCount and paytotalMoney for the current payType, and
        // writes the line shown in tv_money. Deductions are based on payPrice minus mail money.
        // Example: price 105 with mail 5 gives a base of 100. The mail money string must parse as
        // a decimal.
        BigDecimal bdsilverCount = new BigDecimal(silverCount);
        BigDecimal bdcopperCount = new BigDecimal(copperCount);
        BigDecimal bdorderPrice = new BigDecimal(payPrice);
        BigDecimal bdorderPrice_mail = bdorderPrice.subtract(new BigDecimal(refuelingCardOrderDetailBean.getMailMoney()));
        BigDecimal bdcopperRatio = new BigDecimal(copperRatio);
        BigDecimal bdsilverRatio = new BigDecimal(silverRatio);
        // The default copper use is the base times the copper ratio, cut to one decimal. Example:
        // base 100 and ratio 0.05 give "5.0". The balance branch may replace it with all the
        // copper held, or with zero.
        useCopperCount = bdorderPrice_mail.multiply(bdcopperRatio).setScale(1, BigDecimal.ROUND_DOWN).toString();
        // In balance mode copper is shown alongside the price but never lowers it; paytotalMoney
        // stays payPrice. With 20 copper against 5.0 needed, the line reads "¥105 (+5.0铜豆)"; with
        // only 3 held, all 3.0 is used.
        if (payType == 0) {
            //使用余额 支付
            if (bdcopperCount.doubleValue() >= 0) {
                //铜板支付
                if (bdcopperCount.doubleValue() >= bdorderPrice_mail.multiply(bdcopperRatio).doubleValue()) {
                    if (bdorderPrice_mail.multiply(bdcopperRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() > 0) {
                        tv_money.setText("¥" + payPrice + " (+" + useCopperCount + "铜豆)");
                        useSliverCount = "0";
                    } else {
                        useCopperCount = "0";
                        useSliverCount = "0";
                        tv_money.setText("¥" + payPrice);
                    }
                } else {
                    if (bdcopperCount.doubleValue() > 0) {
                        useCopperCount = String.valueOf(bdcopperCount.doubleValue());
                        useSliverCount = "0";
                        tv_money.setText("¥" + payPrice + " (+" + bdcopperCount.doubleValue() + "铜豆)");
                    } else {
                        useCopperCount = "0";
                        useSliverCount = "0";
                        tv_money.setText("¥" + payPrice);
                    }
                }
            }
            paytotalMoney = payPrice;

        } else if (payType == 1) {
            // This guard has no braces and covers only the if-else below it. If either count is
            // negative, nothing changes and the previous amount and counts stay. Silver is
            // compared with >= against the unrounded need, copper with a strict >.
            if (bdsilverCount.doubleValue() >= 0 && bdcopperCount.doubleValue() >= 0)
                if (bdsilverCount.doubleValue() >= bdorderPrice_mail.multiply(bdsilverRatio).doubleValue()) {
                    //银豆足够抵扣  按比例使用银豆

                    if (bdcopperCount.doubleValue() > bdorderPrice_mail.multiply(bdcopperRatio).doubleValue()) {
                        //铜豆足够抵扣  按比例使用铜豆
                        useCopperCount = String.valueOf(bdorderPrice_mail.multiply(bdcopperRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        useSliverCount = String.valueOf(bdorderPrice_mail.multiply(bdsilverRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());

                        // Only silver is subtracted from the price; copper use is reported but not
                        // deducted. Example: base 100 and silver ratio 0.1 give 10.0 silver; with
                        // 50 held, 105 becomes 95.00.
                        paytotalMoney = new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2,BigDecimal.ROUND_DOWN).toString();

                        tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bdorderPrice_mail.multiply(bdsilverRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(bdorderPrice_mail.multiply(bdcopperRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())) + ")");

                    } else {
                        //铜豆不足   全部使用
                        useCopperCount = String.valueOf(bdcopperCount.doubleValue());
                        useSliverCount = String.valueOf(bdorderPrice_mail.multiply(bdsilverRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        paytotalMoney = new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2,BigDecimal.ROUND_DOWN).toString();

                        tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bdorderPrice_mail.multiply(bdsilverRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(bdcopperCount.doubleValue())) + ")");
                    }

                } else {
                    //银豆不足   全部使用

                    if (bdcopperCount.doubleValue() > bdorderPrice_mail.multiply(bdcopperRatio).doubleValue()) {
                        //铜豆足够抵扣  按比例使用铜豆
                        useCopperCount = String.valueOf(bdorderPrice_mail.multiply(bdcopperRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        // With less silver than the ratio asks for, all of it is used: holding 4
                        // turns 105 into 101.00.
                        useSliverCount = String.valueOf(bdsilverCount.doubleValue());
                        paytotalMoney = new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2,BigDecimal.ROUND_DOWN).toString();

                        tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bdsilverCount.doubleValue()), String.valueOf(bdorderPrice_mail.multiply(bdcopperRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())) + ")");

                    } else {
                        //铜豆不足   全部使用
                        useCopperCount = String.valueOf(bdcopperCount.doubleValue());
                        useSliverCount = String.valueOf(bdsilverCount.doubleValue());
                        paytotalMoney = new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2,BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bdsilverCount.doubleValue()), String.valueOf(bdcopperCount.doubleValue())) + ")");
                    }
                }
        } else if (payType == 2) {
            //使用矿石支付
            paytotalMoney = payPrice;
            // Ore pays the full price with no beans. Both counts are reset so a silver choice made
            // earlier in the same sheet does not carry into the pay call.
            useCopperCount = "0";
            useSliverCount = "0";
            tv_money.setText("¥" + payPrice);

        } else if (payType == 3 ||payType == 4 ) {
            //使用支付宝或者微信支付
            paytotalMoney = payPrice;
            // The two app methods, like ore, pay the full price and clear both bean counts.
            useCopperCount = "0";
            useSliverCount = "0";
            tv_money.setText("¥" + payPrice);
        }
    }

    /**
     * Fetches the order by the intent's orderId. The literal result "onError" marks a failed
     * request. CommonMethod.analysisJSON1New extracts the payload string, and an empty payload
     * shows the parse error. A bean that parses to null leaves the screen unfilled, with no
     * message.
     */
    private void queryOrderDetail(){
        RequestParams params = new RequestParams("https://api.shop.example/shopapi/api/fule/order/v1/orderdetail");
        params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    //访问异常
                    showContent(R.string.net_erro);
                } else {
                    String json = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(json)) {
                        GsonUtil gson = new GsonUtil();
                        refuelingCardOrderDetailBean = gson.parse(json, RefuelingCardOrderDetailBean.class);
                        if (refuelingCardOrderDetailBean != null) {
                            // payPrice falls back to the order price only when the pay price is
                            // empty. It must be set before setData and before the pay sheet, since
                            // both read it.
                            if(!TextUtils.isEmpty(refuelingCardOrderDetailBean.getPayPrice())){
                                payPrice = refuelingCardOrderDetailBean.getPayPrice();
                            }else {
                                payPrice = refuelingCardOrderDetailBean.getOrderPrice();
                            }
                            setData();
                        }

                    } else {
                        //解析异常
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    /**
     * 验证加油卡额度
     */
    private void checkCardQuota() {

        // Server check before paying. Only code 000000 opens the sheet through goPay; any other
        // code shows the server's msg. A missing field or unparseable body shows the network
        // error.
        RequestParams params = new RequestParams("https://api.shop.example/shopapi/api/fule/order/v1/checkCardQuota");
        params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    //访问异常
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        String returnCode = json.getString("code");
                        String returnVaule = json.getString("msg");
                        if ("000000".equals(returnCode)) {
                            goPay();
                        } else {
                            showContent(returnVaule);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                    }
                }
            }
        });

    }

    /**
     * 获取铜豆和银豆
     */
    private void queryPointBalance() {
        // The body nests a JSON string: values.result is itself JSON text, parsed again for the
        // code, the message and the counts. On success it chains to queryPayCompanyList, so the
        // pay-method flags load only after the counts arrive. A JSON error is only logged, leaving
        // the zero defaults.
        RequestParams params = new RequestParams("https://api.shop.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType", "305008");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    //访问异常
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        json = json.getJSONObject("values");
                        String returnResult = json.getString("result");
                        json = new JSONObject(returnResult);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        if ("000000".equals(code)) {
                            copperCount = json.getString("copperCount");
                            copperRatio = json.getString("copperRatio");
                            silverCount = json.getString("silverCount");
                            silverRatio = json.getString("silverRatio");
                            queryPayCompanyList();
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取支付方式
     */
    private void queryPayCompanyList() {
        // A null JSON shows a failure message. All five flags are read first, then each balance or
        // app code is read only when its flag is 037001. A missing field throws; the exception is
        // caught and logged, and later fields stay unset.
        Net_Currency.queryPayCompanyList(this, "0902", "", new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) {
                    showContent(R.string.get_message_fail);
                } else {
                    try {
                        isBalance = json.getString("isBalance");// 余额
                        isBalanceSilver = json.getString("isBalanceSilver");// 银豆
                        isOre = json.getString("isOre");// 矿石
                        isWxpay = json.getString("isWxpay");// 微信
                        isAlipay = json.getString("isAlipay");// 支付宝
                        //余额
                        if ("037001".equals(isBalance)) {
                            balance = json.getDouble("balance");//用户余额
                        }
                        // 矿石
                        if ("037001".equals(isOre)) {
                            oreBalance = json.getDouble("oreBalance");//用户可使用矿石余额(元)
                        }
                        // 支付宝
                        if ("037001".equals(isAlipay)) {
                            alipayCode = json.getString("alipayCode");//支付宝-appid
                        }
                        if ("037001".equals(isWxpay)) {
                            wxpayCode = json.getString("wxpayCode");//微信-appid
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 请求取消订单或删除订单
     *
     * @param orderId 订单号
     * @param type 类型，"1" 为取消，其余为删除
     */
    private void requestCancel(final String orderId,final String type) {
        // Type "1" posts to cancel; any other type, including the empty string from the delete
        // button, posts to delete.
        RequestParams params;
        if("1".equals(type)){
             params = new RequestParams("https://api.shop.example/shopapi/api/fule/order/v1/cancelOrder");
        }else {
             params = new RequestParams("https://api.shop.example/shopapi/api/fule/order/v1/delOrder");
        }
        params.addBodyParameter("orderId", orderId);
        post(params,new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result equal to 000000 does nothing. Otherwise a non-null payload from
                // CommonMethod.analysisJSON1New counts as success: it toasts, sets result code 902
                // and closes.
                if ("000000".equals(result)) {
                    //失败
                } else {
                    String json = CommonMethod.analysisJSON1New(result);
                    if (json != null ) {
                        if("1".equals(type)){
                            ToastHelp.showToast("取消成功");
                        }else {
                            ToastHelp.showToast("删除成功");
                        }
                        setResult(902);
                        finish();
                    }
                }

            }
        });
    }

    // 确认收货
    private void confirmReceipt() {
        // There is no check for the "onError" literal here; that string fails JSON parsing and
        // ends in the network error message.
        RequestParams params = new RequestParams("https://api.shop.example/shopapi/api/fule/order/v1/takeCard");
        params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String returnCode = json.getString("code");
                    String returnVaule = json.getString("msg");
                    if ("000000".equals(returnCode)) {
                        showContent("收货成功");
                        // Sets the same 902 result code as cancel and delete before closing.
                        setResult(902);
                        finish();
                    } else {
                        showContent(returnVaule);
                    }
                } catch (JSONException e) {
                    showContent(R.string.net_erro);
                }
            }
        });
    }


    /**
     * 点击取消订单
     *
     * @param orderId
     */
    private void btnSubmit(final String orderId) {

        // Shows a two-choice dialog. Only a selection reported as type 2 cancels, through
        // requestCancel with type "1"; any other choice leaves the order unchanged.
        PopupUtils.selectOkOrNo_Untitled(RefuelingOrderDetailActivity.this, getResources().getString(R.string.confirmTheCancellationOfTheOrder), getResources().getString(R.string.continueToPay), getResources().getString(R.string.cancel_order_right), new PopupUtils.selectIten() {
            @Override
            public void select(int type) {
                if (type == 2) {
                    //取消订单
                    requestCancel(orderId,"1");
                }
            }
        });
    }
}
