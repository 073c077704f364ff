/*
 * A list adapter for the passengers chosen for a purchase; each row shows a name, a pid and a
 * delete icon. Tapping the icon opens a confirmation dialog. Confirming passes the row's position
 * to the delItem callback. The adapter never changes selectCommon itself, so the callback must
 * remove the entry and refresh the adapter.
 */
package com.garvemex.app.common.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.passengerList;

import java.util.List;

public class EBuyImmediatelyAdapter extends BaseAdapter{
    private Context context;
    private List<passengerList> selectCommon;
    /**
     * This callback may be null, and then confirming the dialog does nothing.
     */
    private delItem mItem;
    public EBuyImmediatelyAdapter(Context context,List<passengerList> selectCommon,delItem mItem){
        this.context=context;
        this.selectCommon=selectCommon;
        this.mItem=mItem;
    }
    @Override
    public int getCount() {
        return selectCommon.size();
    }

    @Override
    public passengerList getItem(int position) {
        return selectCommon.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView=View.inflate(context, R.layout.ebuyimmediately_item,null);
            holder=new ViewHolder();
            holder.item_name=(TextView) convertView.findViewById(R.id.item_name);
            holder.item_pid=(TextView) convertView.findViewById(R.id.item_pid);
            holder.item_del=(ImageView) convertView.findViewById(R.id.item_del);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        holder.item_name.setText(selectCommon.get(position).getPassengerName());
        holder.item_pid.setText(selectCommon.get(position).getPid());
        // The listener is rebound on every bind so that a recycled row reports its current
        // position. The index is the one captured at bind time, so it is only accurate until the
        // list changes and the adapter is refreshed.
        holder.item_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog title asks whether to cancel this user's ticket purchase. The
                // negative button only dismisses the dialog.
                new AlertDialog.Builder(context)
                        .setTitle("是否取消该用户购票")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(mItem!=null){
                                    mItem.item(position);
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        });



        return convertView;
    }
    class ViewHolder{
        TextView item_name;
        TextView item_pid;
        ImageView item_del;
    }
    /**
     * item receives the adapter position of the row whose removal the user confirmed.
     */
    public interface delItem{
        void item(int index);
    }
}
