/*
 * Displays the stored state of an ID-card appeal. initView reads the idEntity extra and, for two
 * recognised codes, reveals overlay shades and status labels, plus a resubmit button for one of
 * them. getIdCardDeatil then fetches the appeal and fills in the name, phone, ID number and both
 * card images. Any failure in that request shows a message and closes the screen, so the page
 * never stays open with empty fields. Tapping the resubmit button hands over to
 * ModifyIDCardAndTrueNameActivity and closes this screen.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.myview.MyImageView;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class IdCardCheckStateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Front and back card images, which load themselves from the address passed to setDownloadUrl.
     */
    private MyImageView iv_id_zm, iv_id_fm;
    private TextView etUserName, etPhoneNum, etIdCard, tv_zm_oncheck, tv_fm_oncheck, tv_card_state, tv_state_message, tv_bind;
    /**
     * Overlays laid over each image. They are shown semi-transparent only for the two handled
     * idEntity values.
     */
    private View viewShadeZm, viewShadeFm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_check_state);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Runs after initView so that the response callback finds every view already bound.
        getIdCardDeatil();
    }

    /**
     * 获取身份证申诉详情
     */
    private void getIdCardDeatil() {
        RequestParams requestParams = new RequestParams("http://www.ticket-platform.example/pubserviceapi/api/tPubIdcardAppeal/queryIdCardAppeal");
        post(requestParams, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    try {
                        // The payload is nested as values.result. A missing level throws
                        // JSONException, which is handled the same way as a network error.
                        JSONObject json = new JSONObject(result);
                        JSONObject values = json.getJSONObject("values");
                        JSONObject values1 = values.getJSONObject("result");
                        String code = values1.getString("code");
                        // msg is read before the code is checked, so a response without msg also
                        // fails through the catch, even when the code signals success.
                        String msg = values1.getString("msg");
                        // Only the exact code 000000 counts as success. Any other code shows the
                        // server's message and closes the screen.
                        if ("000000".equals(code)) {
                            String phone = values1.getString("phone");
                            etPhoneNum.setText(phone);
                            String trueName = values1.getString("trueName");
                            etUserName.setText(trueName);
                            String pid = values1.getString("pid");
                            etIdCard.setText(pid);
                            String idCardFrontImg = values1.getString("idCardFrontImg");
                            // The image fields hold relative paths, and setImageView adds the
                            // server base address in front of them.
                            setImageView(idCardFrontImg, iv_id_zm);
                            String idCardReverseImg = values1.getString("idCardReverseImg");
                            setImageView(idCardReverseImg, iv_id_fm);
                        } else {
                            showContent(msg);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                        finish();
                    }

                }
            }
        });
    }

    @Override
    protected void initView() {
        tv_zm_oncheck = (TextView) this.findViewById(R.id.tv_zm_oncheck);
        tv_card_state = (TextView) this.findViewById(R.id.tv_card_state);
        tv_state_message = (TextView) this.findViewById(R.id.tv_state_message);
        tv_bind = (TextView) this.findViewById(R.id.tv_bind);
        tv_fm_oncheck = (TextView) this.findViewById(R.id.tv_fm_oncheck);
        etUserName = (TextView) this.findViewById(R.id.etUserName);
        etPhoneNum = (TextView) this.findViewById(R.id.etPhoneNum);
        etIdCard = (TextView) this.findViewById(R.id.etIdCard);
        iv_id_zm = (MyImageView) this.findViewById(R.id.iv_id_zm);
        iv_id_fm = (MyImageView) this.findViewById(R.id.iv_id_fm);
        viewShadeZm = this.findViewById(R.id.view_shade);
        viewShadeFm = this.findViewById(R.id.view_shade_fm);
        tv_bind.setOnClickListener(this);
        Intent intent = getIntent();
        String idEntity = intent.getStringExtra("idEntity");
        // With 085001, both shades, both pass labels, the status texts and the resubmit button are
        // shown. Drawable alpha runs from 0 to 255, so 85 leaves each shade about one third
        // opaque.
        if ("085001".equals(idEntity)) {
            viewShadeZm.setVisibility(View.VISIBLE);
            viewShadeFm.setVisibility(View.VISIBLE);
            viewShadeZm.getBackground().setAlpha(85);
            viewShadeFm.getBackground().setAlpha(85);
            tv_zm_oncheck.setVisibility(View.VISIBLE);
            tv_fm_oncheck.setVisibility(View.VISIBLE);
            tv_zm_oncheck.setText(getResources().getString(R.string.pass_check));
            tv_fm_oncheck.setText(getResources().getString(R.string.pass_check));
            tv_card_state.setVisibility(View.VISIBLE);
            tv_state_message.setVisibility(View.VISIBLE);
            tv_bind.setVisibility(View.VISIBLE);
            tv_card_state.setText(getResources().getString(R.string.id_card_check_pass));
            tv_state_message.setText(getResources().getString(R.string.id_card_state_sucess));
        } else if ("085003".equals(idEntity)) {
            viewShadeZm.setVisibility(View.VISIBLE);
            viewShadeFm.setVisibility(View.VISIBLE);
            viewShadeZm.getBackground().setAlpha(85);
            viewShadeFm.getBackground().setAlpha(85);
            tv_zm_oncheck.setVisibility(View.VISIBLE);
            tv_fm_oncheck.setVisibility(View.VISIBLE);
            tv_card_state.setVisibility(View.VISIBLE);
            tv_state_message.setVisibility(View.VISIBLE);
            tv_card_state.setText(getResources().getString(R.string.id_card_check));
            tv_state_message.setText(getResources().getString(R.string.id_card_check_message));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 重新修改身份证信息
            case R.id.tv_bind:
                // The type extra tells the next screen which data to edit. Finishing here means
                // the user will not come back to this now-stale state.
                startActivity(new Intent(this, ModifyIDCardAndTrueNameActivity.class).putExtra("type", "IdCard"));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 设置身份证图片的下载地址
     */
    private void setImageView(String imgUrl, MyImageView iv_id_card) {
        String path = "http://www.ticket-platform.example/" + imgUrl;
        iv_id_card.setDownloadUrl(path);
    }
}
