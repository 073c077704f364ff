/*
 * Shows one carpool order's details and the ratings each side gave, and offers a link to rate the
 * driver. onCreate binds the views once through initMethod and initView. Each onResume posts the
 * Intent's order id, parses the reply into sfOrderDetailBean, then runs setViewShowOrHide before
 * setViewValue, and both read that shared bean. A null result from either parsing step shows an
 * error message and closes the screen. Tapping the span in the prompt text opens
 * EvaluationDriverActivity with the same order id and closes this screen.
 */
package com.garvemex.app.common.freeride.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.freeride.adapter.EvalutionTagAdapter;
import com.garvemex.app.common.freeride.bean.SfOrderDetailBean;
import com.garvemex.app.common.freeride.bean.TagInfo;
import com.garvemex.app.common.myenum.CarColor;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.XLHRatingBar;
import com.garvemex.app.net.Net_Base;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 拼车评价页面
 */
public class WaitingEvaluationActivity extends BaseActivity {


    private MyTab my_tab;
    private TextView sf_tv_driver;//司机姓名
    private TextView sf_tv_car_number;//车牌号
    private TextView sf_tv_order_number;//单号
    private TextView tv_me_evaluation_he;//我对他


    private TextView sf_tv_car_style;//车型
    private RatingBar sf_rb_srcoe;//乘客评分值
    private TextView tv_sf_evalution_score;//乘客评分值
    private TextView sf_tv_cf_date;//出发日期
    private TextView sf_tv_cf_time_content;//时间内容
    private TextView tv_sf_people_count;//乘车人数
    private TextView sf_tv_start_site;//起点地点
    private TextView tv_sf_end_site;//终点地址
    private TextView tv_no_evalution;//司机未评价

    private View iv_sf_white;//很小的那条线
    private View sf_view_one;
    private TextView sf_tv_evaluation;//去评价
    private LinearLayout include_he_evalution_me;//他对我评价
    private LinearLayout include_me_evluation_he;//我对他评价


    private LinearLayout ll_sf_he_evaluation;
    private LinearLayout ll_pz_sucess;//拼座成功的布局
    private TextView tv_sf_pz_sucess;//拼座成功

    private LinearLayout ll_not_sucess;//拼座失败的布局
    private TextView sf_tv_not_pz_price;//拼座失败
    private TextView sf_tv_price;//拼座价格

    /**
     * Null until the first successful reply; setViewShowOrHide and setViewValue dereference it, so
     * they run only from the success callback after it is assigned.
     */
    private SfOrderDetailBean sfOrderDetailBean;
    private XLHRatingBar sf_rb_hp; // 车况
    private XLHRatingBar sf_rb_hp_two;//我对司机车况
    private TextView tv_sf_evalution_class;//评价类别

    private CustomGridView gv_evalution_he_to_me;

    private CustomGridView gv_evalution_me_to_he;


