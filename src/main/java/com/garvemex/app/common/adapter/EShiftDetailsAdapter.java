/*
 * Shows each eBusCodeData shift as an eshiftdetails_item row. Each row has the departure time, the
 * start and end depots, the price and a remaining-ticket label, and the ebcType and lineType then
 * decide which extra views appear. Rows are recycled through ViewHolder, so each type branch sets
 * the visibility of the views it uses instead of relying on the inflated defaults. A vehicle-photo
 * view gets a click listener that opens EVehiclePhotoActivity with the shift's execBusCodeUnique,
 * and the view is set to GONE at the end of every bind.
 */
package com.garvemex.app.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EVehiclePhotoActivity;
import com.garvemex.app.common.bean.eBusCodeData;

import java.util.List;

public class EShiftDetailsAdapter extends BaseAdapter {

    private Context context;

    private List<eBusCodeData> myEBusCodeDatas;

    public EShiftDetailsAdapter(Context context, List<eBusCodeData> myEBusCodeDatas) {
        this.context = context;
        this.myEBusCodeDatas = myEBusCodeDatas;
    }
    @Override
    public int getCount() {
        return myEBusCodeDatas.size();
    }

    @Override
    public eBusCodeData getItem(int position) {
        return myEBusCodeDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EShiftDetailsAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context,R.layout.eshiftdetails_item,null);
            holder = new EShiftDetailsAdapter.ViewHolder();
            holder.item_time = convertView.findViewById(R.id.item_time);
            holder.item_start = convertView.findViewById(R.id.item_start);
            holder.item_end = convertView.findViewById(R.id.item_end);
            holder.item_price = convertView.findViewById(R.id.item_price);
            holder.item_ticket = convertView.findViewById(R.id.item_ticket);

            holder.item_bar =  convertView.findViewById(R.id.item_bar);
             holder.item_num = convertView.findViewById(R.id.item_num);
            holder.item_cp = convertView.findViewById(R.id.item_cp);
            holder.item_e_cpC = convertView.findViewById(R.id.item_e_cpC);
            holder.tv_ebcType = convertView.findViewById(R.id.tv_ebcType);
            holder.tv_team = convertView.findViewById(R.id.tv_team);

            holder.tv_look_car=convertView.findViewById(R.id.tv_look_car);
            convertView.setTag(holder);
        }else{
            holder = (EShiftDetailsAdapter.ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture this row's data. Each bind calls
        // setOnClickListener again, which replaces the listener left on a recycled view by its
        // previous row.
        final eBusCodeData myCodeData = myEBusCodeDatas.get(position);
        String time = CommonMethod.timeTurnNew1(myCodeData.getDepartTime());
        holder.item_time.setText(Html.fromHtml("出发时间：  " +time));
        holder.item_start.setText(Html.fromHtml(myCodeData.getStartDepot()));
        holder.item_end.setText(myCodeData.getEndDepot());
        holder.item_price.setText("￥" + myCodeData.getPrice());
        // More than 5 shows a capped text and exactly 0 shows the shortage text. Any other value
        // shows the count, so 3 gives 余票3张; a negative value also falls into that last branch.
        int rem = myCodeData.getLastTicket();
        if(rem>5){
            holder.item_ticket.setText("余票>5张");
        }else if(rem==0){
            holder.item_ticket.setText("余票不足");
        }else{
            holder.item_ticket.setText("余票"+rem+"张");
        }
        //ebcType为"242001"时显示合作车队及车牌，"242002"时显示评分及车牌
        if ("242001".equals(myCodeData.getEbcType())) {
            holder.tv_look_car.setVisibility(View.GONE);
            // Within type 242001, lineType 247003 hides every extra view, including the ticket
            // label. Any other lineType shows the 合作 tag, the cooperating company and the car
            // number. In that case the rating bar and score are INVISIBLE rather than GONE, so
            // they keep their space in the row.
            if (  "247003".equals(myCodeData.getLineType())) {
              holder.item_ticket.setVisibility(View.GONE);
                holder.item_cp.setVisibility(View.GONE);
                holder.item_bar.setVisibility(View.GONE);
                holder.tv_ebcType.setVisibility(View.GONE);
                holder.tv_team.setVisibility(View.GONE);
                holder.item_num.setVisibility(View.GONE);

            } else {
                holder.tv_ebcType.setVisibility(View.VISIBLE);

                holder.item_cp.setVisibility(View.VISIBLE);
                holder.item_ticket.setVisibility(View.VISIBLE);
                holder.tv_ebcType.setText("合作");
                holder.item_bar.setVisibility(View.INVISIBLE);
                holder.item_num.setVisibility(View.INVISIBLE);
                holder.tv_team.setVisibility(View.VISIBLE);
                holder.tv_team.setText(myCodeData.getCooperateComPany());
                holder.item_cp.setText(myCodeData.getCarNumber());

            }
        } else if ("242002".equals(myCodeData.getEbcType())) {
            holder.tv_ebcType.setVisibility(View.GONE);
            holder.item_bar.setVisibility(View.VISIBLE);
            holder.item_num.setVisibility(View.VISIBLE);
            holder.item_ticket.setVisibility(View.VISIBLE);
            holder.item_cp.setVisibility(View.VISIBLE);
            holder.tv_team.setVisibility(View.INVISIBLE);
            holder.tv_look_car.setVisibility(View.VISIBLE);
            holder.item_bar.setRating((float)myCodeData.getScore());
            holder.item_num.setText(myCodeData.getScore() + "分");
            holder.item_cp.setText(Html.fromHtml(myCodeData.getCarNumber()));
        }
        //查看车辆按钮始终隐藏
        holder.tv_look_car.setVisibility(View.GONE);

        // On click, the activity is started from the adapter's context, and the shift's unique key
        // is passed as the execBusCodeUnique extra.
        holder.tv_look_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, EVehiclePhotoActivity.class);
                intent.putExtra("execBusCodeUnique", myCodeData.getExecBusCodeUnique());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the child views looked up once when a row is inflated, so a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        TextView item_time;
        TextView item_start;
        TextView item_end;
        TextView item_price;
        TextView item_ticket;
        RatingBar item_bar;
        TextView item_num;
        TextView item_cp;
        TextView item_e_cpC;
        TextView tv_ebcType;
        TextView tv_team;

        TextView tv_look_car;

    }
}
