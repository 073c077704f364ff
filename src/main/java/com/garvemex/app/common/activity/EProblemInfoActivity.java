/*
 * Shows one question's title and text, passed in through the intent, and lets the user send a
 * single solved-or-not vote for it. onCreate sets the layout and runs initMethod and then
 * initView, which reads the question and binds the views. Taps on the two icons go through
 * onClick, which records the choice in select, swaps the icons and posts the vote, while the third
 * view opens the feedback screen. Only the network callback reopens voting, by putting select back
 * to 2 and restoring both icons.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.queryTypeQuestionList;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

/**
 * 疑问详情
 */
public class EProblemInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "queryTypeQuestionList" extra in initView; the screen needs that extra, since
     * its title, text and unique id are used directly.
     */
    private queryTypeQuestionList mQueryTypeQuestionList;
    private MyTab myTab;
    private ImageView ig_im1, ig_im2;
    private TextView wt_text;
    private RelativeLayout tg_fk;

    // 2 表示尚未提交，此时才允许选择
    private int select = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eprobleminfoactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        mQueryTypeQuestionList = (queryTypeQuestionList) getIntent().getSerializableExtra("queryTypeQuestionList");
        myTab = (MyTab) findViewById(R.id.myTab);
        myTab.setText(mQueryTypeQuestionList.getQuesTitle());
        wt_text = (TextView) findViewById(R.id.wt_text);
        wt_text.setText(mQueryTypeQuestionList.getQuesInfo());
        ig_im1 = (ImageView) findViewById(R.id.ig_im1);
        ig_im2 = (ImageView) findViewById(R.id.ig_im2);
        tg_fk = (RelativeLayout) findViewById(R.id.tg_fk);
        ig_im1.setOnClickListener(this);
        ig_im2.setOnClickListener(this);
        tg_fk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first icon records 0 and the second records 1; icons are swapped and the vote is
            // sent at once, before any reply, so a second tap in the meantime is refused.
            case R.id.ig_im1:
                if (select == 2) {
                    select = 0;
                    ig_im1.setImageDrawable(getResources().getDrawable(R.drawable.e_yjz2));
                    ig_im2.setImageDrawable(getResources().getDrawable(R.drawable.e_wjz1));
                    countSolveQuestion();
                } else {
                    showContent("您已提交，不能在进行更改！");
                }
                break;
            case R.id.ig_im2:
                if (select == 2) {
                    select = 1;
                    ig_im1.setImageDrawable(getResources().getDrawable(R.drawable.e_yjz1));
                    ig_im2.setImageDrawable(getResources().getDrawable(R.drawable.e_wjz2));
                    countSolveQuestion();
                } else {
                    showContent("您已提交，不能在进行更改！");
                }
                break;
            case R.id.tg_fk:
                startActivity(new Intent(this, EFeedbackActivity.class));
                break;

            default:
                break;
        }
    }

    private void countSolveQuestion() {
        RequestParams params = new RequestParams("http://www.pubservice.example/pubserviceapi/api/tBizEQuestion/countSolveQuestion");
        params.addBodyParameter("quesUnique", mQueryTypeQuestionList.getQuesUnique());
        // select is sent as text: after a tap on ig_im1 it is 0, giving isSolve "0", and after a
        // tap on ig_im2 it gives "1".
        params.addBodyParameter("isSolve", "" + select);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    // When the request fails, both the choice and the icons are rolled back to
                    // their untouched state so the user can vote again.
                    select = 2;
                    ig_im1.setImageDrawable(getResources().getDrawable(R.drawable.e_yjz1));
                    ig_im2.setImageDrawable(getResources().getDrawable(R.drawable.e_wjz1));
                } else {
                    // A reply that does not parse is rolled back the same way but without a
                    // message; a parsed reply leaves select at 0 or 1, which locks further votes.
                    if (CommonMethod.analysisJSON(result) == null) {
                        select = 2;
                        ig_im1.setImageDrawable(getResources().getDrawable(R.drawable.e_yjz1));
                        ig_im2.setImageDrawable(getResources().getDrawable(R.drawable.e_wjz1));
                    }
                }
            }
        });
    }
}
