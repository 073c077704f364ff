/*
 * Lists the seat options the caller passes in as extra "seatList" and returns the tapped seat's
 * type, ticket price and insurance name with result code 901.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.adapter.TrainModifySeatAdapter;
import com.garvemex.app.common.bean.StuSeat;

import java.util.ArrayList;

/**
 * 选择座位类型
 */
public class TrainStuModifySeatActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ListView lv_modify_seat;
    private TrainModifySeatAdapter adapter;
    private ArrayList<StuSeat> seatList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_stu_modify_seat);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        // The extra must be an ArrayList of StuSeat. The same list feeds the adapter and the click
        // lookup, so row positions match.
        seatList = (ArrayList<StuSeat>) getIntent().getSerializableExtra("seatList");
        lv_modify_seat = (ListView)findViewById(R.id.lv_modify_seat);
        adapter = new TrainModifySeatAdapter(seatList,this);
        lv_modify_seat.setAdapter(adapter);
        // Single-choice mode lets at most one row be checked.
        lv_modify_seat.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_modify_seat.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StuSeat stuSeat = seatList.get(position);
        Intent intent = new Intent();
        // The caller reads these three extras; the StuSeat object itself is not passed back.
        intent.putExtra("seatType", stuSeat.getSeatType());
        intent.putExtra("ticketPrice", stuSeat.getTicketPrice());
        intent.putExtra("insureName", stuSeat.getInsureName());
        setResult(901,intent);
        finish();
    }
}
