/*
 * Shows one of three fixed choice lists (school length, entry year or sex) and returns the tapped
 * entry under extra "stuInfo" with result code 901. Which list appears depends on the launching
 * intent. The same dataLists field backs both the adapter and the click lookup, so positions
 * match.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.adapter.TrainEditStudentLvAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrainSelectScholasticYearActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView lv_select_schol_year;
    private List<String> dataLists;
    private TrainEditStudentLvAdapter adapter;
    private TextView mt_tab_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_select_scholastic_year);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        lv_select_schol_year = (ListView) findViewById(R.id.lv_select_scholastic_year);
        mt_tab_text = (TextView) findViewById(R.id.mt_tab_text);
        lv_select_schol_year.setOnItemClickListener(this);
        //集合初始化数据,根据条件
        dataLists = new ArrayList<String>();
        //根据跳转过来的地址显示不同的数据
        if ("studyYear".equals(getIntent().getStringExtra("studyYear"))) {
            mt_tab_text.setText("选择学制");
            getScholasticYearDatas();
        } else if ("startSch".equals(getIntent().getStringExtra("startSch"))) {
            mt_tab_text.setText("选择入学年份");
            getStartSchoolYearDatas();
        } else if ("stuSex".equals(getIntent().getStringExtra("stuSex"))) {
            mt_tab_text.setText("选择性别");
            getSexDatas();
        }

    }

    /**
     * 获取学制的集合数据
     **/
    private void getScholasticYearDatas() {
        // Produces nine entries, 1年制 through 9年制.
        for (int i = 1; i < 10; i++) {
            dataLists.add(i + "年制");
        }
        adapter = new TrainEditStudentLvAdapter(dataLists, this);
        lv_select_schol_year.setAdapter(adapter);
    }

    /**
     * 获取性别的集合数据
     **/
    private void getSexDatas() {
        dataLists.add("男");
        dataLists.add("女");
        adapter = new TrainEditStudentLvAdapter(dataLists, this);
        lv_select_schol_year.setAdapter(adapter);
    }

    /**
     * 获取入学年份的数据
     **/
    private void getStartSchoolYearDatas() {
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        int startYear = endYear;

        // Lists the current year Y and the nine before it, newest first: Y, Y-1, and so on down to
        // Y-9, ten entries in all.
        for (int i = endYear; i >= startYear - 9; i--) {
            dataLists.add(i + "年");
        }
        adapter = new TrainEditStudentLvAdapter(dataLists, this);
        lv_select_schol_year.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The display text itself, including its 年制 or 年 suffix, is what gets returned.
        String studentInfo = dataLists.get(position);
        Intent intent = new Intent();
        intent.putExtra("stuInfo", studentInfo);
        setResult(901, intent);
        finish();
    }
}
