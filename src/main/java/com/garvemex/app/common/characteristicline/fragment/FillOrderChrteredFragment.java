/*
 * Builds and prices an order for a chartered shift, filling a form from the shift and station
 * beans in the host activity's intent. onActivityCreated runs initView, then addListener, then two
 * independent requests: queryPayCompanyList and queryPointBalance. queryPayCompanyList stores the
 * balance and then loads the default passengers and the contact name. The passenger list, chosen
 * coupon, copper/silver balances and pay_type are shared fields. Every change to them is turned
 * into a displayed total by calculatePrice, or by calculateSilverPrice when pay_type is 4.
 * placeOrder, checkPay and goToPay chain through server replies, each step calling the next only
 * on the success code "000000".
 */
package com.garvemex.app.common.characteristicline.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.MyCouponsActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.bean.PriceListJoincarpool;
import com.garvemex.app.common.characteristicline.bean.QuerySpecialShiftDepotListBeanJoinCarpool;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.CharacteristicLinePayUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class FillOrderChrteredFragment extends RouteFragment implements View.OnClickListener{
    /**
     * Boarding depot id, taken from the intent or, when empty, defaulted by checkUnique to the
     * first depot of the shift.
     */
    private String upCarUnique;
    private String downCarUnique;
    /**
     * Price rows of the shift, loaded once by checkUnique and searched there for the row matching
     * the boarding and alighting depots.
     */
    private ArrayList<PriceListJoincarpool> priceList;
    private View view;
    private ClearEditText et_user_name;
    private TextView tv_start_date,
            tv_start_time,
            tv_end_time,
            tv_start_address,
            tv_end_address,
            tv_guarantee_amount,
            tv_insurance_instructions,
            tv_coupon,
            tv_order_price,
            tv_order_detail,
            tv_go_pay
            ;
    private TextView tv_message;
    private TextView tv_empty_passager_name;
    private View view_distance;
    private RelativeLayout rl_go_to_pay;

    private QuerySpecialShiftDepotListBeanJoinCarpool querySpecialShiftDepotListBean;
    private PolyListShiftBean polyListShiftBean;
    private SearchStationBean mStationBean;
    private SearchStationBean endStationBean;

    private RelativeLayout rl_kdl_pay;
    private RelativeLayout rl_wechat_pay;
    private RelativeLayout rl_alipay;
    private RelativeLayout rl_silver_pay;
    private TextView tv_no_money;
    /**
     * Set by checkUnique to the matched price row's id and sent by placeOrder; it stays null when
     * no row matches the depot pair.
     */
    private String shiftPriceUnique;
    /**
     * Price of the matched row. calculatePrice and calculateSilverPrice declare locals with
     * related names and price from getBuscharPrice instead.
     */
    private String linePrice;
    private String phoneNumber;
    private ClearEditText et_phone_number;
    private CheckBox cb_kdl_pay_checked;
    private CheckBox cb_wechat_pay_checked;
    private CheckBox cb_alipay_checked;
    private CheckBox cb_silver_pay_checked;
    private int pay_type = 0;// 支付方式 0 快渡啦余额支付 1 微信支付 2 支付宝支付 4 铜豆白银支付
    private int ticketLimit = 3;// 单次允许购票数量
    /**
     * Account balance from queryPayCompanyList. Until that reply arrives it is 0.0, so every
     * balance check treats the user as having no funds.
     */
    private Double balance = 0.0;
    /**
     * Coupon chosen on the coupon page. Whenever it is non-null, mSelectCouponList has also been
     * created, because both are set together in onActivityResult.
     */
    private couponList mCouponList = null;// 优惠券
    /**
     * Ids of chosen coupons sent as couponList[i] by placeOrder. It holds at most one id, is
     * created lazily on the first coupon result and stays null before that.
     */
    private ArrayList<String> mSelectCouponList;// 是否选中优惠劵
    /**
     * Passengers the order is for. Its size drives the insurance count, the order detail popup and
     * the coupon-page guard, which needs at least one passenger.
     */
    private List<passengerList> selectCommon;
    /**
     * Rebuilt by filterPassager from selectCommon each time passengers come back from the
     * selection page; it is cleared first so names are not listed twice.
     */
    private List<passengerList> emptyIdCardList;
    /**
     * Reused buffer for the names of passengers lacking an id number; filterPassager empties it
     * with setLength(0) before appending.
     */
    private StringBuffer str;
    /**
     * Total as a decimal string, e.g. "20.4". It is written by both price methods, compared
     * against balance, sent to the coupon page and passed to goToPay.
     */
    private String payMoney = "0"; // 合计金额
    /**
     * Coupon amount as a decimal string, parsed with new BigDecimal in both price methods, so it
     * must stay numeric; "0" means no coupon.
     */
    private String couponPrice = "0"; // 优惠劵的金额

    //铜豆相关
    private String copperCount = "0";
    /**
     * Copper and silver counts and ratios arrive as strings from queryPointBalance and are only
     * parsed with BigDecimal while a price is computed. Before that reply they keep these initial
     * values.
     */
    private String copperRatio = "0.00";
    private String silverCount = "0";
    private String silverRatio = "0.0";
    private TextView tv_silver_query;
    private TextView tv_silver_price;//白银、铜豆信息
    private View mSilverLine;
    /**
     * Filled by the two price methods and handed to the order detail popup, together with
     * cupriceCounts and pay_type.
     */
    private String silverCounts = "0.0";//使用了多少白银币
    private String cupriceCounts = "0.0";//使用了多少铜豆

    /**
     * The order matters: initView fills the fields that addListener attaches to, and both
     * requests' callbacks write into views found in initView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        addListener();
        //获取支付公司及余额
        queryPayCompanyList();
        //查询余额显示数量
        queryPointBalance();
    }

    /**
     * Keeps the inflated root in view; initView looks every widget up from it, so it needs
     * onCreateView to have run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fillorder_chrtered, container, false);
        return view;
    }

    /**
     * Reads all input from the host activity's intent, binds widgets, sets the initial choice of
     * pay_type 0 with the silver row shown, then fills the texts and resolves the price row.
     */
    @Override
    protected void initView() {
        Intent intent = getActivity().getIntent();
        querySpecialShiftDepotListBean = (QuerySpecialShiftDepotListBeanJoinCarpool)intent.getSerializableExtra("querySpecialShiftDepotListBean");
        mStationBean = (SearchStationBean) intent.getSerializableExtra("mStationBean");
        endStationBean = (SearchStationBean) intent.getSerializableExtra("endStationBean");
        // The depot ids may be absent from the intent; checkUnique fills empty ones from the
        // shift's depot list.
        upCarUnique = getActivity().getIntent().getStringExtra("upCarUnique");
        downCarUnique = getActivity().getIntent().getStringExtra("downCarUnique");
        polyListShiftBean = (PolyListShiftBean) intent.getSerializableExtra("polyListShiftBean");
        // Fresh containers are created here, so later code can clear and add to them without null
        // checks.
        selectCommon = new ArrayList<>();
        emptyIdCardList = new ArrayList<>();
        str = new StringBuffer();

        mSilverLine = view.findViewById(R.id.silver_line);
        tv_silver_price = (TextView) view.findViewById(R.id.tv_silver_price);

        tv_start_address = (TextView) view.findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) view.findViewById(R.id.tv_end_address);
        tv_start_date = (TextView) view.findViewById(R.id.tv_start_date);
        tv_start_time = (TextView) view.findViewById(R.id.tv_international_starttime);
        tv_end_time = (TextView) view.findViewById(R.id.tv_international_endtime);
        tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
        tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        tv_order_detail = (TextView) view.findViewById(R.id.tv_order_detail);
        tv_insurance_instructions = (TextView) view.findViewById(R.id.tv_insurance_instructions);
        tv_guarantee_amount = (TextView) view.findViewById(R.id.tv_guarantee_amount);
        tv_go_pay = (TextView) view.findViewById(R.id.tv_go_pay);
        cb_kdl_pay_checked = (CheckBox) view.findViewById(R.id.cb_kdl_pay_checked);
        cb_wechat_pay_checked = (CheckBox) view.findViewById(R.id.cb_wechat_pay_checked);
        cb_alipay_checked = (CheckBox) view.findViewById(R.id.cb_alipay_checked);
        rl_kdl_pay = (RelativeLayout) view.findViewById(R.id.rl_kdl_pay);
        rl_wechat_pay = (RelativeLayout) view.findViewById(R.id.rl_wechat_pay);
        rl_alipay = (RelativeLayout) view.findViewById(R.id.rl_alipay);

        tv_no_money = (TextView) view.findViewById(R.id.tv_no_money);//余额不足
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_empty_passager_name = (TextView) view.findViewById(R.id.tv_empty_passager_name);
        view_distance = (View) view.findViewById(R.id.view_distance);
        et_user_name = (ClearEditText) view.findViewById(R.id.et_user_name);
        et_phone_number = (ClearEditText) view.findViewById(R.id.et_phone_number);

        rl_go_to_pay = (RelativeLayout) view. findViewById(R.id.rl_go_to_pay);

        //铜豆白银支付初始化
        rl_silver_pay = (RelativeLayout) view.findViewById(R.id.rl_silver_pay);
        cb_silver_pay_checked = (CheckBox) view.findViewById(R.id.cb_silver_pay_checked);
        tv_silver_query = (TextView) view.findViewById(R.id.tv_silver_query);

        // Matches pay_type's initial value 0: only the first checkbox is ticked, and the silver
        // row starts visible until calculatePrice decides otherwise.
        rl_silver_pay.setVisibility(View.VISIBLE);
        mSilverLine.setVisibility(View.VISIBLE);
        cb_kdl_pay_checked.setChecked(true);
        cb_silver_pay_checked.setChecked(false);
        cb_wechat_pay_checked.setChecked(false);
        cb_alipay_checked.setChecked(false);

        // setViewValue runs before addListener, so the phone text it sets does not pass through
        // the phone watcher and the raw saved number stays in phoneNumber.
        setViewValue();

        // Runs last because it reads querySpecialShiftDepotListBean and the depot ids loaded
        // above.
        checkUnique();
    }

    /**
     * Station beans win over the shift's own depot names when present. polyListShiftBean must be
     * non-null, because the date and times below read it in every case.
     */
    private void setViewValue() {
        if(mStationBean != null){
            tv_start_address.setText(mStationBean.getStationName());
        }else{
            // No chosen station, so the shift's start depot name is shown instead.
            tv_start_address.setText(polyListShiftBean.getStartDepotName());
        }

        if(endStationBean != null){
            tv_end_address.setText(endStationBean.getStationName());
        }else{
            tv_end_address.setText(polyListShiftBean.getEndDepotName());
        }

        // The field keeps the stored number unchanged while the edit box shows
        // commonUtils.getPhoneNumber's formatted version; an exception in either step is printed
        // and the field is left unset.
        String phoneNumber = SaveData.getName1(getActivity());
        try {
            if (!TextUtils.isEmpty(phoneNumber)) {
                et_phone_number.setText(commonUtils.getPhoneNumber(phoneNumber));
                this.phoneNumber = phoneNumber;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same depart time string gives both the date text and the start time text, through
        // two formatters applied to the value from getDateToTime11.
        tv_start_date.setText(commonUtils.getTimeToDates(commonUtils.getDateToTime11(polyListShiftBean.getDepartTime())));
        tv_start_time.setText(commonUtils.getTimeToDatess(commonUtils.getDateToTime11(polyListShiftBean.getDepartTime())));
        tv_end_time.setText(commonUtils.getTimeToDatess(commonUtils.getDateToTime11(polyListShiftBean.getEndTime())));

    }

    /**
     * Handles every widget registered in addListener. The four pay-method rows each set pay_type,
     * recompute the total and tick their own checkbox.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_detail:
                // setCompoundDrawables draws nothing for a drawable whose bounds were never set,
                // so the bounds are set to its minimum size first.
                Drawable drawable1 =getResources().getDrawable(R.drawable.ic_order_arrow_down);
                drawable1.setBounds(0,0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tv_order_detail.setCompoundDrawables(null,null,drawable1,null);
                // The popup receives the raw shift price, passenger count and coupon amount, plus
                // the silver and copper usage last computed, rather than payMoney.
                PopupUtils.showStartArrangeMoneyDetail1(silverCounts,cupriceCounts,pay_type,getActivity(), rl_go_to_pay,tv_order_detail, querySpecialShiftDepotListBean.getBuscharPrice(), String.valueOf(selectCommon.size()), couponPrice);
                break;
            case R.id.tv_coupon:
                // 页面跳转到选择优惠券页面
                if (selectCommon.size() <= 0) {
                    // The coupon page needs a total, so at least one passenger must be selected
                    // first; otherwise a message is shown and nothing else changes.
                    showContent(getString(R.string.rob_select_ck));
                    return;
                }
                // Opens the coupon page for result 904; its reply is handled in onActivityResult
                // under resultCode 902.
                Intent mIntent = new Intent(getActivity(),
                        MyCouponsActivity.class);
                // A coupon already applied is passed back to the page and removed here, so the
                // total sent as ticketMoney is computed without any coupon. For example, a 25.36
                // price with a 5 coupon sends "25.4" instead of "20.4".
                if (mCouponList != null) {
                    mIntent.putExtra("mCouponList", mCouponList);
                    couponPrice = "0";
                    mSelectCouponList.clear();
                    tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                    tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));
                    if(pay_type == 4){
                        calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                    }else{
                        calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                    }
                }
                // "productType" is put twice, and a later put on the same key replaces the earlier
                // value, so the page receives "052022".
                mIntent.putExtra("productType", "001015");
                mIntent.putExtra("suitableProId", "070015");
                mIntent.putExtra("ticketMoney", payMoney);//合计金额
                mIntent.putExtra("productType", "052022");
                startActivityForResult(mIntent, 904);
                break;
            // pay_type 0 pays from the account balance, so the button label depends on whether
            // payMoney fits within balance.
            case R.id.rl_kdl_pay:// 快渡啦余额支付
                pay_type = 0;
                calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());

                cb_silver_pay_checked.setChecked(false);
                cb_kdl_pay_checked.setChecked(true);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);
                // With no balance, only the label changes here; tv_no_money's visibility was
                // already set by queryPayCompanyList or calculatePrice.
                if (balance <= 0) {
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                } else {
                    // calculatePrice has just refreshed payMoney, so this compares the new total:
                    // a total of 20.4 against a balance of 15.0 shows tv_no_money.
                    if (Double.parseDouble(payMoney) > balance) {
                        tv_no_money.setVisibility(View.VISIBLE);
                        tv_go_pay.setText(getString(R.string.sf_pay1));
                    } else {
                        tv_no_money.setVisibility(View.GONE);
                        tv_go_pay.setText(getString(R.string.sf_pay));
                    }
                }
                break;
            case R.id.tv_no_money:
                startActivity(new Intent(context, ERechargeActivity.class));
                break;
            // pay_type 1 and 2 do not use copper or silver, so the points row and its divider are
            // hidden and the label is set to sf_pay without any balance check.
            case R.id.rl_wechat_pay:// 微信快捷支付
                pay_type = 1;
                tv_silver_price.setVisibility(View.GONE);
                calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());

                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
                tv_go_pay.setText(getString(R.string.sf_pay));
                cb_kdl_pay_checked.setChecked(false);

                cb_silver_pay_checked.setChecked(true);
                cb_wechat_pay_checked.setChecked(true);
                cb_alipay_checked.setChecked(false);
                break;
            case R.id.rl_alipay:// 支付宝快捷支付
                pay_type = 2;
                tv_silver_price.setVisibility(View.GONE);
                calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());

                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
                tv_go_pay.setText(getString(R.string.sf_pay));
                cb_kdl_pay_checked.setChecked(false);

                cb_silver_pay_checked.setChecked(true);

                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(true);
                break;
            // pay_type 4 uses calculateSilverPrice, which shows the reduced price in
            // tv_order_price but leaves payMoney at the line price before the coupon.
            case R.id.rl_silver_pay://铜豆白银快捷支付按钮
                pay_type = 4;
                tv_silver_price.setVisibility(View.VISIBLE);
                calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                cb_silver_pay_checked.setChecked(true);
                cb_kdl_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);
                // Because calculateSilverPrice sets payMoney to the line price, this balance check
                // compares against the price before coupon and points, e.g. "25.36".
                if (balance <= 0) {
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                } else {
                    if (Double.parseDouble(payMoney) > balance) {
                        tv_no_money.setVisibility(View.VISIBLE);
                        tv_go_pay.setText(getString(R.string.sf_pay1));
                    } else {
                        tv_no_money.setVisibility(View.GONE);
                        tv_go_pay.setText(getString(R.string.sf_pay));
                    }

                }
                break;
            // Opens the help page for the points question with fixed extras; nothing in this
            // fragment reads a result from it.
            case R.id.tv_silver_query://铜豆白银币疑问
                Intent intent = new Intent(getActivity(), EDetailsfProblemActivity.class);//疑问页面
                intent.putExtra("title","客豆问题");
                intent.putExtra("productType", "000000");
                intent.putExtra("quesUnique", "e282f5179dd34d10a1053ed9f3f1bd0e");
                startActivity(intent);
                break;
            // The pay button only shows this prompt; it does not start placeOrder.
            case R.id.tv_go_pay:
                PopupUtils.promptSelectPassager(getActivity(), "抱歉,该地区城市出行业务暂未开通,敬请期待!");
                break;
        }
    }

    /**
     * Registers this fragment for every clickable widget and adds two text watchers. Called once
     * from onActivityCreated after initView.
     */
    public void addListener() {
        tv_no_money.setOnClickListener(this);
        tv_silver_query.setOnClickListener(this);//铜豆白银疑问
        tv_coupon.setOnClickListener(this);
        tv_order_detail.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        rl_kdl_pay.setOnClickListener(this);
        rl_wechat_pay.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        rl_silver_pay.setOnClickListener(this);//铜豆白银币
        // Keeps phoneNumber in step with the edit box. placeOrder reads the field, not the box.
        et_phone_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whatever the box shows, including any formatting, becomes phoneNumber once the
                // user edits it.
                phoneNumber = s.toString().trim();
            }
        });
        // Caps the contact name at 14 units, counting while the text changes.
        et_user_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Character codes 32 to 122 count 1 and all others count 2. For example, seven
            // two-unit characters reach exactly 14, and an eighth makes 16, so the text is cut
            // back to those seven.
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // 姓名最长14个单位：ASCII字符计1，其他字符计2
                Editable editable = et_user_name.getText();
                // Counting runs over the trimmed text, and the cut text written back is taken from
                // it, so leading and trailing spaces are dropped only when a cut happens.
                String slice = editable.toString().trim();
                int len = 0;
                // The cursor is saved before setText replaces the content, so it can be restored
                // afterwards.
                int selEndIndex = Selection.getSelectionEnd(editable);
                for (int i = 0; i < slice.length(); i++) {
                    /**返回字符的ASCII码的十进制值*/
                    int asciiCode = (int) slice.charAt(i);
                    if ((asciiCode >= 32) && (asciiCode <= 122)) {
                        len++;
                    } else {
                        len += 2;
                    }
                    // The text is cut before the character that crossed the limit. setText
                    // triggers this watcher again, but the shorter text stays within 14 units and
                    // is left alone.
                    if (len > 14) {
                        String newSlice = slice.substring(0, i);
                        et_user_name.setText(newSlice);
                        // setText replaces the Editable, so it is fetched again before the
                        // selection is set on it.
                        editable = et_user_name.getText();
                        /**光标位置超出新文本长度时移到末尾*/
                        if (selEndIndex > editable.length()) {
                            selEndIndex = editable.length();
                        }
                        // The cursor is clamped to the new length; without this, a position past
                        // the end would be invalid for the shorter text.
                        Selection.setSelection(editable, selEndIndex);
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //判断是否该班次的参数
    public void checkUnique() {
        //保存线路价格集合信息
        if (priceList == null) {
            // Loaded only once; later calls reuse the same list.
            priceList = querySpecialShiftDepotListBean.getPriceList();
        }
        // An empty id defaults to the shift's first depot, and the alighting id below to its last.
        // In either case getDepotList() must not be empty.
        if (TextUtils.isEmpty(upCarUnique)) {
            upCarUnique = querySpecialShiftDepotListBean.getDepotList().get(0).getDepotID();
        }
        if (TextUtils.isEmpty(downCarUnique)) {
            downCarUnique = querySpecialShiftDepotListBean.getDepotList().get(querySpecialShiftDepotListBean.getDepotList().size() - 1).getDepotID();
        }
        // The loop variable shadows the field of the same name. Every matching row overwrites the
        // result, so with duplicate depot pairs the last one wins.
        for (PriceListJoincarpool priceList : priceList) {
            if (upCarUnique.equals(priceList.getStartDepotId()) && downCarUnique.equals(priceList.getEndDepotId())) {
                shiftPriceUnique = priceList.getShiftPriceUnique();
                linePrice = priceList.getShiftPrice();
            }
        }
    }


    /**
     * Builds the order request from the shift, passengers, coupon, contact and both stations, then
     * on success passes the new order id to checkPay.
     */
    private void placeOrder(final int payType) {
        RequestParams params = new RequestParams("https://www.travel.example/com/yxd/pris/kedolaopen/special/guest/placeAnOrder.action");
        params.addBodyParameter("tripType", "S43002");//行程类型
        params.addBodyParameter("version", "32010");
        params.addBodyParameter("linePriceUnique", "");
        params.addBodyParameter("shiftPriceUnique", shiftPriceUnique);//班次唯一标识
        // Passengers are sent as indexed keys guestList[0], guestList[1] and so on, in
        // selectCommon's order.
        for (int i = 0; i < selectCommon.size(); i++) {
            params.addBodyParameter("guestList[" + i + "]", selectCommon.get(i).getPassengerUniquer());
        }
        params.addBodyParameter("departTime", String.valueOf(commonUtils.getDateToTime11(polyListShiftBean.getDepartTime())));//发车时间
        // Coupon ids follow the same indexed form. No coupon keys are sent when the list is null
        // or empty.
        if (mSelectCouponList != null && mSelectCouponList.size() > 0) {
            for (int i = 0; i < mSelectCouponList.size(); i++) {
                params.addBodyParameter("couponList["+i+"]", mSelectCouponList.get(i));
            }
        }
        if (!TextUtils.isEmpty(et_user_name.getText().toString().trim()))
            params.addBodyParameter("userName", et_user_name.getText().toString().trim());//联系人姓名
        // Sends the phoneNumber field: the saved number from setViewValue until the user edits the
        // box, and the box text after that.
        params.addBodyParameter("userPhone", phoneNumber);//联系人电话
        // A chosen station supplies name, address, coordinates and codes. Without one, the shift's
        // start depot gives name and coordinates and the other keys are sent empty.
        if (mStationBean != null) {
            params.addBodyParameter("upDepotName", mStationBean.getStationName());
            params.addBodyParameter("upDepotAddr", mStationBean.getStationAdd());
            params.addBodyParameter("upDepotLng", String.valueOf(mStationBean.getLongiTude()));
            params.addBodyParameter("upDepotLat", String.valueOf(mStationBean.getLatiTude()));
            // The id is the first four characters of the station's code followed by "00", e.g.
            // "440305" gives "440300". The code must therefore have at least four characters.
            params.addBodyParameter("upDepotCityId", new StringBuffer(mStationBean.getAdCode().subSequence(0, 4)).append("00").toString());
            params.addBodyParameter("upDepotCode", mStationBean.getAdCode());
            // An empty POI is filled from the saved "currentcitycode" preference. This writes into
            // the station bean itself, so later reads see the filled value.
            if(TextUtils.isEmpty(mStationBean.getPOI())){
                mStationBean.setPOI(SaveData.getString(getActivity(),"currentcitycode",""));
            }
            params.addBodyParameter("upDepotUID", mStationBean.getPOI());
        } else {
            params.addBodyParameter("upDepotName", polyListShiftBean.getStartDepotName());
            params.addBodyParameter("upDepotAddr", "");
            params.addBodyParameter("upDepotLng", polyListShiftBean.getStartDepotLong());
            params.addBodyParameter("upDepotLat", polyListShiftBean.getStartDepotLat());
            params.addBodyParameter("upDepotCityId", "");
            params.addBodyParameter("upDepotCode", "");
            params.addBodyParameter("upDepotUID", "");

        }
        // The alighting side mirrors the boarding side, using endStationBean or the shift's end
        // depot.
        if (endStationBean != null) {
            params.addBodyParameter("downDepotName", endStationBean.getStationName());
            params.addBodyParameter("downDepotAddr", endStationBean.getStationAdd());
            params.addBodyParameter("downDepotLng", String.valueOf(endStationBean.getLongiTude()));
            params.addBodyParameter("downDepotLat", String.valueOf(endStationBean.getLatiTude()));
            // Built the same way as upDepotCityId, from the first four characters of the end
            // station's code.
            params.addBodyParameter("downDepotCityId", new StringBuffer(endStationBean.getAdCode().subSequence(0, 4)).append("00").toString());
            params.addBodyParameter("downDepotCode", endStationBean.getAdCode());
            if(TextUtils.isEmpty(endStationBean.getPOI())){
                endStationBean.setPOI(SaveData.getString(getActivity(),"currentcitycode",""));
            }
            params.addBodyParameter("downDepotUID", endStationBean.getPOI());
        } else {
            params.addBodyParameter("downDepotName", polyListShiftBean.getEndDepotName());
            params.addBodyParameter("downDepotAddr", "");
            params.addBodyParameter("downDepotLng", polyListShiftBean.getEndDepotLong());
            params.addBodyParameter("downDepotLat", polyListShiftBean.getEndDepotLat());
            params.addBodyParameter("downDepotCityId", "");
            params.addBodyParameter("downDepotCode", "");
            params.addBodyParameter("downDepotUID", "");
        }

        // The reply "onError" is handled separately from a real body; a null body shows a third
        // message.
        post(params, true, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // Unlike the other replies here, this one reads values.result as a nested object
                // rather than as a string to be parsed again.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        object = object.getJSONObject("values");
                        object = object.getJSONObject("result");
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        // checkPay runs only when the code is "000000" and orderID is non-empty;
                        // every other outcome shows the server's msg.
                        if ("000000".equals(code)) {
                            String orderSegmentUnique = object.getString("orderID");
                            String orderNo = object.getString("orderNo");
                            if (!TextUtils.isEmpty(orderSegmentUnique)) {
                                checkPay(orderSegmentUnique, orderNo);
                            } else {
                                ToastHelp.showToast(msg);
                            }
                        } else {
                            ToastHelp.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                } else {
                    showContent(R.string.net_erro2);
                }
            }
        });

    }

    /**
     * Fetches the member's real name and puts it in the contact box when non-empty. Called from
     * queryPayCompanyList's callback whether or not that call succeeded.
     */
    public void getPassagerDetail() {
        RequestParams requestParams = new RequestParams("https://www.travel.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        // The name is not length-checked here; setText goes through the name watcher, which cuts
        // it to 14 units.
        post(requestParams, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        object = object.getJSONObject("values");
                        // values.result arrives as a string and is parsed a second time into its
                        // own JSON object.
                        String resultS = object.getString("result");
                        JSONObject json = new JSONObject(resultS);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        // getString throws when "trueName" is absent. That case lands in the catch
                        // below and shows net_erro1 even if the code was successful.
                        String passName = json.getString("trueName");
                        if ("000000".equals(code)) {
                            if (!TextUtils.isEmpty(passName)) {
                                et_user_name.setText(passName);
                            }
                        } else {
                            showContent(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }

                }
            }
        });
    }

    /**
     * Asks the server whether the new order can be paid, and opens payment for it when the reply's
     * code and isPay both match.
     */
    public void checkPay(String orderSegmentUnique, final String orderNO) {
        RequestParams params = new RequestParams("https://www.travel.example/com/yxd/pris/kedolaopen/special/guest/paymentCheck.action");
        params.addBodyParameter("orderId", orderSegmentUnique);
        // orderSegmentUnique and orderNO are captured by the callback and passed on to goToPay
        // unchanged.
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        object = object.getJSONObject("values");
                        String resultS = object.getString("result");
                        JSONObject json = new JSONObject(resultS);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        // isPay is read before the code is checked, so a reply missing it goes to
                        // the catch and shows net_erro1.
                        String state = json.getString("isPay");
                        if ("000000".equals(code)) {
                            if ("S11001".equals(state)) {
                                // Uses the pay_type field as it is when the reply arrives, so a
                                // pay-method change made while the request was pending takes
                                // effect.
                                goToPay(pay_type, orderSegmentUnique, orderNO);
                            } else {
                                showContent(msg);
                            }
                        } else {
                            showContent(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }

                }
            }
        });
    }

    /**
     * Loads the account balance, then the default passengers, then the contact name, each step
     * started from this callback.
     */
    private void queryPayCompanyList() {
        Net_Currency.queryPayCompanyList(getActivity(), new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null result shows a failure message but still falls through to
                // getPassagerDetail below.
                if (result == null) {
                    showContent(getString(R.string.get_message_fail));
                } else {
                    try {
                        // getDouble throws for a missing or non-numeric balance; the catch then
                        // skips getUserCustomer, so no passengers are loaded and no price is
                        // computed.
                        balance = result.getDouble("balance");//余额
                        // A zero or negative balance shows the recharge link and the sf_pay1 label
                        // at once, before any total exists.
                        if (balance <= 0) {
                            tv_no_money.setVisibility(View.VISIBLE);
                            tv_go_pay.setText(getString(R.string.sf_pay1));
                        } else {
                            tv_no_money.setVisibility(View.GONE);
                        }
                        // Runs after balance is stored, so the price computed in its callback
                        // compares against the real balance.
                        getUserCustomer();//获取常用乘车人
                    } catch (Exception e) {
                        showContent(getString(R.string.net_erro1));
                    }
                }
                // Runs in every case; the name request does not depend on the balance.
                getPassagerDetail();
            }
        });
    }

    /**
     * 获取选择乘车人
     */
    private void getUserCustomer() {
        // searchType "0" is sent as the only filter. The reply's passengerList is mapped with Gson
        // into passengerList beans.
        RequestParams param = new RequestParams("https://www.travel.example/pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger");
        param.addBodyParameter("searchType", "0");
        post(param, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // A network error here closes the whole screen, since an order cannot be built
                // without passengers.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    getActivity().finish();
                } else {
                    // CommonMethod.analysisJSON turns the reply into the object holding
                    // passengerList; a null return is treated as a network error.
                    JSONObject resultj = CommonMethod.analysisJSON(result);
                    if (resultj != null) {
                        try {
                            // Cleared before parsing, so a repeat reply replaces the selection
                            // instead of appending to it.
                            selectCommon.clear();
                            Gson gson = new Gson();
                            String passagerListJson = resultj.getString("passengerList");
                            ArrayList<passengerList> passagerList = gson.fromJson(passagerListJson, new TypeToken<List<passengerList>>() {
                            }.getType());

                            if (passagerList != null && passagerList.size() > 0) {
                                // 获取客户端默认checkbox选中项
                                for (passengerList mPassager : passagerList) {
                                    // Only passengers whose isUser equals "0" are preselected. An
                                    // empty or null list leaves the selection empty, and the total
                                    // is still computed.
                                    if ("0".equals(mPassager.getIsUser())) {
                                        selectCommon.add(mPassager);
                                    }
                                }
                            }
                            // The points and copper fields may still hold their initial strings
                            // here if queryPointBalance has not replied yet.
                            if(pay_type == 4){
                                calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                            }else{
                                calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                        }
                    } else {
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }


    /**
     * 跳转支付方式
     * @param buy_for_somebody
     */
    public void goToPay(int buy_for_somebody,String orderSegmentUnique,String orderNo ){
        // The pay helper gets pay_type as its first argument, the order id and number, and
        // payMoney as the amount. The created instance is not stored.
        new CharacteristicLinePayUtils(getActivity(), buy_for_somebody,orderSegmentUnique,null,payMoney,orderNo);
    }

    /**
     * Applies results from the passenger page (request and result 900) and the coupon page
     * (request 904, result 902); other codes and results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 900:
                if(resultCode == 900){
                    // The old list is cleared, then replaced by the returned one, and the
                    // missing-id list is emptied so filterPassager rebuilds it from scratch.
                    selectCommon.clear();
                    emptyIdCardList.clear();
                    selectCommon = (List<passengerList>) data.getSerializableExtra("selectCommon");
                    if(pay_type == 4){
                        calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                    }else{
                        calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                    }
                    // Runs after the price is recomputed, so the warning and insurance count
                    // reflect the new selection.
                    filterPassager();

                }
                break;
            case 904://选择优惠券回调
                if (resultCode == 902) {
                    // A null coupon in the reply clears the coupon state below instead of applying
                    // one.
                    mCouponList = (couponList) data.getSerializableExtra("couponList");
                    if (mCouponList != null) {
                        if (mSelectCouponList == null) {
                            mSelectCouponList = new ArrayList<>();
                        }
                        mSelectCouponList.clear();
                        // Only one coupon is kept: the list is cleared before the new id is added.
                        mSelectCouponList.add(mCouponList.getCouponUnique());
                        couponPrice = mCouponList.getCouponMoney();
                        if(!TextUtils.isEmpty(couponPrice)){
                            // The amount is cut to one decimal digit after the point, without
                            // rounding: "12.345" has its point at index 2, sp is 3, and
                            // substring(0, 4) gives "12.3".
                            if(couponPrice.contains(".")){
                                int sp = couponPrice.indexOf(".")+1;
                                couponPrice = couponPrice.substring(0,sp + 1);
                            }
                        }
                        // The coupon label turns orange with a minus sign, e.g. "- ¥12.3", and the
                        // total is recomputed with that amount.
                        tv_coupon.setTextColor(getResources().getColor(R.color.kq_ff9600));
                        tv_coupon.setText("- ¥" + couponPrice);
                        if(pay_type == 4){
                            calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                        }else{
                            calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                        }
                    } else {
                        // Resets to no coupon, with the grey placeholder text, and recomputes.
                        // mSelectCouponList keeps any earlier id here.
                        couponPrice = "0";
                        tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                        tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));
                        if(pay_type == 4){
                            calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                        }else{
                            calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 过滤未补齐身份证号的乘车人
     */
    public void filterPassager() {
        // Collects every selected passenger whose id number is empty, appending to
        // emptyIdCardList; onActivityResult clears that list first.
        for (int i = 0; i < selectCommon.size(); i++) {
            if (TextUtils.isEmpty(selectCommon.get(i).getPid())) {
                emptyIdCardList.add(selectCommon.get(i));
            }
        }
        // When any are missing, the warning shows their count and a space-separated list of their
        // names, and the spacer view is hidden. Otherwise the warning is hidden and the spacer
        // shown.
        if (emptyIdCardList.size() > 0) {
            tv_message.setVisibility(View.VISIBLE);
            view_distance.setVisibility(View.GONE);
            tv_message.setText("*" + emptyIdCardList.size() + getString(R.string.message));
            // Emptied before the names are appended, since the same buffer is reused on every
            // call.
            str.setLength(0);
            for (int i = 0; i < emptyIdCardList.size(); i++) {
                str.append(emptyIdCardList.get(i).getPassengerName() + " ");//身份信息缺少
            }
            tv_empty_passager_name.setText(str);
        } else {
            tv_message.setVisibility(View.GONE);
            view_distance.setVisibility(View.VISIBLE);
        }
        // The insurance count is only rewritten when at least one passenger is selected; with
        // none, the earlier text stays.
        if(selectCommon.size() > 0){
            tv_guarantee_amount.setText(getString(R.string.insurance_name) + "*" + selectCommon.size());
        }

    }

    /**
     * 此方法用于合计金额计算出优惠劵和显示信息
     * @param buscharPrice
     */
    public void calculatePrice(String buscharPrice) {
        //线路金额精确到角--不用精确到分
        BigDecimal linePrice = new BigDecimal(buscharPrice);
        // The price passes through double and back to BigDecimal via String.valueOf. That keeps a
        // value such as "25.36" but can change prices with more digits.
        double doublePrice = linePrice.doubleValue();
        BigDecimal doubleCouponPriceDecimal = new BigDecimal(couponPrice);
        BigDecimal payMoneyDecimal = new BigDecimal(String.valueOf(doublePrice));
        // Rounding mode 0 is ROUND_UP, away from zero, to one decimal. For example 25.36 minus a 5
        // coupon is 20.36, which becomes 20.4, and 25.31 minus 5 also becomes 20.4.
        BigDecimal payCouponAfterMoneyDecimal = payMoneyDecimal.subtract(doubleCouponPriceDecimal).setScale(1,0);
        // The result is negative when the coupon exceeds the price: 25.36 minus 30 rounds up to
        // -4.7, which the next check turns into "0".
        payMoney = String.valueOf(payCouponAfterMoneyDecimal);
        if (!TextUtils.isEmpty(payMoney)) {
            if(Double.parseDouble(payMoney) <=0){
                payMoney = "0";
            }
        }
        tv_order_price.setText("¥ " + payMoney);
        // The copper and silver display is only adjusted for pay_type 0; for other methods only
        // the total is updated.
        if (pay_type ==0) {
            // When the total exceeds the balance, the recharge link is shown and the points row is
            // hidden along with the copper hint.
            if (Double.parseDouble(payMoney) > balance) {
                tv_no_money.setVisibility(View.VISIBLE);
                tv_go_pay.setText(getString(R.string.sf_pay1));
                tv_silver_price.setVisibility(View.GONE);//铜豆信息提示条控制
                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
            } else {
                tv_no_money.setVisibility(View.GONE);
                tv_go_pay.setText(getString(R.string.sf_pay));
                tv_silver_price.setVisibility(View.VISIBLE);//铜豆信息提示条的控制
                rl_silver_pay.setVisibility(View.VISIBLE);
                mSilverLine.setVisibility(View.VISIBLE);

                // Copper is priced from the rounded total, e.g. 20.4 with ratio "0.10" needs 2.04
                // copper. The hint shows 2.0 because setScale(1, 1) rounds down.
                BigDecimal copperCount = new BigDecimal(this.copperCount);
                BigDecimal copperRatio = new BigDecimal(this.copperRatio);

                // The unclamped result is tested here, so a coupon larger than the price hides the
                // copper hint and records no copper used.
                if(payCouponAfterMoneyDecimal.doubleValue() <= 0){
                    tv_silver_price.setVisibility(View.GONE);
                    cupriceCounts ="0.0";
                }else if(copperCount.doubleValue() >= 0){
                    // With enough copper, the hint and cupriceCounts take the ratio amount rounded
                    // down. Otherwise the whole copper balance is shown and recorded, e.g. 1.5
                    // copper against 2.04 needed gives "+1.5".
                    if(copperCount.doubleValue() >= payCouponAfterMoneyDecimal.multiply(copperRatio).doubleValue()){
                        //铜豆足够，按比例抵扣
                        tv_silver_price.setText("+" + payCouponAfterMoneyDecimal.multiply(copperRatio).setScale(1,1).doubleValue() + "铜豆");
                        cupriceCounts = String.valueOf(payCouponAfterMoneyDecimal.multiply(copperRatio).setScale(1,1).doubleValue());
                    }else {//铜豆不足
                        //可以铜豆的个数等于全部铜豆的个数
                        tv_silver_price.setText("+" + copperCount.doubleValue() + "铜豆");
                        cupriceCounts = String.valueOf(copperCount.doubleValue());
                    }

                }
            }
        }

    }

    /**
     * 使用银豆，可以部分使用支付
     * @param buscharPrice
     */
    private void calculateSilverPrice(String buscharPrice) {
        //线路金额精确到角--不用精确到分
        BigDecimal linePriceDecimal = new BigDecimal(buscharPrice);
        // The line price as a double, used both as the coupon-free base below and, via
        // String.valueOf, as payMoney, e.g. "25.36".
        double dLinePrice = linePriceDecimal.doubleValue();//返回原金额

        // couponPrice must be numeric here as well, since new BigDecimal rejects any other string.
        BigDecimal doubleCouponPriceDecimal = new BigDecimal(couponPrice);
        // payMoney is set to the line price before the coupon and before points; the reduced price
        // only appears in tv_order_price.
        payMoney = String.valueOf(dLinePrice);

        //銀豆
        BigDecimal silverCount = new BigDecimal(this.silverCount);
        // Parsed from the last queryPointBalance values, or from the initial "0" strings if that
        // reply has not arrived yet.
        BigDecimal copperCount = new BigDecimal(this.copperCount);

        //线路金额减去优惠卷的金额
        BigDecimal payCouponAfterMoneyDecimal = new BigDecimal(String.valueOf(dLinePrice)).subtract(doubleCouponPriceDecimal);

        //铜豆
        BigDecimal copperRatio = new BigDecimal(this.copperRatio);

        //白银比例
        BigDecimal silverRatios = new BigDecimal(this.silverRatio);
        //白银最终抵消需要金额数据
        BigDecimal silverEndDecimal = payCouponAfterMoneyDecimal.subtract((payCouponAfterMoneyDecimal.multiply(silverRatios).setScale(1,1)));
        // Called only with pay_type 4 from this file's code, so this check guards the whole
        // computation.
        if(pay_type == 4){
            tv_silver_price.setVisibility(View.VISIBLE);
            // A coupon that covers the price shows zero and records no silver or copper use.
            if(payCouponAfterMoneyDecimal.doubleValue() <= 0){
                //实际支付
                tv_order_price.setText("¥" + 0);
                tv_silver_price.setText("");
                silverCounts = String.valueOf(0.0);
                cupriceCounts = String.valueOf(0.0);
            }else{
                //使用使用计算
                if(silverCount.doubleValue() > 0){
                    // The deduction texts and counters are updated when silver is above zero and
                    // copper is not negative.
                    if(copperCount.doubleValue() >= 0){
                        //白银足够按比例抵扣订单金额
                        if(silverCount.doubleValue()>= payCouponAfterMoneyDecimal.multiply(silverRatios).doubleValue()){
                            //铜豆足够按比例抵扣
                            if(copperCount.doubleValue() > payCouponAfterMoneyDecimal.multiply(copperRatio).doubleValue()) {
                                // Silver covers its share (silverCount ≥ the unrounded 10.18 in
                                // the example) and copper strictly exceeds its share, so both
                                // rounded-down shares are shown and recorded.
                                tv_order_price.setText("¥" + silverEndDecimal.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(payCouponAfterMoneyDecimal.multiply(silverRatios).setScale(1,1).doubleValue() + "",
                                        payCouponAfterMoneyDecimal.multiply(copperRatio).setScale(1,1).doubleValue() + ""));
                                //记录使用了多少白银币和铜豆
                                silverCounts = String.valueOf(payCouponAfterMoneyDecimal.multiply(silverRatios).setScale(1,1).doubleValue());
                                cupriceCounts = String.valueOf(payCouponAfterMoneyDecimal.multiply(copperRatio).setScale(1,1).doubleValue());

                            }else{ //铜豆全部用完了
                                // Copper at or below its share is used in full; the price shown is
                                // still the silver remainder, since copper does not lower it.
                                tv_order_price.setText("¥" + silverEndDecimal.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(payCouponAfterMoneyDecimal.multiply(silverRatios).setScale(1,1).doubleValue() + "",copperCount.doubleValue() + ""));
                                //记录使用了多少白银币和铜豆
                                silverCounts = String.valueOf(payCouponAfterMoneyDecimal.multiply(silverRatios).setScale(1,1).doubleValue());
                                cupriceCounts = String.valueOf(copperCount.doubleValue());
                            }

                        }else{ //白银不足，全部使用
                            //减掉全部银币（优惠卷的钱已在前面扣除）
                            BigDecimal tickets = (payCouponAfterMoneyDecimal.subtract(silverCount)).setScale(1,1);
                            //铜豆足够按比例抵扣
                            if(copperCount.doubleValue() > payCouponAfterMoneyDecimal.multiply(copperRatio).doubleValue()) {
                                //计算实际支付金额
                                tv_order_price.setText("¥" + (tickets).doubleValue());
                                // Silver short: all of it is used, and the price is the
                                // coupon-reduced total minus silverCount, rounded down. For
                                // example 20.36 minus 4 is 16.36, shown as 16.3; the copper share
                                // follows the same test as above.
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(silverCount.doubleValue() + "",payCouponAfterMoneyDecimal.multiply(copperRatio).setScale(1,1).doubleValue() + "" ));
                                //记录使用了多少白银币和铜豆
                                silverCounts = String.valueOf(silverCount.doubleValue());
                                cupriceCounts = String.valueOf(payCouponAfterMoneyDecimal.multiply(copperRatio).setScale(1,1).doubleValue());
                            }else{ //铜豆全部用完了,继续使用银币
                                //计算实际支付金额
                                tv_order_price.setText("¥" + (tickets).doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(silverCount.doubleValue() + "",copperCount.doubleValue() + ""));
                                //记录使用了多少白银币和铜豆
                                silverCounts = String.valueOf(silverCount.doubleValue());
                                cupriceCounts = String.valueOf(copperCount.doubleValue());
                            }
                        }

                    }
                }else{ //银币没有使用
                    // With no silver, the coupon-reduced total is shown without rounding and
                    // without copper, and silverCounts and cupriceCounts keep their previous
                    // values.
                    tv_order_price.setText("¥" + payCouponAfterMoneyDecimal.doubleValue());
                }
            }

        }

    }


    /*
     *白银币查询的余额
     */
    private void queryPointBalance() {
        // Fetches the copper and silver balances and ratios for orderType "305002". It runs
        // alongside queryPayCompanyList, with no fixed order between their replies.
        RequestParams params2 = new RequestParams("https://www.travel.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params2.addBodyParameter("orderType", "305002");//业务类型
        // This uses the two-argument post, unlike the three-argument calls above.
        post(params2, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        object = object.getJSONObject("values");
                        String resultS = object.getString("result");
                        JSONObject json = new JSONObject(resultS);
                        String code = json.getString("code");
                        String msg = json.getString("msg");

                        // On "000000" the four values are stored as strings without recomputing
                        // the price; they take effect at the next price calculation.
                        if ("000000".equals(code)) {
                            copperCount = json.getString("copperCount");//铜豆
                            copperRatio = json.getString("copperRatio");//铜豆比例
                            silverCount = json.getString("silverCount");//银币
                            silverRatio = json.getString("silverRatio");//白银币比例

                        } else {
                            // A non-success code shows the server's msg and leaves the previous
                            // counts and ratios in place.
                            showContent(msg);
                        }
                    }catch (JSONException e){
                        // Parse errors are only printed, with no message shown, and the fields
                        // keep their previous values.
                        e.printStackTrace();
                    }
                }
            }
        });

    }
    /**
     * Returns false for every back press without reading any of this fragment's state.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
