/*
 * Shows one question and its answer, taken from two parallel string lists passed in the launching
 * Intent under "parent" and "child" and picked by the "position" string extra.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;

import java.util.ArrayList;

public class QuestionDetailActivity extends BaseActivity {
    private TextView tv_title1;
    private TextView tv_content1;
    private ArrayList<String> parent1;
    private ArrayList<String> child;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        parent1 = getIntent().getStringArrayListExtra("parent");
        child = getIntent().getStringArrayListExtra("child");
        String position = getIntent().getStringExtra("position");
        // Only positions "0" through "4" are handled, and each indexes both lists: "2" shows
        // parent1.get(2) as the title and child.get(2) as the content. Any other value, or a
        // missing extra, leaves both text views as inflated. Each list needs more entries than the
        // chosen index.
        if ("0".equals(position)) {
            tv_title1.setText(parent1.get(0));
            tv_content1.setText(child.get(0));
        } else if ("1".equals(position)) {
            tv_title1.setText(parent1.get(1));
            tv_content1.setText(child.get(1));
        } else if ("2".equals(position)) {
            tv_title1.setText(parent1.get(2));
            tv_content1.setText(child.get(2));
        } else if ("3".equals(position)) {
            tv_title1.setText(parent1.get(3));
            tv_content1.setText(child.get(3));
        } else if ("4".equals(position)) {
            tv_title1.setText(parent1.get(4));
            tv_content1.setText(child.get(4));
        }
    }
}