    /**
     * Rebuilt on every refresh in which the matching assessed flag equals H05001, so each adapter
     * gets a fresh list reference.
     */
    private ArrayList<TagInfo> staffEvalutionList;//他对我标签列表
    private ArrayList<TagInfo> guestEvalutionList;//我对他标签列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_evaluation_activity);//待评价
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    /**
     * The order is fetched here rather than in onCreate, so the first load happens after onCreate
     * and the data reloads whenever the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryOrderDetail();//订单明细查询
    }

    @Override
    protected void initView() {

        my_tab = (MyTab) findViewById(R.id.my_tab);
        sf_tv_driver = (TextView) findViewById(R.id.sf_tv_driver);//司机姓名
        sf_tv_car_number = (TextView) findViewById(R.id.sf_tv_car_number);//车牌号
        sf_tv_order_number = (TextView) findViewById(R.id.sf_tv_order_number);//单号
        tv_me_evaluation_he = (TextView) findViewById(R.id.tv_me_evaluation_he);//我对他评价类别

        sf_tv_car_style = (TextView) findViewById(R.id.sf_tv_car_style);//车型
        sf_rb_srcoe = (RatingBar) findViewById(R.id.sf_rb_srcoe);//乘客评分值
        tv_sf_evalution_score = (TextView) findViewById(R.id.tv_sf_evalution_score);//乘客评分值
        sf_tv_cf_date = (TextView) findViewById(R.id.sf_tv_cf_date);//出发日期
        sf_tv_cf_time_content = (TextView) findViewById(R.id.sf_tv_cf_time_content);//时间内容
        tv_sf_people_count = (TextView) findViewById(R.id.tv_sf_people_count);//乘车人数
        sf_tv_start_site = (TextView) findViewById(R.id.sf_tv_start_site);//起点地点
        tv_sf_end_site = (TextView) findViewById(R.id.tv_sf_end_site);//终点地址
        tv_no_evalution = (TextView) findViewById(R.id.tv_no_evalution);//司机未评价

        iv_sf_white = findViewById(R.id.iv_sf_white);//很小的那条线
        sf_view_one = findViewById(R.id.sf_view_one);
        sf_tv_evaluation = (TextView) findViewById(R.id.sf_tv_evaluation);//去评价
        include_he_evalution_me = (LinearLayout) findViewById(R.id.include_he_evalution_me);
        include_me_evluation_he = (LinearLayout) findViewById(R.id.include_me_evluation_he);
        ll_sf_he_evaluation = (LinearLayout) findViewById(R.id.ll_sf_he_evaluation);

        ll_pz_sucess = (LinearLayout) findViewById(R.id.ll_pz_sucess);//拼座成功的布局
        tv_sf_pz_sucess = (TextView) findViewById(R.id.tv_sf_pz_sucess);//拼座成功

        ll_not_sucess = (LinearLayout) findViewById(R.id.ll_not_sucess);//拼座失败的布局
        sf_tv_not_pz_price = (TextView) findViewById(R.id.sf_tv_not_pz_price);//拼座失败
        sf_tv_price = (TextView) findViewById(R.id.sf_tv_price);//拼座价格


        sf_rb_hp = (XLHRatingBar) findViewById(R.id.sf_rb_hp); //车况
        sf_rb_hp_two = (XLHRatingBar) findViewById(R.id.sf_rb_hp_two); //我对司机评分车况
        tv_sf_evalution_class = (TextView) findViewById(R.id.tv_sf_evalution_class);//评价类别

        gv_evalution_he_to_me = (CustomGridView) findViewById(R.id.gv_evalution_he_to_me);//他对我标签

        gv_evalution_me_to_he = (CustomGridView) findViewById(R.id.gv_evalution_me_to_he);//我对他标签

    }




    /**
     * 订单详细信息查询
     */
    private void queryOrderDetail() {

        // The body carries only the "orderId" extra from the launching Intent, the same key
        // MyClickText later forwards.
        RequestParams entity = new RequestParams("http://www.freeride.example/com/yxd/pris/kedolaopen/hitch/guest/queryOrderDetail.action");

        entity.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));//订单明细
        post(entity, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Two null checks guard the parse: a null from CommonMethod.analysisJSON3 or from
                // GsonUtil.parse both lead to the net_erro1 message and finish().
                String result1 = CommonMethod.analysisJSON3(result);
                if (result1 != null) {
                    sfOrderDetailBean = GsonUtil.parse(result1, SfOrderDetailBean.class);
                    if (sfOrderDetailBean != null) {
                        // Visibility and price text are set first, then the shared labels;
                        // setViewValue does not touch the views changed by setViewShowOrHide.
                        setViewShowOrHide();
                        setViewValue();
                    } else {
                        showContent(R.string.net_erro1);
                        finish();
                    }
                } else {
                    showContent(R.string.net_erro1);
                    finish();
                }
            }
        });
    }

    private void setViewValue() {
        sf_tv_driver.setText(sfOrderDetailBean.getNickname());//设置司机姓名
        sf_tv_car_number.setText(sfOrderDetailBean.getBusinfoCode());//设置司机车牌


        // The order number is followed directly by the dan string, with no separator.
        sf_tv_order_number.setText(sfOrderDetailBean.getOrderNum() + getResources().getString(R.string.dan));//订单号
        // The dian separator, padded with spaces, is added only when both the colour code and the
        // brand are non-empty; otherwise the two parts are joined with nothing between them.
        if (!TextUtils.isEmpty(sfOrderDetailBean.getBodyColor()) && !TextUtils.isEmpty(sfOrderDetailBean.getBrandName())) {
            sf_tv_car_style.setText(CarColor.getCodeValue(sfOrderDetailBean.getBodyColor())+" "+getResources().getString(R.string.dian)+" "+sfOrderDetailBean.getBrandName());//设置车型
        } else {
            sf_tv_car_style.setText(CarColor.getCodeValue(sfOrderDetailBean.getBodyColor())  + sfOrderDetailBean.getBrandName());//设置车型
        }

        // An empty or null score shows the not-rated text. Otherwise the score must be a decimal
        // string: "4.5" sets the bar to 4.5 and is inserted into the
        // passenger_publish_driver_remark format.
        if (TextUtils.isEmpty(sfOrderDetailBean.getScore())) {
            tv_no_evalution.setVisibility(View.VISIBLE);
            tv_no_evalution.setText(getResources().getString(R.string.driver_no_evalution));

        } else {
            sf_rb_srcoe.setVisibility(View.VISIBLE);
            tv_sf_evalution_score.setVisibility(View.VISIBLE);
            sf_rb_srcoe.setRating(Float.parseFloat(sfOrderDetailBean.getScore()));
            tv_sf_evalution_score.setText(getString(R.string.passenger_publish_driver_remark, sfOrderDetailBean.getScore()));
        }

        //设置时间
        String strDate = CommonMethod.timeTurn(sfOrderDetailBean.getDepartDate());
        // The formatted string must be at least 16 characters long. Characters 0–9 go to getToday1
        // for a relative-day label, and characters 11–15 become the displayed time.
        String date = strDate.substring(0, 10);
        String Today = commonUtils.getToday1(date);//今天明天日期
        String time = strDate.substring(11, 16);
        // The relative label is used only when it equals one of the three today/tomorrow strings.
        // Any other result falls back to formatting departDate, which must therefore parse as a
        // long.
        if ((getResources().getString(R.string.sfc_today)).equals(Today) || (getResources().getString(R.string.sfc_tomorrow)).equals(Today) || (getResources().getString(R.string.sfc_tomorrow1)).equals(Today)) {
            sf_tv_cf_date.setText(Today);//日期
        } else {
            sf_tv_cf_date.setText(commonUtils.getTimeToDates((Long.parseLong(sfOrderDetailBean.getDepartDate()))));//日期
        }
        sf_tv_cf_time_content.setText(time);//时间

        sf_tv_start_site.setText(sfOrderDetailBean.getStartAddress());//乘客起点地址
        tv_sf_end_site.setText(sfOrderDetailBean.getArrAddress());//乘客终点地址
        // Both spans cover indexes 9 to 13, with end index 14 exclusive. Every translation of
        // go_evalution must be at least 14 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString str = new SpannableString(getResources().getString(R.string.go_evalution));
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.check_huangse)), 9, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置文字的前景色
        str.setSpan(new MyClickText(WaitingEvaluationActivity.this), 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sf_tv_evaluation.setText(str);
        // Without LinkMovementMethod the ClickableSpan would get no taps. The transparent
        // highlight colour stops a coloured background from flashing over the span when it is
        // pressed.
        sf_tv_evaluation.setMovementMethod(LinkMovementMethod.getInstance());
        sf_tv_evaluation.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 点击事件
     */
    class MyClickText extends ClickableSpan {
        /**
         * Used only to build the Intent. Being an inner class, the span also calls the activity's
         * getResources, getIntent, startActivity and finish.
         */
        private Context context;

        public MyClickText(Context context) {
            this.context = context;
        }

        /**
         * Replaces the default link colour with check_huangse and removes the underline, so the
         * text looks the same as the ForegroundColorSpan over the same range.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.check_huangse));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // The same orderId extra is passed on. finish() then closes this screen, so its
            // onResume query does not run again when the user leaves the rating screen.
            Intent intent = new Intent(context, EvaluationDriverActivity.class);
            intent.putExtra("orderId", getIntent().getStringExtra("orderId")); //订单明细id
            startActivity(intent);
            finish();
        }
    }


    /**
     * Only sets views to VISIBLE or GONE and fills text. It never hides something it showed on an
     * earlier pass, so views shown on a previous onResume stay visible.
     */
    public void setViewShowOrHide() {
        // isFightSeat H05002 shows the plain seat count, the unshared price in sf_tv_not_pz_price,
        // and hides sf_tv_price. Any value other than H05002 or H05001 leaves the price views
        // untouched.
        if ("H05002".equals(sfOrderDetailBean.getIsFightSeat())) {//被拼座
            tv_sf_people_count.setText(sfOrderDetailBean.getRideNum() + " " + getResources().getString(R.string.people));
            sf_tv_not_pz_price.setVisibility(View.VISIBLE);
            sf_tv_not_pz_price.setText(sfOrderDetailBean.getNoFsOrderMoney());
            sf_tv_price.setVisibility(View.GONE);
        } else if ("H05001".equals(sfOrderDetailBean.getIsFightSeat())) {//选择拼座
            // In the H05001 branch the price layout depends on whether guestIsAssess already
            // equals H05001.
            sf_tv_not_pz_price.setVisibility(View.VISIBLE);
            // Before the guest has rated, both prices show: the shared price with its sfc_pzj
            // prefix and yuan suffix, and the unshared price. The seat count gains the pz label.
            if (!"H05001".equals(sfOrderDetailBean.getGuestIsAssess())) {//没有评价拼座失败原价
                sf_tv_price.setText(getResources().getString(R.string.sfc_pzj) + sfOrderDetailBean.getFsOrdreMoney() + getResources().getString(R.string.yuan));
                sf_tv_not_pz_price.setText(sfOrderDetailBean.getNoFsOrderMoney());
                tv_sf_people_count.setText(sfOrderDetailBean.getRideNum() + " " + getResources().getString(R.string.people) + " " + getResources().getString(R.string.pz));
            } else {//评价后拼座原价
                // After the guest has rated, a single price shows: the shared fare when fsState is
                // H05001, otherwise the unshared fare.
                if ("H05001".equals(sfOrderDetailBean.getFsState())) {
                    sf_tv_not_pz_price.setText(sfOrderDetailBean.getFsOrdreMoney());
                } else {
                    sf_tv_not_pz_price.setText(sfOrderDetailBean.getNoFsOrderMoney());
                }

                sf_tv_price.setVisibility(View.GONE);
                tv_sf_people_count.setText(sfOrderDetailBean.getRideNum() + " " + getResources().getString(R.string.people));
            }

            // The success and failure banners appear only while guestIsAssess is not H05001; once
            // the guest has rated, both banners stay hidden.
            if ("H05001".equals(sfOrderDetailBean.getFsState())) {//拼座成功
                if (!"H05001".equals(sfOrderDetailBean.getGuestIsAssess())) {//没有评价拼座成功才显示拼座成功
                    ll_pz_sucess.setVisibility(View.VISIBLE);
                    iv_sf_white.setVisibility(View.VISIBLE);
                    // The saving is computed exactly in BigDecimal and then converted to double.
                    // For example "30.00" minus "22.50" gives 7.5, displayed as "7.5". Both money
                    // fields must be decimal strings.
                    BigDecimal bd1 = new BigDecimal(sfOrderDetailBean.getNoFsOrderMoney());
                    BigDecimal bd2 = new BigDecimal(sfOrderDetailBean.getFsOrdreMoney());
                    double fee = bd1.subtract(bd2).doubleValue();
                    tv_sf_pz_sucess.setText(getResources().getString(R.string.pz_sucess) + String.valueOf(fee) + getResources().getString(R.string.pz_sucess_fee));//拼座成功
                }

            } else if ("H05002".equals(sfOrderDetailBean.getFsState())) {//拼座失败
                if (!"H05001".equals(sfOrderDetailBean.getGuestIsAssess())) {//没有评价拼座失败才显示拼座失败
                    ll_not_sucess.setVisibility(View.VISIBLE);
                    iv_sf_white.setVisibility(View.VISIBLE);
                }
            }

        }
        // Runs independently of the seat branches, so either assessment block can appear for any
        // isFightSeat value.
        if ("H05001".equals(sfOrderDetailBean.getStaffIsAssess())) {//他对我是否评价H05001 已评价  H05002 未评价
            staffEvalutionList = new ArrayList<>();
            // If the bean's list is empty, the freshly created empty list is kept instead.
            if (sfOrderDetailBean.getStaffAssessList().size() > 0) {
                staffEvalutionList = sfOrderDetailBean.getStaffAssessList();
            }
            include_he_evalution_me.setVisibility(View.VISIBLE);//他对我评价显示
            float staffScore = Float.parseFloat(sfOrderDetailBean.getStaffAssessScore());
            sf_rb_hp.setCountSelected(staffScore);//他对我评的星
            // Thresholds: below 3 is bad, 3 up to but not including 4 is medium, 4 and above is
            // good. So 2.9 is bad, 3.0 is medium and 4.0 is good.
            if (staffScore < 3) {
                tv_sf_evalution_class.setText(getResources().getString(R.string.bad_evalution));//差评
            } else if (staffScore >= 3 && staffScore < 4) {
                tv_sf_evalution_class.setText(getResources().getString(R.string.mid_evalution));//一般评价
            } else {
                tv_sf_evalution_class.setText(getResources().getString(R.string.good_evalution));//好评
            }
            // The score goes in at construction and again through setScore, then
            // notifyDataSetChanged redraws the grid.
            EvalutionTagAdapter adapter = new EvalutionTagAdapter(this, staffEvalutionList, Float.parseFloat(sfOrderDetailBean.getStaffAssessScore()));
            gv_evalution_he_to_me.setAdapter(adapter);//他对我标签列表
            adapter.setScore(Float.parseFloat(sfOrderDetailBean.getStaffAssessScore()));
            adapter.notifyDataSetChanged();//重新加载
        }

        // When the guest has rated, this block also hides ll_sf_he_evaluation and sf_view_one and
        // sets the title to sfc_xcjs; otherwise the title is wait_evalution.
        if ("H05001".equals(sfOrderDetailBean.getGuestIsAssess())) {
            guestEvalutionList = new ArrayList<>();
            if (sfOrderDetailBean.getGuestAssessList().size() > 0) {
                guestEvalutionList = sfOrderDetailBean.getGuestAssessList();
            }

            include_me_evluation_he.setVisibility(View.VISIBLE);//我对他评好
            // Same thresholds as the staff score: for example 3.5 is medium and 1.0 is bad. The
            // guest score must parse as a float.
            float evalution = Float.parseFloat(sfOrderDetailBean.getGuestAssessScore());
            sf_rb_hp_two.setCountSelected(evalution);//我对司机评的星
            if (evalution < 3) {
                tv_me_evaluation_he.setText(getResources().getString(R.string.bad_evalution));//差评
            } else if (evalution >= 3 && evalution < 4) {
                tv_me_evaluation_he.setText(getResources().getString(R.string.mid_evalution));//一般评价
            } else {
                tv_me_evaluation_he.setText(getResources().getString(R.string.good_evalution));//好评
            }

            EvalutionTagAdapter adapter = new EvalutionTagAdapter(this, guestEvalutionList, Float.parseFloat(sfOrderDetailBean.getGuestAssessScore()));
            gv_evalution_me_to_he.setAdapter(adapter);//我对他标签列表
            adapter.setScore(Float.parseFloat(sfOrderDetailBean.getGuestAssessScore()));
            adapter.notifyDataSetChanged();//重新加载
            ll_sf_he_evaluation.setVisibility(View.GONE);//評價獎勵給他評價我去掉
            my_tab.setText(getResources().getString(R.string.sfc_xcjs));
            sf_view_one.setVisibility(View.GONE);
        } else {
            my_tab.setText(getResources().getString(R.string.wait_evalution));
        }

    }

}
