/*
 * Rates a finished order. It shows the driver, plate, current score and trip count from the
 * orderList passed in the intent. The user sets a 1–5 star rating, may tick up to three of six tag
 * checkboxes and may type text. The tag set is fetched from the server by assessType: "053001"
 * while the rating is above 3, "053002" otherwise. The field num tracks the last rating, starts at
 * 5 to match the first fetch, and triggers a refetch only when the rating crosses the 3/4 line.
 * Checkbox i always stands for tag i of mAssessTagLists, which is how ticked boxes become tag ids
 * on submit.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.assessTagList;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 评价界面
 */
public class EEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private TextView pj_name;
    private RatingBar item_bar;
    private TextView item_num;
    private TextView pj_num;
    private TextView pj_nr;
    private RatingBar my_pf;
    private CheckBox kq_fwtdh;
    private CheckBox kq_clzj;
    private CheckBox kq_zgs;
    private CheckBox kq_jspw;
    private CheckBox kq_bsdd;
    private CheckBox kq_bsdd1;
    private EditText pj_br;
    private Button bt_ok;

    /**
     * Filled from the latest tag query; index i matches checkbox i, and it is cleared before every
     * query.
     */
    List<assessTagList> mAssessTagLists;
    /**
     * The six tag checkboxes in fixed order; showTag, maskTag and addAssessInfo all index into
     * this order.
     */
    List<CheckBox> mCheckBoxs = new ArrayList<>();
    private orderList mOrderList;
    /**
     * Last star rating, truncated to int. It is the score submitted and the value compared with 3
     * to pick the tag set and icon.
     */
    private int num = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eevaluateactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        setTextStyle();
        RatingBarOnClick();
        // The order matters: initView loads mOrderList, which setTextStyle and the query both
        // read, and the first fetch uses the positive set to match num's starting value of 5.
        queryAssessTag("053001");

    }

    @Override
    protected void initView() {
        mAssessTagLists = new ArrayList<>();
        // Must be supplied by the caller; setTextStyle and every request read it without a null
        // check.
        mOrderList = (orderList) getIntent().getSerializableExtra("orderList");
        pj_name = (TextView) findViewById(R.id.pj_name);
        item_bar = (RatingBar) findViewById(R.id.item_bar);
        item_num = (TextView) findViewById(R.id.item_num);
        pj_num = (TextView) findViewById(R.id.pj_num);
        pj_nr = (TextView) findViewById(R.id.pj_nr);
        my_pf = (RatingBar) findViewById(R.id.my_pf);
        kq_fwtdh = (CheckBox) findViewById(R.id.kq_fwtdh);
        kq_clzj = (CheckBox) findViewById(R.id.kq_clzj);
        kq_zgs = (CheckBox) findViewById(R.id.kq_zgs);
        kq_jspw = (CheckBox) findViewById(R.id.kq_jspw);
        kq_bsdd = (CheckBox) findViewById(R.id.kq_bsdd);
        kq_bsdd1 = (CheckBox) findViewById(R.id.kq_bsdd1);
        mCheckBoxs.add(kq_fwtdh);
        mCheckBoxs.add(kq_clzj);
        mCheckBoxs.add(kq_zgs);
        mCheckBoxs.add(kq_jspw);
        mCheckBoxs.add(kq_bsdd);
        mCheckBoxs.add(kq_bsdd1);
        pj_br = (EditText) findViewById(R.id.pj_br);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
        for (int i = 0; i < mCheckBoxs.size(); i++) {
            mCheckBoxs.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });
        }

    }

    private void setTextStyle() {
        // Driver name and plate number are joined through a non-breaking space via Html.fromHtml.
        pj_name.setText(Html.fromHtml(mOrderList.getDriver() + "<FONT>&nbsp</FONT>" + mOrderList.getCarNumber()));
        float score = 5;
        // When CommonMethod.judgmentString flags the score string the bar falls back to 5;
        // otherwise the string is parsed as a double and narrowed to float.
        if (CommonMethod.judgmentString(mOrderList.getScore())) {
            score = 5f;
        } else {
            score = (float) Double.parseDouble(mOrderList.getScore());
        }
        item_bar.setRating(score);
        // Rounds to one decimal for display, e.g. 4.26 → Math.round(42.6) = 43 → 43 / 10.0 = 4.3,
        // shown as "4.3分".
        double roundedScore = Math.round(score * 10) / 10.0;
        item_num.setText(roundedScore + "分");
        if (CommonMethod.judgmentString(mOrderList.getExecBusCodeNums())) {
            pj_num.setText("0次");
        } else {
            pj_num.setText(mOrderList.getExecBusCodeNums() + "次");
        }
    }

    private void RatingBarOnClick() {
        my_pf.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Fractional ratings are truncated, e.g. 3.5 → 3. A rating of 0 matches no case,
                // so it keeps the default text and falls into the "3 or less" branch.
                int ipf = (int) rating;
                int pjType = R.string.e_pf_centent5;
                switch (ipf) {
                    case 1:
                        pjType = R.string.e_pf_centent1;
                        break;
                    case 2:
                        pjType = R.string.e_pf_centent2;
                        break;
                    case 3:
                        pjType = R.string.e_pf_centent3;
                        break;
                    case 4:
                        pjType = R.string.e_pf_centent4;
                        break;
                    case 5:
                        pjType = R.string.e_pf_centent5;
                        break;
                }
                pj_nr.setText(pjType);
                // Tags are refetched only when the rating crosses the line. For example, going
                // from 5 to 2 loads "053002", 2 to 1 loads nothing, and 1 to 4 loads "053001". num
                // is updated before the query so setTagGoodOrBad in the callback sees the new
                // rating.
                if (ipf > 3) {
                    if (!(num > 3)) {//上一次的评分不大于3,所以要重新加载
                        num = ipf;
                        queryAssessTag("053001");
                    } else {
                        num = ipf;
                    }
                } else {
                    if (num > 3) {
                        num = ipf;
                        queryAssessTag("053002");//上一次的评分是大于3的,所以要重新加载
                    } else {
                        num = ipf;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                addAssessInfo();
                break;

            default:
                break;
        }
    }

    /**
     * 评价
     */
    private void addAssessInfo() {
        // Collects the indexes of ticked checkboxes; these double as indexes into mAssessTagLists.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mCheckBoxs.size(); i++) {
            if (mCheckBoxs.get(i).isChecked()) {
                list.add(i);
            }
        }
        if (list.size() > 3) {
            showContent("最多选择三个评价标签！");
        } else {
            // A submit needs at least one tag or non-blank text; blankness is judged by
            // CommonMethod.judgmentString on the trimmed input.
            if (list.size() == 0 && CommonMethod.judgmentString(pj_br.getText().toString().trim())) {
                showContent("请选择评价标签或输入评价内容！");
            } else {
                RequestParams params = new RequestParams("http://www.busapp.example/com/yxd/pris/kedolaopen/guest/addAssessInfo.action");
                params.addBodyParameter("orderId", mOrderList.getOrderId());
                params.addBodyParameter("productType", mOrderList.getOrderType());
                // Sends the last truncated rating, or 5 if the user never touched the bar.
                params.addBodyParameter("score", num + "");
                for (int i = 0; i < list.size(); i++) {
                    // maskTag unticks every box before tags reload, and only boxes backed by a
                    // loaded tag become visible, so ticked indexes stay within the list.
                    params.addBodyParameter("assessList[" + i + "]", mAssessTagLists.get(list.get(i)).getAssessTagId());
                }
                // Free text is sent only when judgmentString does not flag it; otherwise the key
                // is omitted.
                if (!CommonMethod.judgmentString(pj_br.getText().toString().trim())) {
                    params.addBodyParameter("assessInfo", pj_br.getText().toString().trim());
                }
                post(params, new Net_Base.SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if ("onError".equals(result)) {
                            showContent(R.string.net_erro);
                        } else {
                            JSONObject result1 = CommonMethod.analysisJSON(result);
                            if (result1 != null) {
                                showContent("评价成功！");
                                finish();
                            }
                        }
                    }
                });
            }
        }


    }

    /**
     * 查询评价标签
     */
    private void queryAssessTag(String assessType) {
        // The old tags are dropped and the boxes hidden and unticked before the request, so tags
        // from the other set can't be ticked while the new ones load.
        mAssessTagLists.clear();
        maskTag();
        RequestParams params = new RequestParams("http://www.busapp.example/com/yxd/pris/kedolaopen/guest/queryAssessTag.action");
        params.addBodyParameter("productType", mOrderList.getOrderType());
        params.addBodyParameter("assessType", assessType);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // On a network error the list is already empty, so showTag reveals nothing, but
                // the icons still switch to match num.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    maskTag();
                    setTagGoodOrBad();
                    showTag();
                } else {
                    JSONObject result1 = CommonMethod.analysisJSON(result);
                    if (result1 == null) {
                        showContent(R.string.net_erro);
                        finish();
                    } else {
                        try {
                            List<assessTagList> myconsumeList = new ArrayList<>();
                            myconsumeList = new Gson().fromJson(result1.getString("assessTagList"), new TypeToken<List<assessTagList>>() {
                            }.getType());
                            mAssessTagLists.addAll(myconsumeList);
                            maskTag();
                            setTagGoodOrBad();
                            showTag();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据返回结果,动态显示标签
     */
    @SuppressLint("WrongConstant")
    private void showTag() {
        // At most six tags can be shown, e.g. 8 returned → boxes 0–5, 4 returned → boxes 0–3 with
        // the rest left invisible.
        if (mAssessTagLists.size() < 6) {
            for (int i = 0; i < mAssessTagLists.size(); i++) {
                mCheckBoxs.get(i).setVisibility(View.VISIBLE);
                mCheckBoxs.get(i).setText(mAssessTagLists.get(i).getTagName());
            }
        } else {
            for (int i = 0; i < 6; i++) {
                mCheckBoxs.get(i).setVisibility(View.VISIBLE);
                mCheckBoxs.get(i).setText(mAssessTagLists.get(i).getTagName());
            }
        }
    }

    /**
     * 隐藏评论标签
     */
    @SuppressLint("WrongConstant")
    private void maskTag() {
        // INVISIBLE rather than GONE keeps the boxes' space, so the layout doesn't shift when tags
        // reload.
        for (int i = 0; i < mCheckBoxs.size(); i++) {
            mCheckBoxs.get(i).setChecked(false);
            mCheckBoxs.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chooses the checkbox icon selector by rating: one for above 3, the other for 3 or less.
     * setBounds is required because setCompoundDrawables draws using the drawable's own bounds;
     * one drawable instance is shared by all six boxes.
     */
    private void setTagGoodOrBad() {
        if (num > 3) {
            Drawable drawable = getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            for (int i = 0; i < mCheckBoxs.size(); i++) {
                mCheckBoxs.get(i).setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            for (int i = 0; i < mCheckBoxs.size(); i++) {
                mCheckBoxs.get(i).setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
