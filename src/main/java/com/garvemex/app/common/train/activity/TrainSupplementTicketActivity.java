/*
 * Shows a train's departure and arrival stations plus a list of ticket entries, all passed in
 * through intent extras, and swaps in an empty-state panel when the list is empty. onCreate sets
 * the layout and then reaches initView through initMethod, which reads the extras "mTrainList",
 * "maps" and "departDate" and fills the views. The confirm button hands the train and date to the
 * order-writing screen and closes this one. The back button closes the screen, and the right-hand
 * text opens the stop-over screen for this train.
 */
package com.garvemex.app.common.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.activity.TrainStopOverMessageActivity;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.common.train.adapter.TrainSupplementTicketAdapter;
import com.garvemex.app.common.train.bean.TrainMap;

import java.util.ArrayList;

/**
 * 补票
 *
 */
public class TrainSupplementTicketActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_start;

    private TextView tv_end;

    private ListView lv_ticket;

    private RelativeLayout rl_no_data;

    private TrainSupplementTicketAdapter adapter;

    private String departDate;

    private trainList mTrainList;

    private ArrayList<TrainMap> maps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainsupplementticketactivity);
        // This must run after setContentView, because initView looks up views in that layout.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        // The caller must supply all three extras; both casts assume the serialized objects have
        // exactly these types.
        mTrainList = (trainList) getIntent().getSerializableExtra("mTrainList");
        maps = (ArrayList<TrainMap>) getIntent().getSerializableExtra("maps");
        departDate = getIntent().getStringExtra("departDate");

        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.ig_back).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);

        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);

        tv_start.setText(mTrainList.getFromStation());
        tv_end.setText(mTrainList.getToStation());

        lv_ticket = (ListView) findViewById(R.id.lv_ticket);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);

        // Only one of the list and the empty panel is ever visible. The adapter is built only for
        // a non-empty list, so it stays null when the list is empty.
        if (maps.size() > 0) {
            rl_no_data.setVisibility(View.GONE);
            lv_ticket.setVisibility(View.VISIBLE);
            processingData();
        } else {
            rl_no_data.setVisibility(View.VISIBLE);
            lv_ticket.setVisibility(View.GONE);
        }
    }

    private void processingData() {
        // The adapter gets the same date, list and train that were read from the intent.
        adapter = new TrainSupplementTicketAdapter(context, departDate, maps, mTrainList);
        lv_ticket.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok: {
                Intent intent = new Intent(this, TrainWriteOrderActivity.class);
                // The order screen receives the fixed value 1 under the key "type".
                intent.putExtra("type", 1);
                intent.putExtra("departDate", getIntent().getStringExtra("departDate"));
                intent.putExtra("mTrainList", mTrainList);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back on the order
                // screen skips past it.
                finish();
            }
            break;
            case R.id.ig_back: {
                finish();
            }
            break;
            case R.id.tv_right: {
                // This screen is not finished here, so pressing back on the stop-over screen
                // returns to it.
                Intent stopOverIntent = new Intent(context, TrainStopOverMessageActivity.class);
                stopOverIntent.putExtra("trainNo", mTrainList.getTrainNo());
                stopOverIntent.putExtra("fromStation", mTrainList.getFromStation());
                stopOverIntent.putExtra("toStation", mTrainList.getToStation());
                startActivity(stopOverIntent);
            }
            break;
            default:
                break;
        }
    }

}
