/*
 * Shows each topUpList record as a topuplis_item row. The recharge amount appears in orange after
 * a label, followed by a shortened timestamp. The holder caches both text views for each inflated
 * row.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.topUpList;

import java.util.List;

public class EtopUpListAdapter extends BaseAdapter {

    private Context context;

    private List<topUpList> myUpList;

    public EtopUpListAdapter(Context context, List<topUpList> myUpList) {
        this.context = context;
        this.myUpList = myUpList;
    }

    @Override
    public int getCount() {
        return myUpList.size();
    }
    @Override
    public topUpList getItem(int position) {
        return myUpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolde holde;
        if (convertView == null) {
            convertView = View.inflate(context,R.layout.topuplis_item,null);
            holde = new ViewHolde();
            holde.id_type = convertView.findViewById(R.id.id_type);
            holde.id_time = convertView.findViewById(R.id.id_time);
            convertView.setTag(holde);
        }else{
            holde = (ViewHolde) convertView.getTag();
        }
        // The &nbsp entity puts a non-breaking space between the label and the amount.
        holde.id_type.setText(Html
                .fromHtml("充值金额："
                        + "<FONT>&nbsp</FONT>" + "<FONT COLOR='#ffb400'>"
                        + myUpList.get(position).getTopUpMoney() + "</FONT>"));

        // Keeps characters 5 through 15 of the string returned by CommonMethod.timeTurn, eleven
        // characters in all. A result shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        String time = CommonMethod.timeTurn(myUpList.get(position).getTopUpDate()).substring(5,16);
        holde.id_time.setText("时间："+time);
        return convertView;
    }

    /**
     * Caches the amount and time text views so recycled rows skip the lookups.
     */
    class ViewHolde {
        TextView id_type, id_time;
    }

}
