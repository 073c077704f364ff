/*
 * Shows the insurance price and type for one passenger of a flight order. initView reads the order
 * and passenger ids from intent extras and hides both panels. requestDetailMoney then posts those
 * ids and, depending on the reply, shows either the prompt layout or the detail panel filled from
 * the first insurance entry.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.bean.AirSafeDetailBean;
import com.garvemex.app.common.air.ticket.bean.InsertBean;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

/**
 * 航意险详情
 */
public class AirSafeDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvMoney;
    private TextView mTvStatus;
    private LinearLayout mLlPrompt;
    private RelativeLayout mRlPrompt;
    private ImageView mIvPrompt;
    private String mOrderId;
    private String mPassengerId;
    private AirSafeDetailBean mDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_safe_detail);

        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        requestDetailMoney();
    }

    @Override
    protected void initView() {
        mLlPrompt = (LinearLayout) findViewById(R.id.ll_air_detail_prompt);
        mRlPrompt = (RelativeLayout) findViewById(R.id.rl_air_detail_prompt);
        mIvPrompt = (ImageView) findViewById(R.id.iv_detail_title);
        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        mTvMoney = (TextView) findViewById(R.id.tv_air_detail_money);
        mTvStatus = (TextView) findViewById(R.id.tv_air_detail_status);

        mOrderId = getIntent().getStringExtra("searchModel.orderId");
        mPassengerId = getIntent().getStringExtra("searchModel.psgId");

        imageView.setOnClickListener(this);
        // Both panels start hidden until a reply makes one of them visible.
        setStatus(View.GONE, View.GONE);
    }


    private void requestDetailMoney() {
        RequestParams params = new RequestParams("https://www.ticket-service.example/planeticketapi/api/planeTicketInsurance/v1/queryPsgInsList");
        params.addBodyParameter("orderId", mOrderId);
        params.addBodyParameter("psgId", mPassengerId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply equal to the literal "000000" is handled as a failure: it shows the
                // network-error message and the prompt layout.
                if ("000000".equals(result)) {
                    showContent(R.string.net_erro);
                    setStatus(View.VISIBLE, View.GONE);
                } else {
                    String jsonData = CommonMethod.analysisJSON3(result);
                    if (!TextUtils.isEmpty(jsonData)) {

                        mDetailBean = GsonUtil.parse(jsonData,AirSafeDetailBean.class);
                        // Only the first insurance entry is displayed. A non-null bean with an
                        // empty list leaves both panels hidden.
                        if (mDetailBean != null && !mDetailBean.getInsert().isEmpty()) {
                            setStatus(View.GONE,View.VISIBLE);
                            mTvMoney.setText(context.getString(R.string.tab_air_safe_detail_money,
                                    String.valueOf(mDetailBean.getInsert().get(0).getInsurPrice())));
                            mTvStatus.setText(mDetailBean.getInsert().get(0).getTypeName());
                        }
                    } else {
                        // An empty or null payload from analysisJSON3 shows the prompt layout
                        // instead of the detail panel.
                        setStatus(View.VISIBLE, View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The first argument sets the prompt layout. The second sets both the detail panel and the
     * title image, so those two always share one visibility.
     */
    private void setStatus(int Line, int Rl) {
        mLlPrompt.setVisibility(Line);
        mRlPrompt.setVisibility(Rl);
        mIvPrompt.setVisibility(Rl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
